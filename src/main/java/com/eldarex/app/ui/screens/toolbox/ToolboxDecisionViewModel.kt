/*
 * Derives the toolbox home state and eligibility report from the repository profile, and records a
 * locked route id in both the repository and a Compose state field. homeState and report reload
 * the profile on every call instead of caching it.
 */
package com.eldarex.app.ui.screens.toolbox

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import com.eldarex.app.data.model.WorkEligibilityReport
import com.eldarex.app.data.model.WorkHomeState
import com.eldarex.app.data.repository.RouteCatalogRepository
import com.eldarex.app.domain.EligibilityEngine

import javax.inject.Inject

/**
 * 工具箱决策工具的壳层 ViewModel。
 * 锁定态由 repo 持久化，不是 UI 状态，单独开 mutableStateOf 让 UI 能响应 lock 操作。
 */
class ToolboxDecisionViewModel @Inject constructor(
    val repo: RouteCatalogRepository,
) : ViewModel() {

    /**
     * Read from the repo once at construction; after that only lock changes it.
     */
    var lockedId: String? by mutableStateOf(repo.getLockedRouteId())
        private set

    fun homeState(): WorkHomeState {
        val profile = repo.loadProfile()
        if (profile == null || !profile.isComplete) return WorkHomeState.UNPROFILED
        // A blank id counts as unlocked, the same as null.
        return if (lockedId.isNullOrBlank()) WorkHomeState.PROFILED else WorkHomeState.LOCKED
    }

    fun report(): WorkEligibilityReport? {
        // A missing or incomplete profile gives null before the engine runs.
        val profile = repo.loadProfile()?.takeIf { it.isComplete } ?: return null
        return EligibilityEngine.evaluate(profile, repo.catalog)
    }

    fun lock(id: String) {
        repo.setLockedRouteId(id)
        lockedId = id
    }
}
