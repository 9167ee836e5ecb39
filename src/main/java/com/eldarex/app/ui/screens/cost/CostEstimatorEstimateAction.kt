/*
 * Exposes the view model's estimate method as a plain click callback.
 */
package com.eldarex.app.ui.screens.cost

fun costEstimatorEstimateAction(viewModel: CostEstimatorViewModel): () -> Unit = viewModel::estimate
