package com.eldarex.app.data.model

/**
 * 签证申请类别。
 */
enum class ApplicationCategory {
    /**
     * The two DIY categories differ only in whether an interview is required.
     */
    INTERVIEW_DIY,      // 自行申请 + 需面签
    MATERIAL_DIY,       // 自行申请 + 免面签
    AGENCY_REQUIRED,    // 必须通过机构申请
    VISA_FREE,          // 免签证
    VISA_ON_ARRIVAL,    // 落地签证
    E_VISA,             // 电子签证
}
