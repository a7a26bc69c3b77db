/*
 * Puts dialog data into the state, built from four string resources, an enabled flag and a
 * ChangeObject event carrying the given playback; other fields stay unchanged.
 */
package info.allerel.player.ui

import info.allerel.player.Res
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import org.jetbrains.compose.resources.getString

class LoadPlayback(private val playback: PlaybackObject) : suspend (PlayerState) -> PlayerState {
    /**
     * The playback is only wrapped in the event here; none of its fields are read.
     */
    override suspend fun invoke(state: PlayerState): PlayerState {
        // The four track values are awaited one after another before the track is built
        return state.copy(
            dialogData = MainDialogData(
                getString(Res.string.trackBaseUrlAsync),
                getString(Res.string.trackTokenAsync),
                getString(Res.string.trackUserIdAsync),
                getString(Res.string.trackDeviceIdAsync),
                true,
                ObjectsEvent.ChangeObject(playback)
            ),
        )
    }
}
