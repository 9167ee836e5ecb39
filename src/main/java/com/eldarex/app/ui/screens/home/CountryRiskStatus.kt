package com.eldarex.app.ui.screens.home

import androidx.compose.ui.graphics.Color

/** 首頁國家安全狀態。 */
private data class CountryRiskStatus(
    val id: String,
    val name: String,
    val level: String,
    val color: Color,
    val desc: String,
)
