package com.eldarex.app.ui.screens.assessment

// ── 常量数据 ──

val TARGET_REGIONS = listOf("日本", "韩国", "新加坡", "澳大利亚", "新西兰", "中东(迪拜/卡塔尔)", "欧洲", "北美")
val INDUSTRY_OPTIONS = listOf("IT/互联网", "建筑工程", "农业/畜牧", "餐饮酒店", "护理/医疗", "制造业", "教育/外教", "其他")
val EXPERIENCE_OPTIONS = listOf("无经验", "1-3年", "3-5年", "5-10年", "10年以上")
val EDUCATION_OPTIONS = listOf("初中及以下", "高中/中专", "大专", "本科", "硕士及以上")

val LANGUAGE_OPTIONS = listOf(
    LanguageOption("english", "英语"),
    LanguageOption("japanese", "日语"),
    LanguageOption("korean", "韩语"),
    LanguageOption("arabic", "阿拉伯语")
)

val LANGUAGE_LEVELS = listOf("无", "初级", "中级", "高级", "母语")

/**
 * Each id is the key stored in quizAnswers, so ids must be distinct. Adding a question raises the
 * answer count that step 5 requires.
 */
val RISK_QUIZ_QUESTIONS = listOf(
    RiskQuizQuestion(
        id = 0,
        text = "「月薪3万包吃住，无需经验」是正常招聘",
        correctAnswer = false
    ),
    RiskQuizQuestion(
        id = 1,
        text = "正规劳务公司会要求扣押护照",
        correctAnswer = false
    ),
    RiskQuizQuestion(
        id = 2,
        text = "出国前应在商务部网站查询劳务公司资质",
        correctAnswer = true
    )
)
