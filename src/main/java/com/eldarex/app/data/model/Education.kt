/*
 * Read-only education and job fields; strings default to empty, while the Boolean? flags default
 * to null, keeping unset apart from false.
 */
package com.eldarex.app.data.model

/**
 * All properties are val, so any change means building a new instance with copy().
 */
data class Education(
    val level: String = "",           // 学历
    val major: String = "",           // 专业
    val school: String = "",          // 毕业院校
    val schoolType: String = "",      // 院校分类
    val majorType: String = "",       // 专业类型
    val isSensitiveMajor: Boolean? = null,
    val employmentStatus: String = "",  // 就业状态
    val companyOwnership: String = "",  // 企业所有制
    val companyType: String = "",       // 企业类型
    val industryType: String = "",      // 行业类型
    val isSensitiveIndustry: Boolean? = null,
    val jobLevel: String = "",          // 职级
    val yearsAtCurrentJob: String = "", // 在职时长
    val hasMilitaryService: Boolean? = null
)
