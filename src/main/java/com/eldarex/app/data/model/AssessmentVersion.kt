/*
 * Defines the assessment tiers as enum entries, each pairing a stored code with the Chinese name,
 * description, price label and feature bullets shown for it. The companion chooses which tiers are
 * offered for selection and resolves stored codes back to entries, so older codes still parse.
 */
package com.eldarex.app.data.model

enum class AssessmentVersion(
    val code: String,
    val displayName: String,
    val marketingDescription: String,
    val priceLabel: String,
    val featureBullets: List<String>,
) {
    LITE(
        code = "lite",
        displayName = "轻量版",
        marketingDescription = "5 步核心问答，快速了解自身与目的地签证风险的匹配度。",
        priceLabel = "免费",
        featureBullets = listOf(
            "年龄与教育背景",
            "出入境与发达国家旅行记录",
            "资金体感强度",
            "出行目的梳理",
            "即时风险摘要",
        ),
    ),
    STANDARD(
        code = "standard",
        displayName = "标准版",
        marketingDescription = "按签证官关注维度分步填写，覆盖约束力、资金与行程逻辑。",
        priceLabel = "¥68 / 次",
        featureBullets = listOf(
            "8 大维度结构化问卷",
            "约束力与资金专项",
            "美签关系与国内纽带（如适用）",
            "详细风险条目与改进建议",
            "可写入评测历史",
        ),
    ),
    PROFESSIONAL(
        code = "professional",
        displayName = "专业版",
        marketingDescription = "与标准版相同维度，要求完整材料级信息，报告深度对齐高阶评估。",
        priceLabel = "¥128 / 次",
        featureBullets = listOf(
            "包含标准版全部能力",
            "逐步必填校验（材料级粒度）",
            "更细颗粒度的风险拆解",
            "适合复杂背景 / 再签规划",
            "会员解锁深度报告（策略以产品规则为准）",
        ),
    ),
    /** 旧编码 pro，与专业版共用功能列表 */
    PRO(
        code = "pro",
        displayName = "专业版（旧）",
        marketingDescription = "与专业版评估深度一致（历史编码兼容）。",
        priceLabel = "¥128 / 次",
        featureBullets = PROFESSIONAL.featureBullets,
    ),
    REJECTION(
        code = "rejection",
        displayName = "拒签分析",
        marketingDescription = "针对拒签史与薄弱项的复盘评估（历史编码兼容）。",
        priceLabel = "¥98 / 次",
        featureBullets = listOf(
            "拒签原因结构化梳理",
            "再签策略侧重点",
            "风险点对照清单",
        ),
    ),
    ;

    companion object {
        /**
         * Only LITE, STANDARD and PROFESSIONAL are offered here; PRO and REJECTION stay resolvable
         * through fromCode but are left out of this list.
         */
        val selectorVersions: List<AssessmentVersion> = listOf(LITE, STANDARD, PROFESSIONAL)

        /**
         * Checks the alias "basic" first and maps it to LITE, then matches against each entry's
         * code, so "pro" gives PRO; any code that matches nothing returns null, which callers must
         * handle.
         */
        fun fromCode(code: String): AssessmentVersion? =
            when (code) {
                "basic" -> LITE
                else -> entries.find { it.code == code }
            }
    }
}
