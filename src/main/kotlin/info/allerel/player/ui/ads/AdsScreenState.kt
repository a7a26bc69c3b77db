/*
 * State of the ads screen, with loading flags, the track and schedule lists, and the open tab; by
 * default it is empty and on Tracks.
 */
package info.allerel.player.ui.ads

import info.allerel.player.UiState
import info.allerel.player.models.Track

data class AdsScreenState(
    val isLoading: Boolean = false,
    val isLoaded: Boolean = false,
    val tracks: kotlin.collections.List<Track> = emptyList(),
    val schedule: kotlin.collections.List<AdsScheduleItem> = emptyList(),
    val activeTab: AdsTab = AdsTab.Tracks,
) : UiState() {
    /**
     * Returns this same instance, so a reset keeps the current lists and flags.
     */
    override fun reset(): UiState = this
}
