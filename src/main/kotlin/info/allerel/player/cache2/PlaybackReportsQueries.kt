/*
 * Wraps the playback_reports table in one observable read and four writes. selectAll returns a
 * Query that is keyed on the table name and passes each row's nine columns, in SELECT order, to a
 * caller mapper. Each write runs its SQL through the driver and then calls notifyQueries with
 * "playback_reports". That makes live queries keyed on the table, such as selectAll's, run again,
 * or at commit when inside a transaction.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver

public class PlaybackReportsQueries(
  driver: SqlDriver,
) : TransacterImpl(driver) {
  /**
   * Every column is read with !!, so a NULL in any column throws during mapping. Each row is
   * handed to the mapper only as the query result is iterated.
   */
  public fun <T : Any> selectAll(mapper: (
    id: String,
    track_id: Long,
    date: String,
    time: String,
    type: String,
    volume: Long,
    shop_id: Long,
    in_progress: Boolean,
    object_code: String,
  ) -> T): Query<T> = Query(1_394_871_603, arrayOf("playback_reports"), driver, "ReportsDatabase.sq",
      "selectAll", """
  |SELECT playback_reports.id, playback_reports.track_id, playback_reports.date, playback_reports.time, playback_reports.type, playback_reports.volume, playback_reports.shop_id, playback_reports.in_progress, playback_reports.object_code FROM playback_reports
  """.trimMargin()) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!,
      cursor.getLong(5)!!,
      cursor.getLong(6)!!,
      cursor.getBoolean(7)!!,
      cursor.getString(8)!!
    )
  }

  public fun insert(
    id: String,
    track_id: Long,
    date: String,
    time: String,
    type: String,
    volume: Long,
    shop_id: Long,
    in_progress: Boolean,
    object_code: String,
  ): QueryResult<Long> {
    // The nine placeholders are filled in the same order as the column list, and the count
    // argument 9 must match them. The result is the row count the driver reports.
    val result = driver.execute(-1_061_720_245, """
        |INSERT INTO playback_reports (
        |    id, track_id, date, time, type, volume, shop_id, in_progress, object_code
        |) VALUES (?,  ?,?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
          bindString(0, id)
          bindLong(1, track_id)
          bindString(2, date)
          bindString(3, time)
          bindString(4, type)
          bindLong(5, volume)
          bindLong(6, shop_id)
          bindBoolean(7, in_progress)
          bindString(8, object_code)
        }
    // Without this notification, listeners on playback_reports would keep showing stale rows after
    // the insert.
    notifyQueries(-1_061_720_245) { emit ->
      emit("playback_reports")
    }
    return result
  }

  public fun deleteByIds(id: Collection<String>): QueryResult<Long> {
    // This builds one placeholder per id, for example three ids give "(?, ?, ?)", so the SQL text
    // changes with the collection size.
    val idIndexes = createArguments(count = id.size)
    // The identifier is null because the statement text varies with id.size, so there is no single
    // fixed statement to cache under one key.
    val result = driver.execute(null, """DELETE FROM playback_reports WHERE id IN $idIndexes""",
        id.size) {
          // Binding follows the collection's iteration order from index 0. A duplicate id takes
          // its own placeholder, but its row is still deleted only once.
          id.forEachIndexed { index, id_ ->
              bindString(index, id_)
          }
        }
    notifyQueries(-894_182_748) { emit ->
      emit("playback_reports")
    }
    return result
  }

  /**
   * This changes only the row with a matching id. An unknown id matches no row.
   */
  public fun updateInProgressById(in_progress: Boolean, id: String): QueryResult<Long> {
    val result = driver.execute(494_946_861, """
        |UPDATE playback_reports
        |SET in_progress = ?
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindBoolean(0, in_progress)
          bindString(1, id)
        }
    notifyQueries(494_946_861) { emit ->
      emit("playback_reports")
    }
    return result
  }

  /**
   * With no WHERE clause, this sets in_progress to the same value on every row, for example false
   * to clear all flags at once.
   */
  public fun updateAllInProgress(in_progress: Boolean): QueryResult<Long> {
    val result = driver.execute(1_423_799_461, """
        |UPDATE playback_reports
        |SET in_progress = ?
        """.trimMargin(), 1) {
          bindBoolean(0, in_progress)
        }
    notifyQueries(1_423_799_461) { emit ->
      emit("playback_reports")
    }
    return result
  }
}
