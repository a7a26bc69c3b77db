/*
 * Groups a track point's name, track id, file type and timing fields.
 */
package info.allerel.player.models

data class AdsTrackPoint(
    val name: String,
    val interruptContent: Boolean,
    val time: String,
    val date: String,
    val startsAt: Long,
    val trackId: Long,
    val fileType: FileType
)
