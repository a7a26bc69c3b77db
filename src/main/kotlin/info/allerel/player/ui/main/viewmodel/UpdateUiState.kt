/*
 * A closed set of banner states: None carries nothing, Failed carries an UpdateFailure reason, and
 * each other case carries the version string it concerns.
 */
package info.allerel.player.ui.main.viewmodel

import info.allerel.player.domain.UpdateFailure

/**
 * The update banner of the main screen, from UpdateManager's state.
 */
sealed interface UpdateUiState {
    data object None : UpdateUiState
    data class Available(val version: String) : UpdateUiState
    /**
     * Only Downloading also carries a progress value.
     */
    data class Downloading(val version: String, val progress: Float) : UpdateUiState
    data class Verifying(val version: String) : UpdateUiState
    data class ReadyToInstall(val version: String) : UpdateUiState
    data class Failed(val reason: UpdateFailure) : UpdateUiState
}
