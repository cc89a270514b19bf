package co.evrato.fancompanion.lvis

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Emitting never suspends. There is one buffered slot, and a newer value drops the older one.
 */
fun <T> mBufferMutableSharedFlow(): MutableSharedFlow<T> =
    MutableSharedFlow(
        extraBufferCapacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
