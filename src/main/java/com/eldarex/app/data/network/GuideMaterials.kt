package com.eldarex.app.data.network

/** 材料按类型分组 */
data class GuideMaterials(
    val required: List<GuideMaterialItem> = emptyList(),
    val work: List<GuideMaterialItem> = emptyList(),
    val asset: List<GuideMaterialItem> = emptyList(),
    val other: List<GuideMaterialItem> = emptyList()
)
