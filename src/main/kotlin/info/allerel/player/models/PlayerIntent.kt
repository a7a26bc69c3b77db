/*
 * Lists the actions the player screen sends as UiEvent values. Data classes carry a payload and
 * objects carry none, so handlers can match exhaustively on the sealed interface.
 */
package info.allerel.player.models

import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.components.MediaKind

sealed interface PlayerIntent: UiEvent {

    data class TrackClicked(
        val track: Track
    ): PlayerIntent

    /**
     * track defaults to null, so LikeClicked() can be sent with no track, and DislikeClicked below
     * follows the same rule.
     */
    data class LikeClicked(
        val track: Track? = null
    ): PlayerIntent

    data class DislikeClicked(
        val track: Track? = null
    ): PlayerIntent

    /**
     * position is carried as a raw Float, with no range check here.
     */
    data class PositionChanged(
        val position: Float
    ): PlayerIntent

    data class SystemVolumeChanged(
        val volume: Float
    ): PlayerIntent

    data class ContentTabClicked(
        val tab: MediaKind
    ): PlayerIntent

    data object VolumeDialogDismissed: PlayerIntent

    data object AdsClicked: PlayerIntent

    data object ScheduleClicked: PlayerIntent

    data object VolumeClicked: PlayerIntent

    data object OpenLocalInfoWarning: PlayerIntent

    data object ClosePopupLocalInfoWarning: PlayerIntent

    data object PlayClicked: PlayerIntent

    data object PreviousClicked: PlayerIntent

    data object NextClicked: PlayerIntent

    data object StopClicked: PlayerIntent

    data object UserStartSeeking: PlayerIntent

    data object UpdateSchedule: PlayerIntent

    data object SnackbarDismiss: PlayerIntent
}
