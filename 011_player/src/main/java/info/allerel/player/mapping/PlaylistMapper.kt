/*
 * Builds a PlaylistInfo from a PlaylistSource, adding a summary line made of the track count, a
 * label chosen by TitleFormatter and the formatted total size.
 */
package info.allerel.player.mapping

import info.allerel.player.AppGraph
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistSource
import info.allerel.player.models.PlaylistType
import info.allerel.player.utils.FileSizeFormatter
import info.allerel.player.utils.TitleFormatter
import org.jetbrains.a.a.D

object PlaylistMapper {
    suspend fun toPlaylistInfo(playlist: PlaylistSource): PlaylistInfo {
        // These three strings and the track count are what TitleFormatter.format picks the label
        // from.
        val ext1 = D.a(AppGraph.Strings.tracksOne)
        val ext2 = D.a(AppGraph.Strings.tracksFew)
        val ext3 = D.a(AppGraph.Strings.tracksMany)
        val extensions: Triple<String, String, String> = Triple(ext1, ext2, ext3)

        // An empty playlist sums to 0 bytes.
        val totalSize = playlist.tracks.sumOf { it.fileSizeBytes }
        val namedTracks = TitleFormatter.format(playlist.tracks.size, extensions)
        val formattedSize = FileSizeFormatter.format(totalSize)
        // Example: 12 tracks give "12 <label> · <size>".
        val additionalInformation = "${playlist.tracks.size} $namedTracks · $formattedSize"

        // Every result has isDefault false and an empty description, and the source's description
        // goes into tracksContent.
        return PlaylistInfo(
            playlistId = playlist.id.toInt(),
            title = playlist.name,
            isDefault = false,
            description = "",
            tracksCount = playlist.tracks.size,
            tracksContent = playlist.description,
            sizeOnDeviceBytes = totalSize,
            additionalInformation = additionalInformation,

            type = when (playlist.contentType) {
                ContentType.MUSIC -> PlaylistType.StockMusic()
                ContentType.VIDEO -> PlaylistType.Video()
                ContentType.PHOTO -> PlaylistType.Photo()
                // A playlist of ADS content throws IllegalStateException instead of producing a
                // PlaylistInfo.
                ContentType.ADS -> error("Playlist cannot be ContentType.ADS!")
            }
        )
    }
}
