/*
 * Keeps the signed-in session. The token, expiry and user fields live in StorageService, and two
 * StateFlows mirror them for observers. Construction restores the session from storage
 * synchronously, then verifies the token in a background coroutine. Login, register and a valid
 * verify all write through saveSession and then start a membership sync without waiting for it.
 * Logout, account deletion and an invalid token clear the session and stored membership status.
 * State changes after network calls run on the main dispatcher, while the private scope runs on
 * IO.
 */
package com.eldarex.app.data.service

import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.network.AuthUser
import com.eldarex.app.data.network.LoginRequest
import com.eldarex.app.data.network.RegisterRequest
import com.eldarex.app.data.network.UpdateProfileRequest
import com.eldarex.app.data.storage.StorageService

import dagger.Lazy

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeParseException

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** 展示用户名：优先 username，否则 用户+手机后4位 */
val AuthUser.displayName: String
    get() {
        // A blank username falls back to the last four characters of the phone, e.g. phone
        // 13800001234 gives 用户1234. A phone shorter than four characters is used whole.
        val u = username
        if (!u.isNullOrBlank()) return u.trim()
        val suffix = phone.takeLast(4)
        return "用户$suffix"
    }

/**
 * 账号鉴权：登录、注册、Token 持久化、启动时校验、业务首页强制登录判定。
 */
