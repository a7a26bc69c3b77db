package info.allerel.player.domain.playback

import info.allerel.player.models.ContentType
import info.allerel.player.models.MediaLibrary

internal object PeriodInspector {
    /**
     * Content types whose playlist has tracks but none of them downloaded yet: they wait for
     * their downloads instead of playing.
     */
    fun emptyTypes(period: MediaLibrary): List<ContentType> =
        period.playlists
            .filterValues { playlist ->
                playlist != null && playlist.tracks.isNotEmpty() && playlist.tracks.none { it.isDownload }
            }
            .keys
            .toList()
}
