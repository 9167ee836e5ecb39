package com.eldarex.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldarex.app.data.model.WorkAssessmentAnswers
import com.eldarex.app.data.model.WorkImprovementItem
import com.eldarex.app.data.model.WorkInsight
import com.eldarex.app.data.service.TrackingService
import com.eldarex.app.data.service.WorkFunnelRepository
import com.eldarex.app.data.storage.StorageService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * State holder that binds the Work Funnel screens to [WorkFunnelRepository]
 * and exposes its insights, read-ids, improvement items and assessment state.
 */
@HiltViewModel
class WorkFunnelViewModel @Inject constructor(
    private val repository: WorkFunnelRepository,
    val tracking: TrackingService,
    val storage: StorageService,
) : ViewModel() {

    /** Insights list from the repository. */
    val insights: StateFlow<List<WorkInsight>> = repository.insights

    /** Ids of insights already marked as read. */
    val readIds: StateFlow<Set<String>> = repository.readIds

    /** Improvement checklist items from the repository. */
    val improvementItems: StateFlow<List<WorkImprovementItem>> = repository.improvementItems

    /** Whether the work-funnel questionnaire has been answered. */
    val isAssessed: StateFlow<Boolean> = repository.isAssessed

    fun insightById(id: String): WorkInsight? = repository.insightById(id)

    /** Refreshes insights in the background. */
    fun refreshInsights() {
        viewModelScope.launch { repository.refreshInsights() }
    }

    /** Reloads local state, then refreshes insights and pulls improvements
     *  in the background. */
    fun refreshOnResume() {
        // Local state is reloaded on the calling thread before either background job is launched.
        repository.refreshLocalState()
        refreshInsights()
        pullAndMergeImprovements()
    }

    fun markInsightRead(id: String) {
        repository.markInsightRead(id)
    }

    /** The stored assessment answers, if any. */
    fun loadAssessmentAnswers(): WorkAssessmentAnswers? = repository.loadAssessmentAnswers()

    /** Moves one item to its next status, stores it, tracks
     *  `task_status_changed`, and pushes improvements in the background. */
    fun cycleItemStatus(item: WorkImprovementItem) {
        val newStatus = item.status.next
        // Only status and updatedAt change; id and dimension carry over from the original item.
        val updated = item.copy(
            status = newStatus,
            updatedAt = WorkImprovementItem.nowISO(),
        )
        // The item is stored before tracking and before the push is launched, so the push always
        // starts after the local change.
        repository.updateImprovementItem(updated)
        // Properties come from the updated copy, so the event reports the new status.
        tracking.trackEvent(
            event = "task_status_changed",
            properties = mapOf(
                "itemId" to updated.id,
                "dimension" to updated.dimension.rawValue,
                "status" to updated.status.rawValue,
            ),
            location = "improvement_checklist",
        )
        // The push runs in viewModelScope, so it is cancelled if the ViewModel is cleared; this
        // method returns without waiting for it.
        viewModelScope.launch { repository.pushImprovements() }
    }

    /** Pulls remote improvements and merges them, in the background. */
    fun pullAndMergeImprovements() {
        viewModelScope.launch { repository.pullAndMergeImprovements() }
    }
}
