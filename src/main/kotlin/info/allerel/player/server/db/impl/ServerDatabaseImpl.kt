/*
 * Implements ServerDatabase on one SqlDriver and defines a five-table schema for server details,
 * playback objects, configuration, user login data and reports. The driver is shared by the
 * transacter and LegacyQueries, so queries run inside transactions opened on this object.
 * ServerSchema.create issues each CREATE TABLE IF NOT EXISTS in turn; none references another
 * table, so their order does not matter, and rerunning create on an existing file leaves tables
 * already present as they are.
 */
package info.allerel.player.server.db.impl

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import info.allerel.player.cache2.LegacyQueries
import info.allerel.player.database.cache2.server.ServerDatabase

internal class ServerDatabaseImpl(
    driver: SqlDriver
) : TransacterImpl(driver), ServerDatabase {
    override val serverQueries: LegacyQueries = LegacyQueries(driver = driver)

    internal object ServerSchema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 1

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // Rows are keyed by the INTEGER id, and every other column is NOT NULL, so an insert
            // must supply all six text fields.
            driver.execute(
                identifier = null,
                sql = """
                    |CREATE TABLE IF NOT EXISTS server (
                    |    id                INTEGER NOT NULL PRIMARY KEY,
                    |    name              TEXT NOT NULL,
                    |    url               TEXT NOT NULL,
                    |    email             TEXT NOT NULL,
                    |    phone             TEXT NOT NULL,
                    |    privacy_policy_url TEXT NOT NULL,
                    |    landing_url       TEXT NOT NULL
                    |)
                """.trimMargin(),
                parameters = 0
            )
            // image and logo are the only columns here that may be NULL; every other field,
            // including the two flag columns, must be supplied on insert.
            driver.execute(
                identifier = null,
                sql = """
                    |CREATE TABLE IF NOT EXISTS playback_object (
                    |    id                      INTEGER NOT NULL PRIMARY KEY,
                    |    name                    TEXT NOT NULL,
                    |    address                 TEXT NOT NULL,
                    |    code                    TEXT NOT NULL,
                    |    contract_number         TEXT NOT NULL,
                    |    organization_name       TEXT NOT NULL,
                    |    image                   TEXT,
                    |    logo                    TEXT,
                    |    is_demo                 INTEGER NOT NULL,            -- 0/1 как Boolean
                    |    disable_player_control  INTEGER NOT NULL             -- 0/1 как Boolean
                    |)
                """.trimMargin(),
                parameters = 0
            )
            // With no key, inserting again adds a further row instead of replacing the earlier
            // one.
            driver.execute(
                identifier = null,
                sql = """
                    |CREATE TABLE IF NOT EXISTS playback_configuration (
                    |    configuration TEXT NOT NULL
                    |)
                """.trimMargin(),
                parameters = 0
            )
            // login is the primary key, so each login has at most one row holding its password and
            // token.
            driver.execute(
                identifier = null,
                sql = """
                    |CREATE TABLE IF NOT EXISTS user (
                    |    login    TEXT NOT NULL PRIMARY KEY,
                    |    password TEXT NOT NULL,
                    |    token    TEXT NOT NULL
                    |)
                """.trimMargin(),
                parameters = 0
            )
            // Has no primary key, so two identical report rows can both be stored; unlike
            // playback_reports in the reports database it carries no id, object_code or
            // in_progress column.
            driver.execute(
                identifier = null,
                sql = """
                    |CREATE TABLE IF NOT EXISTS reports (
                    |    track_id INTEGER NOT NULL,
                    |    shop_id  INTEGER NOT NULL,
                    |    date     TEXT NOT NULL,
                    |    time     TEXT NOT NULL,
                    |    type     TEXT NOT NULL,
                    |    volume   INTEGER NOT NULL
                    |)
                """.trimMargin(),
                parameters = 0
            )

            return QueryResult.Unit
        }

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
