/*
 * Internal entry points used by the ServerDatabase companion: serverSchema returns the single
 * ServerSchema object and createServerDatabase builds a new ServerDatabaseImpl on the given
 * driver.
 */
package info.allerel.player.server.db.impl

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.database.cache2.server.ServerDatabase
import kotlin.reflect.KClass

internal fun serverSchema(
    kc: KClass<ServerDatabase>
): SqlSchema<QueryResult.Value<Unit>> = ServerDatabaseImpl.ServerSchema

internal fun createServerDatabase(
    kc: KClass<ServerDatabase>,
    driver: SqlDriver
): ServerDatabase = ServerDatabaseImpl(driver)
