/*
 * Calls the view model's refresh on every emission, ignoring the value, null included.
 */
package info.allerel.player.ui

import kotlinx.coroutines.flow.FlowCollector

internal class UnitFlowCollector(
    private val viewModel: SettingsViewModel
) : FlowCollector<Unit?> {
    override suspend fun emit(value: Unit?) {
        viewModel.refresh()
    }
}
