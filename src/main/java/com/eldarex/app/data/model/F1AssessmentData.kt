package com.eldarex.app.data.model

/**
 * F-1 (美国学生签证) 评估专用数据结构
 */
data class F1AssessmentData(
    // 评估版本选择
    val version: AssessmentVersion = AssessmentVersion.LITE,

    // 基础信息
    val gender: Gender? = null, // 性别
    val ageRange: AgeRange? = null, // 年龄段
    val maritalStatus: MaritalStatus? = null, // 婚姻状况
    val currentCity: CityTier? = null, // 现居地区域

    // 学业背景
    val currentEducation: ApplicantEducation? = null, // 当前学历背景
    val targetDegree: F1TargetDegree? = null, // 申请学历
    val schoolRanking: F1SchoolRanking? = null, // 院校排名
    val schoolType: F1SchoolType? = null, // 院校性质
    val majorCategory: MajorType? = null, // 专业类别 - 复用 MajorType
    val isStemMajor: Boolean? = null, // 是否STEM专业
    val isSensitiveResearch: Boolean? = null, // 是否军工/敏感研究
    val hasSevpCertification: Boolean? = null, // 学校是否有SEVP认证
    val englishTestType: F1EnglishTest? = null, // 英语成绩类型
    val englishScoreRange: F1EnglishScore? = null, // 英语成绩区间
    val hasStandardizedTest: Boolean? = null, // 是否有GRE/GMAT等标准化考试
    val standardizedTestType: F1StandardizedTest? = null, // 标准化考试类型
    val gpaRange: F1GPARange? = null, // GPA区间
    val hasAcademicAwards: Boolean? = null, // 是否有学术获奖
    val hasResearchExperience: Boolean? = null, // 是否有科研经历
    val hasPublications: Boolean? = null, // 是否有论文发表

    // 经济实力
    val fundingSource: F1FundingSource? = null, // 资金担保类型
    val i20AnnualCost: F1I20Cost? = null, // I-20/DS-2019年度费用区间
    val availableFunding: F1AvailableFunding? = null, // 当前可用资金
    val bankStatementDuration: SavingsHistory? = null, // 当前银行流水持续时间 - 复用 SavingsHistory
    val sponsorRelationship: F1SponsorRelation? = null, // 资助人关系
    val hasSponsorLetter: Boolean? = null, // 是否有资助人承诺书
    val hasFundingProof: Boolean? = null, // 是否有资金证明

    // 入境历史
    val usVisaHistory: USVisaHistory? = null, // 美签历史
    val previousUSVisaType: PreviousVisaType? = null, // 上一次美签类型
    val refusalCount: RefusalCount? = null, // 拒签次数
    val refusalType: RefusalType? = null, // 拒签类型
    val lastRefusalTime: LastRefusalTime? = null, // 最近一次拒签时间
    val developedCountries: List<String> = emptyList(), // 已访问的发达国家 (多选)
    val otherCountries: List<String> = emptyList(), // 已访问的其他国家 (多选)
    val hasPreviousStudyAbroad: Boolean? = null, // 是否有过海外求学经历
    val previousStudyCountry: F1PreviousStudyCountry? = null, // 若有，求学国家
    val hasOverstayed: Boolean? = null, // 是否有逾期滞留(Overstay)记录

    // 美校配置
    val hasI20: Boolean? = null, // 是否已拿到I-20或DS-2019
    val i20SchoolMatch: Boolean? = null, // 该校是否与申请学校一致
    val hasSevisPayment: Boolean? = null, // 是否已缴纳SEVIS费用
    val programStartSeason: F1ProgramStart? = null, // 拟入学季节
    val programDuration: F1ProgramDuration? = null, // 课程/项目持续时间
    val hasPreDepartureOrientation: Boolean? = null, // 是否有行前通知/Pre-departure orientation
    val schoolLocation: F1SchoolLocation? = null, // 学校所处地理位置

    // 背景审查
    val hasCriminalRecord: Boolean? = null, // 是否有刑事犯罪记录
    val hasImmigrationViolation: Boolean? = null, // 是否有过移民违规
    val politicallySensitive: Boolean? = null, // 是否涉及政治敏感
    val politicalType: PoliticalType? = null, // 若有，政治敏感类型
    val hasMilitaryService: Boolean? = null, // 是否有军队服役经历
    val hasSensitiveFieldWork: Boolean? = null, // 是否在敏感领域工作

    // 数字画像
    val hasSocialMedia: Boolean? = null, // 是否有社交媒体账号
    val socialMediaPlatforms: List<String> = emptyList(), // 若有，平台列表 (多选)

    // 回国意愿
    val studyPlanClarity: F1StudyPlanClarity? = null, // 学习计划清晰度
    val studyBackgroundMatch: F1BackgroundMatch? = null, // 与学业/职业背景的相关性
    val careerPlanAfterGrad: F1CareerPlan? = null, // 毕业后的职业规划
    val returnPlanStrength: F1ReturnPlanStrength? = null, // 回国决心强度
    val hasHomeCountryJobOffer: Boolean? = null, // 国内是否有工作offer
    val hasHomeCountryFamilyTies: Boolean? = null, // 国内是否有重大家庭羁绊
    val homeCountryCareerOpportunity: F1HomeCareerOpportunity? = null // 回国后职业机会
)
