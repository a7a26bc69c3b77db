/*
 * Runs the child's start-up logging and the splash's LegacyDataMigrator on a data directory whose
 * parent holds the previous version's files, with a local content server answering the servers
 * list. The test writes settings.ini, log.txt and a SQLite database into that parent, migrates,
 * and checks that settings, reports and the log arrive in their new places and that the old files
 * are removed. It then shows that a second run reads nothing new, and that with no database and no
 * current object the result is empty. Settings and Koin come from the global Koin context, which
 * stop() clears and stops after each test.
 */
package info.allerel.player.shell

import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import info.allerel.player.AppLogging
import info.allerel.player.database.cache2.server.ServerDatabase
import info.allerel.player.logging.LoggingSetup
import info.allerel.player.domain.LegacyDataMigrator
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.Theme
import info.allerel.player.remote.AuthRepositoryImpl
import info.allerel.player.stubs.startContentServer
import info.allerel.player.utils.getDataDir
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import java.io.File
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue

/**
 * The child's start (AppLogging.install) and the splash's first step (LegacyDataMigrator), with the
 * program's Koin modules: the result picks sign-in (empty) or the main screen (the signed-in
 * object's code).
 */
class LegacyMigrationTest {

    /**
     * Started when the test instance is built and stopped in stop().
     */
    private val server = startContentServer()
    private val koin get() = KoinPlatform.getKoin()
    private val settings get() = koin.get<PlayerSettings>()
    /**
     * The legacy files sit in the data directory's parent.
     */
    private val dataDir = File(getDataDir())
    private val legacyDir = dataDir.parentFile

    @AfterTest
    fun stop() {
        // Settings are cleared through Koin before stopKoin, because the settings getter needs the
        // global context.
        settings.currentPlayback = null
        settings.authToken = null
        settings.legacyMigrated = false
        settings.reset()
        stopKoin()
        server.stop()
        System.clearProperty(AuthRepositoryImpl.SERVERS_URL_PROPERTY)
    }

    @Test
    fun `a legacy installation is carried over once, its log and server region included, and without a signed-in object the splash leads to sign-in`() = runBlocking {
        // The previous version's settings.ini, db.sqlite and log.txt beside the data folder
        System.setProperty(AuthRepositoryImpl.SERVERS_URL_PROPERTY, server.serversUrl)
        // Removes a log left by an earlier run, so the first line read comes from the migrated
        // log.
        File(dataDir, "log.txt").delete()
        File(legacyDir, "log.txt").writeText("01.02.2025 10:00:00: the previous version's line\n")
        File(legacyDir, "settings.ini").writeText(
            "[General]\nshuffle_music=false\nupdate_interval=30\ndark_theme=true\nminimize_to_tray=true\n",
        )
        writeLegacyDatabase(File(legacyDir, "db.sqlite"))
        AppLogging.install(LoggingSetup.configure())
        val reports = koin.get<LocalConfigStore>()
        // Drops any report for legacy1 left by an earlier run, so single() later finds exactly
        // one.
        reports.deleteContents(reports.getContents().filter { it.objectCode == "legacy1" })

        // The returned code is the signed-in object's, which is the case where the splash goes to
        // the main screen.
        assertEquals("legacy1", LegacyDataMigrator().migrateLegacyDatabase())
        assertEquals("01.02.2025 10:00:00: the previous version's line", File(dataDir, "log.txt").readLines().first())
        assertFalse(File(legacyDir, "log.txt").exists())

        assertFalse(settings.shuffleMusic)
        assertEquals(30, settings.updateInterval)
        assertEquals(Theme.DARK, settings.theme)
        assertTrue(settings.minimizeToTray)
        // Server URL and support contact come from the legacy server row, and the region comes
        // from the local server's state.
        assertEquals(server.url, settings.serverUrl)
        assertEquals("support@example", settings.supportEmail)
        assertEquals(server.state.region, settings.region)
        assertEquals("Кафе", settings.currentPlayback?.name)
        assertEquals(listOf("user", "secret", "token-1"), listOf(settings.userName, settings.password, settings.authToken))
        // 7 is the version inside the stored configuration JSON.
        assertEquals(7L, settings.configurationVersion)
        val report = reports.getContents().single { it.objectCode == "legacy1" }
        // trackId and shopId come from the first two reports columns, and volume from the last.
        assertEquals(listOf(42L, 3L), listOf(report.trackId, report.shopId))
        assertEquals(55, report.volume)
        assertFalse(File(legacyDir, "settings.ini").exists())
        assertFalse(File(legacyDir, "db.sqlite").exists())
        // Neither the old database nor a copy in the data folder remains.
        assertFalse(File(dataDir, "db.sqlite").exists())

        // Once migrated, the next start reads nothing again and goes straight to the main screen
        settings.updateInterval = 45
        File(legacyDir, "settings.ini").writeText("update_interval=20\n")
        // Once legacyMigrated is set the new ini is not read, so 45 stays, and the object's code
        // is still returned.
        assertEquals("legacy1", LegacyDataMigrator().migrateLegacyDatabase())
        assertEquals(45, settings.updateInterval)
        File(legacyDir, "settings.ini").delete()
        reports.deleteContents(listOf(report))

        File(dataDir, "db.sqlite").delete()
        settings.currentPlayback = null
        settings.legacyMigrated = false
        // With no database and no current object the result is empty, which leads to sign-in, and
        // the flag is still set.
        assertEquals("", LegacyDataMigrator().migrateLegacyDatabase())
        assertTrue(settings.legacyMigrated)
    }

    private fun writeLegacyDatabase(file: File) {
        // A JDBC SQLite driver over the file, closed by use once the rows are written.
        JdbcSqliteDriver("jdbc:sqlite:${file.path}").use { driver ->
            ServerDatabase.Schema.create(driver)
            // Binds each value by its 0-based index: Long values as integers, everything else as
            // text.
            fun insert(sql: String, vararg values: Any) = driver.execute(null, sql, values.size) {
                values.forEachIndexed { i, v ->
                    when (v) {
                        is Long -> bindLong(i, v)
                        else -> bindString(i, v.toString())
                    }
                }
            }
            // Values go in column order, one for each ? in the statement.
            insert(
                "INSERT INTO server VALUES (?, ?, ?, ?, ?, ?, ?)",
                1L, "Основной", server.url, "support@example", "+70000000000", "http://legacy.example/privacy", "http://legacy.example",
            )
            // The two NULL columns are written literally, so they take no bound values.
            insert(
                "INSERT INTO playback_object VALUES (?, ?, ?, ?, ?, ?, NULL, NULL, ?, ?)",
                5L, "Кафе", "ул. Садовая, 1", "legacy1", "D-1", "ООО Кафе", 0L, 0L,
            )
            insert("INSERT INTO user VALUES (?, ?, ?)", "user", "secret", "token-1")
            insert("INSERT INTO reports VALUES (?, ?, ?, ?, ?, ?)", 42L, 3L, "01.02.2025", "10:00:00", "music", 55L)
            // A configuration JSON with version 7 and every list empty.
            insert(
                "INSERT INTO playback_configuration VALUES (?)",
                """{"configuration":{"version":7,"domains":[],"content":[],"playlists":[],"schedule":[],"ads":[]}}""",
            )
        }
    }
}
