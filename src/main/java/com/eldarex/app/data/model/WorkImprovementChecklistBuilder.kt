/*
 * Turns a work-abroad assessment into a checklist of improvement items, and merges a newly built
 * checklist into a stored one. buildItems always emits the qualification, contract, budget, safety
 * and document items. It adds the language and skill items only when their conditions hold, so a
 * batch holds five to seven items. Each item's evidence can end with one matched AI action from
 * aiNote. merge matches items by these fixed ids, so rebuilding after an assessment change
 * replaces the content but keeps the user's progress.
 */
package com.eldarex.app.data.model

object WorkImprovementChecklistBuilder {

    /**
     * 从评估结果生成改善项列表。
     * 用固定 id 让“等级升降时同一事项只更新、不重复”。
     * 生成逻辑全部在本地完成。
     */
    fun buildItems(
        answers: WorkAssessmentAnswers,
        result: WorkAssessmentResult,
        source: WorkImprovementSource
    ): List<WorkImprovementItem> {
        // A single timestamp is shared by the whole batch, so every new item gets equal createdAt
        // and updatedAt values, and ties in merge's createdAt sort are common.
        val now = WorkImprovementItem.nowISO()
        val items = mutableListOf<WorkImprovementItem>()
        // Actions are sorted by ascending priority so that aiNote's firstOrNull picks the lowest
        // priority number. For example, if actions with priority 2 and priority 1 both contain
        // "资质", the qualification item gets the priority-1 action.
        val actions = result.actionPlan.sortedBy { it.priority }.map { it.action }
        // 高危提示取自 riskWarnings 中等级为 high 的条目
        val threats = result.riskWarnings.filter { it.level.lowercase() == "high" }.map { it.warning }
        // Programs with null requirements add nothing; the requirements of all eligible programs
        // are flattened into one list for the keyword check below.
        val skillRequirements = result.eligiblePrograms.flatMap { it.requirements ?: emptyList() }

        // —— 资质 ——
        items += WorkImprovementItem(
            id = "qualification_core",
            dimension = WorkImprovementDimension.QUALIFICATION,
            title = "核验目标劳务公司商务部资质",
            explanation = "合法外派必须持商务部《对外劳务合作经营资格证书》，名录公开可查。" +
                "没有资质的公司无论承诺什么都不具备合法外派能力——这一条就能过滤掉九成骗局。",
            evidence = "在商务部对外劳务合作企业名录（fec.mofcom.gov.cn）查询公司名称；" +
                "要求查看资格证书原件与编号；受托代招的要求出示授权书。查不到 = 不合作。" +
                aiNote(source, actions, listOf("资质", "商务部", "查询", "中介")),
            why = "两分钟的查询，避免的是数万元损失和数月耽搁。",
            actionCode = "companyVerify",
            status = WorkImprovementStatus.TODO,
            origin = source,
            createdAt = now,
            updatedAt = now
        )

        // —— 合同 ——
        items += WorkImprovementItem(
            id = "contract_core",
            dimension = WorkImprovementDimension.CONTRACT,
            title = "拿到并逐条核对两份合同",
            explanation = "正规外派你会签两份合同：《外派劳务合同》+《雇佣合同》，内容须与经营" +
                "公司对外签订的合同基本一致。合同含糊 = 出事后没有任何维权依据。",
            evidence = "核对岗位、国家、工期、试用期、工时、月基本工资、加班费标准、保险与解约条款；" +
                "签字前用「合同扫描」让 AI 过一遍风险条款。" +
                aiNote(source, actions, listOf("合同", "条款", "签约")),
            why = "合同是境外维权时唯一有效的书面依据。",
            actionCode = "contractScan",
            status = WorkImprovementStatus.TODO,
            origin = source,
            createdAt = now,
            updatedAt = now
        )

        // —— 费用 ——
        items += WorkImprovementItem(
            id = "budget_core",
            dimension = WorkImprovementDimension.BUDGET,
            title = "算清全部费用与真实到手工资",
            explanation = "服务费有国家标准，中介介绍费本不该你付；" +
                "「名义月薪」扣掉税、社保、食宿后可能缩水 30% 以上。费用不透明与分步催缴是骗局的标准剧本。",
            evidence = "用「费用估算」列出全部支出项并对照正常区间；" +
                "用「工资计算」算税后到手；每笔缴费只对公转账并索取发票。" +
                aiNote(source, actions, listOf("费用", "工资", "预算", "缴费")),
            why = "把账算清，「高薪」话术和乱收费当场现形。",
            actionCode = "costEstimator",
            status = WorkImprovementStatus.TODO,
            origin = source,
            createdAt = now,
            updatedAt = now
        )

        // —— 防骗：能过风险测验是加分项，但把威胁上下文如实交出来 ——
        items += run {
        // A score at or above the total counts as passed, so a total of 0 always passes. With
        // score 3 and total 5 the item takes the remedial title and reports 5 − 3 = 2 wrong
        // answers; coerceAtLeast stops a score above the total from showing a negative count.
        val safetyPassed = answers.riskQuizScore >= answers.riskQuizTotal
                        // Only the first three scam indicators become bullet lines. An empty list
                        // yields an empty string, which selects the generic evidence text instead.
                        // Separately, up to two high-level warnings are appended to the
                        // explanation, and the level is matched case-insensitively.
                        val threatCtx = result.scamIndicators.take(3).joinToString("\n") { "· $it" }
                        WorkImprovementItem(id = "safety_core",
                            dimension = WorkImprovementDimension.SAFETY,
                            title = if (safetyPassed) "保持防骗警惕，定期复习诈骗特征" else "补齐防骗必修课",
                            explanation = (if (safetyPassed)
                                "你的风险测验全对，但骗局话术每年翻新——2026 年判例中的受害者也自认为「不会上当」。"
                            else "你的风险测验答错了 ${(answers.riskQuizTotal - answers.riskQuizScore).coerceAtLeast(0)} 题，说明对常见劳务骗局的识别还有盲区，而这正是黑中介的下手目标。") +
                                    (threats.takeIf { it.isNotEmpty() }?.let { "\n本次评估高危提示：${it.take(2).joinToString("；")}" } ?: ""),
                            evidence = (if (threatCtx.isEmpty()) "通读首页「行业信息差」10 条内容，重点看资质、费用、签证类型三篇。"
                                       else "重点识别以下特征：\n$threatCtx\n通读首页「行业信息差」内容补全认知。") +
                                    aiNote(source, actions, listOf("防骗", "警惕", "诈骗", "风险")),
                            why = "识别能力是零成本、最有效的自我保护。",
                            actionCode = "insightFeed", status = WorkImprovementStatus.TODO, origin = source,
                            createdAt = now, updatedAt = now)
        }

        // —— 语言 ——
        val languageLevels = answers.languages.values
        // The item is added only when no language is rated 中级, 高级 or 母语. An empty languages map
        // also adds it, since none is true for an empty collection.
        if (languageLevels.none { it in listOf("中级", "高级", "母语") }) {
            items += WorkImprovementItem(
                id = "language_core",
                dimension = WorkImprovementDimension.LANGUAGE,
                title = "把目标国语言补到基本沟通水平",
                explanation = "日本特定技能要求 JLPT N4 起、韩国 E-9 要过 EPS-TOPIK；语言不过关不仅签证" +
                    "受限，境外遇到纠纷时连求助都困难。",
                evidence = "查清目标国签证类型的语言线（国家指南有明细），按考试日期倒排 3-6 个月学习计划；" +
                    "优先口语与工作场景词汇。" +
                    aiNote(source, actions, listOf("语言", "日语", "韩语", "英语", "N4", "TOPIK")),
                why = "语言达标直接解锁更高薪资档位的签证类型。",
                actionCode = "countryGuide",
                status = WorkImprovementStatus.TODO,
                origin = source,
                createdAt = now,
                updatedAt = now
            )
        }

        // —— 技能：针对目标岗位要求 ——
        val hasSkillRequirement = skillRequirements.any { it.contains("技能") || it.contains("证") || it.contains("资格") || it.contains("培训") }
        // The skill item is triggered either by the exact experience value "无经验" or by any
        // requirement containing one of the four substrings. When both hold, the explanation uses
        // the no-experience wording.
        if (answers.experience == "无经验" || hasSkillRequirement) {
            items += WorkImprovementItem(
                id = "skill_core",
                dimension = WorkImprovementDimension.SKILL,
                title = "补齐目标工种的技能证明",
                explanation = if (answers.experience == "无经验")
                    "你目前没有相关工作经验，多数正规外派项目要求技能评价考试或岗位培训证明；" +
                        "「无需经验」的高薪岗位反而是骗局信号。"
                else "目标项目的要求里包含技能/资格证明，有证书的申请者在签证与薪资谈判上都占优。",
                evidence = "查清目标国该工种的技能评价考试（如日本特定技能评价试验）；" +
                    "在国内完成可验证的培训并保留证书原件。" +
                    aiNote(source, actions, listOf("技能", "证明", "培训", "证书")),
                why = "技能证明是薪资档位与签证通过率的硬通货。",
                actionCode = "jobMatch",
                status = WorkImprovementStatus.TODO,
                origin = source,
                createdAt = now,
                updatedAt = now
            )
        }

        // —— 材料 ——
        items += WorkImprovementItem(
            id = "document_core",
            dimension = WorkImprovementDimension.DOCUMENT,
            title = "备齐出境证件与健康材料",
            explanation = "护照、工作签证、体检报告、无犯罪记录证明是所有正规外派的硬性材料；" +
                "出发前拿不到合法工作签证的「机会」，一律不去。",
            evidence = "对照国家指南逐项准备；护照与签证页拍照存云端并告知家人；" +
                "把 12308 领保热线和目标国使领馆电话存进通讯录。" +
                aiNote(source, actions, listOf("体检", "护照", "签证", "材料", "证件")),
            why = "材料齐整 = 流程不被卡；证件备份 = 境外遇事有退路。",
            actionCode = "countryGuide",
            status = WorkImprovementStatus.TODO,
            origin = source,
            createdAt = now,
            updatedAt = now
        )

        // The returned order is qualification, contract, budget, safety, optional language,
        // optional skill, then document.
        return items
    }

