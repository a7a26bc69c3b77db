/*
 * Process-level helpers that set Linux locale variables for child processes and halt the JVM at
 * once.
 */
package info.allerel.player.launcher

import info.allerel.player.utils.LaunchMode

/**
 * Only LINUX changes the map: LC_ALL is removed and LC_NUMERIC is set to C.
 */
fun applyLocaleEnv(environment: MutableMap<String, String>, mode: LaunchMode) {
    if (mode != LaunchMode.LINUX) return
    environment -= "LC_ALL"
    environment["LC_NUMERIC"] = "C"
}

fun exitNow(code: Int): Nothing {
    forceHalt(code)
}

private fun forceHalt(code: Int): Nothing {
    // Standard error is flushed first because halt skips shutdown hooks; the error call only
    // satisfies the Nothing return type.
    System.err.flush()
    Runtime.getRuntime().halt(code)
    error("Runtime.halt returned unexpectedly")
}
