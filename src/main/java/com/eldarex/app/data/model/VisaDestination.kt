/*
 * Holds the fixed catalogue of visa destinations as enum constants. Each constant carries display
 * texts, a flag, a theme colour, a popularity score and an ApplicationCategory, and most of the
 * derived flags and UI strings switch on that category. The companion looks up a destination by
 * its code string and builds a popularity-ranked list. Top-level extensions add remote-prefixed
 * aliases of the display fields, a per-destination maximum-stay text and a fee text. The fee text
 * is chosen by the constant's ordinal, so the fee lookup depends on the declaration order of the
 * constants below.
 */
package com.eldarex.app.data.model

import androidx.compose.ui.graphics.Color

/**
 * 签证目标国家枚举
 *
 * 分类说明：
 *   INTERVIEW_DIY   — 有拒签风险，面签，工具付费（DIY）
 *   MATERIAL_DIY    — 有风险，免面签或电话面签，工具付费（DIY）
 *   AGENCY_REQUIRED — 需要代办，服务付费
 *   VISA_FREE       — 免签，无风险评估
 *   VISA_ON_ARRIVAL — 落地签，无风险评估
 *   E_VISA          — 电子签，无风险评估
 */
enum class VisaDestination(
    val code: String,
    val displayName: String,
    val englishName: String,
    val flagEmoji: String,
    val themeColor: Color,
    val popularity: Int,
    val tagline: String,
    val heroTitle: String,
    val heroSubtitle: String,
    val applicationCategory: ApplicationCategory,
    val formName: String? = null,
    val qualificationVisaSummary: String = ""
) {
    /**
     * The only INTERVIEW_DIY entry, so it is the only constant for which hasInterview is true. It
     * is also the sole target of hasProAssessment and one of the four supportsVIPGuide entries.
     */
    USA("usa", "美国", "United States", "🇺🇸", Color(0xFF3B5998), 100,
        "214(b) 风险审核系统", "别让 1300 元签证费",
        "毁于 DS-160 逻辑冲突", ApplicationCategory.INTERVIEW_DIY, "DS-160"),
    UK("uk", "英国", "United Kingdom", "🇬🇧", Color(0xFFCF142B), 85,
        "UKVI 签证风险评估", "英国签证一次通过",
        "充分准备，避免常见坑点", ApplicationCategory.MATERIAL_DIY, "GOV.UK 申请表"),
    CANADA("canada", "加拿大", "Canada", "🇨🇦", Color(0xFFFF0000), 80,
        "IRCC 签证风险评估", "加拿大签证拒签率 51%",
        "充分准备是通过的关键", ApplicationCategory.MATERIAL_DIY, "IMM 5257"),
    SCHENGEN("schengen", "申根区", "Schengen Area", "🇪🇺", Color(0xFF003399), 90,
        "申根签证一站式助手", "申根签证 27 国通行",
        "拒签率仅 4.6%，材料齐全就能过", ApplicationCategory.MATERIAL_DIY, "申根签证申请表"),
    AUSTRALIA("australia", "澳大利亚", "Australia", "🇦🇺", Color(0xFF00008B), 75,
        "GTE 签证评估系统", "澳洲签证全电子化",
        "在线提交，无需邮寄护照", ApplicationCategory.MATERIAL_DIY, "Form 1419"),

    /**
     * JAPAN is an AGENCY_REQUIRED entry with no formName, so formName stays null. ctaText singles
     * it out for the qualification-check label, while KOREA, the other AGENCY_REQUIRED entry, gets
     * the risk-assessment label.
     */
    JAPAN("japan", "日本", "Japan", "🇯🇵", Color(0xFFBC002D), 95,
        "日本签证资质检测", "日本签证最快 5 天出签",
        "通过旅行社代办，无需面签", ApplicationCategory.AGENCY_REQUIRED,
        qualificationVisaSummary = "单次 / 3年多次 / 5年多次"),

    KOREA("korea", "韩国", "South Korea", "🇰🇷", Color(0xFF003478), 70,
        "韩国签证申请助手", "韩国签证简单高效",
        "有发达国家签证可简化手续", ApplicationCategory.AGENCY_REQUIRED,
        qualificationVisaSummary = "单次 / 1年多次 / 5年多次"),

    /**
     * VISA_FREE entries pass neither formName nor qualificationVisaSummary, so those fall back to
     * null and the empty string. hasAssessment is false for them, so ctaText sends them to the
     * entry guide.
     */
    SINGAPORE("singapore", "新加坡", "Singapore", "🇸🇬", Color(0xFFEF3340), 60,
        "免签入境助手", "免签 30 天说走就走",
        "中新互免签证，填好入境卡即可", ApplicationCategory.VISA_FREE),

    /**
     * Codes for multi-word names use lowercase with underscores. fromCode matches exactly, so
     * inputs such as "new-zealand" or "New_Zealand" return null.
     */
    NEW_ZEALAND("new_zealand", "新西兰", "New Zealand", "🇳🇿", Color(0xFF00247D), 65,
        "INZ 签证风险评估", "新西兰签证全在线",
        "在线申请，电子签证", ApplicationCategory.MATERIAL_DIY, "INZ 在线申请表"),

    /**
     * GERMANY shares the formName "申根签证申请表" with SCHENGEN, so formName does not identify a single
     * destination.
     */
    GERMANY("germany", "德国", "Germany", "🇩🇪", Color(0xFF000000), 72,
        "机会卡与欧签中心", "德国签证与机会卡",
        "VFS 递交 · 申根/机会卡材料齐全可过", ApplicationCategory.MATERIAL_DIY, "申根签证申请表"),

    THAILAND("thailand", "泰国", "Thailand", "🇹🇭", Color(0xFFA51931), 93,
        "免签入境助手", "免签 30 天说走就走",
        "中泰互免签证，带好护照即可", ApplicationCategory.VISA_FREE),

    MALAYSIA("malaysia", "马来西亚", "Malaysia", "🇲🇾", Color(0xFF010066), 88,
        "免签入境助手", "免签 30 天说走就走",
        "中马互免签证，带好护照即可", ApplicationCategory.VISA_FREE),

    UAE("uae", "阿联酋", "United Arab Emirates", "🇦🇪", Color(0xFF00732F), 73,
        "免签入境助手", "免签 30 天说走就走",
        "中阿互免签证，带好护照即可", ApplicationCategory.VISA_FREE),

    INDONESIA("indonesia", "印度尼西亚", "Indonesia", "🇮🇩", Color(0xFFCE1126), 78,
        "免签入境助手", "免签 30 天说走就走",
        "免签入境，填好海关申报即可", ApplicationCategory.VISA_FREE),

    QATAR("qatar", "卡塔尔", "Qatar", "🇶🇦", Color(0xFF8A1538), 52,
        "免签入境助手", "免签 30 天说走就走",
        "免签入境，填好海关申报即可", ApplicationCategory.VISA_FREE),

    MALDIVES("maldives", "马尔代夫", "Maldives", "🇲🇻", Color(0xFF007E3A), 71,
        "落地签入境助手", "落地签 30 天即到即办",
        "到达机场现场办理，简单快捷", ApplicationCategory.VISA_ON_ARRIVAL),

    CAMBODIA("cambodia", "柬埔寨", "Cambodia", "🇰🇭", Color(0xFF032EA1), 63,
        "落地签入境助手", "落地签 30 天即到即办",
        "到达机场现场办理，准备好照片", ApplicationCategory.VISA_ON_ARRIVAL),

    NEPAL("nepal", "尼泊尔", "Nepal", "🇳🇵", Color(0xFFDC143C), 56,
        "落地签入境助手", "落地签即到即办",
        "到达机场现场办理，准备好照片和美元", ApplicationCategory.VISA_ON_ARRIVAL),

    EGYPT("egypt", "埃及", "Egypt", "🇪🇬", Color(0xFFC8102E), 55,
        "落地签入境助手", "落地签 30 天即到即办",
        "到达机场现场办理，准备好美元", ApplicationCategory.VISA_ON_ARRIVAL),

    LAOS("laos", "老挝", "Laos", "🇱🇦", Color(0xFF002868), 44,
        "落地签入境助手", "落地签 30 天即到即办",
        "到达机场现场办理，准备好照片和美元", ApplicationCategory.VISA_ON_ARRIVAL),

    VIETNAM("vietnam", "越南", "Vietnam", "🇻🇳", Color(0xFFDA251D), 76,
        "电子签申请助手", "电子签 90 天在线搞定",
        "提前在线申请，出签快速", ApplicationCategory.E_VISA),

    TURKEY("turkey", "土耳其", "Türkiye", "🇹🇷", Color(0xFFE30A17), 70,
        "免签入境助手", "免签 90 天说走就走",
        "土耳其对中国公民免签，每 180 天可停留 90 天", ApplicationCategory.VISA_FREE),

    INDIA("india", "印度", "India", "🇮🇳", Color(0xFFFF9933), 58,
        "电子签申请助手", "电子签 60 天在线搞定",
        "提前在线申请，出签快速", ApplicationCategory.E_VISA),

    SRI_LANKA("sri_lanka", "斯里兰卡", "Sri Lanka", "🇱🇰", Color(0xFF8B2131), 53,
        "ETA 电子签助手", "ETA 电子签在线搞定",
        "提前在线申请 ETA，出签快速", ApplicationCategory.E_VISA),

    MYANMAR("myanmar", "缅甸", "Myanmar", "🇲🇲", Color(0xFFFECB00), 46,
        "电子签申请助手", "电子签 28 天在线搞定",
        "提前在线申请，出签快速", ApplicationCategory.E_VISA),

    RUSSIA("russia", "俄罗斯", "Russia", "🇷🇺", Color(0xFF0039A6), 68,
        "电子签申请助手", "电子签 16 天在线搞定",
        "提前在线申请，出签快速", ApplicationCategory.E_VISA),

    PHILIPPINES("philippines", "菲律宾", "Philippines", "🇵🇭", Color(0xFF0038A8), 62,
        "免签入境助手", "免签 14 天说走就走",
        "菲律宾对中国公民免签 14 天（马尼拉/宿务入境）", ApplicationCategory.VISA_FREE),

    /**
     * MATERIAL_DIY does not imply a form name: MEXICO has none, so formName is null even though
     * supportsDIYPaidTools is true.
     */
    MEXICO("mexico", "墨西哥", "Mexico", "🇲🇽", Color(0xFF006847), 50,
        "签证申请助手", "持美签可免签入境",
        "持有效美/加/日/英/申根签证可免签", ApplicationCategory.MATERIAL_DIY),

    SOUTH_AFRICA("south_africa", "南非", "South Africa", "🇿🇦", Color(0xFF007749), 42,
        "签证申请助手", "南非签证材料齐全即可",
        "使馆递交材料，需提前准备", ApplicationCategory.MATERIAL_DIY),

    BRAZIL("brazil", "巴西", "Brazil", "🇧🇷", Color(0xFF009C3B), 48,
        "签证申请助手", "巴西签证提前准备",
        "使馆递交材料，需提前准备", ApplicationCategory.MATERIAL_DIY),

    /**
     * GEORGIA ties BRAZIL at popularity 48. sortedByPopularity keeps tied entries in declaration
     * order, so BRAZIL is listed before GEORGIA.
     */
    GEORGIA("georgia", "格鲁吉亚", "Georgia", "🇬🇪", Color(0xFFDA291C), 48,
        "免签入境助手", "免签 30 天说走就走",
        "中格互免签证，单次 30 天、180 天内累计 90 天", ApplicationCategory.VISA_FREE),

    KAZAKHSTAN("kazakhstan", "哈萨克斯坦", "Kazakhstan", "🇰🇿", Color(0xFF00AFCA), 45,
        "免签入境助手", "免签 30 天说走就走",
        "中哈互免签证，单次 30 天、180 天内累计 90 天", ApplicationCategory.VISA_FREE),

    MOROCCO("morocco", "摩洛哥", "Morocco", "🇲🇦", Color(0xFFC1272D), 51,
        "免签入境助手", "免签 90 天说走就走",
        "摩洛哥对中国公民免签，带好护照即可", ApplicationCategory.VISA_FREE),

    MAURITIUS("mauritius", "毛里求斯", "Mauritius", "🇲🇺", Color(0xFF00A551), 43,
        "免签入境助手", "免签 90 天说走就走",
        "毛里求斯对中国公民免签 90 天", ApplicationCategory.VISA_FREE),

    KENYA("kenya", "肯尼亚", "Kenya", "🇰🇪", Color(0xFF006600), 41,
        "eTA 电子授权助手", "eTA 电子授权在线搞定",
        "提前在线申请 eTA，$32.5 美元即可", ApplicationCategory.E_VISA),

    SERBIA("serbia", "塞尔维亚", "Serbia", "🇷🇸", Color(0xFFC6363C), 38,
        "免签入境助手", "免签 30 天说走就走",
        "中塞互免签证，带好护照即可", ApplicationCategory.VISA_FREE),

    HONG_KONG("hong_kong", "中国香港", "Hong Kong", "🇭🇰", Color(0xFFDC143C), 97,
        "港澳通行证入境助手", "中国香港自由行准备",
        "港澳通行证 + 签注，自助机即办", ApplicationCategory.MATERIAL_DIY),

    MACAU("macau", "中国澳门", "Macau", "🇲🇴", Color(0xFF00785E), 88,
        "港澳通行证入境助手", "中国澳门自由行准备",
        "港澳通行证 + 签注，自助机即办", ApplicationCategory.MATERIAL_DIY),

    TAIWAN("taiwan", "中国台湾", "Taiwan", "🇹🇼", Color(0xFF1E88E5), 90,
        "中国台湾通行证入境助手", "中国台湾自由行准备",
        "大陆居民往来中国台湾通行证 + 入台证", ApplicationCategory.MATERIAL_DIY),

    BRUNEI("brunei", "文莱", "Brunei", "🇧🇳", Color(0xFFFFCC00), 35,
        "电子签申请助手", "文莱电子签在线申请",
        "在线申请电子签，2-3 个工作日出签", ApplicationCategory.E_VISA),

    CHILE("chile", "智利", "Chile", "🇨🇱", Color(0xFFD52B1E), 36,
        "签证申请助手", "智利签证材料齐全即可",
        "使馆递交材料，需提前准备完整证件", ApplicationCategory.MATERIAL_DIY),

    PERU("peru", "秘鲁", "Peru", "🇵🇪", Color(0xFFD91023), 37,
        "签证申请助手", "秘鲁签证材料齐全即可",
        "使馆递交材料，需提前准备完整证件", ApplicationCategory.MATERIAL_DIY),

    PAPUA_NEW_GUINEA("papua_new_guinea", "巴布亚新几内亚", "Papua New Guinea", "🇵🇬", Color(0xFFCE1126), 32,
        "电子签申请助手", "巴布亚新几内亚电子签申请",
        "在线申请电子签，3-5 个工作日出签", ApplicationCategory.E_VISA);

    /**
     * apiValue returns code unchanged. All codes are distinct, so fromCode(d.apiValue) returns d
     * for every constant.
     */
    val apiValue: String get() = code

    /** 是否有风险评估：MATERIAL_DIY、INTERVIEW_DIY、AGENCY_REQUIRED 都进入评估流程，VISA_FREE/VISA_ON_ARRIVAL/E_VISA 直接进指南 */
    val hasAssessment: Boolean
        get() = when (applicationCategory) {
            // This when names every ApplicationCategory and has no else branch. Adding a category
            // therefore stops compilation until the new category is placed here and in the other
            // else-free whens below.
            ApplicationCategory.MATERIAL_DIY, ApplicationCategory.INTERVIEW_DIY,
            ApplicationCategory.AGENCY_REQUIRED -> true
            ApplicationCategory.VISA_FREE, ApplicationCategory.VISA_ON_ARRIVAL,
            ApplicationCategory.E_VISA -> false
        }

    /**
     * hasProAssessment depends only on identity, not on category, so it is true for USA alone.
     */
    val hasProAssessment: Boolean get() = this == USA

    /** 是否支持 DIY 付费工具 */
    val supportsDIYPaidTools: Boolean
        get() = when (applicationCategory) {
            // The two DIY categories are a subset of those with hasAssessment. AGENCY_REQUIRED
            // entries such as JAPAN are assessed but report no DIY paid tools.
            ApplicationCategory.INTERVIEW_DIY, ApplicationCategory.MATERIAL_DIY -> true
            ApplicationCategory.AGENCY_REQUIRED, ApplicationCategory.VISA_FREE,
            ApplicationCategory.VISA_ON_ARRIVAL, ApplicationCategory.E_VISA -> false
        }

    /** 是否支持 VIP 线上指导（4 个目的地） */
    val supportsVIPGuide: Boolean
        get() = when (this) {
            USA, UK, CANADA, SCHENGEN -> true
            else -> false
        }

    val hasInterview: Boolean get() = applicationCategory == ApplicationCategory.INTERVIEW_DIY
    /**
     * hasPhoneInterview equates a phone interview with the whole MATERIAL_DIY category. Every
     * MATERIAL_DIY constant, for example SCHENGEN or HONG_KONG, reports true.
     */
    val hasPhoneInterview: Boolean get() = applicationCategory == ApplicationCategory.MATERIAL_DIY
    val requiresAgency: Boolean get() = applicationCategory == ApplicationCategory.AGENCY_REQUIRED
    /**
     * isVisaFree also covers VISA_ON_ARRIVAL. MALDIVES, for example, returns true from both
     * isVisaFree() and isVisaOnArrival().
     */
    fun isVisaFree(): Boolean = applicationCategory == ApplicationCategory.VISA_FREE || applicationCategory == ApplicationCategory.VISA_ON_ARRIVAL
    fun isVisaOnArrival(): Boolean = applicationCategory == ApplicationCategory.VISA_ON_ARRIVAL
    fun isEVisa(): Boolean = applicationCategory == ApplicationCategory.E_VISA
    /**
     * requiresPreApproval is false only for VISA_FREE and VISA_ON_ARRIVAL. E_VISA and the three
     * categories reaching the else branch all give true, which makes it exactly the negation of
     * isVisaFree().
     */
    val requiresPreApproval: Boolean
        get() = when (applicationCategory) {
            ApplicationCategory.VISA_ON_ARRIVAL -> false
            ApplicationCategory.VISA_FREE -> false
            ApplicationCategory.E_VISA -> true
            else -> true
        }
    /**
     * isQualificationBased tests the same condition as requiresAgency, so the two always agree.
     */
    fun isQualificationBased(): Boolean = applicationCategory == ApplicationCategory.AGENCY_REQUIRED

    /** 首页卡片 / Tab CTA 文案 */
    val ctaText: String
        get() = when (applicationCategory) {
            ApplicationCategory.INTERVIEW_DIY -> "开始风险评估"
            ApplicationCategory.MATERIAL_DIY -> if (hasAssessment) "开始风险评估" else "查看申请指南"
            // Among AGENCY_REQUIRED entries, only JAPAN gets the qualification-check label. KOREA
            // falls through to the risk-assessment label.
            ApplicationCategory.AGENCY_REQUIRED -> if (this == JAPAN) "开始资质检测" else "开始风险评估"
            ApplicationCategory.VISA_FREE -> "查看入境指南"
            ApplicationCategory.VISA_ON_ARRIVAL -> "查看落地签指南"
            ApplicationCategory.E_VISA -> "查看电子签指南"
        }

    /** 根据分类显示的 AI 助手标题 */
    val aiConsultantTitle: String
        get() = when (applicationCategory) {
            ApplicationCategory.INTERVIEW_DIY -> "AI 面签教练"
            ApplicationCategory.MATERIAL_DIY -> "AI 签证顾问"
            ApplicationCategory.AGENCY_REQUIRED -> "AI 签证问答"
            ApplicationCategory.VISA_FREE -> "AI 务工助手"
            ApplicationCategory.VISA_ON_ARRIVAL -> "AI 落地签顾问"
            ApplicationCategory.E_VISA -> "AI 电子签顾问"
        }

    /** 根据分类显示的 AI 助手介绍 */
    val aiConsultantDescription: String
        get() = when (applicationCategory) {
            // These descriptions follow the same category split as aiConsultantTitle. Only the
            // three assessed categories mention saved conversation records.
            ApplicationCategory.INTERVIEW_DIY -> "资深签证官视角模拟面签，AI 评估回答质量，无限对话+记录保存"
            ApplicationCategory.MATERIAL_DIY -> "材料审核建议、申请流程指导、常见拒签原因分析，无限对话+记录保存"
            ApplicationCategory.AGENCY_REQUIRED -> "解答签证疑问，评估代办风险，无限对话+记录保存"
            ApplicationCategory.VISA_FREE -> "解答入境注意事项、停留规则等常见疑问"
            ApplicationCategory.VISA_ON_ARRIVAL -> "解答落地签办理流程、所需材料、入境注意事项"
            ApplicationCategory.E_VISA -> "解答电子签申请流程、材料要求、常见问题"
        }

    /** 是否展示 AI 助手（所有目的地均展示） */
    val showAIConsultant: Boolean get() = true

    companion object {
        /**
         * sortedByPopularity builds a new sorted list from values() on every access, highest score
         * first. With USA at 100, the list starts USA, HONG_KONG (97), JAPAN (95).
         */
        val sortedByPopularity: List<VisaDestination>
            get() = values().sortedByDescending { it.popularity }

        /**
         * fromCode does a linear, case-sensitive scan over all constants. An unknown or empty code
         * yields null, so callers must handle a missing destination.
         */
        fun fromCode(code: String): VisaDestination? =
            values().find { it.code == code }
    }
}

