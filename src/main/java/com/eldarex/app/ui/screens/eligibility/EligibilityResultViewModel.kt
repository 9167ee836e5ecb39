/*
 * Builds an eligibility report from the saved work profile and the repository's route catalog,
 * yielding nothing until that profile is complete.
 */
package com.eldarex.app.ui.screens.eligibility

import androidx.lifecycle.ViewModel
import com.eldarex.app.data.model.WorkEligibilityReport
import com.eldarex.app.data.model.WorkProfileV2
import com.eldarex.app.data.repository.RouteCatalogRepository
import com.eldarex.app.data.service.SpeechService
import com.eldarex.app.domain.EligibilityEngine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** 開啟「職能判斷結果」時以 [EligibilityEngine] 計算。 */
@HiltViewModel
class EligibilityResultViewModel @Inject constructor(
    val repo: RouteCatalogRepository,
    val speech: SpeechService,
) : ViewModel() {

    fun report(): WorkEligibilityReport? {
        // A missing or incomplete profile returns null, so callers must handle having no report.
        val profile: WorkProfileV2 = repo.loadProfile()?.takeIf { it.isComplete } ?: return null
        // Recomputed on every call; the view model caches nothing.
        return EligibilityEngine.evaluate(profile, repo.catalog)
    }
}
