package com.eldarex.app.ui.screens.home

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Removes the home screen's lifecycle observer when the effect leaves the composition. */
class HomeScreenLifecycleDisposable(
    internal val lifecycleOwner: LifecycleOwner,
    internal val observer: LifecycleEventObserver
) : DisposableEffectResult {

    /**
     * Runs when the effect leaves composition, so the observer stops receiving lifecycle events.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
