/*
 * Turns one UI event into a view model call when it is invoked as a suspend function that takes a
 * coroutine scope. PlayerIntent events are split by subtype, and each maps to one PlayerViewModel
 * method. Intents that carry data pass either a field (tab, position, track, volume) or the intent
 * itself. Every MediaCallback event goes unchanged to dispatchMediaEvent. The event and view model
 * are fixed at construction, so an instance always dispatches the same event, once for each time
 * it is invoked.
 */
package info.allerel.player.ui

import info.allerel.player.models.PlayerIntent
import kotlinx.coroutines.CoroutineScope

/** Routes a UI event to the matching view model handler. */
internal class DispatchActionCoroutine(private val event: UiEvent, private val viewModel: PlayerViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (event) {
            is PlayerIntent -> when (event) {
                is PlayerIntent.AdsClicked -> viewModel.openAds()
                is PlayerIntent.ContentTabClicked -> viewModel.onContentTypeSelected(event.tab)
                is PlayerIntent.DislikeClicked -> viewModel.onDislikeClicked(event)
                is PlayerIntent.LikeClicked -> viewModel.onLikeClicked(event)
                is PlayerIntent.NextClicked -> viewModel.nextTrack()
                is PlayerIntent.StopClicked -> viewModel.closePlayer()
                is PlayerIntent.PlayClicked -> viewModel.startPlayback()
                is PlayerIntent.PreviousClicked -> viewModel.previousTrack()
                is PlayerIntent.ScheduleClicked -> viewModel.openSchedule()
                is PlayerIntent.PositionChanged -> viewModel.seekTo(event.position)
                is PlayerIntent.UpdateSchedule -> viewModel.refreshCurrent()
                is PlayerIntent.UserStartSeeking -> viewModel.showOverlay()
                is PlayerIntent.TrackClicked -> viewModel.playTrack(event.track)
                // SnackbarDismiss through VolumeDialogDismissed are matched by equality rather
                // than with is, so no fields are read from them and each only triggers its
                // handler.
                PlayerIntent.SnackbarDismiss -> viewModel.dismissSnackbar()
                PlayerIntent.ClosePopupLocalInfoWarning -> viewModel.closeLocalInfoWarning()
                PlayerIntent.OpenLocalInfoWarning -> viewModel.openLocalInfoWarning()
                PlayerIntent.VolumeClicked -> viewModel.syncVolume()
                PlayerIntent.VolumeDialogDismissed -> viewModel.dismissVolumeDialog()
                is PlayerIntent.SystemVolumeChanged -> viewModel.setVolumeDebounced(event.volume)
            }
            is MediaCallback -> viewModel.dispatchMediaEvent(event)
        }
    }
}
