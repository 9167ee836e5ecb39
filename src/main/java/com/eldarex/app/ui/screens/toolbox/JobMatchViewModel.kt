/*
 * Holds the job-match form as an immutable JobMatchUiState inside a StateFlow, which the setters
 * change one field at a time. prefillFromAssessment turns saved assessment answers into the short
 * codes the form uses. submit checks canSubmit and records a click event. In viewModelScope it
 * then asks for AI consent, sets the loading flag, and sends a WorkJobMatchRequest built from the
 * state read when submit was called. The result, or an error message chosen by failure type, is
 * written back into the same state, and the screen learns of it through uiState.
 */
package com.eldarex.app.ui.screens.toolbox

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.consent.AIConsentManager
import com.eldarex.app.data.model.WorkAssessmentAnswers
import com.eldarex.app.data.model.WorkJobMatchRequest
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger
import com.eldarex.app.data.service.TrackingService
import com.eldarex.app.data.service.WorkFunnelRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.HttpException

class JobMatchViewModel @Inject constructor(
    private val api: ApiService,
    private val funnelRepository: WorkFunnelRepository,
    val tracking: TrackingService,
    private val aiConsent: AIConsentManager,
) : ViewModel() {

    /**
     * Only this class writes the mutable flow; callers get the read-only uiState view of it.
     */
    private val _uiState = MutableStateFlow(JobMatchUiState())
    val uiState: StateFlow<JobMatchUiState> = _uiState.asStateFlow()

    /**
     * update does an atomic read-copy-write, so edits to different fields made at the same moment
     * do not overwrite each other.
     */
    fun updateCountry(v: String) = _uiState.update { it.copy(targetCountry = v) }
    fun updateJobType(v: String) = _uiState.update { it.copy(jobType = v) }
    fun updateExperience(v: String) = _uiState.update { it.copy(experience = v) }
    fun updateLanguage(v: String) = _uiState.update { it.copy(language = v) }
    fun updateSalary(v: String) = _uiState.update { it.copy(expectedSalary = v) }
    fun updateAge(v: String) = _uiState.update { it.copy(age = v) }
    fun dismissError() = _uiState.update { it.copy(errorMessage = null) }

    /** 从评估答卷预填 AI 岗位匹配。 */
    fun prefillFromAssessment() {
        // With no saved answers it returns and leaves the form untouched.
        val f = funnelRepository.loadAssessmentAnswers() ?: return
        // Only these four fields are overwritten, so salary and age keep whatever the user already
        // typed; only the first target region is used.
        _uiState.update {
            it.copy(
                targetCountry = countryCode(f.targetRegions.firstOrNull()),
                jobType = jobTypeCode(f.industry),
                experience = experienceCode(f.experience),
                language = languageCode(f),
            )
        }
    }

    fun submit() {
        // This snapshot is what gets sent, so edits made while the consent prompt is open are not
        // in the request.
        val state = _uiState.value
        if (!state.canSubmit) return
        tracking.trackEvent(
            "button_click",
            mapOf("action" to "job_match_submit"),
            "job_match",
        )
        viewModelScope.launch {
            // Consent is checked before the loading flag is set, so a refusal shows only the
            // consent message and never a spinner.
            if (!aiConsent.ensureConsent()) {
                _uiState.update { it.copy(errorMessage = "需要同意 AI 数据授权后才能使用岗位匹配") }
                return@launch
            }
            // Clears isQuotaExceeded so a previous quota error does not carry over to this
            // attempt.
            _uiState.update { it.copy(isLoading = true, errorMessage = null, isQuotaExceeded = false) }
            try {
                val request = WorkJobMatchRequest(
                    targetCountry = state.targetCountry,
                    jobType = state.jobType,
                    experience = state.experience,
                    language = state.language,
                    expectedSalary = state.expectedSalary.trim(),
                    age = state.age,
                )
                // A response with success true but null data takes the same failure path as
                // success false.
                val response = api.matchWorkJobs(request)
                if (response.success && response.data != null) {
                    val result = response.data
                    val count = result.recommendations?.size ?: 0
                    // For scores 80, null and 65, null counts as 0, giving count 3 and top score
                    // 80; a null list gives 0 and 0.
                    val topScore = result.recommendations?.maxOfOrNull { it.matchScore ?: 0 } ?: 0
                    tracking.trackEvent(
                        "job_match_result",
                        mapOf("recommendation_count" to count, "top_score" to topScore),
                        "job_match",
                    )
                    _uiState.update { it.copy(isLoading = false, result = result) }
                } else {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "匹配失败，请稍后重试",
                        )
                    }
                }
            } catch (e: HttpException) {
                // HttpException is caught ahead of the general Exception handler so that its
                // status code can pick the message.
                Logger.e("JobMatch", "match failed", e)
                // 429 means the AI quota is used up; it sets isQuotaExceeded and records a
                // paywall_shown event.
                if (e.code() == 429) {
                    tracking.trackEvent("paywall_shown", mapOf("trigger" to "job_match_quota_exceeded"), "job_match")
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "今日 AI 匹配次数已用完，开通会员可解锁更多次数",
                            isQuotaExceeded = true,
                        )
                    }
                } else if (e.code() == 401 || e.code() == 403) {
                    // 401 or 403 asks the user to log in; isQuotaExceeded stays false because it
                    // was reset before the request.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "请先登录后再使用 AI 岗位匹配",
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = "匹配失败，请稍后重试",
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures that are not HTTP errors, such as I/O errors, get the network message.
                Logger.e("JobMatch", "match failed", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        errorMessage = "网络异常，请检查网络后重试",
                    )
                }
            }
        }
    }

    private companion object {
        /**
         * Branches are tested top to bottom and the first keyword match wins; null gives "jp" and
         * unmatched text gives "other".
         */
        fun countryCode(region: String?): String = when {
            region == null -> "jp"
            region.contains("日本") -> "jp"
            region.contains("韩国") -> "kr"
            region.contains("新加坡") -> "sg"
            region.contains("澳大利亚") || region.contains("新西兰") -> "au"
            region.contains("中东") || region.contains("迪拜") -> "ae"
            else -> "other"
        }

        fun jobTypeCode(industry: String): String = when {
            industry.contains("建筑") -> "construction"
            industry.contains("制造") -> "factory"
            industry.contains("餐饮") -> "restaurant"
            industry.contains("护理") || industry.contains("医疗") -> "nursing"
            industry.contains("IT") -> "it"
            else -> "other"
        }

        /**
         * "1-3" is tested before "3-5", so text containing both maps to "1-3"; anything unmatched
         * becomes "5+".
         */
        fun experienceCode(experience: String): String = when {
            experience.contains("无经验") -> "0"
            experience.contains("1-3") -> "1-3"
            experience.contains("3-5") -> "3-5"
            else -> "5+"
        }

        fun languageCode(answers: WorkAssessmentAnswers): String {
            // Levels from all languages are pooled and tested from highest down, so one basic and
            // one intermediate entry give "conversational".
            val levels = answers.languages.values.toSet()
            return when {
                levels.contains("母语") || levels.contains("高级") -> "fluent"
                levels.contains("中级") -> "conversational"
                levels.contains("初级") -> "basic"
                else -> "none"
            }
        }
    }
}
