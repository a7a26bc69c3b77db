package info.allerel.player.ui.ads

import info.allerel.player.PlayerState
import info.allerel.player.models.Track

data class AdsScreenState(
    val isLoading: Boolean = false,
    val isLoaded: Boolean = false,
    val tracks: kotlin.collections.List<Track> = emptyList(),
    val schedule: kotlin.collections.List<AdsScheduleItem> = emptyList(),
    val activeTab: AdsTab = AdsTab.Tracks,
) : PlayerState() {
    override fun asBase(): info.allerel.player.PlayerState = this
}
