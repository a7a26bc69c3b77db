/*
 * Adapts a navigation callback to a FlowCollector so each emitted AppRouting goes straight to that
 * callback.
 */
package info.allerel.player.ui.registration

import info.allerel.player.ui.navigation.AppRouting

import kotlin.Unit

import kotlinx.coroutines.flow.FlowCollector

internal class RoutingCollector(
    private val onNavigate: Function1<AppRouting, Unit>
) : FlowCollector<AppRouting> {
    override suspend fun emit(value: AppRouting) {
        onNavigate(value)
    }
}
