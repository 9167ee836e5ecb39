// Stand-in for the maker's shared module `com.aigo.shared` (not in this repository): the AI
// assistant overlay. A plain floating button that opens a list of the app's features; picking one
// hands its name (and tab, for the departure checklist inside the toolbox) to onOpenFeature. It also
// shows the consultant WeChat id it is given. No AI service is reached.
package com.aigo.shared.assistant

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A feature the assistant can open: its label, the feature name and an optional tab. */
private data class AssistantFeature(val label: String, val name: String, val tab: String?)

private val FEATURES = listOf(
    AssistantFeature("合同扫描", "contract_scan", null),
    AssistantFeature("费用估算", "cost", null),
    AssistantFeature("工具箱", "toolbox", null),
    AssistantFeature("出境前清单", "toolbox", "checklist"),
    AssistantFeature("会员服务", "member_service", null),
    AssistantFeature("签证服务", "visa_service", null),
    AssistantFeature("回到首页", "home", null),
)

/**
 * @param onOpenFeature called with the feature name, its tab (or null) and extra parameters
 * (none in this stand-in).
 */
@Composable
fun AigoAssistantOverlay(
    enabled: Boolean,
    wechatId: String,
    currentRoute: String,
    userId: String,
    userEmail: String,
    onOpenFeature: (name: String, tab: String?, params: Map<String, String>) -> Unit,
) {
    var panelVisible by remember { mutableStateOf(false) }
    if (!enabled) return
    Box(modifier = Modifier.fillMaxSize()) {
        FloatingActionButton(
            onClick = { panelVisible = true },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 16.dp, bottom = 96.dp),
        ) {
            Icon(Icons.Filled.SupportAgent, contentDescription = "AI 助手")
        }
    }
    if (panelVisible) {
        AlertDialog(
            onDismissRequest = { panelVisible = false },
            title = { Text("AI 助手") },
            text = {
                Column {
                    Text("想去哪里？（当前页面：$currentRoute）")
                    for (feature in FEATURES) {
                        TextButton(
                            onClick = {
                                panelVisible = false
                                onOpenFeature(feature.name, feature.tab, emptyMap())
                            },
                            modifier = Modifier.fillMaxWidth(),
                        ) { Text(feature.label) }
                    }
                    Text("人工顾问微信：$wechatId")
                }
            },
            confirmButton = {
                TextButton(onClick = { panelVisible = false }) { Text("关闭") }
            },
        )
    }
}
