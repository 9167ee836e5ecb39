package com.eldarex.app.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * In-process bus for [AppEvent]s. Emission never suspends; events beyond the
 * buffer are dropped.
 */
object AppEventBus {
    /**
     * Nothing is replayed, so collectors that subscribe after an emit miss it; the 8 extra slots
     * only buffer for slow collectors.
     */
    private val _events = MutableSharedFlow<AppEvent>(extraBufferCapacity = 8)
    val events: SharedFlow<AppEvent> = _events.asSharedFlow()

    fun emit(event: AppEvent) {
        // The tryEmit result is ignored, so an event that does not fit the buffer is dropped
        // silently.
        _events.tryEmit(event)
    }
}
