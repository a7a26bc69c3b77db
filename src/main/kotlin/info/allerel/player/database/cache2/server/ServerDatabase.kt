/*
 * Declares the server database handle: a Transacter exposing the LegacyQueries set, whose
 * companion returns the table schema and builds an instance bound to a supplied SqlDriver,
 * delegating both to the impl package.
 */
package info.allerel.player.database.cache2.server

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.LegacyQueries
import info.allerel.player.server.db.impl.createServerDatabase
import info.allerel.player.server.db.impl.serverSchema

interface ServerDatabase: Transacter {
    val serverQueries: LegacyQueries

    companion object {
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = serverSchema(ServerDatabase::class)

        fun newDatabase(driver: SqlDriver): ServerDatabase =
            createServerDatabase(ServerDatabase::class, driver)
    }
}
