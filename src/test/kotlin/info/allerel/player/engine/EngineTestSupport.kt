/*
 * Helpers shared by the engine tests. They write short sine-tone WAV files, wrap a local file as
 * an already downloaded track, open a cleared settings store over a preferences node, and collect
 * logged lines in memory.
 */
package info.allerel.player.engine

import com.russhwolf.settings.PreferencesSettings
import info.allerel.player.cache.SettingsRepositoryImpl
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ContentType
import info.allerel.player.models.FileType
import info.allerel.player.models.Track
import info.allerel.player.utils.AppLogger
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.prefs.Preferences
import kotlin.math.PI
import kotlin.math.sin

/** Writes a mono 16-bit 8 kHz sine WAV of the given length. */
fun writeTone(file: File, millis: Int, hz: Double = 440.0): File {
    val rate = 8000
    // 3000 ms gives 24 000 samples, which take 48 000 bytes at two bytes each.
    val samples = rate * millis / 1000
    val data = ByteBuffer.allocate(samples * 2).order(ByteOrder.LITTLE_ENDIAN)
    // Amplitude 8000 stays well inside the 16-bit range.
    repeat(samples) { data.putShort((sin(2 * PI * hz * it / rate) * 8000).toInt().toShort()) }
    // A standard 44-byte RIFF header. The first size is 36 plus the data length. The fmt chunk is
    // 16 bytes and holds PCM format 1, one channel, the rate, a byte rate of rate × 2, a block
    // align of 2 and 16 bits per sample.
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
        put("RIFF".toByteArray()); putInt(36 + samples * 2); put("WAVE".toByteArray())
        put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(rate); putInt(rate * 2)
        putShort(2); putShort(16)
        put("data".toByteArray()); putInt(samples * 2)
    }
    file.writeBytes(header.array() + data.array())
    return file
}

/**
 * Marked as downloaded with an absolute local path, so players open the file directly.
 */
fun localTrack(id: Long, file: File, type: ContentType = ContentType.MUSIC, fileType: FileType = FileType.AUDIO) =
    Track.empty(type).copy(
        id = id,
        name = file.name,
        fileName = file.name,
        localPath = file.absolutePath,
        fileType = fileType,
        isDownload = true,
    )

/** The program's settings store over a Preferences node of its own (under target/ in tests), cleared. */
fun testSettings(): PlayerSettings =
    SettingsRepositoryImpl(PreferencesSettings(Preferences.userRoot().node("engine-test").apply { clear() }))

/** Collects what the program logs. */
class TestLogger : AppLogger {
    // A copy-on-write list, because log calls may come from several threads.
    val lines = java.util.concurrent.CopyOnWriteArrayList<String>()
    override val filePath = ""
    override fun logPlayback(message: String) { lines += message }
    override fun logError(message: String) { lines += message }
    override fun log(message: String) { lines += message }
    // Returns the live list itself, so later log lines show up in it.
    override suspend fun getLogs(): List<String> = lines
    override suspend fun clearLogs() = lines.clear()
}
