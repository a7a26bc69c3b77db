/*
 * Forces the C numeric locale to "C" before libmpv starts, only in MPV launch mode, and stops
 * startup with an IllegalStateException when any other locale comes back. The setter is a
 * parameter, so any function shaped like setlocale can be checked.
 */
package info.allerel.player.launcher

import info.allerel.player.utils.LaunchMode

internal fun applyNumericLocale(launchMode: LaunchMode = LaunchMode.current()) {
    if (launchMode != LaunchMode.MPV) return

    verifyNumericLocale(launchMode, LocaleSetter::setLocale)
}

internal fun verifyNumericLocale(launchMode: LaunchMode, setLocale: (Int, String) -> String?) {
    if (launchMode != LaunchMode.MPV) return

    // setlocale returns the locale it set, or null on failure, so one comparison with "C" catches
    // both outcomes.
    val actualLocale = setLocale(LC_NUMERIC, "C")
    
    check(actualLocale == "C") {
        "Не удалось установить LC_NUMERIC=C перед инициализацией libmpv: " +
            "setlocale вернул ${actualLocale ?: "null"}"
    }
}

private const val LC_NUMERIC = 1

internal object MpvLocaleGuard {
    fun applyNumericLocale() = applyNumericLocale(LaunchMode.current())
}
