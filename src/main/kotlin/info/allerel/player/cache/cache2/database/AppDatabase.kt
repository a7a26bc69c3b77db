/*
 * Declares the app's database entry point, which exposes the ScheduleQueries through queries and
 * transaction control through Transacter. Its companion hands both the schema and construction to
 * schemaOf and newDatabase, so callers never name the internal implementation class.
 */
package info.allerel.player.cache.cache2.database

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.AdsTracksPoint
import info.allerel.player.cache2.Playlists
import info.allerel.player.cache2.ScheduleQueries
import info.allerel.player.cache2.Tracks
import info.allerel.player.database.impl.newDatabase
import info.allerel.player.database.impl.schemaOf

interface AppDatabase : Transacter {
    val queries: ScheduleQueries

    companion object {
        val schema: SqlSchema<QueryResult.Value<Unit>>
            get() = schemaOf(AppDatabase::class)

        /**
         * Lets callers write AppDatabase(driver, ...), and each call builds a new instance over
         * the given driver.
         */
        operator fun invoke(
            driver: SqlDriver,
            adsTracksPointAdapter: AdsTracksPoint.FileTypeAdapters,
            playlistAdapters: Playlists.PlaylistAdapters,
            trackAdapters: Tracks.TrackAdapters
        ): AppDatabase = newDatabase(
            AppDatabase::class,
            driver,
            adsTracksPointAdapter,
            playlistAdapters,
            trackAdapters,
        )
    }
}