@Singleton
class AuthService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val membershipServiceProvider: Lazy<MembershipService>,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the others. This class never cancels
     * the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _isLoggedIn = MutableStateFlow(false)
    /** 观察此处以处理强制登出 */
    val isLoggedIn: StateFlow<Boolean> = _isLoggedIn.asStateFlow()

    private val _currentUser = MutableStateFlow<AuthUser?>(null)
    val currentUser: StateFlow<AuthUser?> = _currentUser.asStateFlow()

    /** 当前 token */
    val authToken: String? get() = storage.getString(KEY_AUTH_TOKEN)

    /**
     * Must stay below scope and both flows, since Kotlin runs initialisers top to bottom and
     * restoreSession writes the flows and launches on scope.
     */
    init {
        restoreSession()
    }

    // MARK: - 业务首页是否需要强制登录
    val loginRequired: Boolean
        get() = compareVersions("1.0.4", LOGIN_REQUIRED_MIN_VERSION) >= 0

    /**
     * True only when login is required and there is no session. compareVersions("1.0.4", "1.3.5")
     * returns -1, so loginRequired, and therefore this, is false.
     */
    val shouldPromptLogin: Boolean
        get() = loginRequired && !_isLoggedIn.value

    // MARK: - 登录 / 注册

    suspend fun login(phone: String, password: String): AuthUser {
        // Spaces are stripped, so " 138 0000 1234 " and "13800001234" reach the same account; the
        // password is sent as typed.
        val p = normalizedPhoneForAuth(phone)
        val response = api.login(LoginRequest(phone = p, password = password))
        val token = response.token
        val user = response.user
        // The success flag alone is not enough: a missing token or user also fails, carrying the
        // server's message.
        if (!response.success || user == null || token == null) {
            throw AuthException.LoginFailed(response.message)
        }
        // Dispatchers.Main.immediate skips the re-dispatch when the caller is already on the main
        // thread.
        withContext(Dispatchers.Main.immediate) {
            saveSession(token = token, user = user, expiresAt = response.expiresAt)
        }
        // 登录成功后从服务端拉会员状态
        triggerMembershipSync()
        // Returns before the membership sync finishes, since that runs in the background scope.
        return user
    }

    /**
     * Same flow as login; the optional username is passed through untrimmed.
     */
    suspend fun register(phone: String, password: String, username: String? = null): AuthUser {
        val p = normalizedPhoneForAuth(phone)
        val response = api.register(RegisterRequest(phone = p, password = password, username = username))
        val token = response.token
        val user = response.user
        if (!response.success || user == null || token == null) {
            throw AuthException.RegisterFailed(response.message)
        }
        withContext(Dispatchers.Main.immediate) {
            saveSession(token = token, user = user, expiresAt = response.expiresAt)
        }
        triggerMembershipSync()
        return user
    }

    // MARK: - 登出

    suspend fun logout() {
        // The server logout is best-effort: its exceptions are swallowed, so local state is still
        // cleared offline.
        val token = authToken
        if (token != null) {
            try {
                api.logout("Bearer $token")
            } catch (_: Exception) {
                // ignore
            }
        }
        // Membership status is wiped together with the session, so none outlives it.
        withContext(Dispatchers.Main.immediate) {
            clearSession()
            storage.clearMembershipStatus()
        }
    }

    // MARK: - 删除账号

    suspend fun deleteAccount() {
        // Unlike logout, the server must confirm. On failure DeleteFailed is thrown and the local
        // session is kept.
        val token = authToken ?: throw AuthException.NotLoggedIn
        val response = api.deleteAccount("Bearer $token")
        if (!response.success) throw AuthException.DeleteFailed(response.message ?: "删除失败")
        withContext(Dispatchers.Main.immediate) {
            clearSession()
            storage.clearMembershipStatus()
        }
    }

    // MARK: - 启动时恢复 + 校验 Token

    suspend fun verifyToken() {
        // With no stored token this returns without any network call or state change.
        val token = authToken ?: return
        verifyTokenRemotely(token)
    }

    // MARK: - 修改用户名
    /** 修改用户名，成功后再拉取 profile 同步本地。 */
    suspend fun updateUsername(newName: String) {
        val token = authToken ?: throw AuthException.NotLoggedIn
        // Only surrounding whitespace is removed; no isValidUsername check is made here.
        val trimmed = newName.trim()
        val updateResp = api.updateProfile("Bearer $token", UpdateProfileRequest(username = trimmed))
        if (!updateResp.success) {
            throw AuthException.LoginFailed(updateResp.message ?: "更新失败")
        }
        // 再拉一次 profile 拿最新 user 同步本地
        val profileResp = api.getProfile("Bearer $token")
        val user = profileResp.user
        // If this profile fetch fails after the rename succeeded, the exception still propagates
        // and local state keeps the old name.
        if (!profileResp.success || user == null) {
            throw AuthException.LoginFailed(profileResp.message ?: "获取用户信息失败")
        }
        // Updates the user without saveSession, so the stored token and expiry are untouched.
        withContext(Dispatchers.Main.immediate) {
            persistUser(user)
            _currentUser.value = user
            _isLoggedIn.value = true
        }
    }

    // MARK: - Internals

    private fun restoreSession() {
        // Reads storage only; the network check is deferred to the coroutine launched at the end.
        val token = storage.getString(KEY_AUTH_TOKEN)
        if (token.isNullOrBlank()) {
            _isLoggedIn.value = false
            _currentUser.value = null
            return
        }
        // 本地过期时间检查
        storage.getString(KEY_AUTH_TOKEN_EXPIRY)?.let { exp ->
            val instant = parseIso8601Instant(exp)
            // Only a parsable instant earlier than now clears the session. An unparseable expiry
            // is ignored.
            if (instant != null && instant.isBefore(Instant.now())) {
                clearSession()
                return
            }
        }
        // A token without a stored id and phone leaves the user logged out, yet the token is kept
        // and still verified below.
        val user = readUserFromStorage()
        if (user != null) {
            _currentUser.value = user
            _isLoggedIn.value = true
        } else {
            _isLoggedIn.value = false
            _currentUser.value = null
        }
        // 后台联网校验 token，不阻塞启动
        scope.launch { verifyTokenRemotely(token) }
    }

    /**
     * Only an explicit invalid answer logs out. Network and parsing exceptions are swallowed, so
     * an offline start keeps the cached session.
     */
    private suspend fun verifyTokenRemotely(token: String) {
        try {
            val response = api.verifyToken("Bearer $token")
            if (!response.valid) {
                withContext(Dispatchers.Main.immediate) {
                    clearSession()
                    storage.clearMembershipStatus()
                }
                return
            }
            response.user?.let { u ->
                withContext(Dispatchers.Main.immediate) {
                    // With a null expiresAt, saveSession leaves any stored expiry in place; only
                    // the user fields are refreshed.
                    saveSession(token = token, user = u, expiresAt = null)
                }
                triggerMembershipSync()
            }
        } catch (_: Exception) {
            // 网络错误：保持本地缓存
        }
    }

    /** 登录/注册/token 校验通过后调一次，从服务端同步最新会员状态 */
    private fun triggerMembershipSync() {
        // dagger.Lazy defers creating MembershipService until get() runs inside this coroutine.
        // Throwable is caught so no failure reaches the scope.
        scope.launch {
            try {
                membershipServiceProvider.get().syncMembershipStatusFromServer()
            } catch (_: Throwable) {
                // 吞掉异常，避免后台 scope 异常外泄
            }
        }
    }

    /**
     * Storage is written before the flows, so an observer reacting to isLoggedIn can already read
     * authToken.
     */
    private fun saveSession(token: String, user: AuthUser, expiresAt: String?) {
        storage.setString(KEY_AUTH_TOKEN, token)
        expiresAt?.let { storage.setString(KEY_AUTH_TOKEN_EXPIRY, it) }
        persistUser(user)
        _currentUser.value = user
        _isLoggedIn.value = true
    }

    private fun persistUser(user: AuthUser) {
        // username is passed even when null, the same value clearSession uses for every key.
        storage.setString(KEY_AUTH_USER_ID, user.id)
        storage.setString(KEY_AUTH_PHONE, user.phone)
        storage.setString(KEY_AUTH_USERNAME, user.username)
    }

    /**
     * id and phone are required. createdAt and lastLoginAt are not persisted, so a restored user
     * has them null.
     */
    private fun readUserFromStorage(): AuthUser? {
        val id = storage.getString(KEY_AUTH_USER_ID) ?: return null
        val phone = storage.getString(KEY_AUTH_PHONE) ?: return null
        val username = storage.getString(KEY_AUTH_USERNAME)
        return AuthUser(
            id = id, phone = phone, username = username,
            createdAt = null, lastLoginAt = null,
        )
    }

    /**
     * Resets every key that saveSession and persistUser write, then the flows. Membership status
     * is cleared separately by the callers that need it.
     */
    private fun clearSession() {
        storage.setString(KEY_AUTH_TOKEN, null)
        storage.setString(KEY_AUTH_USER_ID, null)
        storage.setString(KEY_AUTH_USERNAME, null)
        storage.setString(KEY_AUTH_PHONE, null)
        storage.setString(KEY_AUTH_TOKEN_EXPIRY, null)
        _currentUser.value = null
        _isLoggedIn.value = false
    }

    companion object {
        const val KEY_AUTH_TOKEN = "auth_token"
        const val KEY_AUTH_USER_ID = "auth_user_id"
        const val KEY_AUTH_USERNAME = "auth_username"
        const val KEY_AUTH_PHONE = "auth_phone"
        private const val KEY_AUTH_TOKEN_EXPIRY = "auth_token_expiry"

        /** 业务首页强制登录生效版本 */
        const val LOGIN_REQUIRED_MIN_VERSION = "1.3.5"

        /** 去掉首尾空白及所有空格 */
        fun normalizedPhoneForAuth(raw: String): String =
            raw.trim().replace(" ", "")

        /**
         * Requires 11 digits starting with 1 after spaces are removed, e.g. "138 0000 1234" passes
         * and "+8613800001234" fails.
         */
        fun isValidPhone(phone: String): Boolean {
            val p = normalizedPhoneForAuth(phone)
            return Regex("^1\\d{10}$").matches(p)
        }

        /**
         * Checks length only, counted in UTF-16 chars, with no character rules.
         */
        fun isValidPassword(password: String): Boolean = password.length >= 6

        /**
         * Rules are 2–20 characters after trimming, with none of < > " ' ; & \ /.
         * usernameValidationMessage repeats these checks and must be kept in step.
         */
        fun isValidUsername(username: String): Boolean {
            val u = username.trim()
            if (u.length !in 2..20) return false
            return !Regex("[<>\"';&\\\\/]").containsMatchIn(u)
        }

        /**
         * Returns null for both valid and empty input, so an empty field shows no message even
         * though isValidUsername rejects it.
         */
        fun usernameValidationMessage(username: String): String? {
            val u = username.trim()
            if (u.isEmpty()) return null
            if (u.length < 2) return "至少2个字符"
            if (u.length > 20) return "不能超过20个字符"
            if (Regex("[<>\"';&\\\\/]").containsMatchIn(u)) return "包含非法字符"
            return null
        }

        /** 简单版本号比较（非数字段忽略，缺失段按 0 处理） */
        fun compareVersions(a: String, b: String): Int {
            // Segments that are not integers are dropped, not zeroed, e.g. "1.3.5-beta" becomes
            // [1,3] and compares equal to "1.3.0". "1.10" against "1.9" gives 1.
            val pa = a.split(".").mapNotNull { it.toIntOrNull() }
            val pb = b.split(".").mapNotNull { it.toIntOrNull() }
            val n = maxOf(pa.size, pb.size)
            for (i in 0 until n) {
                val ea = pa.getOrElse(i) { 0 }
                val eb = pb.getOrElse(i) { 0 }
                if (ea < eb) return -1
                if (ea > eb) return 1
            }
            return 0
        }

        /**
         * Tries a Z-suffixed instant first, then an offset form such as +08:00. Anything else
         * gives null, which restoreSession treats as not expired.
         */
        private fun parseIso8601Instant(raw: String): Instant? = try {
            Instant.parse(raw)
        } catch (_: DateTimeParseException) {
            // 容错：非 Z 后缀的 OffsetDateTime
            try {
                OffsetDateTime.parse(raw).toInstant()
            } catch (_: DateTimeParseException) {
                null
            }
        }
    }
}
