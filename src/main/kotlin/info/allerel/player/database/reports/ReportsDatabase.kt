package info.allerel.player.database.reports

import info.allerel.player.playlist.db.PlaylistDatabase

/** The playlists cache's database (cache_v2.db), under the name the cache opens it by. */
typealias ReportsDatabase = PlaylistDatabase
