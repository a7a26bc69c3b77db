package info.allerel.player.ui.account

import info.allerel.player.Res
import info.allerel.player.domain.PlaybackEvent
import info.allerel.player.models.DialogData
import info.allerel.player.models.PopUpData
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.main.viewmodel.MainScreenState
import info.allerel.player.ui.main.viewmodel.UpdateUiState
import kotlinx.coroutines.flow.FlowCollector
import org.jetbrains.a.a.D

class AccountViewModel {

    // Loading hides the update state entirely; pause hides only the in-progress states.
    class StateReducer : suspend (PlaybackEvent, Boolean, Boolean) -> UpdateUiState {
        override suspend fun invoke(
            event: PlaybackEvent,
            loading: Boolean,
            pause: Boolean
        ): UpdateUiState = if (loading) {
            UpdateUiState.None
        } else when (event) {
            is PlaybackEvent.ProgressEvent -> if (pause) UpdateUiState.None else UpdateUiState.Downloading(event.version, event.progress)
            is PlaybackEvent.PauseEvent -> if (pause) UpdateUiState.None else UpdateUiState.Verifying(event.version)
            is PlaybackEvent.FailureEvent -> UpdateUiState.Available(event.version)
            is PlaybackEvent.RedirectEvent -> UpdateUiState.ReadyToInstall(event.version)
            is PlaybackEvent.CompleteEvent -> UpdateUiState.Failed(event.version)
            else -> UpdateUiState.None
        }
    }

    class ResultCollector(private val viewModel: AccountViewModel) : FlowCollector<UpdateUiState> {
        override suspend fun emit(value: UpdateUiState) {
            viewModel.launchTask {
                it.copy(updateUiState = value)
            }
        }
    }

    class IntVolumeCollector(private val viewModel: AccountViewModel) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            viewModel.handleEvent(MainScreenEvent.VolumeChanged(value))
        }
    }

    // Resolves the four dialog texts one after another before showing the log-out dialog.
    class LoadDetailsAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState {
            return prev.copy(
                dialogData = DialogData(
                    D.a(Res.string.logOutDialogTitle),
                    D.a(Res.string.logOutDialogText),
                    D.a(Res.string.logOutDialogConfirm),
                    D.a(Res.string.logOutDialogDismiss),
                    isVisible = true,
                    event = MainScreenEvent.LogOutConfirm
                )
            )
        }
    }

    class MarkLoadingAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(it: MainScreenState) = it.copy(loading = true)
    }

    class ClearLoadingAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState = prev.copy(popUpData = null)
    }

    class SetTrackAction(
        private val popUpData: PopUpData
    ) : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(
            prev: MainScreenState
        ) = prev.copy(popUpData = popUpData)
    }

    class MarkBusyAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState = prev.copy(loading = true)
    }

    class MarkSeekingAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState = prev.copy(loading = false, seeking = true)
    }
}
