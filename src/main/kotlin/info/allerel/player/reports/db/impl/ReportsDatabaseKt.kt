/*
 * Internal entry points used by the ReportsDatabase companion: reportsSchema returns the single
 * ReportsSchema object and createReportsDatabase builds a new ReportsDatabaseImpl on the given
 * driver.
 */
package info.allerel.player.reports.db.impl

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.database.cache2.reports.ReportsDatabase
import kotlin.reflect.KClass

internal fun reportsSchema(
    kc: KClass<ReportsDatabase>
): SqlSchema<QueryResult.Value<Unit>> = ReportsDatabaseImpl.ReportsSchema

internal fun createReportsDatabase(
    kc: KClass<ReportsDatabase>,
    driver: SqlDriver
): ReportsDatabase = ReportsDatabaseImpl(driver)
