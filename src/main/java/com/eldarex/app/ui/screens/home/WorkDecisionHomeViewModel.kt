/*
 * Derives the home screen's decision state and eligibility report from the stored work profile and
 * the route catalog. Every call reads the repository again, with nothing cached between calls, and
 * a profile counts only when it reports itself complete.
 */
package com.eldarex.app.ui.screens.home

import androidx.lifecycle.ViewModel
import com.eldarex.app.data.model.WorkEligibilityReport
import com.eldarex.app.data.model.WorkHomeState
import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.data.repository.RouteCatalogRepository
import com.eldarex.app.data.storage.WorkProfileDraft
import com.eldarex.app.data.storage.WorkProfileDraftStore
import com.eldarex.app.domain.EligibilityEngine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * End-to-end home view model driven by WorkProfileV2 + RouteCatalog.
 *
 * No background jobs — everything is loaded in place.
 */
@HiltViewModel
class WorkDecisionHomeViewModel @Inject constructor(
    val repo: RouteCatalogRepository,
    private val draftStore: WorkProfileDraftStore
) : ViewModel() {

    fun draft(): WorkProfileDraft? = draftStore.load()

    fun homeState(): WorkHomeState {
        val profile = repo.loadProfile()
        val hasProfile = profile != null && profile.isComplete
        // A locked route counts only together with a complete profile. For example, a locked id
        // with a missing or incomplete profile yields UNPROFILED, not LOCKED.
        val hasLocked = repo.getLockedRouteId().isNullOrBlank().not() && hasProfile
        return when {
            hasLocked -> WorkHomeState.LOCKED
            hasProfile -> WorkHomeState.PROFILED
            else -> WorkHomeState.UNPROFILED
        }
    }

    fun report(): WorkEligibilityReport? {
        // Returns null instead of evaluating a missing or incomplete profile, so the engine only
        // ever receives complete profiles.
        val profile = repo.loadProfile()?.takeIf { it.isComplete } ?: return null
        return EligibilityEngine.evaluate(profile, repo.catalog)
    }
}
