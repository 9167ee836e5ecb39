/*
 * Enumerates study-field categories, each carrying a Chinese display label.
 */
package com.eldarex.app.data.model

/** 专业类别 */
enum class MajorType(val displayName: String) {
    STEM("理工科 (STEM)"), BUSINESS("商科/经济"), ARTS("文科/艺术"),
    MEDICAL("医学"), LAW("法学"), EDUCATION("教育"), OTHER("其他")
}
