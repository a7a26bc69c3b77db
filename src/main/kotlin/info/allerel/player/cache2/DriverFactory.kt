/*
 * Opens a SQLite database file in the database directory through JDBC and applies the given schema
 * before returning the driver.
 */
package info.allerel.player.cache2

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import info.allerel.player.utils.StoragePaths
import java.nio.file.Files
import java.nio.file.Paths
import kotlin.Unit

class DriverFactory {
    fun createDriver(
        schema: SqlSchema<QueryResult.Value<Unit>>,
        fileName: String,
    ): SqlDriver {
        val dir = StoragePaths.databaseDirectory().let(Paths::get)
        val dbPath = dir.resolve(fileName)
        // The directory is created first because SQLite creates the database file but not its
        // missing parent directories.
        if (Files.notExists(dir)) Files.createDirectories(dir)
        val dbUrl = "jdbc:sqlite:$dbPath"
        return JdbcSqliteDriver(dbUrl).also { driver ->
            schema.create(driver)
        }
    }
}
