/*
 * Sends analytics events to the backend without making callers wait. trackEvent and trackPageView
 * reduce their arguments to one private send. send launches on a service-owned IO scope, builds
 * the request there, and turns any failure into a log line. Each request joins build and device
 * details with the visitor id and user id read from StorageService when it is built.
 */
package com.eldarex.app.data.service

import android.os.Build
import com.eldarex.app.BuildConfig
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.network.TrackRequest
import com.eldarex.app.data.storage.StorageService
import com.google.gson.Gson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 埋点：每个事件作为一条 TrackRequest 发到 api/track。
 *
 * 发送在自己的 IO 协程里进行，调用方不等待；组包或网络失败只记日志，从不抛给调用方。
 * 各调用方对同一参数叫法不同：事件名写作 event / name / eventType，页面写作 page / location /
 * category（第三个位置参数即 page），一个声明用命名参数全部接住；没有事件名时不发送。
 * properties 经 Gson 成为 data；visitorId 取自 StorageService，已登录时带上 user_id。
 */
@Singleton
class TrackingService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val gson: Gson,
) {
    /**
     * SupervisorJob keeps the scope alive for later events if one send fails.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun trackEvent(
        event: String? = null,
        properties: Map<String, Any?> = emptyMap(),
        page: String? = null,
        screenName: String? = null,
        name: String? = null,
        eventType: String? = null,
        location: String? = null,
        category: String? = null,
    ) {
        // The first non-null name wins. For example, trackEvent(name = "x", eventType = "y") sends
        // x, and all three null sends nothing. An empty string is not null and is still sent.
        val eventName = event ?: name ?: eventType ?: return
        // The page falls back to location, then category; screenName has no fallback.
        send(eventName, properties, page ?: location ?: category, screenName)
    }

    /** 页面曝光：事件名 page_view，page 与 screen_name 都是该页名。 */
    fun trackPageView(page: String) {
        send("page_view", emptyMap(), page, page)
    }

    private fun send(event: String, properties: Map<String, Any?>, page: String?, screenName: String?) {
        scope.launch {
            // runCatching also wraps buildRequest, so a Gson failure on unusual property values is
            // logged instead of escaping.
            runCatching {
                api.track(buildRequest(event, properties, page, screenName))
            }.onFailure { Logger.e(TAG, "track $event failed", it) }
        }
    }

    /**
     * The properties map becomes a JSON object, so an empty map sends {}. A null OS release or
     * model becomes an empty string.
     */
    private fun buildRequest(event: String, properties: Map<String, Any?>, page: String?, screenName: String?) =
        TrackRequest(
            event = event,
            visitorId = storage.visitorId,
            platform = "android",
            appVersion = BuildConfig.VERSION_NAME,
            osName = "Android",
            osVersion = Build.VERSION.RELEASE ?: "",
            deviceModel = Build.MODEL ?: "",
            data = gson.toJsonTree(properties).asJsonObject,
            page = page,
            screenName = screenName,
            userId = storage.getString(AuthService.KEY_AUTH_USER_ID),
        )

    private companion object {
        const val TAG = "TrackingService"
    }
}
