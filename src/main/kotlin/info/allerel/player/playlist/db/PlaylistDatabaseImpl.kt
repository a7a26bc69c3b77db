/*
 * Implements PlaylistDatabase on one SqlDriver and defines the schema for its two playlist tables.
 * The constructor hands the driver to both TransacterImpl and PlaylistQueries, so transactions and
 * queries share one driver, while the two adapters go only to the queries. PlaylistSchema.create
 * must run on the driver before the queries touch either table.
 */
package info.allerel.player.playlist.db

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.PlaylistInfo2
import info.allerel.player.cache2.PlaylistQueries
import info.allerel.player.cache2.PlaylistTypeUpdatedAt
import info.allerel.player.playlist.db.PlaylistDatabase

internal class PlaylistDatabaseImpl(
    driver: SqlDriver,
    playlistInfoAdapter: PlaylistInfo2.PlaylistInfoTypeHolder,
    playlistTypeUpdatedAtAdapter: PlaylistTypeUpdatedAt.PlaylistTypeUpdatedAtTypeHolder
) : TransacterImpl(driver), PlaylistDatabase {
    /**
     * Built once per database instance with the same driver the transacter uses, so query calls
     * made inside a transaction on this object run on that transaction's driver.
     */
    override val queries: PlaylistQueries = PlaylistQueries(
        driver,
        playlistInfoAdapter,
        playlistTypeUpdatedAtAdapter
    )

    /**
     * The version stays at 1, and IF NOT EXISTS on both tables lets create run against a file that
     * already has them without failing.
     */
    internal object PlaylistSchema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // The composite key (object_code, type, id) lets the same id appear under several
            // object codes or types, while inserting an existing triple again violates the key.
            driver.execute(
                identifier = null,
                sql = """
              |CREATE TABLE IF NOT EXISTS playlist_info (
              |    object_code         TEXT    NOT NULL,
              |    id                  INTEGER NOT NULL,
              |    name                TEXT    NOT NULL,
              |    is_active           INTEGER NOT NULL,
              |    description         TEXT    NOT NULL,
              |    tracks_count        INTEGER NOT NULL,
              |    image               TEXT,
              |    content_size_bytes  INTEGER NOT NULL,
              |    count_and_size      TEXT    NOT NULL,
              |    type                TEXT NOT NULL,
              |    PRIMARY KEY (object_code, type, id)
              |)
            """.trimMargin(),
                parameters = 0
            )
            // Holds one updated_at value per (object_code, type) pair; a second row for the same
            // pair violates the key.
            driver.execute(
                identifier = null,
                sql = """
              |CREATE TABLE IF NOT EXISTS playlist_type_updated_at (
              |    object_code TEXT                    NOT NULL,
              |    type        TEXT    NOT NULL,
              |    updated_at  INTEGER                 NOT NULL,
              |    PRIMARY KEY (object_code, type)
              |)
            """.trimMargin(),
                parameters = 0
            )
            return QueryResult.Unit
        }

        // Returns at once without executing SQL or invoking any callback, whatever oldVersion and
        // newVersion are.
        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion
        ): QueryResult.Value<Unit> {
            // Single schema version: nothing to migrate.
            return QueryResult.Unit
        }
    }
}
