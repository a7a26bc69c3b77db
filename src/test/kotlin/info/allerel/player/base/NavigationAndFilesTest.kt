/*
 * Checks helpers that need no server: routes folded into side bar sections, data and download
 * folders, MD5 digests, file types, the downloaded flag of ad tracks, shuffling, end-time parsing
 * and moving data left by an older Qt install. Each file-based test makes its own temporary files
 * or folders and deletes them at the end. The data dir test instead reads ALLEREL_DATA_DIR from
 * the environment, so the run must set that variable.
 */
package info.allerel.player.base

import info.allerel.player.models.AdsBlock
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.MediaLibrary
import info.allerel.player.models.Playlist
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.Track
import info.allerel.player.models.copyWithLocalPaths
import info.allerel.player.models.detectFileType
import info.allerel.player.models.filterByContentType
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.computeMd5
import info.allerel.player.utils.getDataDir
import info.allerel.player.utils.getDownloadDir
import info.allerel.player.utils.migrateQtData
import info.allerel.player.utils.parseToMillis
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Files
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue

class NavigationAndFilesTest {

    @Test
    fun `routes fold into the side bar section they belong to`() {
        // Navigation names a typed route by its serial name, followed by its path arguments.
        fun route(serialName: String, args: String = "") = serialName + args

        // Path arguments after the serial name do not change the section, whether they are
        // placeholders like {objectCode} or real values like /abc. Schedule, Ads and Tracks all
        // fold into Player.
        assertEquals(MainRouting.Player, MainRouting.fromRoute(route(MainRouting.Schedule.serializer().descriptor.serialName, "/{objectCode}")))
        assertEquals(MainRouting.Player, MainRouting.fromRoute(route(MainRouting.Ads.serializer().descriptor.serialName, "/abc")))
        assertEquals(MainRouting.Player, MainRouting.fromRoute(route(MainRouting.Tracks.serializer().descriptor.serialName)))
        // Both playlist screens fold into Content, whatever their path arguments.
        assertEquals(MainRouting.Content, MainRouting.fromRoute(route(MainRouting.PlaylistDetails.serializer().descriptor.serialName, "/{objectCode}/{playlistId}/{playlistType}")))
        assertEquals(MainRouting.Content, MainRouting.fromRoute(route(MainRouting.MusicPlaylists.serializer().descriptor.serialName, "/{title}/{playlistType}")))
        // Logs and Theme fold into Settings.
        assertEquals(MainRouting.Settings, MainRouting.fromRoute(route(MainRouting.Logs.serializer().descriptor.serialName)))
        assertEquals(MainRouting.Settings, MainRouting.fromRoute(route(MainRouting.Theme.serializer().descriptor.serialName)))
        // A top-level section maps to itself.
        assertEquals(MainRouting.Objects, MainRouting.fromRoute(route(MainRouting.Objects.serializer().descriptor.serialName)))
        // A name that matches no route makes fromRoute throw IllegalArgumentException instead of
        // returning a default section.
        assertFailsWith<IllegalArgumentException> { MainRouting.fromRoute("MainRouting.Unknown") }
    }

    @Test
    fun `the data dir follows ALLEREL_DATA_DIR and downloads sit under it by content type`() {
        // getenv gives null when the variable is unset, and the File constructor below then
        // throws, so this test needs ALLEREL_DATA_DIR set.
        val override = System.getenv("ALLEREL_DATA_DIR")
        val dataDir = File(getDataDir())
        assertEquals(File(override).absolutePath, dataDir.absolutePath)
        // The folder must exist as a directory once getDataDir has returned.
        assertTrue(dataDir.isDirectory)

        val ads = getDownloadDir(ContentType.ADS, create = true)
        // getDownloadDir returns a string that ends with the separator, so callers append a file
        // name directly; for ADS the folder is downloads/ads under the data dir.
        assertEquals(File(dataDir, "downloads/ads").path + File.separator, ads)
        assertTrue(File(ads).isDirectory)
    }

    @Test
    fun `md5 is the lowercase hex digest, and a missing file is a failure`() = runBlocking {
        val file = Files.createTempFile("md5", ".bin").toFile().apply { writeText("abc") }
        // The expected value is the digest of the three bytes written above, as 32 lowercase hex
        // digits; getOrThrow fails the test if computeMd5 returned a failure.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", computeMd5(file.path).getOrThrow())
        // This path beside the temp file was never created, and computeMd5 reports it as a failed
        // Result instead of throwing.
        assertTrue(computeMd5(File(file.parentFile, "absent-${file.name}").path).isFailure)
        file.delete()
    }

    @Test
    fun `file type follows the extension`() {
        // The dot in the folder name a.b does not change the result; the type comes from the mp3
        // ending of the file name.
        assertEquals(FileType.AUDIO, detectFileType("/music/a.b/track.mp3"))
        assertEquals(FileType.VIDEO, detectFileType("clip.mp4"))
        assertEquals(FileType.IMAGE, detectFileType("photo.jpg"))
    }

