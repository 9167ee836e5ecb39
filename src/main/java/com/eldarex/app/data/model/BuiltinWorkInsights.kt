package com.eldarex.app.data.model

/**
 * 内置行业信息差（离线可读）。服务器清单拉取成功且非空时整体替换，失败时保留这一份。
 * ids must stay stable: read marks are stored by id.
 */
val BUILTIN_WORK_INSIGHTS: List<WorkInsight> = listOf(
    WorkInsight(
        id = "qualification",
        order = 1,
        title = "没有外派资质的公司，不能合法送你出国",
        conclusion = "合法外派必须由取得对外劳务合作经营资格的企业办理，资质名录公开可查。",
        body = "对外劳务合作实行经营资格制度，没有资格的公司、个人不得组织劳务人员出境务工。\n\n" +
            "很多「中介」只是挂靠或转包，出了问题找不到责任主体。签约前先查公司名称是否在名录里，" +
            "再看资格证书原件和编号；代招的要看经营公司出具的授权书。",
        actionNote = "用「企业核验」查公司资质，查不到就不合作。",
        sourceNote = "来源：《对外劳务合作管理条例》（国务院令第 620 号）"
    ),
    WorkInsight(
        id = "fees",
        order = 2,
        title = "服务费之外的押金、担保，都不该交",
        conclusion = "企业只能按规定收取服务费，不得收取押金或要求提供财产担保。",
        body = "正规流程里你要付的，是服务费和本人的证件、体检等实际费用。\n\n" +
            "以「保证金」「押金」「培训担保」为名收钱，或者分几次不断追加费用，都是常见的违规收费方式。" +
            "每笔钱都应对公转账并索取发票。",
        actionNote = "用「费用估算」列出全部支出，对照正常区间。",
        sourceNote = "来源：《对外劳务合作管理条例》"
    ),
    WorkInsight(
        id = "visa_type",
        order = 3,
        title = "旅游签、商务签出去打工就是非法务工",
        conclusion = "只有目标国认可的工作签证才能合法就业，其他签证打工会被罚款、遣返甚至禁止入境。",
        body = "「先旅游签出去，到了再转工签」是黑中介最常见的说法。多数国家不允许入境后由旅游签转为工作签。\n\n" +
            "非法务工没有劳动保护，工资被拖欠、护照被扣也很难维权。",
        actionNote = "出发前确认签证页上的签证类型与合同写的岗位一致。",
        sourceNote = "来源：各目标国移民与劳工主管部门公开规定"
    ),
    WorkInsight(
        id = "contracts",
        order = 4,
        title = "你应该拿到两份合同，而不是一张收据",
        conclusion = "外派要签服务合同和雇佣合同，岗位、工资、工时、保险都要写清楚。",
        body = "服务合同约定企业为你提供的服务和收费；雇佣合同约定你和境外雇主之间的工作条件。\n\n" +
            "只有收据、没有合同，或者合同条款含糊，出事后几乎没有维权依据。",
        actionNote = "签字前用「合同扫描」过一遍风险条款。",
        sourceNote = "来源：《对外劳务合作管理条例》"
    ),
    WorkInsight(
        id = "passport",
        order = 5,
        title = "护照必须自己保管",
        conclusion = "任何人以「统一管理」为名扣押你的护照，都是危险信号。",
        body = "护照被扣意味着你不能自由离开、不能换工作，也是强迫劳动的典型手段。\n\n" +
            "出发前把护照和签证页拍照存云端，并告诉家人。",
        actionNote = "把证件照片发给家人，原件随身保管。",
        sourceNote = "来源：国际劳工组织关于强迫劳动的指标"
    ),
    WorkInsight(
        id = "high_salary",
        order = 6,
        title = "「高薪免经验」几乎都是骗局话术",
        conclusion = "正规外派岗位有明确的技能、语言和年龄要求，承诺零门槛高薪的要格外小心。",
        body = "目标国的工资水平公开可查。远高于当地行情、又不要任何经验的岗位，通常用来收取高额中介费。\n\n" +
            "先算清税后到手和生活成本，再看这份工资值不值得出去。",
        actionNote = "用「工资计算」算税后到手。",
        sourceNote = "来源：各目标国最低工资与行业工资公开数据"
    ),
    WorkInsight(
        id = "japan_language",
        order = 7,
        title = "日本特定技能要先过语言和技能考试",
        conclusion = "特定技能 1 号一般要求日语 N4 或同等水平，并通过对应领域的技能评价试验。",
        body = "考试是公开报名的，不需要通过中介「内部名额」。\n\n" +
            "按考试日期倒排学习计划，通常需要 3 到 6 个月。",
        actionNote = "在「国家指南」里查看日本路线的考试要求。",
        sourceNote = "来源：日本出入国在留管理厅公开资料"
    ),
    WorkInsight(
        id = "korea_eps",
        order = 8,
        title = "韩国 E-9 要先考 EPS-TOPIK",
        conclusion = "雇佣许可制由政府组织招募，须先通过 EPS-TOPIK，没有「免考直通」。",
        body = "名额按年度和行业分配，报名时间公开。\n\n" +
            "声称能花钱跳过考试、保证录取的，都不可信。",
        actionNote = "在「国家指南」里查看韩国路线的报名时间。",
        sourceNote = "来源：韩国雇佣劳动部 EPS 公开资料"
    ),
    WorkInsight(
        id = "deposit_steps",
        order = 9,
        title = "分步催缴是骗局的标准剧本",
        conclusion = "先收小钱再不断加码，每一步都说「马上就能出发」，是最常见的诈骗节奏。",
        body = "报名费、培训费、体检费、签证费、机票费……每一项单看都不大，加起来可能几万元。\n\n" +
            "一次性列出全部费用清单，拒绝不在清单上的追加收费。",
        actionNote = "要求书面列出全部费用后再交第一笔钱。",
        sourceNote = "来源：各地公安机关公开的劳务诈骗案例"
    ),
    WorkInsight(
        id = "consular_help",
        order = 10,
        title = "在境外遇事，记住 12308",
        conclusion = "外交部全球领事保护与服务应急热线 12308 全天候接听。",
        body = "遇到工资拖欠、证件被扣、人身安全受威胁，先联系当地警方和中国驻当地使领馆。\n\n" +
            "出发前把使领馆电话存进通讯录。",
        actionNote = "用「紧急求助」保存目标国的报警与使领馆电话。",
        sourceNote = "来源：外交部领事服务网"
    )
)
