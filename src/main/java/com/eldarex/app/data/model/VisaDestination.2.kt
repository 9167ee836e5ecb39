package com.eldarex.app.data.model

// ====== 签证目的地扩展属性 ======
val VisaDestination.remoteDisplayName: String
    get() = displayName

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
 * Destinations not listed here fall through to an empty string, which callers get instead of a
 * stay length.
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
        // Keys are enum ordinals, so inserting or reordering VisaDestination constants silently
        // shifts these fees to other destinations. Unlisted ordinals give an empty string.
        15 -> "免费"
        16, 18 -> "约 $30"
        17 -> "约 $30-$150"
        19 -> "约 $20-$42"
        20 -> "约 $25"
        22 -> "约 $25-$80"
        23, 24 -> "约 $50"
        25 -> "约 $52"
        34 -> "约 $32.5"
        else -> ""
    }
