/*
 * Holds one track's metadata as a serializable data class, with a factory for a blank placeholder
 * track and a short text form for logging or display.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class Track(
    val id: Long,
    val name: String,
    val path: String,
    val fileName: String,
    val localPath: String,
    val author: String,
    val image: String?,
    val md5: String?,
    val contentType: ContentType,
    val fileType: FileType,
    val fileSizeBytes: Long,
    val shopId: Long,
    val uploadedByUser: Boolean,
    val likeStatus: LikeStatus,
    val isDownload: Boolean
) {
    companion object {

        /**
         * Gives a placeholder with id -1, blank strings, null image and md5, zero size and shop
         * id, and no like status; the caller chooses only the content type, which defaults to
         * MUSIC.
         */
        fun empty(contentType: ContentType = ContentType.MUSIC): Track {
            return Track(
                id = -1,
                name = "",
                path = "",
                fileName = "",
                localPath = "",
                author = "",
                image = null,
                md5 = null,
                contentType = contentType,
                fileType = FileType.AUDIO,
                fileSizeBytes = 0,
                shopId = 0,
                uploadedByUser = false,
                likeStatus = LikeStatus.NONE,
                isDownload = false
            )
        }
    }

    override fun toString(): String {
        // A track with id 7, name "Song" and author "Band" renders as "[<contentType>]-[7] Song -
        // Band".
        return "[$contentType]-[$id] $name - $author"
    }

}
