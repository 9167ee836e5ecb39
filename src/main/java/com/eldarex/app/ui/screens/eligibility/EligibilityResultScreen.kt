/*
 * Renders the eligibility report taken from EligibilityResultViewModel: a line of summary counts,
 * the spoken script with a read-aloud button, and one button per route verdict that passes the
 * route id to onOpenRoute. When report() returns null, only a prompt to finish setup is shown.
 * Full-version status decides whether every verdict or only eligible ones are listed, and a locked
 * block appears when some were hidden. Route labels come from the repository catalog.
 */
package com.eldarex.app.ui.screens.eligibility

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.eldarex.app.ui.fullversion.FullVersionLockedBlock
import com.eldarex.app.ui.fullversion.rememberFullVersionService

@Composable
fun EligibilityResultScreen(onBack: () -> Unit, onOpenRoute: (String) -> Unit, model: EligibilityResultViewModel = hiltViewModel()) {
    // Read with a plain call each time this composable runs; the null case is handled below.
    var report = model.report()
    Scaffold(topBar = { TopAppBar(title = { Text("已有路线结果") }, navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Default.ArrowBack, null) } }) }) { padding ->
        Column(modifier = Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            if (report == null) { Text("请先完成建档") } else {
                Text("能走 ${report.overall.eligibleCount} 条 · 先补 ${report.overall.gapCount} 条 · 硬门槛 ${report.overall.blockedHardCount} · 窗口 ${report.overall.blockedWindowCount}")
                Spacer(Modifier.height(8.dp))
                Text(report.speakScript)
                // prepare() is called before speak() on every click, and the script is passed with
                // the "eligibility" tag.
                Button(onClick = { model.speech.prepare(); model.speech.speak(report.speakScript, "eligibility") }, modifier = Modifier.fillMaxWidth()) { Text("朗读结论") }
                Spacer(Modifier.height(12.dp))
                // Collected as state, so the list recomposes when full-version status changes.
                val hasFull by rememberFullVersionService().hasFullVersion.collectAsState()
                // Without the full version only eligible routes are listed
                val shownVerdicts = if (hasFull) report.byRoute else report.byRoute.filter { it.verdict == "eligible" }
                shownVerdicts.forEach { r ->
                    val route = model.repo.catalog.routes.firstOrNull { it.id == r.routeId }
                    // Only blocked verdicts whose blockKind is "window" get a readable label;
                    // every other verdict, such as "gap", shows its raw string.
                    val verdictLabel = if (r.verdict == "blocked" && r.blockKind == "window") "今年没有报名通道" else r.verdict
                    Button(onClick = { onOpenRoute(r.routeId) }, modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                        Text("${route?.shortName ?: r.routeId} · $verdictLabel")
                    }
                }
                // Appears only when filtering removed something. For example, with 5 verdicts of
                // which 2 are eligible, 2 < 5, so the block shows; if all 5 are eligible, it does
                // not.
                if (!hasFull && shownVerdicts.size < report.byRoute.size) {
                    FullVersionLockedBlock("差距分析、受阻原因和行动计划", "eligibility_result")
                }
            }
        }
    }
}
