/*
 * Declares the Retrofit calls this client makes, covering codes, purchases, tracking, ads, config,
 * geo data, membership, AI, auth and the v2 work endpoints. Each suspend method becomes one HTTP
 * request to a path relative to the base URL. Retrofit decodes the body into the declared return
 * type and returns it directly, so a non-2xx status comes back as an exception, not as a value.
 * The work methods mostly wrap their payload in the generic WorkApiDataResponse, while older
 * endpoints return their own response types.
 */
package com.eldarex.app.data.network

import com.eldarex.app.data.model.AssessmentEvaluateRequest
import com.eldarex.app.data.model.AssessmentEvaluateResponse
import com.eldarex.app.data.model.CompanyVerifyRequest
import com.eldarex.app.data.model.CompanyVerifyResult
import com.eldarex.app.data.model.ContractScanRequest
import com.eldarex.app.data.model.ContractScanResult
import com.eldarex.app.data.model.CostEstimateRequest
import com.eldarex.app.data.model.CostEstimateResult
import com.eldarex.app.data.model.WageCalculateRequest
import com.eldarex.app.data.model.WageCalculateResult
import com.eldarex.app.data.model.WorkAlertItem
import com.eldarex.app.data.model.WorkApiDataResponse
import com.eldarex.app.data.model.WorkCountryDetail
import com.eldarex.app.data.model.WorkCountryListItem
import com.eldarex.app.data.model.WorkDailyTip
import com.eldarex.app.data.model.WorkImprovementGetResponse
import com.eldarex.app.data.model.WorkImprovementPutRequest
import com.eldarex.app.data.model.WorkInsightListResponse
import com.eldarex.app.data.model.WorkJobMatchRequest
import com.eldarex.app.data.model.WorkJobMatchResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The paths have no leading slash, so Retrofit appends them to the base URL's path instead of
 * replacing it. If the base URL lacks a trailing slash, its last path segment is dropped when the
 * path is resolved.
 */
interface ApiService {

    @POST("api/codes/verify")
    suspend fun verifyCode(@Body request: VerifyCodeRequest): VerifyCodeResponse

    @POST("api/purchases/verify")
    suspend fun verifyPurchase(@Body request: VerifyPurchaseRequest): VerifyPurchaseResponse

    // Alipay
    @POST("api/alipay/create-order")
    suspend fun createAlipayOrder(@Body request: AlipayOrderRequest): AlipayOrderResponse

    // Track
    @POST("api/track")
    suspend fun track(@Body request: TrackRequest): BaseResponse

    // Health
    @GET("api/health")
    suspend fun healthCheck(): HealthCheckResponse

    // Announcement
    @GET("api/announcement/latest")
    suspend fun getLatestAnnouncement(): AnnouncementResponse

    // Ad Banner
    @GET("api/ad-banner")
    suspend fun getAdBanner(): AdBannerResponse

    /**
     * This uses the same path as getAdBanner, and only the HTTP method tells the fetch apart from
     * the tracking post.
     */
    @POST("api/ad-banner")
    suspend fun trackAdBanner(@Body request: AdBannerTrackRequest): BaseResponse

    // Ad Popup
    @GET("api/ad-popup/active")
    suspend fun getActiveAdPopup(
        @Query("platform") platform: String = "android",
        @Query("version") version: String,
        @Query("isMember") isMember: String
    ): AdPopupActiveResponse

    @POST("api/ad-popup/track")
    suspend fun trackAdPopup(@Body body: AdPopupTrackRequest): BaseResponse

    // Config
    @GET("api/config")
    suspend fun getGlobalConfig(): GlobalConfigResponse

    // China Geo
    @GET("api/geo/china")
    suspend fun getChinaDivisions(
        @Query("level") level: String,
        @Query("code") code: String? = null
    ): ChinaGeoResponse

    // Membership
    @GET("api/membership/status")
    suspend fun getMembershipStatus(@Query("userId") userId: String): MembershipStatusResponse

    @POST("api/ai/chat")
    suspend fun aiChat(@Body request: AIChatRequest): AIChatResponse

