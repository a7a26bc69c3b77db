/*
 * Carries the detected issue plus an optional cause and diagnostic details.
 */
package info.allerel.player.launcher

internal data class StartupCompatibilityFailure(
    val issue: StartupIssue,
    val cause: Throwable? = null,
    val technicalDetails: String? = null
)
