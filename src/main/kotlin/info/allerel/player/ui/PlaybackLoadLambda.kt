/*
 * Reducer that turns a failed API result into a dialog on the player state, with the title chosen
 * by the failure code, fixed strings for the other texts, and a ChangeObject event carrying the
 * given playback object.
 */
package info.allerel.player.ui

import info.allerel.player.AppStrings
import info.allerel.player.Res
import info.allerel.player.models.ApiResult
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaybackObject
import org.jetbrains.compose.resources.getString

internal class PlaybackLoadLambda(
    private val result: ApiResult.Failure,
    private val playbackObject: PlaybackObject,
    private val subtitle: String
) : suspend (PlayerState) -> PlayerState {
    override suspend fun invoke(state: PlayerState): PlayerState {
        // Only the first resource of the code's pair is resolved, as the title.
        val title = getString(AppStrings.loadPair(result.code).first)
        val artist = getString(Res.string.loadArtist)
        val album = getString(Res.string.loadYear)

        // The copy keeps every other field and clears secondFlag.
        return state.copy(
            dialogData = MainDialogData(title, subtitle, artist, album, true, ObjectsEvent.ChangeObject(playbackObject)),
            secondFlag = false
        )
    }
}
