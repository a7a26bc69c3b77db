/*
 * Collects player states and passes only an ad state's ad to the controller's handleAd, while
 * errors, loading and every other state are dropped.
 */
package info.allerel.player.domain.playback

import info.allerel.player.models.PlayerState3
import kotlinx.coroutines.flow.FlowCollector

internal class PlayerEventCollector(private val controller: PlayerController) : FlowCollector<PlayerState3> {
    override suspend fun emit(value: PlayerState3) {
        when (value) {
            is PlayerState3.Ad -> controller.handleAd(value.ad)
            is PlayerState3.Error -> Unit
            is PlayerState3.Loading -> Unit
            else -> Unit
        }
    }
}
