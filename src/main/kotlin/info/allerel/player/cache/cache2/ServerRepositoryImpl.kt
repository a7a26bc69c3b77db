/*
 * Opens one SQLDelight database over db.sqlite when constructed and maps rows of its tables to
 * domain entities. Each getter runs its query on the caller's thread; nothing here switches
 * dispatcher.
 */
package info.allerel.player.cache.cache2

import info.allerel.player.cache2.DriverFactory
import info.allerel.player.database.cache2.server.ServerDatabase
import info.allerel.player.domain.ServerRepository
import info.allerel.player.models.PlaybackObjectEntity
import info.allerel.player.models.ReportEntity
import info.allerel.player.models.ServerEntity
import info.allerel.player.models.UserEntity

/**
 * Reads the database of the previous (Qt) version, db.sqlite in the data folder, table by table.
 */
class ServerRepositoryImpl(driverFactory: DriverFactory) : ServerRepository {

    /**
     * The driver is created per instance, and DatabaseModule binds this class as a factory, so
     * each injection opens its own driver.
     */
    private val queries = ServerDatabase.newDatabase(
        driverFactory.createDriver(ServerDatabase.Schema, "db.sqlite"),
    ).serverQueries

    /**
     * Returns null on an empty table; executeAsOneOrNull throws if the query yields more than one
     * row.
     */
    override suspend fun getServer(): ServerEntity? =
        queries.selectServer(::ServerEntity).executeAsOneOrNull()

    /**
     * The integer flag columns become booleans, with any nonzero value read as true.
     */
    override suspend fun getPlaybackObject(): PlaybackObjectEntity? =
        queries.selectPlaybackObject { id, name, address, code, contractNumber, organizationName, image, logo, isDemo, disablePlayerControl ->
            PlaybackObjectEntity(
                id, name, address, code, contractNumber, organizationName, image, logo,
                isDemo != 0L, disablePlayerControl != 0L,
            )
        }.executeAsOneOrNull()

    /**
     * Reads the same user row as getUser but keeps only its third column, the token.
     */
    override suspend fun getSessionKey(): String? =
        queries.selectUser { _, _, token -> token }.executeAsOneOrNull()

    override suspend fun getUser(): UserEntity? =
        queries.selectUser(::UserEntity).executeAsOneOrNull()

    /**
     * Takes the first row when there are several and returns null when there are none.
     */
    override suspend fun getSettings(): String? =
        queries.selectPlaybackConfiguration().executeAsList().firstOrNull()

    override suspend fun getReports(): List<ReportEntity> =
        queries.selectAllReports(::ReportEntity).executeAsList()
}
