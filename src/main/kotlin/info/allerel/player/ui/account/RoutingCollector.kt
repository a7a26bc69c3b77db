package info.allerel.player.ui.account

import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.flow.FlowCollector

/** Forwards each emitted [AppRouting] value to a navigation callback. */
internal class RoutingCollector(
    private val callback: (AppRouting) -> Unit,
) : FlowCollector<AppRouting> {
    override suspend fun emit(value: AppRouting) {
        callback(value)
    }
}
