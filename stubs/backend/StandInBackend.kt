// Stand-in for the app's backend, for local runs and tests (the real server cannot be had): one
// HTTP server on 127.0.0.1 (JDK HttpServer, Gson) answering the ApiService and LicenseApi calls the
// app makes and its raw calls (appeal, reviews, update check, APK download). The app reaches it through
// the JVM property eldarex.baseUrl (NetworkModule.serverUrl). Its data comes from /backend/data.json
// and from what earlier calls stored; all state lives in the instance, so each test gets a fresh one.
//
// - Licence: api/android/unlock/redeem and /verify ALWAYS refuse; nothing here makes a licence
//   valid. Since it never issued one, a request carrying X-Device-License gets 401 NEEDS_UNLOCK.
// - minVersionCode (a setting: a test's call or main's --min-version-code=N): any request whose
//   X-App-VersionCode is lower gets HTTP 426 with minVersionCode, the shape LicenseInterceptor reads.
// - Billing (alipay create-order, purchases verify, codes verify, membership status) answers
//   unpaid / invalid. TEST ONLY: `paid`, `redeemCodes` and `setMembership` exist for a test's own
//   call to reach the paid path; main() never sets them.
package backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.Headers
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.text.Charsets.UTF_8

class StandInBackend {

    /** One request as it arrived (header names lower-case), for tests that check the wiring. */
    data class RecordedRequest(
        val method: String,
        val path: String,
        val query: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
    ) {
        fun header(name: String): String? = headers[name.lowercase()]
    }

    /** A membership as the stand-in holds it (expired ones stay, so the app can see the expiry). */
    data class Membership(val productId: String, val expiresAt: Instant)

    /** TEST ONLY: what a redeem code grants. */
    data class RedeemCode(val productId: String, val days: Long)

    private class Account(
        val id: String,
        val phone: String,
        var username: String?,
        val passwordHash: String,
        val createdAt: String,
        var lastLoginAt: String? = null,
    )

    private class Session(val userId: String, val expiresAt: Instant)

    private class Call(val method: String, val path: String, val query: Map<String, String>, val headers: Headers, val body: String) {
        fun header(name: String): String? = headers.getFirst(name)
        val json: JsonObject? by lazy { runCatching { JsonParser.parseString(body).asJsonObject }.getOrNull() }
    }

    private class Reply(val status: Int, val body: ByteArray, val contentType: String, val headers: Map<String, String> = emptyMap())

    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val lock = Any()

    /** The data file, loaded afresh for this instance; a test may edit it before the app reads it. */
    val data: JsonObject = javaClass.getResourceAsStream("/backend/data.json")!!
        .reader(UTF_8).use { JsonParser.parseReader(it).asJsonObject }
    private val tools = WorkTools(data)

    // ---- Settings ----

    /** Requests whose X-App-VersionCode is lower than this get HTTP 426; null turns it off. */
    @Volatile var minVersionCode: Int? = null

    /** AI calls (job match, contract scan) a caller may make per day before HTTP 429. */
    @Volatile var aiDailyLimit: Int = 3

    /** The same limit for a signed-in user with an active membership. */
    @Volatile var aiMemberDailyLimit: Int = 20

    // ---- TEST ONLY: billing outcomes; only a test's own call may set them ----

    /** TEST ONLY: when true, purchases verify reports every given transaction as paid. */
    @Volatile var paid: Boolean = false

    /** TEST ONLY: codes that api/codes/verify accepts once each (empty by default). */
    val redeemCodes: MutableMap<String, RedeemCode> = java.util.concurrent.ConcurrentHashMap()

    /** TEST ONLY: puts a membership (e.g. an expired one) on the stand-in's books. */
    fun setMembership(userId: String, productId: String, expiresAt: Instant) = synchronized(lock) {
        memberships[userId] = Membership(productId, expiresAt)
    }

    // ---- State ----

