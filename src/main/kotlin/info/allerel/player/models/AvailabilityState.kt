/*
 * A closed set of tab availability states that ContentTabState.create picks between for video and
 * photo.
 */
package info.allerel.player.models

import androidx.compose.runtime.Stable

@Stable
sealed interface AvailabilityState {
    data object Available : AvailabilityState
    data object WaitingDownload : AvailabilityState
    data object NotSelected : AvailabilityState
    data object IsEmpty : AvailabilityState

    /**
     * UNKNOWN is only an alias, so it compares equal to NotSelected.
     */
    companion object {
        /** The view model's name of [NotSelected]. */
        val UNKNOWN: AvailabilityState get() = NotSelected
    }
}
