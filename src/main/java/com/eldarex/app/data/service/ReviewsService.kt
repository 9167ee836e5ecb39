/*
 * Wraps the reviews HTTP endpoint. loadApprovedReviews GETs the public list and falls back to a
 * fixed set of three built-in reviews when the server answers non-2xx, sends a blank body or
 * returns no reviews; submitReview POSTs a request serialized by Gson. Both run the blocking
 * OkHttp call on the IO dispatcher inside runCatching, so network or parsing exceptions come back
 * as a failed Result instead of being thrown. buildUrl builds the address for both calls from a
 * server base, a path and an encoded query. averageRating is a pure helper that works on any
 * review list.
 */
package com.eldarex.app.data.service

import com.eldarex.app.data.network.NetworkModule
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import java.net.URLEncoder
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 对用户评价 API 的轻封装。
 *
 * **默认内置 3 条好评**(`defaultReviews`):后端没有返回公开评价时仍然有内容可展示;
 * 后端返回 ≥ 1 条数据时用后端为准。
 */
@Singleton
class ReviewsService @Inject constructor(
    private val client: OkHttpClient,
    private val gson: Gson
) {

    /**
     * Content type for POST bodies: JSON encoded as UTF-8.
     */
    private val jsonMedia = "application/json; charset=utf-8".toMediaType()

    /** 内置默认评价列表(后端返回空时使用)。 */
    private val defaultReviews: List<UserReview> = listOf(
        UserReview(
            id = "default_1",
            interview = "", date = "",
            content = "第一次申请，按建议补材料后顺利过签！",
            badge = "", rating = 5, createdAt = null
        ),
        UserReview(
            id = "default_2",
            interview = "", date = "",
            content = "分析出上次问题，二签通过。",
            badge = "", rating = 5, createdAt = null
        ),
        UserReview(
            id = "default_3",
            interview = "", date = "",
            content = "敏感专业，给了话术建议，当场过！",
            badge = "免Check", rating = 5, createdAt = null
        )
    )

    /**
     * 加载已审批的公开评价。非 2xx 或响应为空时返回默认列表;网络或解析异常时返回失败。
     */
    suspend fun loadApprovedReviews(limit: Int = 10): Result<List<UserReview>> =
        withContext(Dispatchers.IO) {
            // Exceptions from building, executing or parsing become Result.failure, while the
            // early returns below exit with a success that carries the defaults.
            runCatching {
                val url = buildUrl(
                    path = "api/reviews",
                    query = mapOf("type" to "public", "limit" to limit.toString())
                )
                val req = Request.Builder().url(url).get()
                    .header("Accept", "application/json")
                    .build()
                // use closes the response on every path, including the early returns and any
                // exception.
                client.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) return@runCatching defaultReviews
                    val body = resp.body?.string().orEmpty()
                    if (body.isBlank()) return@runCatching defaultReviews
                    // A JSON object without a "reviews" key parses with reviews null, and orEmpty
                    // turns that into an empty list, which leads to the defaults. Malformed JSON
                    // throws instead and ends as a failure.
                    val parsed = gson.fromJson(body, ReviewsResponse::class.java)
                    val list = parsed.reviews.orEmpty()
                    // Only a non-empty server list replaces the defaults. The limit is not applied
                    // to the defaults, so limit = 1 still yields three reviews.
                    if (list.isEmpty()) defaultReviews else list
                }
            }
        }

    /**
     * 提交评价。非 2xx 时返回失败。
     */
    suspend fun submitReview(request: SubmitReviewRequest): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatching {
                val body = gson.toJson(request)
                val req = Request.Builder()
                    .url(buildUrl("api/reviews", emptyMap()))
                    .post(body.toRequestBody(jsonMedia))
                    .header("Accept", "application/json")
                    .build()
                client.newCall(req).execute().use { resp ->
                    if (!resp.isSuccessful) {
                        // error throws IllegalStateException, which runCatching turns into a
                        // failure whose message carries the status, e.g. "submit failed: HTTP
                        // 500".
                        error("submit failed: HTTP ${resp.code}")
                    }
                }
            }
        }

    /** 平均分,每条评分先限制在 1..5。 */
    fun averageRating(reviews: List<UserReview>): Double {
        // Empty input returns 0.0 because the division below would otherwise give NaN.
        if (reviews.isEmpty()) return 0.0
        // Ratings are clamped before summing: ratings 0, 5 and 7 count as 1, 5 and 5, so the sum
        // is 11 and the average is 11/3 ≈ 3.67.
        val sum = reviews.sumOf { it.rating.coerceIn(1, 5) }
        return sum.toDouble() / reviews.size
    }

    /**
     * Exposes the same built-in list that the loader falls back to.
     */
    fun defaultReviews(): List<UserReview> = defaultReviews

    // ---- URL builder ----
    private fun buildUrl(path: String, query: Map<String, String>): String {
        // All trailing slashes are stripped so that the join below puts exactly one slash before a
        // path that has no leading slash.
        val base = NetworkModule.serverUrl("https://reviews-api.example/").trimEnd('/')
        val sb = StringBuilder("$base/$path")
        if (query.isNotEmpty()) {
            sb.append('?')
            // Only values are URL-encoded and keys are used as written. For example, the load call
            // produces type=public&limit=10.
            query.entries.joinTo(sb, "&") {
                "${it.key}=${URLEncoder.encode(it.value, Charsets.UTF_8.name())}"
            }
        }
        return sb.toString()
    }

    /** 响应包装:`{ "reviews": [...], "total": N }`。 */
    private data class ReviewsResponse(
        @SerializedName("reviews") val reviews: List<UserReview>?,
        @SerializedName("total") val total: Int? = null
    )
}
