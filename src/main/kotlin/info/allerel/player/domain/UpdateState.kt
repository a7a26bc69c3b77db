/*
 * The update states callers can observe: idle, checking, available, downloading with a progress
 * value, verifying, ready, or failed with an UpdateFailure reason.
 */
package info.allerel.player.domain

sealed interface UpdateState {
    data object Idle : UpdateState
    data object Checking : UpdateState
    data class Available(val versionName: String) : UpdateState
    data class Downloading(val versionName: String, val progress: Float) : UpdateState
    data class Verifying(val versionName: String) : UpdateState
    data class Ready(val versionName: String) : UpdateState
    data class Error(val reason: UpdateFailure) : UpdateState
}
