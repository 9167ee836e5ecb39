/*
 * Holds app-wide UI state (onboarding flags, login, membership, assessment history, selected
 * destination and remote global config) and exposes it as a StateFlow. The initial state is read
 * synchronously from StorageService and AuthService. After that, init keeps isLoggedIn in step
 * with AuthService and loads the global config once. The completion and clear methods write to
 * storage before copying the change into the state, so the two agree. The membership helpers read
 * storage on every call and sort product ids into tiers using two fixed sets and some substring
 * checks.
 */
package com.eldarex.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eldarex.app.data.model.VisaDestination
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.AuthService
import com.eldarex.app.data.storage.StorageService

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AppStateViewModel @Inject constructor(
    private val storage: StorageService,
    private val api: ApiService,
    private val authService: AuthService
) : ViewModel() {

    /**
     * Built at construction from persisted values, so screens see stored flags before any
     * coroutine in init has run.
     */
    private val _uiState = MutableStateFlow(buildInitialState(storage, authService))
    val uiState: StateFlow<AppUiState> = _uiState.asStateFlow()

    init {
        // 监听登录态变化
        viewModelScope.launch {
            // Runs until viewModelScope is cancelled, and each emitted value replaces isLoggedIn
            // in the state.
            authService.isLoggedIn.collect { loggedIn ->
                _uiState.update { it.copy(isLoggedIn = loggedIn) }
            }
        }
        // 全局配置加载
        viewModelScope.launch {
            fetchGlobalConfig()
        }
    }

    /** Re-reads the login state from AuthService, e.g. right after a login or registration. */
    fun refreshLoginState() {
        // Reads the current value directly instead of waiting for the collector in init to deliver
        // it.
        _uiState.update { it.copy(isLoggedIn = authService.isLoggedIn.value) }
    }

    fun completeOnboarding() {
        storage.setBoolean("has_seen_onboarding", true)
        _uiState.update { it.copy(hasSeenOnboarding = true) }
    }

    fun completeGuidedAssessment() {
        storage.setBoolean("has_completed_guided_assessment", true)
        _uiState.update { it.copy(hasCompletedGuidedAssessment = true) }
    }

    /**
     * One-shot hand-off that is neither part of uiState nor persisted, so it is lost when this
     * ViewModel is cleared.
     */
    private var pendingMembershipPlanFromPromo: String? = null

    fun setPendingMembershipPlanFromPromo(planId: String) {
        pendingMembershipPlanFromPromo = planId
    }

    /**
     * Returns the stored id and resets it, so a second call without a new set returns null.
     */
    fun takePendingMembershipPlanFromPromo(): String? {
        val value = pendingMembershipPlanFromPromo
        pendingMembershipPlanFromPromo = null
        return value
    }

    fun refreshHistory() {
        _uiState.update { it.copy(assessmentHistory = storage.loadAssessmentHistory()) }
    }

    fun clearAssessment() {
        // Touches storage only; uiState.assessmentHistory keeps its old list until refreshHistory
        // runs.
        storage.clearAssessmentData()
    }

    /**
     * Empties the in-memory list directly rather than reloading it from storage after the clears.
     */
    fun clearAllHistory() {
        storage.clearAssessmentHistory()
        storage.clearFreeSelfCheckHistory()
        clearAssessment()
        _uiState.update { it.copy(assessmentHistory = emptyList()) }
    }

    /**
     * On an unsuccessful response or any exception, the previous globalConfig stays in place.
     */
    suspend fun fetchGlobalConfig() {
        try {
            val response = api.getGlobalConfig()
            if (response.success) {
                _uiState.update { it.copy(globalConfig = response.config) }
            }
        } catch (e: Exception) {
            /* 失败静默 */
        }
    }

    fun refreshMembershipStatus() {
        // isMember is a snapshot that changes only here, while isMemberActive and the other
        // helpers read storage live.
        _uiState.update { it.copy(isMember = storage.isMembershipActive) }
    }

    fun isMemberActive(): Boolean = storage.isMembershipActive

    /** 等级文案（仅会员有效时） */
    fun memberTierLabel(): String? {
        if (!storage.isMembershipActive) return null
        val id = storage.membershipProductId
        // These substring checks are case-sensitive and run before the tier lookup. For example,
        // "eldarex_gold_lifetime_288" gets the lifetime label, not the generic rank-2 label.
        when {
            id?.contains("lifetime") == true -> return "终身黄金会员"
            id?.contains("halfyear") == true -> return "黄金会员 · 半年"
        }
        // Ids matching neither substring reach the set lookup; a null or unlisted id gets rank 0
        // and the plain "会员" label.
        return when (membershipTierRank(id)) {
            1 -> "普通会员"
            2 -> "黄金会员"
            else -> "会员"
        }
    }

    /** 月费/半年费订阅到期前 7 天内提醒续费 */
    fun shouldShowMembershipRenewalReminder(): Boolean {
        if (!storage.isMembershipActive) return false
        val productId = storage.membershipProductId ?: return false
        // Unlike memberTierLabel, these checks ignore case, so "GOLD_LIFETIME" is also excluded.
        if (productId.contains("lifetime", ignoreCase = true)) return false
        if (!productId.contains("monthly", ignoreCase = true) &&
            !productId.contains("halfyear", ignoreCase = true) &&
            !productId.contains("30day", ignoreCase = true)
        ) return false
        val expiryMs = storage.membershipExpiryEpochMs ?: return false
        // Both dates use the device's default zone, and DAYS.between on LocalDate counts whole
        // calendar days, ignoring time of day.
        val expiryDate = Instant.ofEpochMilli(expiryMs).atZone(ZoneId.systemDefault()).toLocalDate()
        val today = LocalDate.now(ZoneId.systemDefault())
        val daysLeft = ChronoUnit.DAYS.between(today, expiryDate)
        // For example, an expiry on the 10th gives daysLeft 7 on the 3rd (shown) and 8 on the 2nd
        // (not shown). An expiry already past gives a negative value and is not shown.
        return daysLeft in 0..7
    }

    /** 是否基础档会员 */
    fun isBasicTierMember(): Boolean {
        if (!storage.isMembershipActive) return false
        // A null or unlisted product id ranks 0, so it returns false even while membership is
        // active.
        return membershipTierRank(storage.membershipProductId) == 1
    }

    private companion object {
        /**
         * If no destination code is stored, or fromCode yields null for it, the state falls back
         * to VisaDestination.USA.
         */
        fun buildInitialState(
            storage: StorageService,
            authService: AuthService
        ): AppUiState = AppUiState(
            visitorId = storage.getVisitorId(),
            hasSeenOnboarding = storage.getBoolean("has_seen_onboarding", false),
            hasCompletedGuidedAssessment = storage.getBoolean("has_completed_guided_assessment", false),
            isLoggedIn = authService.isLoggedIn.value,
            isMember = storage.isMembershipActive,
            assessmentHistory = storage.loadAssessmentHistory(),
            selectedDestination = storage.selectedDestinationCode
                ?.let { VisaDestination.fromCode(it) }
                ?: VisaDestination.USA
        )

        /**
         * Ids that rank 2. Membership is exact string equality, so an id with a different prefix
         * or suffix is not matched.
         */
        private val PRO_MEMBERSHIP_PRODUCT_IDS = setOf(
            "com.minglong.eldarex.subscription.gold_halfyear_99",
            "com.minglong.eldarex.subscription.gold_lifetime_288",
            "com.minglong.eldarex.subscription.gold_lifetime_268",
            "eldarex_gold_halfyear_99",
            "eldarex_gold_lifetime_288",
            "eldarex_gold_lifetime_268",
            "com.minglong.eldarex.subscription.gold_lifetime",
            "com.minglong.eldarex.membership.annual",
            "com.minglong.eldarex.membership.annual_1",
            "com.minglong.eldarex.membership.lifetime_1",
            "com.minglong.eldarex.subscription.annual",
            "com.minglong.eldarex.subscription.gold_annual",
            "com.minglong.eldarex.subscription.gold_annual_v2",
            "com.minglong.eldarex.subscription.gold_monthly",
            "com.minglong.eldarex.subscription.gold_monthly_v2",
            "com.minglong.eldarex.subscription.gold_monthly_v3",
            "com.minglong.eldarex.subscription.gold_monthly_v4",
            "com.minglong.eldarex.subscription.gold_monthly_v4_1",
            "com.minglong.eldarex.subscription.gold_lifetime_268"
        )

        private val BASIC_MEMBERSHIP_PRODUCT_IDS = setOf(
            "com.minglong.eldarex.subscription.basic_monthly",
            "com.minglong.eldarex.subscription.basic_monthly_v2",
            "com.minglong.eldarex.subscription.basic_lifetime",
            "com.minglong.eldarex.membership.monthly",
            "com.minglong.eldarex.membership.monthly_1",
            "com.minglong.eldarex.subscription.monthly"
        )

        /**
         * PRO_MEMBERSHIP_PRODUCT_IDS is checked first, so an id present in both sets ranks 2. A
         * null id is in neither set and ranks 0.
         */
        private fun membershipTierRank(productId: String?): Int = when {
            productId in PRO_MEMBERSHIP_PRODUCT_IDS -> 2
            productId in BASIC_MEMBERSHIP_PRODUCT_IDS -> 1
            else -> 0
        }
    }
}
