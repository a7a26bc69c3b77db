/*
 * Provides the playlist schema and database factory as internal functions: playlistSchema returns
 * the single PlaylistSchema object, and createPlaylistDatabase builds a PlaylistDatabaseImpl from
 * the driver and both adapters.
 */
package info.allerel.player.playlist.db

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.PlaylistInfo2
import info.allerel.player.cache2.PlaylistTypeUpdatedAt
import info.allerel.player.playlist.db.PlaylistDatabase
import kotlin.reflect.KClass

internal fun playlistSchema(
    kc: KClass<PlaylistDatabase>
): SqlSchema<QueryResult.Value<Unit>> = PlaylistDatabaseImpl.PlaylistSchema

/**
 * Each call creates a new instance, so two calls give two query objects over the same driver.
 */
internal fun createPlaylistDatabase(
    kc: KClass<PlaylistDatabase>,
    driver: SqlDriver,
    playlistInfoAdapter: PlaylistInfo2.PlaylistInfoTypeHolder,
    playlistTypeUpdatedAtAdapter: PlaylistTypeUpdatedAt.PlaylistTypeUpdatedAtTypeHolder
): PlaylistDatabase = PlaylistDatabaseImpl(driver, playlistInfoAdapter, playlistTypeUpdatedAtAdapter)
