package info.allerel.player.models

/**
 * Stored track row; localPath and presence are derived in TrackFetcher.
 */
data class TrackEntity(
    val id: Long,
    val name: String,
    val path: String,
    val fileName: String,
    val author: String,
    val image: String?,
    val md5: String?,
    val contentType: ContentType,
    val fileType: FileType,
    val fileSizeBytes: Long,
    val shopId: Long,
    val uploadedByUser: Boolean,
    val likeStatus: LikeStatus
)
