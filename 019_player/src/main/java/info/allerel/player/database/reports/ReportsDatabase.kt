package info.allerel.player.database.reports

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.database.cache.PlaylistInfo
import info.allerel.player.cache2.PlaylistQueries
import info.allerel.player.cache2.PlaylistTypeUpdatedAt
import info.allerel.player.database.cache.reports.impl.createPlaylistDatabase
import info.allerel.player.database.cache.reports.impl.playlistSchema

interface ReportsDatabase : Transacter {
  val queries: PlaylistQueries

  companion object {
    /**
     * Built on each access rather than stored; the schema comes from the playlist schema helper,
     * keyed by this interface.
     */
    val schema: SqlSchema<QueryResult.Value<Unit>>
      get() = playlistSchema(ReportsDatabase::class)

    /**
     * Both adapters are required; the driver must already be open, since the database is built
     * straight from it.
     */
    fun create(
      driver: SqlDriver,
      playlistInfoAdapter: PlaylistInfo.PlaylistInfoRequiredTypeHolder,
      playlistTypeUpdatedAtAdapter: PlaylistTypeUpdatedAt.PlaylistTypeUpdatedAtRequiredTypeHolder,
    ): ReportsDatabase {
      return createPlaylistDatabase(
        databaseInterface = ReportsDatabase::class,
        driver = driver,
        playlistInfoAdapter = playlistInfoAdapter,
        playlistTypeUpdatedAtAdapter = playlistTypeUpdatedAtAdapter,
      )
    }
  }
}
