/*
 * Builds a player state that is not playing and holds a new TrackData marked as loading. The
 * TrackData is filled from string resources, and the stored event is attached to it.
 */
package info.allerel.player.ui

import info.allerel.player.AppResources
import info.allerel.player.models.PlayerState
import info.allerel.player.models.TrackData
import org.jetbrains.a.a.a

/**
 * artistAndTitle(id) is called twice: its first value becomes the artist and its second the title.
 * Album and position are looked up without the id.
 */
class LoadTrackLambda(
    private val id: Int,
    private val event: UiEvent,
) {
    // Resolves each string resource in turn before publishing the track data.
    suspend fun runSuspend(gState: PlayerState): PlayerState = gState.copy(
        isPlaying = false,
        trackData =
            TrackData(
                artist = AppResources.Strings
                    .artistAndTitle(id)
                    .first
                    .a(),
                title = AppResources.Strings
                    .artistAndTitle(id)
                    .second
                    .a(),
                album = AppResources.Strings
                    .album()
                    .a(),
                position = AppResources.Strings
                    .position()
                    .a(),
                isLoading = true,
                event = event,
            ),
    )
}
