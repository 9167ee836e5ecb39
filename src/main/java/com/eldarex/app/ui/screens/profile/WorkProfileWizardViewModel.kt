/*
 * Drives the work-profile wizard: drafts with their current step go to WorkProfileDraftStore,
 * while only save writes the finished profile to the repository, clears the draft and reports
 * completion; defer keeps the draft and reports a deferral instead.
 */
package com.eldarex.app.ui.screens.profile

import androidx.lifecycle.ViewModel
import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.data.repository.RouteCatalogRepository
import com.eldarex.app.data.service.TrackingService
import com.eldarex.app.data.storage.WorkProfileDraft
import com.eldarex.app.data.storage.WorkProfileDraftStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * WorkProfile 向导 ViewModel：管理草稿的临时保存(loadDraft / persistDraft / defer) 与最终保存。
 */
@HiltViewModel
class WorkProfileWizardViewModel @Inject constructor(
    private val repo: RouteCatalogRepository,
    private val draftStore: WorkProfileDraftStore,
    private val tracking: TrackingService,
) : ViewModel() {

    /** 加载已保存的资料（不存在时返回空资料；不恢复草稿，见 loadDraft）。 */
    fun load(): WorkProfileV2 = repo.loadProfile() ?: WorkProfileV2()

    /** 加载中途草稿（可能不存在）。 */
    fun loadDraft(): WorkProfileDraft? = draftStore.load()

    /** 保存草稿（profile + 当前页码）。 */
    fun persistDraft(profile: WorkProfileV2, page: Int) {
        draftStore.save(WorkProfileDraft(profile = profile, currentStep = page))
    }

    /**
     * 最终保存：写入资料主存储(saveProfile)，清除草稿并上报完成事件。
     */
    fun save(profile: WorkProfileV2) {
        repo.saveProfile(profile)
        // Clearing after the profile write means the draft survives if saveProfile throws.
        draftStore.clear()
        tracking.trackEvent("button_click", mapOf("action" to "profile_complete"), screenName = "wizard")
    }

    /**
     * 与 [save] 语义不同：仅持久化草稿，不写入资料主存储。
     */
    fun defer(profile: WorkProfileV2, page: Int) {
        // Goes through persistDraft, so a deferred draft is stored exactly like any other, and the
        // main profile stays untouched.
        persistDraft(profile, page)
        tracking.trackEvent("button_click", mapOf("action" to "assessment_defer"), screenName = "wizard")
    }
}