    // AI 建议只附加到关键词匹配的条目说明里，不新增条目
    private fun aiNote(source: WorkImprovementSource, actions: List<String>, keywords: List<String>): String {
        // For any other source, the note is an empty string, so the evidence text stays unchanged.
        if (source != WorkImprovementSource.AI_ASSESSMENT) return ""
        // This is a plain substring match, so the same action can be attached to several items
        // whose keyword lists overlap.
        val matched = actions.firstOrNull { action -> keywords.any { action.contains(it) } }
        // When no action matches, nothing is appended.
        return matched?.let { "\nAI 建议：$it" } ?: ""
    }

    /**
     * 合并：同 id 已存在时采用新内容，但保留原 status 与 createdAt，并刷新 updatedAt。
     */
    fun merge(
        existing: List<WorkImprovementItem>,
        incoming: List<WorkImprovementItem>
    ): List<WorkImprovementItem> {
        // If existing holds repeated ids, the later one wins. Ids that are absent from incoming
        // are kept, so an item such as language_core stays after its condition no longer applies.
        val byId = existing.associateBy { it.id }.toMutableMap()
        // For an id already present, the new content is used but the previous status and createdAt
        // are carried over. An incoming id that is not yet present is inserted as built.
        incoming.forEach { item ->
            byId[item.id] = byId[item.id]?.let { prev ->
                item.copy(
                    status = prev.status,
                    createdAt = prev.createdAt,
                    updatedAt = WorkImprovementItem.nowISO()
                )
            } ?: item
        }
        // Items are ordered by status rank, then by createdAt. The sort is stable, so equal keys
        // keep map insertion order: existing ids first, then newly added ones.
        return byId.values.sortedWith(compareBy({ it.status.rank }, { it.createdAt }))
    }
}
