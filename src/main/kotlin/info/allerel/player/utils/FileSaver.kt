package info.allerel.player.utils

import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.copyAndClose
import java.io.File

// Writes into a temporary file first and renames it to the target path once complete
suspend fun ByteReadChannel.saveToFile(path: String): Result<Unit> {
    val tempFile = File("$path.tmp")
    try {
        this.copyAndClose(tempFile.writeChannel())
    } catch (e: Throwable) {
        tempFile.delete()
        throw e
    }
    // On success the target only ever appears complete, never partly written.
    return if (tempFile.renameTo(File(path))) {
        Result.success(Unit)
    } else {
        // A failed rename leaves no temporary file behind.
        tempFile.delete()
        Result.failure(Exception("Failed to rename temp file"))
    }
}
