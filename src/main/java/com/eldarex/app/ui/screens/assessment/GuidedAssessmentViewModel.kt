/*
 * Drives the guided work assessment. The screen calls the intent methods, and each one copies a
 * new GuidedAssessmentUiState into a single StateFlow; goNext moves forward one step only when
 * canProceed holds. Leaving the last step calls submitAssessment, which switches the phase to
 * Loading. It uses the server evaluation when AI consent is granted and the call succeeds, and a
 * locally computed fallbackResult otherwise. Either result goes through handleAssessmentResult,
 * which shows Results, records the answers with the funnel repository, logs tracking events and
 * starts pushing improvements.
 */
package com.eldarex.app.ui.screens.assessment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.eldarex.app.data.consent.AIConsentManager
import com.eldarex.app.data.model.AssessmentEvaluateRequest
import com.eldarex.app.data.model.WorkActionPlanItem
import com.eldarex.app.data.model.WorkAssessmentAnswers
import com.eldarex.app.data.model.WorkAssessmentResult
import com.eldarex.app.data.model.WorkEligibleProgram
import com.eldarex.app.data.model.WorkImprovementSource
import com.eldarex.app.data.model.WorkRiskWarning
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.service.Logger
import com.eldarex.app.data.service.TrackingService
import com.eldarex.app.data.service.WorkFunnelRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ── 常量数据 ──

val TARGET_REGIONS = listOf("日本", "韩国", "新加坡", "澳大利亚", "新西兰", "中东(迪拜/卡塔尔)", "欧洲", "北美")
val INDUSTRY_OPTIONS = listOf("IT/互联网", "建筑工程", "农业/畜牧", "餐饮酒店", "护理/医疗", "制造业", "教育/外教", "其他")
val EXPERIENCE_OPTIONS = listOf("无经验", "1-3年", "3-5年", "5-10年", "10年以上")
val EDUCATION_OPTIONS = listOf("初中及以下", "高中/中专", "大专", "本科", "硕士及以上")

/**
 * The id keys enabledLanguages and languageLevels, and the name becomes the key of the submitted
 * languages map.
 */
val LANGUAGE_OPTIONS = listOf(
    LanguageOption("english", "英语"),
    LanguageOption("japanese", "日语"),
    LanguageOption("korean", "韩语"),
    LanguageOption("arabic", "阿拉伯语")
)

/**
 * Index 0 is what gets submitted for any language that is not enabled, and toggleLanguage starts a
 * newly enabled language at index 1.
 */
val LANGUAGE_LEVELS = listOf("无", "初级", "中级", "高级", "母语")

/**
 * Ids must be unique because canProceed compares the number of answers with this list's size, and
 * scoring looks answers up by id.
 */
val RISK_QUIZ_QUESTIONS = listOf(
    RiskQuizQuestion(
        id = 0,
        text = "「月薪3万包吃住，无需经验」是正常招聘",
        correctAnswer = false
    ),
    RiskQuizQuestion(
        id = 1,
        text = "正规劳务公司会要求扣押护照",
        correctAnswer = false
    ),
    RiskQuizQuestion(
        id = 2,
        text = "出国前应在商务部网站查询劳务公司资质",
        correctAnswer = true
    )
)

// ─── ViewModel ───

