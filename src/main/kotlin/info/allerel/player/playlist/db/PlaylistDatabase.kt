/*
 * Declares the SQLDelight entry point to the playlist cache: a Transacter exposing the playlist
 * queries. Its companion supplies the schema and builds a database from a driver and the two
 * column adapters. create and invoke take the same arguments and end in the same creation call.
 */
package info.allerel.player.playlist.db

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.PlaylistInfo2
import info.allerel.player.cache2.PlaylistQueries
import info.allerel.player.cache2.PlaylistTypeUpdatedAt

interface PlaylistDatabase : Transacter {
  val queries: PlaylistQueries

  companion object {
    /**
     * Being a getter, this calls playlistSchema again on every read rather than caching one value.
     */
    val schema: SqlSchema<QueryResult.Value<Unit>>
      get() = playlistSchema(PlaylistDatabase::class)

    fun create(
      driver: SqlDriver,
      playlistInfoAdapter: PlaylistInfo2.PlaylistInfoTypeHolder,
      playlistTypeUpdatedAtAdapter: PlaylistTypeUpdatedAt.PlaylistTypeUpdatedAtTypeHolder,
    ): PlaylistDatabase {
      return createPlaylistDatabase(
        kc = PlaylistDatabase::class,
        driver = driver,
        playlistInfoAdapter = playlistInfoAdapter,
        playlistTypeUpdatedAtAdapter = playlistTypeUpdatedAtAdapter,
      )
    }

    /** The same as [create], as the cache calls it. */
    operator fun invoke(
      driver: SqlDriver,
      playlistInfoAdapter: PlaylistInfo2.PlaylistInfoTypeHolder,
      playlistTypeUpdatedAtAdapter: PlaylistTypeUpdatedAt.PlaylistTypeUpdatedAtTypeHolder,
    ): PlaylistDatabase = create(driver, playlistInfoAdapter, playlistTypeUpdatedAtAdapter)
  }
}
