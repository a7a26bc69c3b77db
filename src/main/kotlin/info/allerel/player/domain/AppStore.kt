/*
 * Passes each emitted Int to collectors of events only while enabled is false, and emit never
 * suspends.
 */
package info.allerel.player.domain

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class AppStore : AppInfo {

    private val mutableEvents = MutableSharedFlow<Int>(extraBufferCapacity = 1)
    val events: SharedFlow<Int> = mutableEvents.asSharedFlow()

    @Volatile
    var enabled: Boolean = false

    override fun emit(value: Int) {
        // While enabled is true, values are dropped.
        if (!enabled) {
            mutableEvents.tryEmit(value)
        }
    }
}
