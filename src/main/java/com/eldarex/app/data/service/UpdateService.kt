/*
 * Runs the in-app update flow as a state machine published through state. checkForUpdate goes from
 * Idle to Checking, then to Available or back to Idle. downloadAndInstall goes to Downloading with
 * progress, then Installing, then back to Available whether the installer opened or the download
 * failed. Requests use plain HttpURLConnection on an IO scope, outside the shared OkHttp client,
 * so its interceptors do not apply; only the host comes from NetworkModule.serverUrl.
 */
package com.eldarex.app.data.service

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.Toast

import com.eldarex.app.BuildConfig
import com.eldarex.app.data.network.NetworkModule

import dagger.hilt.android.qualifiers.ApplicationContext

import java.io.File
import java.net.HttpURLConnection
import java.net.URL

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

/**
 * 应用内更新：
 *
 *   1. checkForUpdate：GET {server}/api/config/version，versionCode 大于本机时进 Available。
 *   2. downloadAndInstall：下载 APK 到缓存目录（进度写入 Downloading），完成后拉起安装器；
 *      失败则回到 Available，并提示改用浏览器下载。
 *   3. openDownloadPage：浏览器打开下载页。
 */
@Singleton
class UpdateService @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /**
     * The scope belongs to the singleton and is never cancelled here, so a download keeps running
     * after the screen that started it closes.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _state = MutableStateFlow<UpdateState>(UpdateState.Idle)
    val state: StateFlow<UpdateState> = _state.asStateFlow()

    /** 检查新版本；正在检查或下载时忽略。没有新版本或网络失败（只记日志）时状态回到 Idle。 */
    fun checkForUpdate() {
        val current = _state.value
        // Checking, Downloading and Installing block a new check. Idle and Available allow one, so
        // an offered update can be checked again.
        if (current is UpdateState.Checking || current is UpdateState.Downloading ||
            current is UpdateState.Installing
        ) return
        _state.value = UpdateState.Checking
        scope.launch {
            _state.value = try {
                val info = fetchLatest()
                // For example, a server versionCode of 15 against build 14 gives Available, while
                // 14 gives Idle.
                if (info != null && info.versionCode > BuildConfig.VERSION_CODE) {
                    UpdateState.Available(info)
                } else {
                    UpdateState.Idle
                }
            } catch (e: Exception) {
                Log.e(TAG, "update check failed", e)
                UpdateState.Idle
            }
        }
    }

    /** 下载 APK 并拉起安装；没有直链时直接打开下载页。 */
    fun downloadAndInstall(info: UpdateInfo) {
        // Only Downloading is checked here; any other state is replaced by Downloading.
        if (_state.value is UpdateState.Downloading) return
        if (info.downloadUrl.isBlank()) {
            openDownloadPage()
            return
        }
        _state.value = UpdateState.Downloading(info, 0f)
        scope.launch {
            try {
                val apk = download(info)
                _state.value = UpdateState.Installing(info)
                // Starting the activity happens on the main dispatcher. When install returns, the
                // state goes back to Available; that return does not show the package was
                // installed.
                withContext(Dispatchers.Main) { install(apk) }
                _state.value = UpdateState.Available(info)
            } catch (e: Exception) {
                Log.e(TAG, "update download failed", e)
                _state.value = UpdateState.Available(info)
                withContext(Dispatchers.Main) {
                    Toast.makeText(context, "下载失败，请使用浏览器下载", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /** 浏览器打开下载页；失败只记日志。 */
    fun openDownloadPage() {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_PAGE_URL))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } catch (e: Exception) {
            Log.e(TAG, "open download page failed", e)
        }
    }

    private fun fetchLatest(): UpdateInfo? {
        // The path is appended without a separator, so serverUrl must end in a slash: a base of
        // host/ gives host/api/config/version.
        val conn = URL(NetworkModule.serverUrl() + VERSION_PATH).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = TIMEOUT_MS
            conn.readTimeout = TIMEOUT_MS
            conn.setRequestProperty("X-App-Platform", "android")
            conn.setRequestProperty("X-App-VersionCode", BuildConfig.VERSION_CODE.toString())
            // Reading responseCode sends the request; a non-2xx reply means no update rather than
            // an error.
            if (conn.responseCode !in 200..299) return null
            val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
            // A missing success field counts as success; only an explicit false is rejected.
            if (!json.optBoolean("success", true)) return null
            // Missing fields take defaults. versionCode 0 is not above any positive build number,
            // and an empty downloadUrl sends downloadAndInstall to the browser page.
            return UpdateInfo(
                versionCode = json.optInt("versionCode", 0),
                versionName = json.optString("versionName"),
                releaseNotes = json.optString("releaseNotes"),
                downloadUrl = json.optString("downloadUrl"),
                forceUpdate = json.optBoolean("forceUpdate", false),
            )
        } finally {
            conn.disconnect()
        }
    }

    private fun download(info: UpdateInfo): File {
        val dir = File(context.cacheDir, "updates").apply { mkdirs() }
        // The file name depends only on versionName, so downloading the same version again
        // overwrites the earlier file.
        val target = File(dir, "eldarex-${info.versionName}.apk")
        val conn = URL(info.downloadUrl).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = TIMEOUT_MS
            conn.readTimeout = TIMEOUT_MS
            // error throws an IllegalStateException; downloadAndInstall catches it, restores
            // Available and shows the toast.
            if (conn.responseCode !in 200..299) error("HTTP ${conn.responseCode}")
            // contentLengthLong is -1 when the server sends no length, and progress is then null
            // instead of a fraction.
            val total = conn.contentLengthLong
            conn.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(16 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // After 32 full 16 KiB reads of a 1 MiB file, done is 524,288 and progress
                        // is 0.5. coerceAtMost caps progress at 1 if more bytes arrive than were
                        // announced.
                        _state.value = UpdateState.Downloading(
                            info,
                            if (total > 0) (done.toFloat() / total).coerceAtMost(1f) else null,
                        )
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
        return target
    }

    /** 拉起系统安装器；系统不接受文件 Uri 时改开下载页。 */
    private fun install(apk: File) {
        try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            )
        } catch (e: Exception) {
            Log.e(TAG, "install intent failed", e)
            openDownloadPage()
        }
    }

    companion object {
        private const val TAG = "UpdateService"
        private const val VERSION_PATH = "api/config/version"
        /**
         * The timeout applies separately to connecting and to each blocking read, so a long but
         * steady download is not cut off.
         */
        private const val TIMEOUT_MS = 15_000
        const val DOWNLOAD_PAGE_URL = "https://app-site.example/downloads/"
    }
}