    @Test
    fun `an ad track counts as downloaded only when its local file exists`() {
        val present = Files.createTempFile("ad", ".mp3").toFile()
        val track = Track.empty(ContentType.ADS)
        // Two copies of one empty ad track: the first points at the temp file and the second at
        // the same path with .missing appended, which was never created.
        val block = AdsBlock("block", false, "10:00", "01.01.2025", listOf(
            track.copy(id = 1, localPath = present.path),
            track.copy(id = 2, localPath = present.path + ".missing"),
        ), 0)

        // copyWithLocalPaths sets each track's isDownload by whether its localPath exists on disk.
        val checked = block.copyWithLocalPaths()

        assertEquals(listOf(true, false), checked.tracks.map { it.isDownload })
        // The paths come back unchanged; only the flag is worked out again.
        assertEquals(block.tracks.map { it.localPath }, checked.tracks.map { it.localPath })
        present.delete()
    }

    @Test
    fun `shuffle touches only the enabled content types and never ads`() {
        // Each playlist holds 50 tracks with ids 1 to 50 in order, so any reordering is visible.
        fun playlist(type: ContentType) = Playlist(1, "p", type, null, (1L..50L).map { Track.empty(type).copy(id = it) })
        val library = MediaLibrary(
            1, "s", "n", "10:00", "11:00", 1, "пн", "01.01.2025", 0, 1, 100, 100, false,
            mapOf(
                ContentType.ADS to playlist(ContentType.ADS),
                ContentType.MUSIC to playlist(ContentType.MUSIC),
                ContentType.VIDEO to playlist(ContentType.VIDEO),
                ContentType.PHOTO to null,
            ),
            emptyList(),
        )

        // Music and photo are enabled and video is not; ads have no option at all.
        val shuffled = filterByContentType(library, music = true, video = false, photo = true).playlists

        // Ads and the disabled video type come back equal to the input playlists.
        assertEquals(library.playlists[ContentType.ADS], shuffled[ContentType.ADS])
        assertEquals(library.playlists[ContentType.VIDEO], shuffled[ContentType.VIDEO])
        assertEquals(null, shuffled[ContentType.PHOTO])
        val music = shuffled.getValue(ContentType.MUSIC)!!.tracks.map { it.id }
        // Shuffling keeps the same 50 ids and changes only their order.
        assertEquals((1L..50L).toSet(), music.toSet())
        assertTrue(music != (1L..50L).toList(), "50 tracks keep their order only once in 50! shuffles")
    }

    @Test
    fun `an end time of midnight means the end of that day`() {
        // start is midnight at the beginning of the given day, parsed without isEndDate.
        val start = parseToMillis("01.03.2025", "00:00")
        // With isEndDate, 00:00 becomes start + 24 × 3,600,000 = start + 86,400,000 ms, which is
        // the next midnight.
        assertEquals(start + 24 * 3600_000L, parseToMillis("01.03.2025", "00:00", isEndDate = true))
        // Any other end time stays on the same day: 10:30 gives start + 36,000,000 + 1,800,000 =
        // start + 37,800,000 ms.
        assertEquals(start + 10 * 3600_000L + 30 * 60_000L, parseToMillis("01.03.2025", "10:30", isEndDate = true))
    }

    @Test
    fun `Qt data moves beside the new data dir, keeping what is already there`() {
        // root is the old Qt data folder, and newDir is the new data dir inside it, which already
        // holds its own b.mp3.
        val root = Files.createTempDirectory("qt").toFile()
        val newDir = File(root, "allerel-player")
        File(root, "db.sqlite").writeText("db")
        File(root, "log.txt").writeText("log")
        File(root, "allerel_audiologo.mp3").writeText("logo")
        File(root, "music").mkdirs()
        File(root, "music/a.mp3").writeText("a")
        File(root, "music/b.mp3").writeText("old b")
        // A .tmp file is left by an unfinished download and must not be carried over.
        File(root, "music/c.mp3.tmp").writeText("partial")
        File(root, "photo").mkdirs()
        File(newDir, "downloads/music").mkdirs()
        File(newDir, "downloads/music/b.mp3").writeText("new b")
        val messages = mutableListOf<String>()

        // messages::add collects the progress text that migrateQtData reports.
        migrateQtData(root, newDir, messages::add)

        assertEquals("db", File(newDir, "db.sqlite").readText())
        assertEquals("log", File(newDir, "log.txt").readText())
        // Media folders move under downloads/ in the new dir and keep their folder names.
        assertEquals("a", File(newDir, "downloads/music/a.mp3").readText())
        // A file that already exists in the new dir wins over the Qt copy.
        assertEquals("new b", File(newDir, "downloads/music/b.mp3").readText())
        assertFalse(File(newDir, "downloads/music/c.mp3.tmp").exists())
        // After the move the old media folders are gone from root, including the empty photo
        // folder, and so is the audio logo file.
        assertFalse(File(root, "music").exists())
        assertFalse(File(root, "photo").exists())
        assertFalse(File(root, "allerel_audiologo.mp3").exists())
        assertTrue(messages.isNotEmpty())
        root.deleteRecursively()
    }

    @Test
    fun `without a Qt database nothing is migrated`() {
        val root = Files.createTempDirectory("qt").toFile()
        val newDir = File(root, "allerel-player")
        File(root, "log.txt").writeText("log")
        File(root, "music").mkdirs()

        // There is no db.sqlite here. Without the Qt database nothing moves, and newDir is not
        // even created.
        migrateQtData(root, newDir, {})

        assertTrue(File(root, "log.txt").exists())
        assertTrue(File(root, "music").exists())
        assertFalse(newDir.exists())
        root.deleteRecursively()
    }
}
