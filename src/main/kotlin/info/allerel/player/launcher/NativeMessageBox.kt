/*
 * Builds a launch-error caption from a startup issue's code and shows a native Win32 message box
 * through JNA's User32 binding.
 */
package info.allerel.player.launcher

import com.sun.jna.WString

internal fun launchErrorTitle(issue: StartupIssue): String = "Бубука - ошибка запуска: ${issue.code}"

private fun showMessageBoxW(text: String, caption: String, flags: Int): Int =
    User32.instance.MessageBoxW(null, WString(text), WString(caption), flags)

internal fun showNativeMessageBox(text: String, caption: String, flags: Int): Int =
    showMessageBoxW(text, caption, flags)
