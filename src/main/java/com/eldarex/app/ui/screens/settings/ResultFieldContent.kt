/*
 * Renders the visa result picker inside an exposed dropdown menu box. A read-only text field shows
 * the chosen value, and a menu lists the options. Both parts share the result and resultExpanded
 * states with ResultMenuContent, so picking an item updates the field and closes the menu.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * 结果下拉框内容
 */
internal class ResultFieldContent(
    private val result: MutableState<String>,
    private val resultExpanded: MutableState<Boolean>,
    private val results: List<String>
) {
    @Composable
    fun ExposedDropdownMenuBoxScope.invoke() {
        // onValueChange does nothing and readOnly is set, so result changes only through a menu
        // click.
        OutlinedTextField(
            value = result.value,
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .menuAnchor(),
            readOnly = true,
            label = { Text("签证结果") },
            placeholder = { Text("请选择") },
            trailingIcon = {
                ExposedDropdownMenuDefaults.TrailingIcon(
                    expanded = resultExpanded.value
                )
            })
        // Dismissing the menu by tapping outside it only closes the menu and leaves result
        // unchanged.
        DropdownMenu(
            expanded = resultExpanded.value,
            onDismissRequest = { resultExpanded.value = false },
            content = {
                with(ResultMenuContent(results, result, resultExpanded)) { invoke() }
            })
    }
}
