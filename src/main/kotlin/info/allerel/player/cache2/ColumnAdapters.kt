/*
 * Converts model types to and from the plain text or integer column values SQLDelight stores, and
 * reorders fetched tracks to follow a stored id list.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.ColumnAdapter
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.LikeStatusMapper
import info.allerel.player.models.TrackEntity

/**
 * Stores ids as one comma-separated string, e.g. [3, 17] as "3,17"; an empty column decodes to an
 * empty list because splitting it would yield one empty segment that toLong rejects.
 */
val playlistIdsAdapter = object : ColumnAdapter<List<Long>, String> {
    override fun decode(databaseValue: String): List<Long> {
        return if (databaseValue.isEmpty()) emptyList() else {
            databaseValue.split(",").map { it.toLong() }
        }
    }

    override fun encode(value: List<Long>): String {
        return value.joinToString(",")
    }

}

val contentTypeAdapter = object : ColumnAdapter<ContentType, String> {
    override fun decode(databaseValue: String): ContentType {
        return ContentType.fromString(databaseValue)
    }

    override fun encode(value: ContentType): String {
        return value.string
    }
}

val likeStatusAdapter = object : ColumnAdapter<LikeStatus, Long> {
    override fun decode(databaseValue: Long): LikeStatus {
        return LikeStatusMapper.fromLong(databaseValue)
    }

    override fun encode(value: LikeStatus): Long {
        return LikeStatusMapper.toLong(value)
    }
}

val fileTypeAdapter = object : ColumnAdapter<FileType, String> {
    override fun decode(databaseValue: String): FileType {
        return FileType.fromString(databaseValue)
    }

    override fun encode(value: FileType): String {
        return value.string
    }
}

inline fun sortByIds(
    ids: List<Long>,
    items: List<TrackEntity>
): List<TrackEntity> {
    // associateBy keeps the last item for a repeated id, and missing ids are dropped: ids [5, 2,
    // 9] with items 2 and 5 give [item 5, item 2].
    val byId = items.associateBy { it.id }
    return ids.mapNotNull(byId::get)
}
