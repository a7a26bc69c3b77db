package info.allerel.player.domain.download

import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.StopReason

/**
 * The state the account screen sets on an object's player: stopped by the log-out, or failed on an
 * authorisation error.
 */
enum class DownloadStatus(val reason: StopReason) {
    STOPPED(StopReason.LOG_OUT),
    FAILED(StopReason.AUTH_ERROR),
}

fun Player.setStatus(status: DownloadStatus) = stopPlayback(status.reason)

/** After the configuration is downloaded the player takes up the current period again. */
fun Player.resume() = pause()