    @POST("api/ai/analyze")
    suspend fun aiAnalyze(@Body request: AIAnalyzeRequest): AIAnalyzeResponse

    @GET("api/config/products")
    suspend fun getProductConfig(): ProductConfigResponse

    @GET("api/config/release-notes")
    suspend fun getReleaseNotes(): ReleaseNotesResponse

    // Auth
    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    /**
     * Login and register both return AuthResponse, so one success, user and token shape serves
     * both flows.
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    /**
     * The token goes out verbatim as the Authorization header, so the caller must include any
     * scheme prefix such as "Bearer " itself. AuthInterceptor keeps a non-blank header like this
     * one and adds its stored token only when the header is missing or blank.
     */
    @GET("api/auth/profile")
    suspend fun getProfile(
        @Header("Authorization") token: String
    ): ProfileResponse

    /**
     * This takes the same verbatim Authorization value as getProfile, plus a JSON body with the
     * changed fields.
     */
    @PUT("api/auth/profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body request: UpdateProfileRequest
    ): BaseResponse

    /**
     * This only sends the logout request, and clearing any locally stored token is left to the
     * caller.
     */
    @POST("api/auth/logout")
    suspend fun logout(@Header("Authorization") token: String): BaseResponse

    @POST("api/auth/delete-account")
    suspend fun deleteAccount(@Header("Authorization") token: String): BaseResponse

    /**
     * This is the same header as the other auth calls, though the parameter is named authorization
     * rather than token.
     */
    @POST("api/auth/verify-token")
    suspend fun verifyToken(@Header("Authorization") authorization: String): VerifyTokenResponse

    // Assessment
    @POST("api/v2/common/assessment/evaluate")
    suspend fun evaluateAssessment(@Body request: AssessmentEvaluateRequest): AssessmentEvaluateResponse

    // Work
    @GET("api/v2/work/country/list")
    suspend fun getWorkCountryList(): WorkApiDataResponse<List<WorkCountryListItem>>

    /**
     * The id is sent as the query parameter "id" on a GET, not as a path segment.
     */
    @GET("api/v2/work/country/detail")
    suspend fun getWorkCountryDetail(@Query("id") id: String): WorkApiDataResponse<WorkCountryDetail>

    /**
     * The payload type comes through the WorkApiDataResponse type argument, so callers unwrap the
     * typed data from the envelope.
     */
    @POST("api/v2/work/wage/calculate")
    suspend fun calculateWorkWage(@Body request: WageCalculateRequest): WorkApiDataResponse<WageCalculateResult>

    @POST("api/v2/work/cost/estimate")
    suspend fun estimateWorkCost(@Body request: CostEstimateRequest): WorkApiDataResponse<CostEstimateResult>

    @GET("api/v2/work/tips/daily")
    suspend fun getWorkDailyTip(): WorkApiDataResponse<WorkDailyTip>

    @GET("api/v2/work/alerts/list")
    suspend fun getWorkAlerts(): WorkApiDataResponse<List<WorkAlertItem>>

    /**
     * Unlike the list calls around it, insights use a dedicated response type instead of
     * WorkApiDataResponse.
     */
    @GET("api/v2/work/insight/list")
    suspend fun getWorkInsights(): WorkInsightListResponse

    @POST("api/v2/work/contract/scan")
    suspend fun scanContract(@Body request: ContractScanRequest): WorkApiDataResponse<ContractScanResult>

    @POST("api/v2/work/ai/job-match")
    suspend fun matchWorkJobs(@Body request: WorkJobMatchRequest): WorkApiDataResponse<WorkJobMatchResult>

    @POST("api/v2/work/company/verify")
    suspend fun verifyWorkCompany(@Body request: CompanyVerifyRequest): WorkApiDataResponse<CompanyVerifyResult>

    @GET("api/v2/work/improvement")
    suspend fun getWorkImprovements(): WorkImprovementGetResponse

    /**
     * This uses the same path as getWorkImprovements; the GET reads the improvements and this PUT
     * replaces them, returning only BaseResponse.
     */
    @PUT("api/v2/work/improvement")
    suspend fun putWorkImprovements(@Body request: WorkImprovementPutRequest): BaseResponse
}
