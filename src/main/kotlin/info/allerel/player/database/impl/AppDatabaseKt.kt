/*
 * Links the AppDatabase companion to the internal implementation. schemaOf returns the shared
 * AppDatabaseImpl.Schema object, and newDatabase constructs a new AppDatabaseImpl per call,
 * passing the adapters through in order.
 */
package info.allerel.player.database.impl

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.AdsTracksPoint
import info.allerel.player.cache2.Playlists
import info.allerel.player.cache2.Tracks
import info.allerel.player.cache.cache2.database.AppDatabase
import kotlin.reflect.KClass

internal fun schemaOf(kc: KClass<AppDatabase>): SqlSchema<QueryResult.Value<Unit>> = AppDatabaseImpl.Schema

internal fun newDatabase(
    kc: KClass<AppDatabase>,
    driver: SqlDriver,
    adsTracksPointAdapter: AdsTracksPoint.FileTypeAdapters,
    playlistAdapters: Playlists.PlaylistAdapters,
    trackAdapters: Tracks.TrackAdapters,
): AppDatabase = AppDatabaseImpl(driver, adsTracksPointAdapter, playlistAdapters, trackAdapters)
