/*
 * Turns a byte count into a localized size label, stepping by 1024.
 */
package info.allerel.player.utils

import info.allerel.player.Res
import org.jetbrains.compose.resources.getString

// Logic for byte formatting
suspend fun formatBytes(byte: Long): String = run {
    when {
        byte < 1024 -> "$byte ${getString(Res.string.bytes)}"                 // Bytes
        // Integer division truncates, so 1536 bytes gives 1 kilobyte, not 1.5.
        byte < 1024 * 1024 -> "${byte / 1024} ${getString(Res.string.kilobytes)}" // Kilo Bytes
        byte < 1024 * 1024 * 1024 ->
            "${byte / (1024 * 1024)} ${getString(Res.string.megabytes)}"         // Mega Bytes
        else -> {
            // Only gigabytes keep a fraction, computed as a Double and passed through roundTo(1).
            val gbValue = byte.toDouble() / (1024 * 1024 * 1024)
            val gbRounded = gbValue.roundTo(1)
            "$gbRounded ${getString(Res.string.gigabytes)}"                       // Giga Bytes
        }
    }
}
