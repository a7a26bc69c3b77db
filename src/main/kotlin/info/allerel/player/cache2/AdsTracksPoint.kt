/*
 * Holds one ad track point record, including its file type, together with a holder for the column
 * adapter that stores a FileType as a string.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.ColumnAdapter

import info.allerel.player.models.FileType

data class AdsTracksPoint(
    val name: String,
    val interruptContent: Boolean,
    val time: String,
    val date: String,
    val startsAt: Long,
    val trackId: Long,
    val fileType: FileType,
    val objectCode: String,
) {
    /**
     * The text uses the snake_case column names rather than the Kotlin property names.
     */
    override fun toString(): String =
        "Ads_tracks_points(name=$name, interrupt_content=$interruptContent, time=$time, date=$date, " +
            "starts_at=$startsAt, track_id=$trackId, file_type=$fileType, object_code=$objectCode)"

    class FileTypeAdapters(val adapter: ColumnAdapter<FileType, String>)
}
