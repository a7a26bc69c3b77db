/*
 * Checks that each listed user32 and kernel32 export resolves. It reports Supported, the first
 * missing library and function, or Failed when loading or lookup throws something else.
 */
package info.allerel.player.launcher

import com.sun.jna.NativeLibrary

private val REQUIRED_EXPORTS = mapOf(
    "user32" to listOf("AdjustWindowRectExForDpi", "GetSystemMetricsForDpi"),
    "kernel32" to listOf("SetThreadDescription")
)

internal fun probeMpvWindowsApis(): LibraryCheckResult {
    return checkExports()
}

@Suppress("TooGenericExceptionCaught")
private fun checkExports(): LibraryCheckResult {
    return try {
        for ((library, functions) in REQUIRED_EXPORTS) {
            NativeLibrary.getInstance(library).use { lib ->
                for (functionName in functions) {
                    try {
                        lib.getFunction(functionName)
                    } catch (_: UnsatisfiedLinkError) {
                        // This non-local return leaves both loops through use, so the library is
                        // still closed.
                        return LibraryCheckResult.Missing(library, functionName)
                    }
                }
            }
        }
        LibraryCheckResult.Supported
    } catch (t: Throwable) {
        // A library that fails to load is a LinkageError and so becomes Failed. Other Errors are
        // rethrown.
        if (t !is LinkageError && t !is RuntimeException) throw t
        LibraryCheckResult.Failed(t)
    }
}
