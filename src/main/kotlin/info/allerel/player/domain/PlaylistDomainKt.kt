package info.allerel.player.domain

import info.allerel.player.Res
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.utils.TrackCountFormatter
import info.allerel.player.utils.formatBytes
import org.jetbrains.compose.resources.getString as a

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
    val format = a(Res.string.trackWordOne)
    val size = a(Res.string.trackWordFew)
    val hours = a(Res.string.trackWordMany)

    // The formatter chooses one of the three word forms from the count.
    val csDescription =
        TrackCountFormatter.format(tracksCount, Triple(format, size, hours))

    val sizeDescription = formatBytes(contentSizeBytes)

    // Only countAndSize changes; every other field is kept by copy.
    return copy(
        countAndSize = "${tracksCount} $csDescription · $sizeDescription"
    )
}
