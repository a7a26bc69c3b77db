package info.allerel.player.utils

import info.allerel.player.domain.PlayerSettings

/**
 * The previous (Qt) version's files, as the legacy migration names them: its data beside the data
 * folder moved in, and the database folder.
 */
object LegacyStorage {
    suspend fun prepare(onMessage: (String) -> Unit) = migrateLegacyData(onMessage)

    fun databaseDir(): String = StoragePaths.databaseDirectory()

    fun fileExists(path: String): Boolean = info.allerel.player.utils.fileExists(path)

    suspend fun deleteFile(path: String): Boolean = info.allerel.player.utils.deleteFile(path)
}

/**
 * The previous version's settings.ini read into the settings store.
 */
object LegacySessionMigration {
    suspend fun migrate(settings: PlayerSettings, reporter: (String) -> Unit) =
        info.allerel.player.utils.migrate(settings, reporter)
}
