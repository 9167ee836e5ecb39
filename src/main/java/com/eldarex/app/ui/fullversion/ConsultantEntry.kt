/*
 * Shows a consultant entry button that opens a bottom sheet with the consultant's WeChat ID and QR
 * code, plus helpers for the clipboard text, QR decoding and saving the QR image to the gallery.
 * ConsultantEntryView reports the tap to the full-version service and sets a saveable flag that
 * brings up ConsultantWeChatSheet. ButlerConsultantEntry wraps the same view only when the service
 * reports a butler. The sheet collects the WeChat ID and QR URL from that service, prefers an
 * inline data URI decoded to a bitmap, and falls back to loading an http URL. Copying builds text
 * with clipboardText and then tries to launch WeChat, recording whether that failed.
 */
package com.eldarex.app.ui.fullversion

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.provider.MediaStore
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.eldarex.app.ui.theme.AppColors
import kotlin.io.use

@Composable
fun ConsultantEntryView(
    context: ConsultantContext,
    info: ConsultantReportInfo = ConsultantReportInfo(),
    buttonTitle: String = "免费让顾问看看",
) {
    val service = rememberFullVersionService()
    // rememberSaveable keeps the sheet open across configuration changes. Dismissing sets this to
    // false, which removes the sheet from composition, so its local state (copied, notInstalled,
    // savedToast) starts fresh the next time it opens.
    var showSheet by rememberSaveable { mutableStateOf(false) }

    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(6.dp), modifier = Modifier.fillMaxWidth()) {
        if (context.headline.isNotEmpty()) {
            Text(context.headline, fontSize = 15.sp, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        }
        // The tap is tracked with the context's source and tier before the sheet is shown, once
        // per click.
        Button(
            onClick = {
                service.trackConsultantTapped(context.source, context.tier)
                showSheet = true
            },
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF10BA82)),
        ) {
            Text(buttonTitle, color = Color.White, fontWeight = FontWeight.SemiBold)
        }
        Text("顾问 24 小时内回复，不推销、不强制", fontSize = 11.sp, color = AppColors.textSecondary)
    }

    if (showSheet) {
        ConsultantWeChatSheet(report = info, onDismiss = { showSheet = false })
    }
}

@Composable
fun ButlerConsultantEntry(source: String, info: ConsultantReportInfo = ConsultantReportInfo()) {
    val service = rememberFullVersionService()
    // Keyless remember samples hasButler once when this enters composition, so later changes in
    // the service do not show or hide the entry until it is recomposed from scratch.
    val hasButler = remember { service.hasButler() }
    if (hasButler) {
        ConsultantEntryView(ConsultantContext(source, "butler268", ""), info, "联系私人管家")
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConsultantWeChatSheet(report: ConsultantReportInfo, onDismiss: () -> Unit) {
    val ctx = LocalContext.current
    val service = rememberFullVersionService()
    // collectAsState recomposes the sheet whenever the service emits a new WeChat ID or QR URL.
    val wechatId by service.consultantWechatId.collectAsState()
    val qrUrl by service.consultantQrCodeUrl.collectAsState()
    // Sampled once per sheet opening; it drives both the priority badge and the member tag in the
    // copied text.
    val isMember = remember { service.isMember() }
    var copied by remember { mutableStateOf(false) }
    var notInstalled by remember { mutableStateOf(false) }
    var savedToast by remember { mutableStateOf<String?>(null) }

    // Keyed on qrUrl so decoding reruns only when the URL changes. A null result means the value
    // is not a decodable data URI, which sends the UI to the http fallback below.
    val bitmap = remember(qrUrl) { decodeDataUri(qrUrl) }

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = rememberModalBottomSheetState()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier.fillMaxWidth().padding(20.dp).navigationBarsPadding()) {
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.fillMaxWidth()) {
                Text("签证顾问", fontSize = 20.sp, fontWeight = FontWeight.Bold)
                if (isMember) {
                    Text("会员优先回复", fontSize = 12.sp, fontWeight = FontWeight.Bold,
                        modifier = Modifier.padding(start = 8.dp).background(Color(0xFFF5D68C), RoundedCornerShape(50)).padding(horizontal = 8.dp, vertical = 3.dp))
                }
                Spacer(Modifier.weight(1f))
                TextButton(onClick = onDismiss) { Text("关闭") }
            }
            Text("微信号：$wechatId", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)

            if (bitmap != null) {
                // Long-press saves the decoded PNG to the gallery via MediaStore.
                Image(
                    bitmap = bitmap.asImageBitmap(), contentDescription = "顾问微信二维码",
                    modifier = Modifier.size(180.dp).combinedClickable(
                        onClick = {},
                        onLongClick = {
                            val ok = saveToGallery(ctx, bitmap)
                            savedToast = if (ok) "二维码已保存到相册" else "保存失败，请截图保存"
                        },
                    ),
                )
                Text("长按二维码可保存", fontSize = 11.sp, color = AppColors.textSecondary)
            } else if (qrUrl != null && qrUrl!!.startsWith("http")) {
                AsyncImage(model = qrUrl, contentDescription = "顾问微信二维码", modifier = Modifier.size(180.dp))
            }

            // The text is always copied first and only then is WeChat launched. notInstalled is
            // cleared before each attempt and set when no launch intent exists or startActivity
            // throws.
            Button(
                onClick = {
                    val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cm.setPrimaryClip(ClipData.newPlainText("wechat", clipboardText(wechatId, report, isMember)))
                    copied = true
                    val launch = ctx.packageManager.getLaunchIntentForPackage("com.tencent.mm")
                    if (launch != null) { notInstalled = false; runCatching { ctx.startActivity(launch) }.onFailure { notInstalled = true } } else notInstalled = true
                },
                modifier = Modifier.fillMaxWidth().height(52.dp),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF07C160)),
            ) { Text("复制微信号", color = Color.White, fontWeight = FontWeight.SemiBold) }

            // The fallback wording appears only after a copy during which WeChat could not be
            // opened; every other state shows the default hint.
            Text(
                if (copied && notInstalled) "已复制微信号，请打开微信添加"
                else "已复制，打开微信添加好友后，把报告编号粘贴发给顾问",
                fontSize = 13.sp, color = AppColors.textSecondary, textAlign = TextAlign.Center,
            )
            savedToast?.let { Text(it, fontSize = 12.sp, color = AppColors.textSecondary) }
            Text("微信仅用于签证咨询和代办沟通。", fontSize = 11.sp, color = AppColors.textSecondary)
        }
    }
}

