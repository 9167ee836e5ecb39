/*
 * Renders a form for filing an appeal about a hiring company and posts it as JSON over HTTP. The
 * form collects a company name, two dropdown choices, a one-to-five star rating and a free-text
 * reason. All form values live in remembered Compose state inside one composable, and canSubmit is
 * recomputed from that state on every recomposition to gate the button. A click launches a
 * coroutine that serializes the fields with Gson and runs a blocking OkHttp call on the IO
 * dispatcher. The result then sets either showSuccess, which swaps the form for a confirmation
 * view, or showError, which opens an alert showing errorMessage.
 */
package com.eldarex.app.ui.screens.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.eldarex.app.BuildConfig
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Shared tint for filled stars and the success heading; StarGray marks stars above the current
 * rating.
 */
internal val StarYellow = Color(0xFFFFC107)
internal val StarGray = Color(0xFF9E9E9E)

/** 申诉提交页：填写表单后用 Hilt EntryPoint 取到的 OkHttpClient / Gson 提交。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewSubmissionScreen(
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // Keyed on the application context, so the entry-point lookup runs once per application
    // context instead of on every recomposition.
    val entry = remember(context.applicationContext) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            ReviewSubmissionScreenEntryPoint::class.java,
        )
    }
    // These getters run on each recomposition, but only the remembered entry point is reused
    // between them.
    val client = entry.okHttpClient()
    val gson = entry.gson()

    // Form state survives recomposition but not configuration changes, because it uses remember
    // rather than rememberSaveable.
    var companyName by remember { mutableStateOf("") }
    var visaType   by remember { mutableStateOf("") }
    var status     by remember { mutableStateOf("") }
    var reason      by remember { mutableStateOf("") }
    // The rating starts at five, so the form can be submitted without touching the stars.
    var rating      by remember { mutableStateOf(5) }
    // Set before the request starts and cleared in its finally block, so canSubmit stays false for
    // the whole request.
    var isSubmitting by remember { mutableStateOf(false) }
    var showSuccess by remember { mutableStateOf(false) }
    var showError   by remember { mutableStateOf(false) }
    var errorMessage by remember { mutableStateOf("") }

    // Fixed option lists for the two dropdowns; the chosen string is sent unchanged as visaType or
    // visaStatus.
    val visaTypes  = remember { listOf("白本", "拒签史", "F1", "B1/B2", "H1B", "敏感专业", "自由职业") }
    val visaStatus = remember { listOf("已获签", "二签过", "免Check", "顺利过签", "待面签") }
    var visaTypeMenuOpen by remember { mutableStateOf(false) }
    var statusMenuOpen   by remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()
    // Built once and reused for every request body.
    val jsonType = remember { "application/json; charset=utf-8".toMediaType() }

    // Trimmed once per recomposition, so the counter, the length check and the sent value all use
    // the same string. For example, "  hello  " gives length 5 and passes, while "abcd" gives 4
    // and keeps the button disabled.
    val trimmedReason = reason.trim()
    val reasonLen = trimmedReason.length
    // The fields marked * must be filled and the reason be 5..500 trimmed characters, and never
    // while a request is in flight. The raw input is already capped at 500, so this upper bound
    // only guards the trimmed value.
    val canSubmit = companyName.isNotBlank() && visaType.isNotEmpty() && status.isNotEmpty() &&
        reasonLen in 5..500 && !isSubmitting

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("提交申诉") },
                navigationIcon = {
                    if (!showSuccess) {
                        // Back is hidden after success, so the only way out is the finish button,
                        // which calls the same onBack.
                        TextButton(onClick = onBack) { Text("返回") }
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(containerColor = MaterialTheme.colorScheme.surface),
            )
        },
    ) { padding ->
        if (showSuccess) {
            // Success view: it replaces the whole form once showSuccess becomes true and is never
            // reset here.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "✓  申诉已提交",
                    style = MaterialTheme.typography.headlineSmall,
                    color = StarYellow,
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "我们会在 24 小时内审核并公示到申诉榜单。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color(0xFF616161),
                )
                Spacer(Modifier.height(16.dp))
                Text(
                    text = "浏览中的职位排名不会变，但在「申诉榜单」会看到你的位置。",
                    style = MaterialTheme.typography.bodyMedium,
                    color = Color(0xFF616161),
                )
                Spacer(Modifier.height(32.dp))
                Button(
                    onClick = onBack,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50)),
                ) { Text("完成") }
            }
        } else {
            // The form scrolls because the fixed-height reason box and the other fields can exceed
            // small screens.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = "公司 / 招聘方名称 *",
                    style = MaterialTheme.typography.labelMedium,
                    color = Color(0xFF757575),
                )
                // No length limit and no trimming while typing; the name is trimmed only when the
                // body is built.
                OutlinedTextField(
                    value = companyName,
                    onValueChange = { companyName = it },
                    placeholder = { Text("如 Wipro") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
                Spacer(Modifier.height(8.dp))

                Text("签证需求 *", style = MaterialTheme.typography.labelMedium, color = Color(0xFF757575))
                // The Box anchors the DropdownMenu to the button, so the menu opens below it.
                Box {
                    OutlinedButton(
                        onClick = { visaTypeMenuOpen = true },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(visaType.ifEmpty { "请选择" }) }
                    DropdownMenu(
                        expanded = visaTypeMenuOpen,
                        onDismissRequest = { visaTypeMenuOpen = false },
                    ) {
                        // Picking an item stores the value and closes the menu; dismissing without
                        // a pick leaves the previous value, or empty, which blocks submit.
                        visaTypes.forEach { t ->
                            DropdownMenuItem(
                                text = { Text(t) },
                                onClick = { visaType = t; visaTypeMenuOpen = false },
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))

                Text("当前签证情况 *", style = MaterialTheme.typography.labelMedium, color = Color(0xFF757575))
                Box {
                    OutlinedButton(
                        onClick = { statusMenuOpen = true },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(status.ifEmpty { "请选择" }) }
                    DropdownMenu(
                        expanded = statusMenuOpen,
                        onDismissRequest = { statusMenuOpen = false },
                    ) {
                        visaStatus.forEach { s ->
                            DropdownMenuItem(
                                text = { Text(s) },
                                onClick = { status = s; statusMenuOpen = false },
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))

                Text(
                    text = "工作评分 *",
                    style = MaterialTheme.typography.labelMedium,
                    color = Color(0xFF757575),
                )
                // Five tappable stars; tapping star n sets rating to n. The rating can't be
                // cleared to zero, so it always stays in 1..5.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    (1..5).forEach { n ->
                        IconButton(onClick = { rating = n }) {
                            // Stars up to the rating are yellow. With rating 3, stars 1 to 3 are
                            // yellow and stars 4 and 5 are gray.
                            Icon(
                                imageVector = Icons.Default.Star,
                                contentDescription = "$n 星",
                                tint = if (n <= rating) StarYellow else StarGray,
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))

                // The counter shows the trimmed length, so leading and trailing spaces typed in
                // the box don't count toward it.
                Text(
                    text = "申诉原因 * (${trimmedReason.length}/500)",
                    style = MaterialTheme.typography.labelMedium,
                    color = Color(0xFF757575),
                )
                // Edits that would exceed 500 raw characters are dropped whole. A paste that would
                // make the text longer than 500 is ignored rather than cut short.
                OutlinedTextField(
                    value = reason,
                    onValueChange = { if (it.length <= 500) reason = it },
                    placeholder = { Text("说明上榜入职指南是否真实属实、其他职位完销关联、招聘特殊情况") },
                    minLines = 4,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(160.dp),
                )
                Spacer(Modifier.height(8.dp))

                // The guard repeats the enabled check, so a click that slips through before
                // recomposition can't start a second request.
                Button(
                    onClick = {
                        if (!canSubmit) return@Button
                        isSubmitting = true
                        errorMessage = ""
                        scope.launch {
                            // Values are read when the coroutine starts; rating goes into the JSON
                            // as a number and source is a fixed tag.
                            val body = mapOf(
                                "companyName" to companyName.trim(),
                                "visaType"    to visaType,
                                "visaStatus"  to status,
                                "rating"      to rating,
                                "reason"      to trimmedReason,
                                "source"      to "free_tool",
                            )
                            try {
                                // The blocking execute call runs on the IO dispatcher, keeping
                                // network work off the main thread.
                                val result = withContext(Dispatchers.IO) {
                                    val request = Request.Builder()
                                        .url("${BuildConfig.CLOUDBASE_HTTPS_URL}/appeal")
                                        .post(gson.toJson(body).toRequestBody(jsonType))
                                        .build()
                                    // use closes the response after the body is read, including
                                    // when reading it throws.
                                    client.newCall(request).execute().use { resp ->
                                        val text = resp.body?.string().orEmpty()
                                        // Returns whether the HTTP status was 2xx together with
                                        // the raw body text, or an empty string when there is no
                                        // body.
                                        resp.isSuccessful to text
                                    }
                                }
                                if (result.first) {
                                    showSuccess = true
                                } else {
                                    // On a non-2xx status, the server's body text is shown as is.
                                    // Only an empty body falls back to the generic message, so a
                                    // 500 with no body shows that message.
                                    errorMessage = result.second.ifEmpty { "提交失败，请稍后重试" }
                                    showError = true
                                }
                            } catch (e: Exception) {
                                // Any exception thrown while building the request, executing it or
                                // reading the response lands here. Its localized message is shown,
                                // or a generic network message if it has none.
                                errorMessage = e.localizedMessage ?: "网络异常，请稍后重试"
                                showError = true
                            } finally {
                                // Runs on success, on failure and on cancellation, so the button
                                // is always enabled again once the request ends.
                                isSubmitting = false
                            }
                        }
                    },
                    enabled = canSubmit,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // A small spinner sits next to the label while the request is in flight; the
                    // button is disabled at the same time.
                    if (isSubmitting) {
                        CircularProgressIndicator(
                            color = Color.White,
                            modifier = Modifier.size(16.dp).padding(end = 8.dp),
                        )
                    }
                    Text("提交申诉")
                }
            }
        }
    }

    // Placed outside the Scaffold, so the dialog can appear over either view; dismissing it keeps
    // every form value for a retry.
    if (showError) {
        AlertDialog(
            onDismissRequest = { showError = false },
            confirmButton = { TextButton(onClick = { showError = false }) { Text("知道了") } },
            title = { Text("提交失败") },
            text  = { Text(errorMessage) },
        )
    }
}
