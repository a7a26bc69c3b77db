package info.allerel.player.ui.logs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import info.allerel.player.models.MainDialogData
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.components.MainDialog
import info.allerel.player.utils.AppLogger

/*
 * The names the log screen and its view model call the log file, their events and the confirm
 * dialog by; each forwards to the one member that does it.
 */

/** What the log screen sends: the clear button asks to confirm first. */
object LogsEvent {
    val ClearLogs: LogsDialogEvent get() = LogsDialogEvent.ClearLogClick
}

suspend fun AppLogger.readLines(): List<String> = getLogs()

suspend fun AppLogger.clear() = clearLogs()

/** The log lines as they stand when read. */
fun readLogLines(logLines: State<List<String>>): List<String> = logLines.value

/** The "clear the log?" confirm dialog. */
@Composable
fun ClearConfirm(data: MainDialogData?, eventHandler: EventHandler) = MainDialog(data, eventHandler)
