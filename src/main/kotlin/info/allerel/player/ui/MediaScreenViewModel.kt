/*
 * Keeps MediaScreenState in step with playback of the photo source for the current settings entry.
 * On creation it collects that source's state flow on the IO dispatcher and folds each snapshot
 * into the state through buildScreenState. A back-stack pop event navigates to the main screen.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.currentEntry
import info.allerel.player.domain.media.Photo
import info.allerel.player.domain.media.stateFlow
import info.allerel.player.domain.repository.PhotoRepository
import info.allerel.player.domain.repository.find
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaScreenViewModel(
    private val repository: PhotoRepository,
    private val settings: info.allerel.player.domain.Settings,
) : BaseViewModel<MediaScreenState, AppRouting>(MediaScreenState()) {

    /**
     * The lookup runs on every read, but observeState reads it only once, so a later entry change
     * does not switch the collected flow.
     */
    private val source: Photo
        get() = repository.find(settings.currentEntry().code)

    init {
        observeState()
    }

    private fun observeState() {
        viewModelScope.launch(Dispatchers.IO) {
            source.stateFlow().collect { playbackState ->
                updateState { it.buildScreenState(playbackState) }
            }
        }
    }

    override fun onEvent(event: UiEvent) {
        // Events other than navigation events are ignored.
        if (event is NavigationEvent) {
            when (event) {
                NavigationEvent.PopBackStack -> navigateToMain()
            }
        }
    }

    private fun navigateToMain() {
        navigate(AppRouting.MainScreen)
    }
}