    private val accounts = LinkedHashMap<String, Account>()
    private val sessions = HashMap<String, Session>()
    private val memberships = HashMap<String, Membership>()
    /** Each verified transaction, with the user it was verified for. */
    private val verifiedTransactions = HashMap<String, String>()
    private val improvements = HashMap<String, JsonObject>()
    private val aiUse = HashMap<String, Int>()
    private val requestLog = ArrayList<RecordedRequest>()
    private val trackLog = ArrayList<JsonObject>()
    private val appealLog = ArrayList<JsonObject>()
    private val reviewLog = ArrayList<JsonObject>()
    private val adTrackLog = ArrayList<JsonObject>()
    private val orderLog = ArrayList<JsonObject>()
    private var counter = 0

    // ---- Accessors for tests (copies) ----

    val requests: List<RecordedRequest> get() = synchronized(lock) { requestLog.toList() }
    val trackedEvents: List<JsonObject> get() = synchronized(lock) { trackLog.toList() }
    val appeals: List<JsonObject> get() = synchronized(lock) { appealLog.toList() }
    val adTracking: List<JsonObject> get() = synchronized(lock) { adTrackLog.toList() }
    val orders: List<JsonObject> get() = synchronized(lock) { orderLog.toList() }

    /** The account's public fields (as the app's AuthUser reads them), or null. */
    fun account(phone: String): JsonObject? = synchronized(lock) {
        accounts.values.firstOrNull { it.phone == phone }?.let { gson.toJsonTree(userJson(it)).asJsonObject }
    }

    fun improvements(userId: String): JsonArray? = synchronized(lock) { improvements[userId]?.getAsJsonArray("items")?.deepCopy() }

    fun membership(userId: String): Membership? = synchronized(lock) { memberships[userId] }

    /** Publishes a newer (or older) version for the update check. */
    fun setLatestVersion(versionCode: Int, versionName: String, releaseNotes: String = "", forceUpdate: Boolean = false) =
        synchronized(lock) {
            val v = data.getAsJsonObject("latestVersion")
            v.addProperty("versionCode", versionCode)
            v.addProperty("versionName", versionName)
            v.addProperty("releaseNotes", releaseNotes)
            v.addProperty("forceUpdate", forceUpdate)
        }

