/*
 * Builds a review from the form states, posts it as JSON on the IO dispatcher, then reports the
 * outcome through the shared status states. Network exceptions and non-200 replies both become a
 * failed Result, so a single path sets the error message.
 */
package com.eldarex.app.ui.screens.settings

import android.content.Context
import android.provider.Settings
import androidx.compose.runtime.MutableState
import com.eldarex.app.data.network.NetworkModule
import com.google.gson.Gson
import com.google.gson.JsonParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 提交评论：调用 /api/reviews
 */
internal class SubmitReviewAction(
    private val context: Context,
    private val userName: MutableState<String>,
    private val userTag: MutableState<String>,
    private val result: MutableState<String>,
    private val content: MutableState<String>,
    private val rating: MutableState<Int>,
    private val gson: Gson,
    private val jsonMedia: MediaType,
    private val client: OkHttpClient,
    private val isSubmitting: MutableState<Boolean>,
    private val showSuccess: MutableState<Boolean>,
    private val errorMessage: MutableState<String>,
    private val showError: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // Falls back to "unknown" when no device ID is returned, so userId is never null.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: "unknown"
        val body = AndroidReviewSubmitBody(
            userId = androidId,
            userName = userName.value.trim().ifEmpty { "匿名用户" },
            userTag = userTag.value,
            result = result.value,
            content = content.value.take(500),
            rating = rating.value
        )
        // This local shadows the result state; from here on, result is the request outcome.
        val result = withContext(Dispatchers.IO) {
            runCatching {
                // Trailing slashes are trimmed before the path is appended, so the URL never has a
                // double slash.
                val url = NetworkModule.serverUrl("https://backend.example/")
                    .trimEnd('/') + "/api/reviews"
                val request = Request.Builder()
                    .url(url)
                    .post(gson.toJson(body).toRequestBody(jsonMedia))
                    .header("Content-Type", "application/json")
                    .header("Accept", "application/json")
                    .build()
                client.newCall(request).execute().use { response ->
                    val code = response.code
                    val text = response.body?.string().orEmpty()
                    // Any code other than 200, including other 2xx codes, fails. error() throws,
                    // and the outer runCatching turns the throw into a failed Result carrying msg.
                    if (code != 200) {
                        val msg = runCatching {
                            // Uses the reply's "error" string, so {"error":"x"} gives x. Non-JSON
                            // text, a missing field or a non-string value falls back to the
                            // default message.
                            JsonParser.parseString(text).asJsonObject.get("error")?.asString
                        }.getOrNull() ?: "提交失败，请稍后重试"
                        error(msg)
                    }
                }
            }
        }
        // This runs after withContext returns, and isSubmitting is cleared on both outcomes.
        isSubmitting.value = false
        if (result.isSuccess) showSuccess.value = true
        result.exceptionOrNull()?.let {
            errorMessage.value = it.message ?: "提交失败"
            showError.value = true
        }
    }
}
