/*
 * Declares the Retrofit calls that redeem and verify an unlock code. Each returns the raw
 * Response, so callers inspect the HTTP status themselves.
 */
package com.eldarex.app.data.license

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 解锁码 HTTP 客户端。
 *
 *   POST /api/android/unlock/redeem  → 兑换解锁码
 *   POST /api/android/unlock/verify  → 校验
 */
interface LicenseApi {
    @POST("api/android/unlock/redeem")
    suspend fun redeem(@Body req: RedeemUnlockRequest): Response<RedeemUnlockResponse>

    @POST("api/android/unlock/verify")
    suspend fun verify(@Body req: VerifyLicenseRequest): Response<VerifyLicenseResponse>
}
