/*
 * Lists fatal startup problems, each with a support code, a distinct process exit code and a user
 * description, and builds the text shown to the user. Either identifier can be mapped back to its
 * entry.
 */
package info.allerel.player.launcher

enum class StartupIssue(val code: String, val processExitCode: Int, private val userDescription: String) {
    MPV_REQUIRES_WINDOWS_10_1703(
        code = "ALLEREL-WIN-001",
        processExitCode = 70,
        userDescription = "В системе отсутствуют функции Windows, необходимые установленной версии приложения. Для этой сборки требуется Windows 10 версии 1703 или новее."
    ),
    WINDOWS_FONT_MANAGER_UNAVAILABLE(
        code = "ALLEREL-WIN-004",
        processExitCode = 73,
        userDescription = "Не удалось инициализировать системные компоненты графики и шрифтов Windows. Это может быть связано с отсутствующими или повреждёнными обновлениями Windows."
    );

    /**
     * label and exitCode are plain aliases of code and processExitCode.
     */
    val label: String get() = code
    val exitCode: Int get() = processExitCode

    /**
     * For MPV_REQUIRES_WINDOWS_10_1703 the message ends with "Код ошибки: ALLEREL-WIN-001".
     */
    fun buildUserMessage(): String = buildString {
        append(userDescription)
        // The description, a fixed notice and the code are separated by blank lines.
        append("\n\nПриложение не может продолжить работу. ")
        append("Обратитесь в техническую поддержку Примерсофт и сообщите код ошибки.")
        append("\n\nКод ошибки: ")
        append(code)
    }

    companion object {
        fun findByExitCode(code: Int): StartupIssue? {
            // Returns null for unlisted exit codes, such as 0 or 71.
            return entries.firstOrNull { it.processExitCode == code }
        }

        fun findByCode(code: String): StartupIssue? {
            // Input is trimmed and matched without case, so " allerel-win-004" finds
            // WINDOWS_FONT_MANAGER_UNAVAILABLE.
            return entries.firstOrNull { it.code.equals(code.trim(), ignoreCase = true) }
        }
    }
}
