/*
 * Implements ReportsDatabase on one SqlDriver and defines the single-table schema for playback
 * reports. The driver backs both the transacter and PlaybackReportsQueries, so report queries run
 * inside transactions opened on this object, and create must run before those queries are used.
 */
package info.allerel.player.reports.db.impl

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.PlaybackReportsQueries
import info.allerel.player.database.cache2.reports.ReportsDatabase

internal class ReportsDatabaseImpl(
    driver: SqlDriver
) : TransacterImpl(driver), ReportsDatabase {
    override val reportsQueries: PlaybackReportsQueries = PlaybackReportsQueries(driver)

    internal object ReportsSchema : SqlSchema<QueryResult.Value<Unit>> {
        // Stays at 1, and migrate below executes no statement.
        override val version: Long
            get() = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // id is the TEXT primary key, so inserting a report with an existing id violates the
            // key; in_progress defaults to 0, so an insert that omits it stores 0.
            driver.execute(
                null,
                """
                  |CREATE TABLE IF NOT EXISTS playback_reports (
                  |    id          TEXT NOT NULL PRIMARY KEY,
                  |    track_id    INTEGER NOT NULL,
                  |    date        TEXT NOT NULL,
                  |    time        TEXT NOT NULL,
                  |    type        TEXT NOT NULL,
                  |    volume      INTEGER NOT NULL,
                  |    shop_id     INTEGER NOT NULL,
                  |    in_progress INTEGER NOT NULL DEFAULT 0,
                  |    object_code TEXT NOT NULL
                  |)
                """.trimMargin(),
                0
            )
            return QueryResult.Unit
        }

        // Runs no statement and invokes none of the callbacks, so the version pair passed in
        // leaves the table unchanged.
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
