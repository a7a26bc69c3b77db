/*
 * Shows a startup issue as a native Windows message box, and returns true only if the box was
 * actually displayed.
 */
package info.allerel.player.launcher

import info.allerel.player.utils.LaunchMode

internal object StartupErrorDialog {
    fun showStartupErrorDialog(
        issue: StartupIssue,
        mode: LaunchMode = LaunchMode.default(),
        showMessageBox: (String, String, Int) -> Int = ::showNativeMessageBox,
    ): Boolean {
        // In any other launch mode, it returns false without calling the box function.
        if (mode != LaunchMode.Win) return false

        return try {
            val result = showMessageBox(
                issue.buildUserMessage(),
                launchErrorTitle(issue),
                // MB_ICONERROR | MB_SETFOREGROUND | MB_TOPMOST
                327696,
            )
            // When MessageBoxW returns zero, the call failed, so the dialog counts as not shown.
            if (result == 0) {
                System.err.println("Failed to show Windows startup error dialog: MessageBoxW returned 0")
                false
            } else {
                true
            }
        } catch (failure: Throwable) {
            System.err.println("Failed to show Windows startup error dialog: ${failure.message}")
            false
        }
    }
}
