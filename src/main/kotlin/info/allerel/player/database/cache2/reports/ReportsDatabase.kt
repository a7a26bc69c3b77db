/*
 * Declares the reports database handle: a Transacter that exposes the playback-report queries,
 * with companion helpers that build an instance on a given SqlDriver and return the schema used to
 * create its table.
 */
package info.allerel.player.database.cache2.reports

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.PlaybackReportsQueries
import info.allerel.player.reports.db.impl.createReportsDatabase
import info.allerel.player.reports.db.impl.reportsSchema

interface ReportsDatabase: Transacter {
    val reportsQueries: PlaybackReportsQueries

    companion object {
        fun newDatabase(driver: SqlDriver): ReportsDatabase =
            createReportsDatabase(ReportsDatabase::class, driver)

        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = reportsSchema(ReportsDatabase::class)
    }
}
