package com.eldarex.app.ui.screens.membership

import androidx.compose.ui.graphics.vector.ImageVector

/** 权益列表项 */
internal data class BenefitItem(val icon: ImageVector, val title: String, val desc: String)
