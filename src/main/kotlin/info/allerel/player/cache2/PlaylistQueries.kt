/*
 * Runs the playlist SQL against two tables: playlist_info, which holds playlist rows keyed by
 * object code and type, and playlist_type_updated_at, which holds one timestamp per object code
 * and type. Each write goes through driver.execute and then calls notifyQueries with its table
 * name. The private Query classes register listeners on that same table, so a live query re-runs
 * only after writes to its own table. Each PlaylistType value is encoded to a string through that
 * table's own adapter, both when it is bound and when it is read.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.Query
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.TransacterImpl

import info.allerel.player.models.PlaylistType

/**
 * Transactions come from TransacterImpl through the same driver. The two adapter holders are used
 * separately, one for each table, so the two tables may store the type in different encodings.
 */
class PlaylistQueries(
    driver: SqlDriver,
    private val playlistInfoAdapter: PlaylistInfo2.PlaylistInfoTypeHolder,
    private val playlistTypeUpdatedAtAdapter: PlaylistTypeUpdatedAt.PlaylistTypeUpdatedAtTypeHolder
) : TransacterImpl(driver) {
    /**
     * The cursor columns are read in the order of the SELECT, from 0 to 9. Every column except
     * image (6) is forced non-null with !!, so a NULL in any other column throws during mapping.
     * Column 9 is decoded back into a PlaylistType.
     */
    public fun <T : Any> selectPlaylistInfoByType(
        object_code: String,
        type: PlaylistType,
        mapper: (
        object_code: String,
        id: Long,
        name: String,
        is_active: Boolean,
        description: String,
        tracks_count: Long,
        image: String?,
        content_size_bytes: Long,
        count_and_size: String,
        type_: PlaylistType,
    ) -> T
    ): Query<T> = SelectPlaylistInfoByType(object_code, type) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2)!!,
            cursor.getBoolean(3)!!,
            cursor.getString(4)!!,
            cursor.getLong(5)!!,
            cursor.getString(6),
            cursor.getLong(7)!!,
            cursor.getString(8)!!,
            playlistInfoAdapter.typeAdapter.decode(cursor.getString(9)!!)
        )
    }

    /**
     * The mapper forces the value with !!, so a row whose updated_at is NULL throws instead of
     * yielding null.
     */
    public fun selectUpdatedAtForPlaylistType(object_code: String, type: PlaylistType): Query<Long> =
            SelectUpdatedAtForPlaylistType(object_code, type) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * Number of stored playlists of one type for the object code.
     */
    public fun countPlaylistInfoByType(object_code: String, type: PlaylistType): Query<Long> =
            CountPlaylistInfoByType(object_code, type) { cursor ->
        cursor.getLong(0)!!
    }

    /**
     * INSERT OR REPLACE overwrites a row that conflicts on the table's key instead of failing, so
     * calling it again with the same key acts as an upsert.
     */
    public fun insertPlaylistInfo(
        object_code: String,
        id: Long,
        name: String,
        is_active: Boolean,
        description: String,
        tracks_count: Long,
        image: String?,
        content_size_bytes: Long,
        count_and_size: String,
        type: PlaylistType,
    ): QueryResult<Long> = driver.execute(
        -1844163186, """
  |INSERT OR REPLACE INTO playlist_info(
  |    object_code, id, name, is_active, description, tracks_count,
  |    image, content_size_bytes, count_and_size, type
  |) VALUES(?,?,?,?,?,?,?, ?, ?, ?)
  """.trimMargin(), 10
    ) {
        // The index starts at 0 and each bind except the last post-increments it, so the ten
        // values fill slots 0 to 9. This count must match the 10 passed to execute.
        var parameterIndex = 0
        bindString(parameterIndex++, object_code)
        bindLong(parameterIndex++, id)
        bindString(parameterIndex++, name)
        bindBoolean(parameterIndex++, is_active)
        bindString(parameterIndex++, description)
        bindLong(parameterIndex++, tracks_count)
        // bindString accepts the nullable image, so a missing image is stored as NULL. That
        // matches the nullable read at column 6.
        bindString(parameterIndex++, image)
        bindLong(parameterIndex++, content_size_bytes)
        bindString(parameterIndex++, count_and_size)
        // The type is bound as its encoded string, so lookups must encode with the same adapter to
        // match this row.
        bindString(parameterIndex, playlistInfoAdapter.typeAdapter.encode(type))
    }.also { notifyQueries(-1844163186) { emit -> emit("playlist_info") } }

    /**
     * Removes every playlist of one type for the object code. The matching updated_at row in the
     * other table is left in place.
     */
    public fun deletePlaylistInfo(object_code: String, type: PlaylistType): QueryResult<Long> = driver.execute(
        1323699665,
        """
  |DELETE FROM playlist_info
  |WHERE object_code = ? AND type = ?
  """.trimMargin(), 2
    ) {
        var parameterIndex = 0
        bindString(parameterIndex++, object_code)
        bindString(parameterIndex, playlistInfoAdapter.typeAdapter.encode(type))
    }.also { notifyQueries(1323699665) { emit -> emit("playlist_info") } }

    /**
     * The rows are kept with is_active cleared. countPlaylistInfoByType has no is_active filter,
     * so it still counts them.
     */
    public fun deactivatePlaylistInfo(object_code: String, type: PlaylistType): QueryResult<Long> = driver.execute(
        -492952102,
        """
  |UPDATE playlist_info
  |SET is_active = 0
  |WHERE object_code = ? AND type = ?
  """.trimMargin(), 2
    ) {
        var parameterIndex = 0
        bindString(parameterIndex++, object_code)
        bindString(parameterIndex, playlistInfoAdapter.typeAdapter.encode(type))
    }.also { notifyQueries(-492952102) { emit -> emit("playlist_info") } }

    /**
     * No parameters and no binder are passed because the statement has no placeholders.
     */
    public fun deleteAllPlaylistInfo(): QueryResult<Long> = driver.execute(
        -843291135,
        """DELETE FROM playlist_info""",
            0, null
    ).also { notifyQueries(-843291135) { emit -> emit("playlist_info") } }

    /**
     * Stores a single timestamp per object code and type, replacing any earlier one on conflict.
     * Only queries listening on playlist_type_updated_at are notified.
     */
    public fun insertPlaylistTypeUpdatedAt(
        object_code: String,
        type: PlaylistType,
        updated_at: Long
    ): QueryResult<Long> = driver.execute(
        1974331989, """
  |INSERT OR REPLACE INTO playlist_type_updated_at (
  |    object_code, type, updated_at
  |) VALUES (?,?,?)
  """.trimMargin(), 3
    ) {
        var parameterIndex = 0
        bindString(parameterIndex++, object_code)
        bindString(parameterIndex++, playlistTypeUpdatedAtAdapter.typeAdapter.encode(type))
        bindLong(parameterIndex, updated_at)
    }.also { notifyQueries(1974331989) { emit -> emit("playlist_type_updated_at") } }

    /**
     * Removes only the timestamp. Playlist rows of the same type remain in playlist_info.
     */
    public fun deletePlaylistTypeUpdatedAt(object_code: String, type: PlaylistType): QueryResult<Long>
            = driver.execute(
        -1381599417,
        """
  |DELETE FROM playlist_type_updated_at
  |WHERE object_code = ? AND type = ?
  """.trimMargin(), 2
    ) {
        var parameterIndex = 0
        bindString(parameterIndex++, object_code)
        bindString(parameterIndex, playlistTypeUpdatedAtAdapter.typeAdapter.encode(type))
    }.also { notifyQueries(-1381599417) { emit -> emit("playlist_type_updated_at") } }

    /**
     * Clears every timestamp row, then notifies the listeners on playlist_type_updated_at.
     */
    public fun deleteAllPlaylistTypeUpdatedAt(): QueryResult<Long> = driver.execute(
        -141407607,
            """DELETE FROM playlist_type_updated_at""", 0, null
    ).also {
        notifyQueries(-141407607) { emit -> emit("playlist_type_updated_at") }
    }

    /**
     * A live query: while listeners are attached, any write that notifies playlist_info re-runs it
     * with the arguments captured here.
     */
    private inner class SelectPlaylistInfoByType<out T : Any>(
        private val object_code: String,
        private val type: PlaylistType,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        /**
         * The listener is registered under the table name that the writers pass to notifyQueries.
         * If either string changes, the query stops refreshing.
         */
        public override fun addListener(listener: Query.Listener) {
            driver.addListener("playlist_info", listener = listener)
        }

        public override fun removeListener(listener: Query.Listener) {
            driver.removeListener("playlist_info", listener = listener)
        }

        /**
         * The caller's mapper is applied to the cursor here. The binder repeats the encoding used
         * on insert so that the WHERE clause compares equal strings.
         */
        public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(
            identifier = -1103500574,
            sql = """
        |SELECT playlist_info.object_code, playlist_info.id, playlist_info.name, playlist_info.is_active, playlist_info.description, playlist_info.tracks_count, playlist_info.image, playlist_info.content_size_bytes, playlist_info.count_and_size, playlist_info.type FROM playlist_info
        |WHERE object_code = ? AND type = ?
        """.trimMargin(),
            mapper = mapper,
            parameters = 2
        ) {
            var parameterIndex = 0
            bindString(parameterIndex++, object_code)
            bindString(parameterIndex, playlistInfoAdapter.typeAdapter.encode(type))
        }

        public override fun toString(): String = "CacheDatabase.sq:selectPlaylistInfoByType"
    }

    /**
     * Listens on playlist_type_updated_at, so changes to playlist_info never re-run it.
     */
    private inner class SelectUpdatedAtForPlaylistType<out T : Any>(
        private val object_code: String,
        private val type: PlaylistType,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        public override fun addListener(listener: Query.Listener) {
            driver.addListener("playlist_type_updated_at", listener = listener)
        }

        public override fun removeListener(listener: Query.Listener) {
            driver.removeListener("playlist_type_updated_at", listener = listener)
        }

        /**
         * Selects a single column, which is why the public mapper reads only index 0.
         */
        public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = 1462403992,
            sql = """
        |SELECT updated_at FROM playlist_type_updated_at
        |WHERE object_code = ? AND type = ?
        """.trimMargin(),
            mapper = mapper,
            parameters = 2
        ) {
            var parameterIndex = 0
            bindString(parameterIndex++, object_code)
            bindString(
                parameterIndex,
                    playlistTypeUpdatedAtAdapter.typeAdapter.encode(type)
            )
        }

        public override fun toString(): String = "CacheDatabase.sq:selectUpdatedAtForPlaylistType"
    }

    /**
     * Shares the playlist_info listener with SelectPlaylistInfoByType, so inserts, deletes and
     * deactivations all refresh the count.
     */
    private inner class CountPlaylistInfoByType<out T : Any>(
        private val object_code: String,
        private val type: PlaylistType,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        public override fun addListener(listener: Query.Listener) {
            driver.addListener("playlist_info", listener = listener)
        }

        public override fun removeListener(listener: Query.Listener) {
            driver.removeListener("playlist_info", listener = listener)
        }

        /**
         * COUNT(*) always returns exactly one row, even when no rows match, so index 0 is never
         * NULL. With no matches, the result is 0.
         */
        public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> = driver.executeQuery(
            identifier = -1532788154,
            sql = """
        |SELECT COUNT(*) FROM playlist_info
        |WHERE object_code = ? AND type = ?
        """.trimMargin(),
            mapper = mapper,
            parameters = 2
        ) {
            var parameterIndex = 0
            bindString(parameterIndex++, object_code)
            bindString(parameterIndex, playlistInfoAdapter.typeAdapter.encode(type))
        }

        public override fun toString(): String = "CacheDatabase.sq:countPlaylistInfoByType"
    }
}
