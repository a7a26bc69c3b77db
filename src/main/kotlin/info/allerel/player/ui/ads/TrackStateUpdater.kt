package info.allerel.player.ui.ads

import info.allerel.player.models.Track

// Marks loading as finished and stores the loaded tracks and schedule in the state.
class TrackStateUpdater(
    private val tracks: List<Track>,
    private val schedule: List<AdsScheduleItem>
) {
    suspend operator fun invoke(state: AdsScreenState): AdsScreenState {
        // Replaces the tracks and schedule outright rather than merging them, and keeps every
        // other field of the state.
        return state.copy(
            isLoading = false,
            isLoaded = true,
            tracks = tracks,
            schedule = schedule
        )
    }
}