@HiltViewModel
class GuidedAssessmentViewModel @Inject constructor(
    private val api: ApiService,
    private val funnelRepository: WorkFunnelRepository,
    val tracking: TrackingService,
    private val aiConsent: AIConsentManager
) : ViewModel() {

    private val _uiState = MutableStateFlow(GuidedAssessmentUiState())
    val uiState: StateFlow<GuidedAssessmentUiState> = _uiState.asStateFlow()

    init {
        // Sent once per ViewModel instance, when it is created.
        tracking.trackEvent("assessment_start", mapOf("domain" to "work"), screenName = "guided_assessment")
    }

    // ─── Intents ───

    fun toggleRegion(region: String) {
        // update may rerun this lambda if another update races it, so it builds a fresh set from
        // the state it is given instead of mutating a shared one.
        _uiState.update { state ->
            val newSet = state.selectedRegions.toMutableSet()
            if (newSet.contains(region)) newSet.remove(region) else newSet.add(region)
            state.copy(selectedRegions = newSet)
        }
    }

    // The string passed in is stored and later submitted exactly as given.
    fun selectIndustry(value: String) {
        _uiState.update { it.copy(selectedIndustry = value) }
    }

    fun selectExperience(value: String) {
        _uiState.update { it.copy(selectedExperience = value) }
    }

    fun selectEducation(value: String) {
        _uiState.update { it.copy(selectedEducation = value) }
    }

    fun toggleLanguage(id: String) {
        _uiState.update { state ->
            val newSet = state.enabledLanguages.toMutableSet()
            val newLevels = state.languageLevels.toMutableMap()
            // Disabling a language also removes its level so a stale level cannot come back, and
            // enabling it again resets the level to 初级.
            if (newSet.contains(id)) {
                newSet.remove(id)
                newLevels.remove(id)
            } else {
                newSet.add(id)
                newLevels[id] = "初级"
            }
            state.copy(enabledLanguages = newSet, languageLevels = newLevels)
        }
    }

    // The language is not checked against enabledLanguages; a level stored for a disabled language
    // is ignored by buildAnswers and is overwritten when that language is enabled.
    fun setLanguageLevel(id: String, level: String) {
        _uiState.update { state ->
            state.copy(languageLevels = state.languageLevels + (id to level))
        }
    }

    fun setQuizAnswer(questionId: Int, answer: Boolean) {
        _uiState.update { state ->
            state.copy(quizAnswers = state.quizAnswers + (questionId to answer))
        }
    }

    // At step 0 this does nothing.
    fun goBack() {
        _uiState.update { state ->
            if (state.currentStep > 0) {
                state.copy(currentStep = state.currentStep - 1)
            } else state
        }
    }

    fun goNext() {
        val state = _uiState.value
        if (!state.canProceed) return

        // The step is reported 1-based, so finishing step index 0 sends step 1.
        tracking.trackEvent(
            "step_complete",
            mapOf("step" to (state.currentStep + 1), "domain" to "work"),
            screenName = "guided_assessment"
        )

        // On step index 5 the index is not increased, so a repeated goNext or retry submits the
        // same answers again.
        if (state.currentStep >= state.totalSteps - 1) {
            submitAssessment()
        } else {
            _uiState.update { it.copy(currentStep = it.currentStep + 1) }
        }
    }

    fun retry() {
        submitAssessment()
    }

    fun trackDefer() {
        tracking.trackEvent(
            "button_click",
            mapOf("action" to "assessment_defer", "step" to _uiState.value.currentStep + 1),
            screenName = "guided_assessment"
        )
    }

    // ─── Private ───

    private fun buildAnswers(): Map<String, Any> {
        val state = _uiState.value
        // Every entry in LANGUAGE_OPTIONS appears here. For example, with only japanese enabled at
        // 中级 the map is {英语: 无, 日语: 中级, 韩语: 无, 阿拉伯语: 无}.
        val langMap = LANGUAGE_OPTIONS.associate { opt ->
            opt.name to if (state.enabledLanguages.contains(opt.id)) state.languageLevels[opt.id] ?: "无" else "无"
        }
        // An unanswered question is null, which never equals a Boolean, so it counts as wrong. For
        // example, {0:false, 1:true, 2:true} scores 2.
        val correctCount = RISK_QUIZ_QUESTIONS.count { state.quizAnswers[it.id] == it.correctAnswer }

        // Missing selections are sent as empty strings rather than left out.
        return mapOf(
            "targetRegions" to state.selectedRegions.toList(),
            "industry" to (state.selectedIndustry ?: ""),
            "experience" to (state.selectedExperience ?: ""),
            "education" to (state.selectedEducation ?: ""),
            "languages" to langMap,
            "riskQuizScore" to correctCount,
            "riskQuizTotal" to RISK_QUIZ_QUESTIONS.size
        )
    }

    // Uses the same derivations as buildAnswers, so the two must be changed together or the
    // recorded answers will differ from the ones sent to the server.
    private fun buildAnswersPayload(): WorkAssessmentAnswers {
        val state = _uiState.value
        val langMap = LANGUAGE_OPTIONS.associate { opt ->
            opt.name to if (state.enabledLanguages.contains(opt.id)) state.languageLevels[opt.id] ?: "无" else "无"
        }
        val correctCount = RISK_QUIZ_QUESTIONS.count { state.quizAnswers[it.id] == it.correctAnswer }

        return WorkAssessmentAnswers(
            targetRegions = state.selectedRegions.toList(),
            industry = state.selectedIndustry ?: "",
            experience = state.selectedExperience ?: "",
            education = state.selectedEducation ?: "",
            languages = langMap,
            riskQuizScore = correctCount,
            riskQuizTotal = RISK_QUIZ_QUESTIONS.size
        )
    }

    private fun submitAssessment() {
        viewModelScope.launch {
            // Loading is set before the consent check, so the screen shows progress on both the
            // local path and the server path.
            _uiState.update { it.copy(phase = AssessmentPhase.Loading) }

            // A single snapshot of the answers feeds both the server request and any fallback.
            val answers = buildAnswers()

            // When consent is not granted, no request is made and the local estimate is used.
            if (!aiConsent.ensureConsent()) {
                val fallback = fallbackResult(answers)
                handleAssessmentResult(fallback, WorkImprovementSource.LOCAL_ESTIMATE)
                return@launch
            }

            try {
                val response = api.evaluateAssessment(AssessmentEvaluateRequest("work", answers))
                // An unsuccessful or empty response also falls back, so every path that completes
                // normally ends in Results.
                if (response.success && response.data != null) {
                    handleAssessmentResult(response.data, WorkImprovementSource.AI_ASSESSMENT)
                } else {
                    val fallback = fallbackResult(answers)
                    handleAssessmentResult(fallback, WorkImprovementSource.LOCAL_ESTIMATE)
                }
            } catch (e: Exception) {
                Logger.e("GuidedAssessment", "evaluate failed", e)
                val fallback = fallbackResult(answers)
                handleAssessmentResult(fallback, WorkImprovementSource.LOCAL_ESTIMATE)
            }
        }
    }

    private fun handleAssessmentResult(result: WorkAssessmentResult, source: WorkImprovementSource) {
        // The state is updated first so Results appears before the repository and tracking calls
        // run.
        _uiState.update { it.copy(phase = AssessmentPhase.Results, result = result) }

        val answers = buildAnswersPayload()

        // The count returned here is reported as itemCount in checklist_generated.
        val count = funnelRepository.handleAssessmentResult(result, answers, source)

        tracking.trackEvent(
            "assessment_complete",
            mapOf("domain" to "work", "score" to result.overallScore, "source" to source.rawValue),
            screenName = "guided_assessment"
        )
        tracking.trackEvent(
            "checklist_generated",
            mapOf("itemCount" to count, "source" to source.rawValue),
            screenName = "guided_assessment"
        )

        // Auto-push improvements (fire-and-forget)
        viewModelScope.launch {
            // This runs on viewModelScope, so it is cancelled if the ViewModel is cleared before
            // it finishes.
            funnelRepository.pushImprovements()
        }
    }

    companion object {
        /**
         * A pure function of the answers map that needs no ViewModel instance.
         */
        fun fallbackResult(answers: Map<String, Any>): WorkAssessmentResult {
            @Suppress("UNCHECKED_CAST")
            val regions = answers["targetRegions"] as? List<String> ?: emptyList()
            // Only a missing or non-String value becomes 其他; an empty string from buildAnswers
            // stays empty.
            val industry = answers["industry"] as? String ?: "其他"
            val riskScore = answers["riskQuizScore"] as? Int ?: 0

            // For example, 3 regions and 2 correct answers give 40 + 15 + 16 = 71; 8 regions and 3
            // correct give 104, which is capped to 85. The minimum is 40.
            val baseScore = 40 + regions.size * 5 + riskScore * 8
            val score = minOf(85, baseScore)

            // Takes the first four regions in the set's iteration order; eligibility is low below
            // 60 and medium otherwise.
            val programs = regions.take(4).map { region ->
                WorkEligibleProgram(
                    country = region,
                    visaType = if (region.contains("日本") || region.contains("韩国")) "技能实习/特定技能" else "工作签证",
                    eligibilityLevel = if (score < 60) "low" else "medium",
                    suitableIndustries = listOf(industry),
                    salaryRange = "¥8,000-25,000/月（因国别而异）",
                    requirements = listOf("合法劳务资质", "语言或技能证明", "体检合格"),
                    processingTime = "3-6个月",
                    totalCost = "¥2-8万"
                )
            }

            val riskWarnings = buildList {
                // This extra high-level warning appears only when 0 or 1 quiz answers are correct.
                if (riskScore < 2) add(WorkRiskWarning("high", "您对劳务诈骗识别能力不足，务必通过正规渠道办理"))
                add(WorkRiskWarning("high", "警惕「高薪免经验」「扣押护照」等诈骗套路"))
                add(WorkRiskWarning("medium", "出国前务必在商务部网站查询劳务公司资质"))
            }

            // The action plan, scam indicators and channels are fixed lists that do not depend on
            // the answers.
            return WorkAssessmentResult(
                overallScore = score,
                eligiblePrograms = programs,
                riskWarnings = riskWarnings,
                actionPlan = listOf(
                    WorkActionPlanItem(1, "在商务部「对外劳务合作」栏目查询中介资质", "签约前"),
                    WorkActionPlanItem(2, "准备技能/语言证明材料", "1-3个月"),
                    WorkActionPlanItem(3, "使用本 App 合同扫描功能审核劳务合同", "签约时")
                ),
                scamIndicators = listOf(
                    "承诺月薪3万以上且无需任何经验",
                    "要求上交护照或身份证原件",
                    "收取高额「介绍费」后无下文",
                    "无法提供商务部备案的劳务合作经营资格证书"
                ),
                legitimateChannels = listOf(
                    "商务部备案的对外劳务合作企业",
                    "各地对外劳务合作服务平台",
                    "目标国驻华使馆/领事馆官方渠道"
                )
            )
        }
    }
}
