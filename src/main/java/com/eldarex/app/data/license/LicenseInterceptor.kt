/*
 * Sits in the OkHttp chain. It rewrites each request's headers before proceeding. Afterwards it
 * turns certain status codes into LicenseService or LicenseStateHolder changes, and it returns the
 * response unchanged. Paths containing the unlock segment skip both the token header and the
 * response checks.
 */
package com.eldarex.app.data.license

import dagger.Lazy

import javax.inject.Inject
import javax.inject.Singleton

import okhttp3.Interceptor
import okhttp3.Response

/**
 * OkHttp Interceptor：
 *
 *   1. 在每个请求头注入 `X-Device-Id`。
 *   2. 在每个请求头注入 `X-App-Platform` = "android"。
 *   3. 在每个请求头注入 `X-App-VersionCode` = "6"。
 *   4. 在所有非 /api/android/unlock/ 路径注入 `X-Device-License` header（请求本身未带且有 token 时）。
 *   5. 401 且响应头 `X-Auth-Code == NEEDS_UNLOCK` 或 body 含 "NEEDS_UNLOCK" → 调 [LicenseService.markNeedsUnlock]。
 *   6. HTTP 426 → 解析最低版本号后调 markNeedsUpgrade。
 *   7. 2xx 响应且当前 state 还在 Unknown → 升 Active。
 */
@Singleton
class LicenseInterceptor @Inject constructor(
    private val deviceIdProvider: DeviceIdProvider,
    // 每次 intercept() 时才取 LicenseService
    private val licenseService: Lazy<LicenseService>,
    private val stateHolder: LicenseStateHolder,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Checked with contains, so the unlock exclusion applies wherever that segment appears in
        // the path.
        val path = request.url.encodedPath

        // header() replaces any value the caller already set for these three names.
        val builder = request.newBuilder()
            .header("X-App-Platform", "android")
            .header("X-App-VersionCode", "6")
            .header("X-Device-Id", deviceIdProvider.getDeviceId())

        if (!path.contains("/api/android/unlock/")) {
            val token = licenseService.get().getLicenseToken()
            // A non-blank license header supplied by the caller wins over the stored token.
            if (token != null && request.header("X-Device-License").isNullOrBlank()) {
                builder.header("X-Device-License", token)
            }
        }

        val response = chain.proceed(builder.build())

        // 解锁接口本身的响应不在拦截器判定。
        if (!path.contains("/api/android/unlock/")) {
            when (response.code) {
                401 -> {
                    val authCode = response.header("X-Auth-Code")
                    // Peeked rather than read, so the caller can still consume the body.
                    val body = peekShortBody(response)
                    if (authCode == "NEEDS_UNLOCK" || body.contains("NEEDS_UNLOCK")) {
                        licenseService.get().markNeedsUnlock("interceptor_401")
                    }
                }
                // 426 升级强更：从响应 body 提取 minVersionCode / minSupportedVersionCode，取不到为 0。
                426 -> {
                    val bodyStr = peekShortBody(response)
                    // Example: a body with "minVersionCode": 7 yields 7. If that field is missing
                    // or does not fit an Int, minSupportedVersionCode is tried, and with neither 0
                    // is passed.
                    val minVersion = Regex("\"minVersionCode\":\\s*(\\d+)").find(bodyStr)
                        ?.groupValues?.get(1)?.toIntOrNull()
                        ?: Regex("\"minSupportedVersionCode\":\\s*(\\d+)").find(bodyStr)
                            ?.groupValues?.get(1)?.toIntOrNull()
                        ?: 0
                    licenseService.get().markNeedsUpgrade(minVersion)
                }
            }
            // Only Unknown is promoted; any other state, including one just set by the branches
            // above, stays as it is.
            if (response.isSuccessful && stateHolder.state.value is LicenseState.Unknown) {
                stateHolder.set(LicenseState.Active)
            }
        }
        return response
    }

    /** 读取响应 body 前 512 字节，失败时返回空串。 */
    private fun peekShortBody(resp: Response): String = runCatching {
        // Copies at most 512 bytes without consuming the stream, so a field past that point is not
        // seen.
        resp.peekBody(512).string()
    }.getOrElse { "" }
}
