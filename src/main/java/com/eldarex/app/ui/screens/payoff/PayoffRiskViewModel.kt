/*
 * Hilt-provided ViewModel that holds no state and only exposes its injected RouteCatalogRepository
 * as a public property.
 */
package com.eldarex.app.ui.screens.payoff

import androidx.lifecycle.ViewModel
import com.eldarex.app.data.repository.RouteCatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PayoffRiskViewModel @Inject constructor(
    val repo: RouteCatalogRepository,
) : ViewModel()
