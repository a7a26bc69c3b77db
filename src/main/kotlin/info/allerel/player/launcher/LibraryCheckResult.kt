/*
 * Result of a library check: supported, a missing library function, or a failure with its cause.
 */
package info.allerel.player.launcher

sealed interface LibraryCheckResult {
    data object Supported : LibraryCheckResult
    data class Missing(val libraryName: String, val functionName: String) : LibraryCheckResult
    data class Failed(val cause: Throwable) : LibraryCheckResult
}
