/*
 * Routes one UI event to the matching PlayerViewModel method when invoked. PlayerAction subtypes
 * go through a nested when, PlayerEvent goes to handleEventOf, and ResetContentType goes to
 * clearContentTypeOf.
 */
package info.allerel.player.ui

import info.allerel.player.ResetContentType
import info.allerel.player.models.PlayerAction
import kotlinx.coroutines.CoroutineScope

/**
 * The event and view model are fixed at construction, so each instance dispatches the same event
 * on every invoke call.
 */
private class HandleEventLambda(private val event: UiEvent, private val viewModel: PlayerViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Branches are tested in order, so an event that is both a PlayerAction and a PlayerEvent
        // reaches only the PlayerAction branch; an event matching none of them does nothing.
        when (event) {
            is PlayerAction -> when (event) {
                is PlayerAction.LoadMore -> viewModel.loadMoreOf()
                is PlayerAction.SaveTrack -> viewModel.saveTrackOf(event.track)
                is PlayerAction.Like -> viewModel.handleLikeOf(event)
                is PlayerAction.Dislike -> viewModel.handleDislikeOf(event)
                is PlayerAction.MarkSeen -> viewModel.markSeenOf()
                is PlayerAction.PlayPrevious -> viewModel.playPreviousOf()
                is PlayerAction.StartPlayback -> viewModel.startPlaybackOf()
                is PlayerAction.StopPlayback -> viewModel.stopPlaybackOf()
                is PlayerAction.PlayNext -> viewModel.playNextOf()
                is PlayerAction.SeekTo -> viewModel.seekToOf(event.progress)
                is PlayerAction.OpenSchedule -> viewModel.openScheduleOf()
                is PlayerAction.OpenAdsPlayer -> viewModel.openAdsOfPlayer()
                is PlayerAction.SwitchTo -> viewModel.switchToOf(event.target)
                // These five are matched by equality against a value rather than by type, and pass
                // nothing to the view model.
                PlayerAction.RefreshFavorites -> viewModel.refreshFavoritesOf()
                PlayerAction.ReloadCurrent -> viewModel.reloadCurrentOf()
                PlayerAction.ShowLoading -> viewModel.showLoadingOf()
                PlayerAction.StartRecognition -> viewModel.startRecognitionOf()
                PlayerAction.CancelSeek -> viewModel.cancelSeekOf()
                is PlayerAction.OpenAds -> viewModel.openAdsOf(event.track)
            }
            is PlayerEvent -> viewModel.handleEventOf(event)
            is ResetContentType -> viewModel.clearContentTypeOf()
        }
    }
}
