/*
 * Converts a Playlist into a PlaylistInfo for display, building a summary line from the track
 * count, a word form chosen by TrackCountFormatter, and the total byte size. The content type
 * decides the PlaylistType.
 */
package info.allerel.player.mapper

import info.allerel.player.Res
import info.allerel.player.models.ContentType
import info.allerel.player.models.Playlist
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.utils.TrackCountFormatter
import info.allerel.player.utils.formatBytes
import org.jetbrains.compose.resources.getString

suspend fun Playlist.mapPlaylist(): PlaylistInfo {
    // Word forms used after the track count
    val tracksText = getString(Res.string.trackWordOne)
    val trackText = getString(Res.string.trackWordFew)
    val hoursText = getString(Res.string.trackWordMany)
    // Total size is the sum of each track's bytes, so an empty playlist gives 0.
    val fileSizeBytes = this.tracks.sumOf { it.fileSizeBytes }
    val tracksCountDescription =
        TrackCountFormatter.format(
            this.tracks.size,
            Triple(tracksText, trackText, hoursText)
        )
    // For example, 3 tracks of 1000 bytes each give "3 <word> · " followed by formatBytes(3000).
    val description = "${this.tracks.size} $tracksCountDescription · ${formatBytes(fileSizeBytes)}"

    return PlaylistInfo(
        this.id.toInt(),
        this.name,
        false,
        "",
        this.tracks.size,
        this.image,
        fileSizeBytes,
        description,
        when (this.contentType) {
            // Music always maps to StockMusic, never OwnMusic.
            ContentType.MUSIC -> {
                PlaylistType.StockMusic()
            }

            ContentType.PHOTO -> {
                PlaylistType.Photo()
            }

            ContentType.VIDEO -> {
                PlaylistType.Video()
            }

            // This throws IllegalStateException, which also makes mapPeriod fail for any library
            // holding an ADS playlist.
            ContentType.ADS -> {
                error("Playlist cannot be ContentType.ADS!")
            }
        },
    )
}
