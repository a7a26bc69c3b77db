package info.allerel.player.mapper

import info.allerel.player.AppComponent
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistSource
import info.allerel.player.models.PlaylistType
import info.allerel.player.utils.FileSizeFormatter
import info.allerel.player.utils.TrackCountFormatter
import org.jetbrains.a.a.a

suspend fun PlaylistSource.mapPlaylist(): PlaylistInfo {
    // Word forms used after the track count
    val tracksText = a(AppComponent.getServices.strings.trackWordOne())
    val trackText = a(AppComponent.getServices.strings.trackWordFew())
    val hoursText = a(AppComponent.getServices.strings.trackWordMany())
    // Total of all track sizes; an empty track list gives zero bytes and a count of 0.
    val fileSizeBytes = this.tracks().sumOf { it.fileSizeBytes }
    val tracksCountDescription =
        TrackCountFormatter.format(
            this.tracks().size,
            Triple(tracksText, trackText, hoursText)
        )
    // Example: 3 tracks totalling 2048 bytes gives "3 <word> · " plus the formatted size.
    val description = "${this.tracks().size} $tracksCountDescription · ${FileSizeFormatter.format(fileSizeBytes)}"

    return PlaylistInfo(
        this.id().toInt(),
        this.name(),
        false,
        "",
        this.tracks().size,
        this.order(),
        fileSizeBytes,
        description,
        when (this.contentType()) {
            // Every music source becomes StockMusic; OwnMusic is never produced here.
            ContentType.MUSIC -> {
                PlaylistType.StockMusic()
            }

            ContentType.PHOTO -> {
                PlaylistType.Photo()
            }

            ContentType.VIDEO -> {
                PlaylistType.Video()
            }

            ContentType.ADS -> {
                // Throws instead of mapping, so a source playlist with ads content fails the whole
                // mapping rather than yielding a playlist.
                error("Playlist cannot be ContentType.ADS!")
            }
        },
    )
}