/**
 * Builds a header line plus an optional report line. For wechat "abc", reportId "R1", visaType
 * "B", score 80 and a member, the result is "微信号：abc", a newline, then "我的报告编号：R1，B，通过率 80【会员】".
 * The member tag is appended directly to the last line, not placed on its own line.
 */
fun clipboardText(wechat: String, report: ConsultantReportInfo, isMember: Boolean): String {
    val lines = mutableListOf("微信号：$wechat")
    val reportId = report.reportId
    // A null or empty report ID drops the whole second line, including the visa type and score.
    if (!reportId.isNullOrEmpty()) {
        var line = "我的报告编号：$reportId"
        report.visaType?.let { if (it.isNotEmpty()) line += "，$it" }
        report.score?.let { line += "，通过率 $it" }
        lines.add(line)
    }
    var text = lines.joinToString("\n")
    if (isMember) text += "【会员】"
    return text
}

/**
 * For "data:image/png;base64,XYZ", only the text after the first comma is Base64-decoded. The
 * header between "data:" and the comma is not checked. Invalid Base64 throws and becomes null
 * here, and bytes that are not an image make decodeByteArray return null.
 */
private fun decodeDataUri(raw: String?): Bitmap? {
    val value = raw ?: return null
    if (!value.startsWith("data:")) return null
    val comma = value.indexOf(',')
    if (comma < 0) return null
    return runCatching {
        val bytes = Base64.decode(value.substring(comma + 1), Base64.DEFAULT)
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }.getOrNull()
}

/**
 * Returns false immediately below Android 10 because the RELATIVE_PATH column only exists from
 * that version. The millisecond timestamp gives each save its own file name. Any exception,
 * including a failed insert, also yields false.
 */
private fun saveToGallery(ctx: Context, bmp: Bitmap): Boolean = runCatching {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false
    val values = ContentValues().apply {
        put(MediaStore.Images.Media.DISPLAY_NAME, "consultant_wechat_qr_${System.currentTimeMillis()}.png")
        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/EldaRex")
    }
    val uri = ctx.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
    // use closes the stream after compressing. The result is true whenever openOutputStream
    // returned a stream, regardless of what compress returned.
    ctx.contentResolver.openOutputStream(uri)?.use { out ->
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out)
    } != null
}.getOrDefault(false)
