/*
 * Defines download events: a run's start and end, and a single track's success or failure.
 */
package info.allerel.player.models

sealed interface DownloadEvent {
    data object StartDownloads : DownloadEvent

    data object EndDownloads : DownloadEvent

    data class TrackDownloadSuccess(
        val track: Track,
    ) : DownloadEvent

    data class TrackDownloadFailed(
        val track: Track,
    ) : DownloadEvent
}
