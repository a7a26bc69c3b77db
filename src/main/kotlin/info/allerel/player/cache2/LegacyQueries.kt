/*
 * Runs read-only queries over the legacy database's server, playback object, configuration, user
 * and report tables. Each method builds a SQLDelight Query whose SELECT runs only when the caller
 * executes it, reads columns by position in SELECT order and hands them to a caller-supplied
 * mapper, so the caller chooses the row type. Transactions come from TransacterImpl over the same
 * driver.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver

class LegacyQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Indexes 0 to 6 follow the SELECT list; every column is force-unwrapped, so a NULL in any of
   * them throws NullPointerException during mapping.
   */
  fun <T : Any> selectServer(mapper: (
    id: Long,
    name: String,
    url: String,
    email: String,
    phone: String,
    privacy_policy_url: String,
    landing_url: String,
  ) -> T): Query<T> = Query(400421671, arrayOf("server"), driver, "LegacyDatabase.sq", "selectServer", "SELECT server.id, server.name, server.url, server.email, server.phone, server.privacy_policy_url, server.landing_url FROM server") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6)!!
    )
  }

  /**
   * image and logo are the only nullable columns; is_demo and disable_player_control arrive as raw
   * Long values for the mapper to interpret.
   */
  fun <T : Any> selectPlaybackObject(mapper: (
    id: Long,
    name: String,
    address: String,
    code: String,
    contract_number: String,
    organization_name: String,
    image: String?,
    logo: String?,
    is_demo: Long,
    disable_player_control: Long,
  ) -> T): Query<T> = Query(-1311587042, arrayOf("playback_object"), driver, "LegacyDatabase.sq", "selectPlaybackObject", "SELECT playback_object.id, playback_object.name, playback_object.address, playback_object.code, playback_object.contract_number, playback_object.organization_name, playback_object.image, playback_object.logo, playback_object.is_demo, playback_object.disable_player_control FROM playback_object") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getString(5)!!,
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9)!!
    )
  }

  /**
   * Yields each row's configuration text directly, with no mapper.
   */
  fun selectPlaybackConfiguration(): Query<String> = Query(403720759, arrayOf("playback_configuration"), driver, "LegacyDatabase.sq", "selectPlaybackConfiguration", "SELECT playback_configuration.configuration FROM playback_configuration") { cursor ->
    cursor.getString(0)!!
  }

  fun <T : Any> selectUser(mapper: (
    login: String,
    password: String,
    token: String,
  ) -> T): Query<T> = Query(-2126882641, arrayOf("user"), driver, "LegacyDatabase.sq", "selectUser", "SELECT user.login, user.password, user.token FROM user") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * The table name given to Query lets listeners on reports be notified when that table changes.
   */
  fun <T : Any> selectAllReports(mapper: (
    track_id: Long,
    shop_id: Long,
    date: String,
    time: String,
    type: String,
    volume: Long,
  ) -> T): Query<T> = Query(1157085890, arrayOf("reports"), driver, "LegacyDatabase.sq", "selectAllReports", "SELECT reports.track_id, reports.shop_id, reports.date, reports.time, reports.type, reports.volume FROM reports") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!
    )
  }
}
