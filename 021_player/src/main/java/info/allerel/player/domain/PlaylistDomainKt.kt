package info.allerel.player.domain

import info.allerel.player.AppComponent
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.utils.FileSizeFormatter
import info.allerel.player.utils.TrackCountFormatter
import org.jetbrains.a.a.a

// Both music types are grouped together; video and photo stand alone.
fun PlaylistType.getSampleTypes(): Set<PlaylistType> {
    // Both music types map to the same pair, so a set built from either one matches the other.
    return when (this) {
        is PlaylistType.OwnMusic, is PlaylistType.StockMusic -> setOf(PlaylistType.OwnMusic(), PlaylistType.StockMusic())
        is PlaylistType.Video -> setOf(PlaylistType.Video())
        is PlaylistType.Photo -> setOf(PlaylistType.Photo())
    }
}

suspend fun PlaylistInfo.describePlaylist(): PlaylistInfo {
    // Word forms used after the track count
    val format = a(AppComponent.getServices.strings.trackWordOne())
    val size = a(AppComponent.getServices.strings.trackWordFew())
    val hours = a(AppComponent.getServices.strings.trackWordMany())

    // The formatter chooses one of the three word forms from the count.
    val csDescription =
        TrackCountFormatter.format(tracksCount, Triple(format, size, hours))

    val sizeDescription = FileSizeFormatter.format(contentSizeBytes)

    // Only description changes; every other field is kept by copy.
    return copy(
        description = "${tracksCount} $csDescription · $sizeDescription"
    )
}
