/*
 * Tracks where one visa application stands in a checklist of steps chosen by its destination key.
 * The class stores the destination and a zero-based current step index. Every derived property
 * rebuilds the checklist through the companion's stepsFor on each read, so changing destination
 * swaps the checklist at once with no other update. Nothing here clamps currentStepIndex, so the
 * title and progress getters each decide what an index outside the list means. The two timestamps
 * default to construction time, and no code here changes them afterwards.
 */
package com.eldarex.app.data.model

import java.util.UUID

/**
 * As a data class, equals, hashCode, toString and copy use only the constructor properties, so the
 * derived body properties below never affect equality. The id defaults to a fresh random UUID, so
 * two instances built from the same other arguments are unequal unless the id is passed in.
 * Because destination, currentStepIndex and notes are vars that take part in hashCode, mutating an
 * instance changes its hash.
 */
data class VisaApplicationProgress(
    val id: UUID = UUID.randomUUID(),
    var destination: String, // destination key, e.g. canada, southAfrica
    var currentStepIndex: Int,
    var notes: String,
    var createdAtMillis: Long = System.currentTimeMillis(),
    var updatedAtMillis: Long = System.currentTimeMillis()
) {
    /**
     * One entry of a checklist, with a title and a description. The url is null for steps that
     * carry no link, and it is the only mutable field. Position in the list, not any field, gives
     * a step its order.
     */
    data class ProgressStep(
        val title: String,
        val description: String,
        var url: String? = null
    )

    /**
     * Not cached: each access calls stepsFor and allocates a new list, so a change to destination
     * shows up on the next read. For example, "uk" gives a 7-entry list and an unrecognised key
     * gives the 4-entry generic list.
     */
    val steps: List<ProgressStep>
        get() = stepsFor(destination)

    /**
     * getOrNull returns null for any index outside 0 until size, negative included, and the elvis
     * operator then substitutes the fixed completion label. Example with "japan" (5 steps): index
     * 4 yields the title of the last step, and index 5 falls past the end and yields the
     * completion label.
     */
    val currentStepTitle: String
        get() = steps.getOrNull(currentStepIndex)?.title ?: "已完成"

    /**
     * Title of the step after the current one, or null when there is no following step in the
     * list.
     */
    val nextStepTitle: String?
        get() {
            // Reads the property once into a local that shadows it, so the size check and the
            // element lookup use the same list and stepsFor runs only once per call.
            val steps = steps
            // An index of -1 gives next = 0, so the first step's title is returned, which lets a
            // value of -1 act as "nothing started yet".
            val next = currentStepIndex + 1
            // Only the upper bound is compared. Example with "uk" (7 steps): index 5 gives next 6,
            // which is below 7, so the last title is returned. Index 6 gives next 7, which is not
            // below 7, so the result is null.
            return if (next < steps.size) steps[next].title else null
        }

    /**
     * Counts the current step as done, so the fraction is (index + 1) / size, computed in Double
     * to avoid integer division. Example with "canada" (7 steps): index 2 gives 3/7, about 0.4286,
     * and index 6 gives 1.0. The value is not bounded: index -1 gives 0.0, and index 7 gives 8/7.
     */
    val progress: Double
        get() = if (steps.isEmpty()) 1.0 else (currentStepIndex + 1).toDouble() / steps.size.toDouble()

    /**
     * Placing the lookup in the companion lets a checklist be built from a key alone, without a
     * progress instance.
     */
    companion object {
        // Maps a destination key to a new list of steps on every call. The list order is the step
        // order, and currentStepIndex is a position in it. Inserting, removing or reordering
        // entries therefore changes which step an already stored index refers to, and it also
        // changes progress for existing records. Every branch, including the fallback, returns a
        // non-empty list: the shortest lists have 3 steps (for example "hong_kong" and
        // "kazakhstan") and the longest have 7 ("canada", "uk", "usa", "schengen", "mexico").
        fun stepsFor(destination: String): List<ProgressStep> {
            // Matching is exact, case-sensitive String equality. Some destinations accept both a
            // camelCase and a snake_case key ("new_zealand"/"newZealand", "hong_kong"/"hongKong",
            // "southAfrica"/"south_africa", "sriLanka"/"sri_lanka"). All other destinations accept
            // only the single spelling listed. Any other string, for example "Canada" with a
            // capital letter or an empty string, falls through to the generic 4-step list.
            return when (destination) {
                "canada" -> listOf(
                    ProgressStep("注册 IRCC", "创建 IRCC 账号 (GCKey)", "https://www.canada.ca/en/immigration-refugees-citizenship/services/application/account.html"),
                    ProgressStep("在线填表", "完成问卷并填写在线申请表"),
                    ProgressStep("上传材料", "上传所需支持材料"),
                    ProgressStep("支付费用", "支付签证费和生物信息采集费"),
                    ProgressStep("指纹采集", "收到通知后前往 VFS 录入指纹", "https://visa.vfsglobal.com/chn/zh/can/"),
                    ProgressStep("寄送护照", "收到获批通知后邮寄护照贴签"),
                    ProgressStep("领取护照", "签证通过后领取护照")
                )
                "uk" -> listOf(
                    ProgressStep("在线申请", "GOV.UK 填写签证申请表", "https://www.gov.uk/standard-visitor"),
                    ProgressStep("支付费用", "支付签证费和 IHS 医疗附加费"),
                    ProgressStep("准备材料", "按清单准备所需材料"),
                    ProgressStep("预约递签", "预约 VFS 签证中心", "https://visa.vfsglobal.com/chn/zh/gbr/"),
                    ProgressStep("递交材料", "前往 VFS 递交材料和采集生物信息"),
                    ProgressStep("等待结果", "等待签证审理结果"),
                    ProgressStep("领取护照", "签证通过后领取护照")
                )
                "usa" -> listOf(
                    ProgressStep("填写 DS-160", "在线填写签证申请表", "https://ceac.state.gov/genniv/"),
                    ProgressStep("缴纳签证费", "注册 CGI 系统并支付 $185 签证申请费", "https://www.ustraveldocs.com/"),
                    ProgressStep("预约面签", "在 CGI 系统预约面签时间", "https://www.ustraveldocs.com/"),
                    ProgressStep("准备材料", "按清单准备所需材料"),
                    ProgressStep("前往面签", "按时到达使馆面签"),
                    ProgressStep("等待结果", "面签后等待签证结果"),
                    ProgressStep("领取护照", "签证通过后领取贴签护照")
                )
                "japan" -> listOf(
                    ProgressStep("选择旅行社", "选择领区内有资质的代办旅行社"),
                    ProgressStep("准备材料", "按旅行社要求准备材料"),
                    ProgressStep("提交材料", "将材料交给旅行社审核"),
                    ProgressStep("等待结果", "旅行社送签后等待结果"),
                    ProgressStep("领取护照", "签证通过后领取护照")
                )
                "korea" -> listOf(
                    ProgressStep("选择代办渠道", "领区内旅行社/使馆指定机构"),
                    ProgressStep("准备材料", "在职证明、资产、行程等材料"),
                    ProgressStep("提交材料", "将材料交给代办机构"),
                    ProgressStep("等待结果", "代办送签后等待审批"),
                    ProgressStep("领取护照", "签证通过后领取护照")
                )
                "australia" -> listOf(
                    ProgressStep("注册 ImmiAccount", "注册澳大利亚移民局账号", "https://online.immi.gov.au/lusc/login"),
                    ProgressStep("在线填表", "填写 Visitor visa (subclass 600) 申请表"),
                    ProgressStep("上传材料", "按要求上传彩色扫描件材料"),
                    ProgressStep("支付签证费", "在线支付申请费"),
                    ProgressStep("生物信息采集", "如需，前往 VFS 录入指纹", "https://visa.vfsglobal.com/chn/zh/aus/"),
                    ProgressStep("等待下签", "等待电子签证发至邮箱")
                )
                "new_zealand", "newZealand" -> listOf(
                    ProgressStep("注册 RealMe", "注册新西兰移民局在线账号", "https://www.immigration.govt.nz/new-zealand-visas/apply-for-a-visa"),
                    ProgressStep("在线填表", "填写访问签证申请表"),
                    ProgressStep("上传材料", "上传所需支持材料"),
                    ProgressStep("支付签证费", "在线支付申请费"),
                    ProgressStep("等待下签", "等待电子签证发至邮箱")
                )
                "russia" -> listOf(
                    ProgressStep("在线申请电子签", "俄罗斯电子签官网申请", "https://electronic-visa.kdmid.ru/"),
                    ProgressStep("填写信息", "填写个人、行程等信息"),
                    ProgressStep("上传照片", "上传护照照片页和个人照片"),
                    ProgressStep("等待下签", "一般4个日历日获批"),
                    ProgressStep("打印签证", "打印电子签确认函随身携带")
                )
                "singapore" -> listOf(
                    ProgressStep("确认免签资格", "中新互免签证，持中国护照可免签30天"),
                    ProgressStep("填写电子入境卡", "出发前3天内在线填写SG Arrival Card", "https://eservices.ica.gov.sg/sgarrivalcard/"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿与资金证明"),
                    ProgressStep("入境通关", "抵达后自助通关或柜台盖章入境")
                )
                "hong_kong", "hongKong" -> listOf(
                    ProgressStep("确认证件", "需持有效往来港澳通行证"),
                    ProgressStep("办理签注", "在出入境管理部门办理赴港签注"),
                    ProgressStep("出行", "持通行证与签注前往中国香港")
                )
                "macau" -> listOf(
                    ProgressStep("确认证件", "需持有效往来港澳通行证"),
                    ProgressStep("办理签注", "在出入境管理部门办理赴澳签注"),
                    ProgressStep("出行", "持通行证与签注前往中国澳门")
                )
                "taiwan" -> listOf(
                    ProgressStep("确认证件", "需持有效大陆居民往来中国台湾通行证"),
                    ProgressStep("办理签注", "在出入境管理部门办理赴台签注"),
                    ProgressStep("申请入台证", "通过指定旅行社申请入台许可证"),
                    ProgressStep("出行", "持通行证、签注与入台证前往中国台湾")
                )
                "brazil" -> listOf(
                    ProgressStep("在线填表", "巴西签证在线系统填写申请表"),
                    ProgressStep("准备材料", "护照、照片、行程、邀请函/酒店、资产证明"),
                    ProgressStep("预约递签", "预约巴西签证中心"),
                    ProgressStep("递交材料", "前往签证中心递交材料"),
                    ProgressStep("等待结果", "一般5-15个工作日"),
                    ProgressStep("领取护照", "签证通过后领取护照")
                )
                "southAfrica", "south_africa" -> listOf(
                    ProgressStep("准备材料", "护照、照片、行程、邀请函/酒店、资产证明"),
                    ProgressStep("预约递签", "预约 VFS 签证中心"),
                    ProgressStep("递交材料", "前往 VFS 递交材料和录指纹"),
                    ProgressStep("等待结果", "一般5-10个工作日"),
                    ProgressStep("领取护照", "签证通过后领取护照")
                )
                "schengen" -> listOf(
                    ProgressStep("确定送签国", "根据行程确定主要目的地国"),
                    ProgressStep("在线填表", "在目的地国签证网站填写申请表"),
                    ProgressStep("准备材料", "行程单、保险、机酒、在职/资产等"),
                    ProgressStep("预约递签", "预约 VFS/TLS 签证中心"),
                    ProgressStep("递交材料", "前往签证中心递签与录指纹"),
                    ProgressStep("等待结果", "一般 5-15 个工作日"),
                    ProgressStep("领取护照", "签证通过后领取护照")
                )
                "vietnam" -> listOf(
                    ProgressStep("在线申请电子签", "越南移民局官网申请 e-Visa", "https://evisa.xuatnhapcanh.gov.vn/"),
                    ProgressStep("上传材料", "上传护照照片页、个人照片"),
                    ProgressStep("支付签证费", "在线支付 $25 电子签费用"),
                    ProgressStep("等待下签", "一般3个工作日获批"),
                    ProgressStep("打印签证", "打印电子签确认函随身携带")
                )
                "india" -> listOf(
                    ProgressStep("在线申请电子签", "印度电子签官网申请", "https://indianvisaonline.gov.in/"),
                    ProgressStep("填写信息", "填写个人、行程、护照等信息"),
                    ProgressStep("上传照片", "上传护照照片页和个人照片"),
                    ProgressStep("支付签证费", "在线支付电子签费用"),
                    ProgressStep("等待下签", "一般3-5个工作日获批"),
                    ProgressStep("打印签证", "打印电子签确认函随身携带")
                )
                "sriLanka", "sri_lanka" -> listOf(
                    ProgressStep("在线申请 ETA", "斯里兰卡 ETA 官网申请", "https://www.eta.gov.lk/"),
                    ProgressStep("支付签证费", "在线支付 ETA 费用"),
                    ProgressStep("等待下签", "通常24小时内获批"),
                    ProgressStep("打印确认函", "打印 ETA 确认函随身携带")
                )
                "kenya" -> listOf(
                    ProgressStep("在线申请 eTA", "肯尼亚 eTA 官网申请", "https://www.etakenya.go.ke/"),
                    ProgressStep("上传材料", "上传护照照片页、照片和行程"),
                    ProgressStep("支付费用", "在线支付 eTA 费用"),
                    ProgressStep("等待下签", "一般3个工作日获批"),
                    ProgressStep("打印确认函", "打印 eTA 确认函随身携带")
                )
                "kazakhstan" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境哈萨克斯坦30天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "georgia" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境格鲁吉亚30天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿与资金证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "serbia" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境塞尔维亚30天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "qatar" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境卡塔尔30天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿预订"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "nepal" -> listOf(
                    ProgressStep("准备材料与照片", "护照、照片、签证费"),
                    ProgressStep("落地签办理", "抵达加德满都机场后在柜台办理"),
                    ProgressStep("入境通关", "获得签证后入境")
                )
                "philippines" -> listOf(
                    ProgressStep("确认免签资格", "持有效美/日/澳/加/申根/英签可免签7天，或中国护照免签14天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿证明、有效第三国签证（如适用）"),
                    ProgressStep("入境通关", "抵达后向移民官出示材料办理入境")
                )
                "thailand" -> listOf(
                    ProgressStep("确认免签资格", "中泰互免签证，持中国护照可免签30天"),
                    ProgressStep("准备入境材料", "护照（有效期6个月以上）、往返机票、住宿证明"),
                    ProgressStep("入境通关", "抵达后向移民官出示材料并盖章入境")
                )
                "myanmar" -> listOf(
                    ProgressStep("在线申请电子签", "缅甸 eVisa 官网申请", "https://evisa.moip.gov.mm/"),
                    ProgressStep("上传材料", "上传护照照片页和个人照片"),
                    ProgressStep("支付签证费", "在线支付 $50 电子签费用"),
                    ProgressStep("等待下签", "一般3个工作日获批"),
                    ProgressStep("打印签证", "打印电子签确认函随身携带")
                )
                "mauritius" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境毛里求斯90天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿与资金证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "morocco" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境摩洛哥90天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿与行程证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "egypt" -> listOf(
                    ProgressStep("准备材料", "护照、签证费约 $25、往返机票"),
                    ProgressStep("落地签办理", "抵达开罗等机场后在银行柜台购买签证贴纸"),
                    ProgressStep("入境通关", "获得签证贴纸后办理入境手续")
                )
                "laos" -> listOf(
                    ProgressStep("准备材料与照片", "护照、照片、签证费约 $20"),
                    ProgressStep("落地签办理", "抵达万象等口岸后办理落地签"),
                    ProgressStep("入境通关", "获得签证后入境")
                )
                "cambodia" -> listOf(
                    ProgressStep("准备材料与照片", "护照、4×6cm 照片、签证费约 $30"),
                    ProgressStep("落地签办理", "抵达金边/暹粒机场后在柜台办理"),
                    ProgressStep("入境通关", "获得签证贴纸后入境")
                )
                "turkey" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境土耳其90天（旅游目的）"),
                    ProgressStep("准备入境材料", "护照（有效期6个月以上）、往返机票、住宿证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "uae" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境阿联酋30天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿预订"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "maldives" -> listOf(
                    ProgressStep("准备落地签材料", "护照、往返机票、酒店预订确认"),
                    ProgressStep("填写入境表格", "飞机上或抵达时填写入境卡"),
                    ProgressStep("落地签办理", "抵达马累机场后排队办理，免费30天")
                )
                "malaysia" -> listOf(
                    ProgressStep("确认免签资格", "中马互免签证，持中国护照可免签30天"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿与资金证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "indonesia" -> listOf(
                    ProgressStep("确认免签资格", "中国护照可免签入境印尼30天（旅游目的）"),
                    ProgressStep("准备入境材料", "护照、往返机票、住宿证明"),
                    ProgressStep("入境通关", "抵达后办理入境手续")
                )
                "mexico" -> listOf(
                    ProgressStep("确认是否需签", "持有效美签/加签/日签/英签/申根可免签180天"),
                    ProgressStep("在线填表(SAE)", "墨西哥签证在线系统填写申请表"),
                    ProgressStep("准备材料", "护照、照片、行程、资产证明等"),
                    ProgressStep("预约面签", "预约墨西哥使馆面签时间"),
                    ProgressStep("前往面签", "携带材料前往使馆面签"),
                    ProgressStep("等待结果", "一般5-10个工作日"),
                    ProgressStep("领取护照", "签证通过后领取贴签护照")
                )
                // Unknown destinations get a generic checklist
                else -> listOf(
                    ProgressStep("了解签证要求", "查询目的地签证政策与所需材料"),
                    ProgressStep("准备材料", "按要求准备所需材料"),
                    ProgressStep("提交申请", "通过官方渠道提交签证申请"),
                    ProgressStep("等待结果", "等待签证审理结果")
                )
            }
        }
    }
}
