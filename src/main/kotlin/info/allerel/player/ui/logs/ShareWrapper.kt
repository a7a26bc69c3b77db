/*
 * Reveals a file in the desktop file manager. On macOS and Windows the file itself is selected,
 * and on other systems its parent folder is opened. rememberShare keeps one instance across
 * recompositions. Any failure is printed rather than thrown.
 */
package info.allerel.player.ui.logs

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import info.allerel.player.utils.OperatingSystem
import java.awt.Desktop
import java.io.File

@Composable
fun rememberShare(): FileSharer = remember { ShareAction() }

private class ShareAction : FileSharer {

    override fun shareFile(path: String) {
        val file = File(path)
        try {
            val os = OperatingSystem.current()
            when {
                os.isMacOs -> {
                    ProcessBuilder("open", "-R", file.absolutePath).start()
                }
                os.isWindows -> {
                    ProcessBuilder("explorer.exe", "/select,${file.absolutePath}").start()
                }
                else -> {
                    openParentFolder(file)
                }
            }
        } catch (e: Exception) {
            // Launch errors are only printed, so the caller gets no failure signal.
            println("shareFile failed for $path: ${e.message}")
        }
    }

    private fun openParentFolder(file: File) {
        // A path with no parent folder does nothing.
        val parent = file.parentFile ?: return
        try {
            ProcessBuilder("xdg-open", parent.absolutePath).start()
        } catch (e: Exception) {
            // Falls back to the AWT Desktop open action when xdg-open cannot start.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(parent)
            }
        }
    }
}
