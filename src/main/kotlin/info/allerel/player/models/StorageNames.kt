package info.allerel.player.models

/** One stored playback report, under the name the schedule repository stores it by. */
typealias Report = PlaylistEntry

/** The kind of file a path names, as the repository stores it with a track. */
object FileTypeResolver {
    fun resolve(path: String): FileType = detectFileType(path)
}

/** A like status as the database column holds it, and back. */
object LikeStatusMapper {
    fun fromLong(value: Long): LikeStatus = value.toLikeStatus()

    fun toLong(status: LikeStatus): Long = status.toLongValue()
}