// ====== 签证目的地扩展属性 ======
val VisaDestination.remoteDisplayName: String
    get() = displayName

/**
 * Like remoteDisplayName, each remote-prefixed extension returns the matching constructor field as
 * it is, so it gives the same value as that field.
 */
val VisaDestination.remoteEnglishName: String
    get() = englishName

val VisaDestination.remoteTagline: String
    get() = tagline

val VisaDestination.remoteHeroTitle: String
    get() = heroTitle

val VisaDestination.remoteHeroSubtitle: String
    get() = heroSubtitle

val VisaDestination.remotePopularity: Int
    get() = popularity

/**
 * maxStayDescription lists every VISA_FREE and VISA_ON_ARRIVAL entry and most E_VISA entries.
 * BRUNEI, PAPUA_NEW_GUINEA and every assessed destination fall to the empty string.
 */
val VisaDestination.maxStayDescription: String
    get() = when (this) {
        VisaDestination.SINGAPORE -> "30天"
        VisaDestination.THAILAND -> "30天"
        VisaDestination.MALAYSIA -> "30天"
        VisaDestination.VIETNAM -> "90天"
        VisaDestination.TURKEY -> "90天"
        VisaDestination.INDONESIA -> "30天"
        VisaDestination.MOROCCO -> "90天"
        VisaDestination.UAE -> "30天"
        VisaDestination.EGYPT -> "30天"
        // Not every value is a day count: KENYA has a text note and NEPAL a range. Treat the
        // result as display text only.
        VisaDestination.KENYA -> "依 eTA 批注"
        VisaDestination.QATAR -> "30天"
        VisaDestination.MALDIVES -> "30天"
        VisaDestination.CAMBODIA -> "30天"
        VisaDestination.SRI_LANKA -> "30天"
        VisaDestination.KAZAKHSTAN -> "30天"
        VisaDestination.GEORGIA -> "30天"
        VisaDestination.SERBIA -> "30天"
        VisaDestination.LAOS -> "30天"
        VisaDestination.NEPAL -> "15-150天"
        VisaDestination.MAURITIUS -> "90天"
        VisaDestination.RUSSIA -> "16天"
        VisaDestination.INDIA -> "60天"
        VisaDestination.PHILIPPINES -> "14天"
        VisaDestination.MYANMAR -> "28天"
        else -> ""
    }

// 按枚举序号匹配签证费用
val VisaDestination.visaFeeDescription: String
    get() = when (ordinal) {
        // Ordinals count from USA as 0 in declaration order, so 15 is MALDIVES. Inserting,
        // removing or reordering any constant above shifts each number here onto a different
        // destination.
        15 -> "免费"
        // Ordinal 16 is CAMBODIA and ordinal 18 is EGYPT.
        16, 18 -> "约 $30"
        // Ordinal 17 is NEPAL.
        17 -> "约 $30-$150"
        // Ordinal 19 is LAOS.
        19 -> "约 $20-$42"
        // Ordinal 20 is VIETNAM. Ordinal 21, TURKEY, has no case and gets the empty string.
        20 -> "约 $25"
        // Ordinal 22 is INDIA.
        22 -> "约 $25-$80"
        // Ordinals 23 and 24 are SRI_LANKA and MYANMAR.
        23, 24 -> "约 $50"
        // Ordinal 25 is RUSSIA.
        25 -> "约 $52"
        // Ordinal 34 is KENYA, matching the $32.5 figure in its heroSubtitle. Any ordinal not
        // listed, such as BRUNEI at 39, gets the empty string.
        34 -> "约 $32.5"
        else -> ""
    }