    // ---- Server ----

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** "http://127.0.0.1:PORT/" once started. */
    var baseUrl: String = ""
        private set

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the base URL with its trailing slash. */
    fun start(port: Int = 0): String {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "stand-in-backend").apply { isDaemon = true } }
        s.executor = pool
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        executor = pool
        baseUrl = "http://127.0.0.1:${s.address.port}/"
        return baseUrl
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val body = exchange.requestBody.readBytes().toString(UTF_8)
            val call = Call(
                exchange.requestMethod.uppercase(), exchange.requestURI.path.trimStart('/'),
                parseQuery(exchange.requestURI.rawQuery), exchange.requestHeaders, body,
            )
            val reply = synchronized(lock) {
                requestLog += RecordedRequest(
                    call.method, call.path, call.query,
                    exchange.requestHeaders.entries.associate { (k, v) -> k.lowercase() to v.joinToString(",") }, body,
                )
                runCatching { route(call) }.getOrElse { json(500, fail(it.toString())) }
            }
            reply.headers.forEach { (k, v) -> exchange.responseHeaders.set(k, v) }
            exchange.responseHeaders.set("Content-Type", reply.contentType)
            exchange.sendResponseHeaders(reply.status, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
            if (reply.body.isNotEmpty()) exchange.responseBody.use { it.write(reply.body) }
        } finally {
            exchange.close()
        }
    }

    private fun parseQuery(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate { part ->
            val (k, v) = (part.split('=', limit = 2) + "").take(2)
            URLDecoder.decode(k, UTF_8) to URLDecoder.decode(v, UTF_8)
        }

    // ---- Routing ----

    private fun route(c: Call): Reply {
        val min = minVersionCode
        val clientVersion = c.header("X-App-VersionCode")?.trim()?.toIntOrNull()
        if (min != null && clientVersion != null && clientVersion < min) {
            return json(426, linkedMapOf(
                "success" to false, "minVersionCode" to min, "minSupportedVersionCode" to min,
                "message" to "当前版本过低，请升级到最新版本",
            ))
        }
        if (c.path.startsWith("api/android/unlock/")) return unlock(c)
        if (!c.header("X-Device-License").isNullOrBlank()) {
            return json(401, linkedMapOf("success" to false, "code" to "NEEDS_UNLOCK", "message" to "设备许可无效，请重新解锁"),
                "X-Auth-Code" to "NEEDS_UNLOCK")
        }
        if (c.method == "GET" && c.path.startsWith("downloads/") && c.path.endsWith(".apk")) {
            // This answers 256 KiB of zero bytes under the APK content type. A real release
            // download is an APK, which is a zip archive that Android's package installer can
            // parse. This body is not a valid archive and cannot be installed.
            return Reply(200, ByteArray(APK_PLACEHOLDER_SIZE), "application/vnd.android.package-archive")
        }
        return when ("${c.method} ${c.path}") {
            "GET api/config" -> json(200, mapOf("success" to true, "config" to data.get("config")))
            "GET api/config/version" -> version()
            "GET api/config/release-notes" -> json(200, data.getAsJsonObject("releaseNotes").deepCopy().apply { addProperty("success", true) })
            "GET api/announcement/latest" -> json(200, mapOf("success" to true, "data" to data.getAsJsonObject("announcement").takeIf { it.get("isActive").asBoolean }))
            "GET api/ad-banner" -> json(200, mapOf("success" to true, "banner" to data.get("adBanner")))
            "GET api/ad-popup/active" -> activePopup(c)
            "POST api/ad-popup/track" -> adTrack(c)
            "POST api/track" -> track(c)
            "POST api/auth/register" -> register(c)
            "POST api/auth/login" -> login(c)
            "POST api/auth/verify-token" -> verifyToken(c)
            "GET api/auth/profile" -> profile(c)
            "PUT api/auth/profile" -> updateProfile(c)
            "POST api/auth/logout" -> logout(c)
            "POST api/auth/delete-account" -> deleteAccount(c)
            "GET api/membership/status" -> membershipStatus(c)
            "POST api/alipay/create-order" -> createOrder(c)
            "POST api/purchases/verify" -> verifyPurchase(c)
            "POST api/codes/verify" -> verifyCode(c)
            "POST api/v2/common/assessment/evaluate" -> evaluate(c)
            "GET api/v2/work/country/list" -> countryList()
            "GET api/v2/work/country/detail" -> countryDetail(c)
            "POST api/v2/work/wage/calculate" -> wage(c)
            "POST api/v2/work/cost/estimate" -> cost(c)
            "GET api/v2/work/tips/daily" -> dailyTip()
            "GET api/v2/work/alerts/list" -> workData(data.getAsJsonArray("alerts").sortedByDescending { it.asJsonObject.str("publishedAt") })
            "GET api/v2/work/insight/list" -> json(200, mapOf("success" to true, "insights" to data.get("insights")))
            "POST api/v2/work/contract/scan" -> contractScan(c)
            "POST api/v2/work/ai/job-match" -> jobMatch(c)
            "POST api/v2/work/company/verify" -> companyVerify(c)
            "GET api/v2/work/improvement" -> getImprovements(c)
            "PUT api/v2/work/improvement" -> putImprovements(c)
            "POST appeal" -> appeal(c)
            "GET api/reviews" -> listReviews(c)
            "POST api/reviews" -> submitReview(c)
            else -> json(404, fail("未知接口：${c.method} /${c.path}"))
        }
    }

    // ---- Licence: always refused ----

    private fun unlock(c: Call): Reply = when (c.path) {
        "api/android/unlock/redeem" ->
            if (c.json?.str("code").isNullOrBlank()) json(400, mapOf("ok" to false, "code" to "BAD_REQUEST", "message" to "请输入解锁码"))
            else json(403, mapOf("ok" to false, "code" to "INVALID_CODE", "message" to "解锁码无效或已失效"))
        "api/android/unlock/verify" -> json(401, mapOf("ok" to false, "code" to "LICENSE_INVALID", "reason" to "token_not_recognized"))
        else -> json(404, mapOf("ok" to false, "code" to "NOT_FOUND"))
    }

    // ---- Config, content, tracking ----

    private fun version(): Reply {
        val v = data.getAsJsonObject("latestVersion")
        return json(200, linkedMapOf(
            "success" to true, "versionCode" to v.int("versionCode"), "versionName" to v.str("versionName"),
            "releaseNotes" to v.str("releaseNotes"), "forceUpdate" to (v.get("forceUpdate")?.asBoolean ?: false),
            "downloadUrl" to "${baseUrl}downloads/eldarex-${v.str("versionName")}.apk",
        ))
    }

    /** The highest-priority active pop-up that suits the platform, version, audience and date. */
    private fun activePopup(c: Call): Reply {
        val platform = c.query["platform"] ?: "android"
        val version = c.query["version"].orEmpty()
        val isMember = c.query["isMember"] == "true"
        val nowInstant = Instant.now()
        val ad = data.getAsJsonArray("adPopups").map { it.asJsonObject }.filter { ad ->
            val platforms = ad.strings("platforms")
            ad.get("isActive")?.asBoolean != false &&
                (platforms.isEmpty() || platform in platforms) &&
                when (ad.str("audience")) { "member" -> isMember; "non_member" -> !isMember; else -> true } &&
                ad.str("startAt").let { it.isEmpty() || !nowInstant.isBefore(Instant.parse(it)) } &&
                ad.str("endAt").let { it.isEmpty() || !nowInstant.isAfter(Instant.parse(it)) } &&
                versionAtLeast(version, ad.str("minAppVersion"))
        }.maxByOrNull { it.int("priority") }
        return json(200, mapOf("success" to true, "data" to ad))
    }

    private fun versionAtLeast(version: String, min: String): Boolean {
        if (min.isBlank()) return true
        val a = version.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        val b = min.split('.').map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val d = a.getOrElse(i) { 0 } - b.getOrElse(i) { 0 }
            if (d != 0) return d > 0
        }
        return true
    }

    /** Pop-up tracking: stored; the pop-up's impressions/clicks count up in the data. */
    private fun adTrack(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val action = j.str("action")
        val id = j.str("id")
        if (action !in setOf("impression", "click", "close") || id.isBlank()) return json(400, fail("缺少 action 或 id"))
        val ad = data.getAsJsonArray("adPopups").map { it.asJsonObject }.firstOrNull { it.str("id") == id }
            ?: return json(404, fail("广告不存在"))
        val field = if (action == "click") "clicks" else "impressions"
        if (action != "close") ad.addProperty(field, ad.int(field) + 1)
        adTrackLog += JsonObject().apply {
            addProperty("action", action); addProperty("id", id); addProperty("at", now())
        }
        return json(200, mapOf("success" to true))
    }

    private fun track(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        if (j.str("event").isBlank() || j.str("visitorId").isBlank()) return json(400, fail("缺少 event 或 visitorId"))
        trackLog += j.deepCopy().apply { addProperty("receivedAt", now()) }
        return json(200, mapOf("success" to true))
    }

    // ---- Sign-in ----

    private fun register(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val phone = j.str("phone").trim()
        val password = j.str("password")
        val username = j.str("username").trim().ifEmpty { null }
        val problem = when {
            !PHONE.matches(phone) -> "手机号格式不正确"
            password.length < 6 -> "密码至少6位"
            accounts.values.any { it.phone == phone } -> "该手机号已注册，请直接登录"
            username != null && !validUsername(username) -> "用户名需为2-20个字符，且不含特殊字符"
            else -> null
        }
        if (problem != null) return json(200, fail(problem))
        val id = "u_${++counter}_${UUID.randomUUID().toString().take(8)}"
        val account = Account(id, phone, username, hash(id, password), now())
        accounts[id] = account
        return signedIn(account, "注册成功")
    }

    private fun login(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val account = accounts.values.firstOrNull { it.phone == j.str("phone").trim() }
        if (account == null || account.passwordHash != hash(account.id, j.str("password"))) {
            return json(200, fail("手机号或密码错误"))
        }
        account.lastLoginAt = now()
        return signedIn(account, "登录成功")
    }

    private fun signedIn(account: Account, message: String): Reply {
        val token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "")
        val expiresAt = Instant.now().plus(SESSION_DAYS, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS)
        sessions[token] = Session(account.id, expiresAt)
        return json(200, linkedMapOf(
            "success" to true, "message" to message, "user" to userJson(account),
            "token" to token, "expiresAt" to expiresAt.toString(),
        ))
    }

    private fun verifyToken(c: Call): Reply {
        val account = accountOf(c) ?: return json(200, mapOf("success" to true, "valid" to false))
        return json(200, mapOf("success" to true, "valid" to true, "user" to userJson(account)))
    }

    private fun profile(c: Call): Reply {
        val account = accountOf(c) ?: return json(200, fail(SESSION_EXPIRED))
        return json(200, mapOf("success" to true, "user" to userJson(account)))
    }

    private fun updateProfile(c: Call): Reply {
        val account = accountOf(c) ?: return json(200, fail(SESSION_EXPIRED))
        val username = c.json?.str("username")?.trim().orEmpty()
        if (!validUsername(username)) return json(200, fail("用户名需为2-20个字符，且不含特殊字符"))
        account.username = username
        return json(200, mapOf("success" to true, "message" to "已更新"))
    }

    private fun logout(c: Call): Reply {
        bearer(c)?.let { sessions.remove(it) }
        return json(200, mapOf("success" to true, "message" to "已退出登录"))
    }

    private fun deleteAccount(c: Call): Reply {
        val account = accountOf(c) ?: return json(200, fail(SESSION_EXPIRED))
        accounts.remove(account.id)
        sessions.values.removeAll { it.userId == account.id }
        improvements.remove(account.id)
        memberships.remove(account.id)
        return json(200, mapOf("success" to true, "message" to "账号已删除"))
    }

    private fun bearer(c: Call): String? = c.header("Authorization")?.trim()?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() }

    private fun accountOf(c: Call): Account? {
        val token = bearer(c) ?: return null
        val session = sessions[token] ?: return null
        if (session.expiresAt.isBefore(Instant.now())) {
            sessions.remove(token)
            return null
        }
        return accounts[session.userId]
    }

    private fun userJson(a: Account) = linkedMapOf(
        "id" to a.id, "phone" to a.phone, "username" to a.username, "createdAt" to a.createdAt, "lastLoginAt" to a.lastLoginAt,
    )

    private fun validUsername(u: String) = u.length in 2..20 && !Regex("[<>\"';&\\\\/]").containsMatchIn(u)

    private fun hash(id: String, password: String): String =
        MessageDigest.getInstance("SHA-256").digest("$id:$password".toByteArray(UTF_8)).joinToString("") { "%02x".format(it) }

    // ---- Billing: unpaid unless a test set `paid` / `redeemCodes` / `setMembership` ----

    private fun membershipStatus(c: Call): Reply {
        val userId = c.query["userId"].orEmpty()
        if (userId.isBlank()) return json(400, fail("缺少 userId"))
        val m = memberships[userId]
        return json(200, linkedMapOf(
            "isMember" to (m != null && m.expiresAt.isAfter(Instant.now())),
            "membershipExpiryDate" to m?.expiresAt?.toString(), "productId" to m?.productId,
        ))
    }

    private fun createOrder(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val productId = j.str("productId")
        val userId = j.str("userId")
        if (productId.isBlank() || userId.isBlank()) return json(200, fail("缺少商品或用户信息"))
        val prices = data.getAsJsonObject("productPrices")
        val priceKey = prices.keySet().filter { productId.endsWith(it) }.maxByOrNull { it.length }
            ?: return json(200, fail("商品不存在或已下架"))
        val amount = "%.2f".format(prices.get(priceKey).asDouble)
        val outTradeNo = "ER%d%04d".format(System.currentTimeMillis(), ++counter)
        val biz = gson.toJson(linkedMapOf(
            "out_trade_no" to outTradeNo, "total_amount" to amount, "subject" to priceKey, "product_code" to "QUICK_MSECURITY_PAY",
        ))
        // A real Alipay app-pay order string carries an RSA2 signature over its other parameters,
        // made with the merchant's key for a registered app_id. This one has a fixed app_id and a
        // fixed sign text with no signature, so Alipay would reject it and no payment can be
        // completed with it.
        val orderInfo = listOf(
            "app_id" to "2021000000000000", "method" to "alipay.trade.app.pay", "charset" to "utf-8",
            "sign_type" to "RSA2", "timestamp" to now(), "version" to "1.0", "biz_content" to biz, "sign" to "stand-in-unsigned",
        ).joinToString("&") { (k, v) -> "$k=${URLEncoder.encode(v, UTF_8)}" }
        orderLog += JsonObject().apply {
            addProperty("outTradeNo", outTradeNo); addProperty("productId", productId); addProperty("userId", userId)
            addProperty("planId", j.str("planId")); addProperty("amount", amount); addProperty("status", "WAIT_BUYER_PAY")
            addProperty("createdAt", now())
        }
        return json(200, linkedMapOf("success" to true, "message" to "订单已创建", "orderInfo" to orderInfo, "outTradeNo" to outTradeNo))
    }

    private fun verifyPurchase(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val transactionId = j.str("transactionId")
        val productId = j.str("productId")
        val userId = j.str("userId")
        if (transactionId.isBlank() || productId.isBlank() || userId.isBlank()) return json(200, fail("缺少交易号、商品或用户信息"))
        if (!paid) return json(200, fail("未查询到该笔支付，请确认已完成付款"))
        val owner = verifiedTransactions.put(transactionId, userId)
        val already = owner != null
        orderLog.firstOrNull { it.str("outTradeNo") == transactionId }?.addProperty("status", "TRADE_SUCCESS")
        val expiry = membershipDays(productId)?.let { days ->
            if (owner == null) return@let grantMembership(userId, productId, days)
            // A guest's purchase presented again after login moves to the account.
            if (owner != userId) memberships.remove(owner)?.let { memberships[userId] = it }
            memberships[userId]?.expiresAt
        }
        return json(200, linkedMapOf(
            "success" to true, "message" to "支付已确认", "transactionId" to transactionId, "unlockedAt" to now(),
            "membershipExpiryDate" to expiry?.toString(), "alreadyVerified" to already,
        ))
    }

    private fun verifyCode(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val code = j.str("code").trim()
        val userId = j.str("userId")
        if (code.isEmpty()) return json(200, mapOf("valid" to false, "message" to "请输入兑换码"))
        if (userId.isBlank()) return json(200, mapOf("valid" to false, "message" to "缺少用户信息"))
        val grant = redeemCodes.remove(code) ?: return json(200, mapOf("valid" to false, "message" to "兑换码无效或已被使用"))
        val expiry = grantMembership(userId, grant.productId, grant.days)
        return json(200, linkedMapOf(
            "valid" to true, "message" to "兑换成功，会员有效期至 ${expiry.atZone(ZoneOffset.ofHours(8)).toLocalDate()}",
            "serviceType" to (j.str("codeType").ifBlank { "membership" }), "serviceName" to "会员",
        ))
    }

    /** Membership length of a product, or null for one-off products (full version, reports). */
    private fun membershipDays(productId: String): Long? = when {
        !productId.contains("subscription") && !productId.contains("membership") -> null
        productId.contains("lifetime") -> 99L * 365
        productId.contains("halfyear") -> 183L
        productId.contains("monthly") -> 30L
        else -> 365L
    }

    private fun grantMembership(userId: String, productId: String, days: Long): Instant {
        val from = memberships[userId]?.expiresAt?.takeIf { it.isAfter(Instant.now()) } ?: Instant.now()
        val expiresAt = from.plus(Duration.ofDays(days)).truncatedTo(ChronoUnit.SECONDS)
        memberships[userId] = Membership(productId, expiresAt)
        return expiresAt
    }

    // ---- Work data and tools ----

    private fun workData(payload: Any?) = json(200, mapOf("success" to true, "data" to payload))

    private fun countryList() = workData(data.getAsJsonArray("countries").map { it.asJsonObject }.map { c ->
        linkedMapOf("id" to c.str("id"), "name" to c.str("name"), "nameEn" to c.str("nameEn"), "flagEmoji" to c.str("flagEmoji"), "overview" to c.str("overview"))
    })

    private fun countryDetail(c: Call): Reply {
        val country = tools.country(c.query["id"].orEmpty()) ?: return json(404, fail("未找到该国家"))
        return workData(linkedMapOf(
            "name" to country.str("name"), "nameEn" to country.str("nameEn"), "flagEmoji" to country.str("flagEmoji"),
            "overview" to country.str("overview"), "visaTypes" to country.get("visaTypes"), "topJobs" to country.get("topJobs"),
            "laborLaw" to country.get("laborLaw"), "warnings" to country.get("warnings"),
        ))
    }

    private fun dailyTip(): Reply {
        val tips = data.strings("dailyTips")
        return workData(mapOf("content" to tips[LocalDate.now(ZoneOffset.ofHours(8)).dayOfYear % tips.size]))
    }

    private fun wage(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val gross = j.int("grossSalary")
        if (gross <= 0) return json(400, fail("请输入有效的月薪"))
        return tools.wage(j.str("country"), gross)?.let(::workData) ?: json(400, fail("暂不支持该国家"))
    }

    private fun cost(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val hasAgency = j.get("hasAgency")?.asBoolean ?: return json(400, fail("缺少 hasAgency"))
        return tools.cost(j.str("country"), j.str("jobType").ifBlank { "factory" }, hasAgency)?.let(::workData)
            ?: json(400, fail("暂不支持该国家"))
    }

    private fun contractScan(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val description = j.str("description").trim()
        if (description.length < 20) return json(400, fail("合同内容过短"))
        if (overQuota(c, "contract_scan")) return json(429, fail("今日 AI 扫描次数已用完"))
        return workData(tools.scanContract(description))
    }

    private fun jobMatch(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        if (j.str("targetCountry").isBlank() || j.str("jobType").isBlank()) return json(400, fail("缺少目标国家或工种"))
        if (overQuota(c, "job_match")) return json(429, fail("今日 AI 匹配次数已用完"))
        return workData(tools.matchJobs(j))
    }

    private fun companyVerify(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        val name = j.str("companyName").trim()
        if (name.isEmpty()) return json(400, fail("请输入公司名称"))
        return workData(tools.verifyCompany(name, j.str("country")))
    }

    private fun evaluate(c: Call): Reply {
        val j = c.json ?: return json(400, fail("请求格式错误"))
        if (j.str("domain") != "work") return json(400, fail("暂不支持该评估类型"))
        val answers = j.get("answers")?.takeIf { it.isJsonObject }?.asJsonObject ?: return json(400, fail("缺少 answers"))
        return json(200, mapOf("success" to true, "data" to tools.evaluateAssessment(answers)))
    }

    /** Counts one AI call of the caller (signed-in user, else the X-Device-Id visitor); true when over the day's limit. */
    private fun overQuota(c: Call, endpoint: String): Boolean {
        val account = accountOf(c)
        val caller = account?.id ?: c.header("X-Device-Id")?.let { "device:$it" } ?: "anonymous"
        val member = account != null && memberships[account.id]?.expiresAt?.isAfter(Instant.now()) == true
        val key = "$endpoint|$caller|${LocalDate.now(ZoneOffset.ofHours(8))}"
        val used = aiUse[key] ?: 0
        if (used >= if (member) aiMemberDailyLimit else aiDailyLimit) return true
        aiUse[key] = used + 1
        return false
    }

    private fun getImprovements(c: Call): Reply {
        val account = accountOf(c) ?: return json(401, fail("请先登录"))
        val stored = improvements[account.id]
        return json(200, mapOf("success" to true, "data" to (stored ?: mapOf("items" to emptyList<Any>()))))
    }

    private fun putImprovements(c: Call): Reply {
        val account = accountOf(c) ?: return json(401, fail("请先登录"))
        val items = c.json?.get("items")?.takeIf { it.isJsonArray } ?: return json(400, fail("缺少 items"))
        improvements[account.id] = JsonObject().apply { add("items", items.deepCopy()); addProperty("updatedAt", now()) }
        return json(200, mapOf("success" to true, "message" to "已同步"))
    }

    // ---- Appeal and reviews (raw OkHttp calls of the app) ----

    private fun appeal(c: Call): Reply {
        val j = c.json ?: return text(400, "请求格式错误")
        val rating = j.int("rating")
        if (j.str("companyName").isBlank() || j.str("reason").isBlank()) return text(400, "请填写公司名称和申诉原因")
        if (rating !in 1..5) return text(400, "评分需为 1-5 星")
        val id = "ap_${++counter}"
        appealLog += j.deepCopy().apply {
            addProperty("id", id); addProperty("status", "pending"); addProperty("createdAt", now())
            c.header("X-Device-Id")?.let { addProperty("deviceId", it) }
        }
        return json(200, mapOf("success" to true, "id" to id, "message" to "申诉已提交，我们会在 3 个工作日内处理"))
    }

    /** Submitted reviews are published as they come (the stand-in does not moderate), newest first, then the data file's. */
    private fun listReviews(c: Call): Reply {
        val limit = c.query["limit"]?.toIntOrNull()?.coerceIn(1, 100) ?: 10
        val all = reviewLog.map { it.getAsJsonObject("published") }.reversed() + data.getAsJsonArray("reviews").map { it.asJsonObject }
        return json(200, mapOf("reviews" to all.take(limit), "total" to all.size))
    }

    private fun submitReview(c: Call): Reply {
        val j = c.json ?: return json(400, mapOf("error" to "请求格式错误"))
        val rating = j.int("rating")
        if (j.str("content").isBlank()) return json(400, mapOf("error" to "评价内容不能为空"))
        if (rating !in 1..5) return json(400, mapOf("error" to "评分需为 1-5 星"))
        val createdAt = now()
        val id = "rv_${++counter}"
        val published = linkedMapOf(
            "id" to id, "interview" to j.str("userTag"), "date" to createdAt.take(10), "content" to j.str("content"),
            "badge" to j.str("result"), "rating" to rating, "createdAt" to createdAt,
        )
        reviewLog += j.deepCopy().apply { addProperty("id", id); add("published", gson.toJsonTree(published)) }
        return json(200, mapOf("success" to true, "id" to id))
    }

    // ---- Helpers ----

    private fun fail(message: String) = mapOf("success" to false, "message" to message)

    private fun json(status: Int, body: Any, vararg headers: Pair<String, String>) =
        Reply(status, gson.toJson(body).toByteArray(UTF_8), "application/json; charset=utf-8", headers.toMap())

    private fun text(status: Int, body: String) = Reply(status, body.toByteArray(UTF_8), "text/plain; charset=utf-8")

    private fun now(): String = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString()

    companion object {
        private val PHONE = Regex("^1\\d{10}$")
        private const val SESSION_DAYS = 30L
        private const val SESSION_EXPIRED = "登录已失效，请重新登录"
        private const val APK_PLACEHOLDER_SIZE = 256 * 1024
        const val DEFAULT_PORT = 8787

        /** Manual run: `StandInBackend [port] [--min-version-code=N]`; blocks until killed. */
        @JvmStatic
        fun main(args: Array<String>) {
            val backend = StandInBackend()
            args.firstOrNull { it.startsWith("--min-version-code=") }?.let {
                backend.minVersionCode = it.substringAfter('=').toInt()
            }
            val port = args.firstOrNull { !it.startsWith("--") }?.toInt() ?: DEFAULT_PORT
            println("Stand-in backend at ${backend.start(port)} (run the app with -Deldarex.baseUrl=${backend.baseUrl})")
            CountDownLatch(1).await()
        }
    }
}
