/*
 * Keeps work-funnel state in StateFlows seeded from StorageService, and saves each change to read
 * ids, assessment data or improvement items to storage before updating the matching flow. Insights
 * start from the built-in list and are replaced only by a successful, non-empty remote fetch.
 * Assessment results become checklist items through WorkImprovementChecklistBuilder, which builds
 * and merges them. Improvement sync with the server runs only while logged in, and network errors
 * are swallowed so the current state stays.
 */
package com.eldarex.app.data.service

import com.eldarex.app.data.model.BUILTIN_WORK_INSIGHTS
import com.eldarex.app.data.model.WorkAssessmentAnswers
import com.eldarex.app.data.model.WorkAssessmentResult
import com.eldarex.app.data.model.WorkImprovementChecklistBuilder
import com.eldarex.app.data.model.WorkImprovementItem
import com.eldarex.app.data.model.WorkImprovementPutRequest
import com.eldarex.app.data.model.WorkImprovementSource
import com.eldarex.app.data.model.WorkInsight
import com.eldarex.app.data.network.ApiService
import com.eldarex.app.data.storage.StorageService

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class WorkFunnelRepository @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val authService: AuthService,
) {
    private val _insights = MutableStateFlow(BUILTIN_WORK_INSIGHTS)
    val insights: StateFlow<List<WorkInsight>> = _insights.asStateFlow()

    /**
     * Read ids, items and the assessed flag are read from storage once here; refreshLocalState
     * reloads them later.
     */
    private val _readIds = MutableStateFlow(storage.loadWorkInsightReadIds())
    val readIds: StateFlow<Set<String>> = _readIds.asStateFlow()

    private val _improvementItems = MutableStateFlow(storage.loadWorkImprovementItems())
    val improvementItems: StateFlow<List<WorkImprovementItem>> = _improvementItems.asStateFlow()

    private val _isAssessed = MutableStateFlow(storage.loadWorkAssessmentResult() != null)
    val isAssessed: StateFlow<Boolean> = _isAssessed.asStateFlow()

    /**
     * Falls back to the built-in list, so an id still resolves after a remote list that lacks it
     * has replaced the current one.
     */
    fun insightById(id: String): WorkInsight? =
        _insights.value.find { it.id == id } ?: BUILTIN_WORK_INSIGHTS.find { it.id == id }

    suspend fun refreshInsights() {
        try {
            val resp = api.getWorkInsights()
            // A failed response, a null list or an empty list keeps the current insights;
            // otherwise the remote ones are sorted by order.
            resp.insights?.takeIf { resp.success && it.isNotEmpty() }?.let { remote ->
                _insights.value = remote.sortedBy { it.order }
            }
        } catch (_: Exception) {
            // 失败时保留当前清单
        }
    }

    fun markInsightRead(id: String) {
        storage.markWorkInsightRead(id)
        // Reloads the whole set from storage instead of adding the id locally, so the flow matches
        // what storage holds.
        _readIds.value = storage.loadWorkInsightReadIds()
    }

    fun loadAssessmentAnswers(): WorkAssessmentAnswers? =
        storage.loadWorkAssessmentAnswers()

    /** 从存储重新加载本地状态。 */
    fun refreshLocalState() {
        _isAssessed.value = storage.loadWorkAssessmentResult() != null
        _improvementItems.value = storage.loadWorkImprovementItems()
        _readIds.value = storage.loadWorkInsightReadIds()
    }

    fun handleAssessmentResult(
        result: WorkAssessmentResult,
        answers: WorkAssessmentAnswers,
        source: WorkImprovementSource,
    ): Int {
        storage.saveWorkAssessmentResult(result)
        storage.saveWorkAssessmentAnswers(answers)
        _isAssessed.value = true

        val fresh = WorkImprovementChecklistBuilder.buildItems(answers, result, source)
        // Existing items go first and fresh ones second; the returned count is the size of the
        // merged list, not the number of new items.
        val merged = WorkImprovementChecklistBuilder.merge(_improvementItems.value, fresh)
        storage.saveWorkImprovementItems(merged)
        _improvementItems.value = merged
        return merged.size
    }

    fun updateImprovementItem(updated: WorkImprovementItem) {
        // Replaces by id; an unknown id leaves the list as it was but still saves it.
        val list = _improvementItems.value.map { if (it.id == updated.id) updated else it }
        storage.saveWorkImprovementItems(list)
        _improvementItems.value = list
    }

    suspend fun pullAndMergeImprovements() {
        if (!authService.isLoggedIn.value) return
        try {
            val resp = api.getWorkImprovements()
            resp.data?.items?.takeIf { resp.success && it.isNotEmpty() }?.let { server ->
                val merged = WorkImprovementChecklistBuilder.merge(server, _improvementItems.value)
                storage.saveWorkImprovementItems(merged)
                _improvementItems.value = merged
            }
        } catch (_: Exception) {
        }
    }

    suspend fun pushImprovements() {
        if (!authService.isLoggedIn.value) return
        val items = _improvementItems.value
        // An empty local list is never sent, and any failure of the put is ignored without retry.
        if (items.isEmpty()) return
        try {
            api.putWorkImprovements(WorkImprovementPutRequest(items = items))
        } catch (_: Exception) {
        }
    }
}
