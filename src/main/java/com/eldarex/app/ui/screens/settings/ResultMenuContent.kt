/*
 * Shows each entry of results as a menu item, in list order. Clicking one writes it into result
 * and sets resultExpanded to false, which closes the menu. An empty list gives an empty menu.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 结果选项列表
 */
internal class ResultMenuContent(
    private val results: List<String>,
    private val result: MutableState<String>,
    private val resultExpanded: MutableState<Boolean>
) {
    @Composable
    fun ColumnScope.invoke() {
        results.forEach { r ->
            DropdownMenuItem(
                text = { Text(r) },
                onClick = { result.value = r; resultExpanded.value = false }
            )
        }
    }
}
