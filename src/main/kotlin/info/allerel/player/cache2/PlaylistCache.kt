/*
 * Stores playlists for each recording and playlist type in a SQLDelight database, along with a
 * per-type update timestamp that callers read back to judge freshness. Each write runs its
 * statements in one transaction, so playlist rows and their timestamp change together. Rows go in
 * through insertPlaylistInfo, which widens the model's Int fields to Long, and come back through
 * playlistInfoMapper, which narrows them again. PlaylistType is stored as text through the shared
 * column adapter.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.db.SqlDriver
import info.allerel.player.database.reports.ReportsDatabase
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType

class PlaylistCache private constructor(driver: SqlDriver) : PlaylistRepository {

    /**
     * Both type holders get the same adapter instance from PlaylistTypeAdapters.
     */
    private val database: PlaylistQueries = ReportsDatabase(
        driver,
        PlaylistInfo2.PlaylistInfoTypeHolder(PlaylistTypeAdapters.adapter()),
        PlaylistTypeUpdatedAt.PlaylistTypeUpdatedAtTypeHolder(PlaylistTypeAdapters.adapter())
    ).queries

    /**
     * The private constructor needs a ready driver, and this one creates it from the schema and
     * the cache_v2.db file.
     */
    constructor(driverFactory: DriverFactory) : this(
        driverFactory.createDriver(ReportsDatabase.schema, "cache_v2.db")
    )

    override suspend fun upsertPlaylists(
        recordingId: String,
        playlistType: PlaylistType,
        playlists: List<PlaylistInfo>,
        updatedAtEpochMillis: Long
    ) {
        database.transaction {
            // Deleting first makes this a replace rather than a merge, so a playlist missing from
            // the new list disappears. An empty list leaves no rows for the type but still records
            // updatedAtEpochMillis.
            database.deletePlaylistInfo(recordingId, playlistType)
            playlists.forEach { playlist -> insertPlaylistInfo(recordingId, playlist) }
            database.insertPlaylistTypeUpdatedAt(recordingId, playlistType, updatedAtEpochMillis)
        }
    }

    override suspend fun getPlaylists(recordingId: String, playlistType: PlaylistType): List<PlaylistInfo> {
        return database.selectPlaylistInfoByType(recordingId, playlistType, ::playlistInfoMapper)
            .executeAsList()
    }

    override suspend fun getPlaylistCount(recordingId: String, playlistType: PlaylistType): Long {
        return database.countPlaylistInfoByType(recordingId, playlistType)
            .executeAsOne()
    }

    /**
     * This returns null when no timestamp row exists for the pair. deletePlaylists writes 0
     * instead, and updatePlaylist can delete the row.
     */
    override suspend fun getLastUpdate(recordingId: String, playlistType: PlaylistType): Long? {
        return database.selectUpdatedAtForPlaylistType(recordingId, playlistType)
            .executeAsOneOrNull()
    }

    override suspend fun deletePlaylists(recordingId: String, types: Set<PlaylistType>) {
        database.transaction {
            // Marks the types as outdated by resetting their update time
            types.forEach { type -> database.insertPlaylistTypeUpdatedAt(recordingId, type, 0L) }
        }
    }

    override suspend fun updatePlaylist(
        recordingId: String,
        playlist: PlaylistInfo,
        clearTypes: Set<PlaylistType>,
        updateTypes: Map<PlaylistType, Long>
    ) {
        database.transaction {
            // Deactivation runs before the insert, so the new playlist itself is not touched by
            // it. An inactive playlist is inserted without changing the others.
            if (playlist.isActive) {
                clearTypes.forEach { type ->
                    database.deactivatePlaylistInfo(recordingId, type)
                }
            }
            insertPlaylistInfo(recordingId, playlist)
            // Timestamps change only for clearTypes, and a key found only in updateTypes is
            // ignored. For example, clearTypes {A, B} with updateTypes {A: 500} stamps A with 500
            // and deletes B's row, so getLastUpdate(B) then returns null.
            clearTypes.forEach { type ->
                val timeOfUpdate = updateTypes[type]
                if (timeOfUpdate == null) {
                    database.deletePlaylistTypeUpdatedAt(recordingId, type)
                } else {
                    database.insertPlaylistTypeUpdatedAt(recordingId, type, timeOfUpdate)
                }
            }
        }
    }

    override suspend fun clearPlaylists() {
        database.transaction {
            database.deleteAllPlaylistInfo()
            database.deleteAllPlaylistTypeUpdatedAt()
        }
    }

    /**
     * Parameter order follows the selected columns. objectCode is accepted but not copied into the
     * model.
     */
    @Suppress("LongParameterList")
    private fun playlistInfoMapper(
        objectCode: String,
        id: Long,
        name: String,
        isActive: Boolean,
        description: String,
        tracksCount: Long,
        image: String?,
        contentSizeBytes: Long,
        countAndSize: String,
        playlistType: PlaylistType
    ): PlaylistInfo {
        return PlaylistInfo(
            id = id.toInt(),
            isActive = isActive,
            name = name,
            tracksCount = tracksCount.toInt(),
            image = image,
            contentSizeBytes = contentSizeBytes,
            countAndSize = countAndSize,
            type = playlistType,
            description = description
        )
    }

    /**
     * Shared by upsertPlaylists and updatePlaylist, so the recording id is always written as
     * object_code.
     */
    private fun insertPlaylistInfo(recordingId: String, playlist: PlaylistInfo) {
        database.insertPlaylistInfo(
            objectCode = recordingId,
            id = playlist.id.toLong(),
            name = playlist.name,
            isActive = playlist.isActive,
            description = playlist.description,
            tracksCount = playlist.tracksCount.toLong(),
            image = playlist.image,
            countAndSize = playlist.countAndSize,
            contentSizeBytes = playlist.contentSizeBytes,
            playlistType = playlist.type
        )
    }
}

// The insert by the names this cache gives the columns.
private fun PlaylistQueries.insertPlaylistInfo(
    objectCode: String,
    id: Long,
    name: String,
    isActive: Boolean,
    description: String,
    tracksCount: Long,
    image: String?,
    countAndSize: String,
    contentSizeBytes: Long,
    playlistType: PlaylistType,
) = insertPlaylistInfo(
    object_code = objectCode,
    id = id,
    name = name,
    is_active = isActive,
    description = description,
    tracks_count = tracksCount,
    image = image,
    content_size_bytes = contentSizeBytes,
    count_and_size = countAndSize,
    type = playlistType,
)
