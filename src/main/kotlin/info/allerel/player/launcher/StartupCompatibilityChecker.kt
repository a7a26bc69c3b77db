/*
 * Decides, only in Windows launch mode, whether startup can continue, and returns the first
 * failure found or null. A non-blank override naming a known issue code skips the real checks,
 * while an unknown code is logged and ignored. Exe builds then probe native exports: a missing
 * export is fatal, but a library that cannot be inspected is only logged. Finally the default Skia
 * font manager is touched, and a failure there becomes an issue. Every dependency has a default
 * parameter, so the checks can run without native calls.
 */
package info.allerel.player.launcher

import info.allerel.player.utils.LaunchMode
import org.jetbrains.skia.FontMgr

internal object StartupCompatibilityChecker {

    fun check(
        launchMode: LaunchMode = LaunchMode.current(),
        windowsBuildType: String? = System.getProperty("app.windows.build.type"),
        probeWindowsApis: () -> LibraryCheckResult = ::probeMpvWindowsApis,
        initializeFontManager: () -> Unit = ::initializeDefaultFontManager,
        testIssueOverride: String? = System.getenv("ALLEREL_TEST_STARTUP_ISSUE")
    ): StartupCompatibilityFailure? {
        if (launchMode != LaunchMode.WINDOWS) return null

        if (testIssueOverride != null) {
            val code = testIssueOverride.takeUnless { it.isBlank() }
            if (code != null) {
                val issue = StartupIssue.findByCode(code)
                if (issue != null) {
                    return StartupCompatibilityFailure(issue = issue)
                }
                System.err.println("Unknown ALLEREL_TEST_STARTUP_ISSUE value: $code; running real checks")
            }
        }

        // Only the exact value "exe" triggers the probe. Null or any other build type skips it.
        if (windowsBuildType == "exe") {
            val apiStatus = probeWindowsApis()
            when (apiStatus) {
                LibraryCheckResult.Supported -> {}
                is LibraryCheckResult.Missing -> {
                    return StartupCompatibilityFailure(
                        issue = StartupIssue.MPV_REQUIRES_WINDOWS_10_1703,
                        technicalDetails = "missingWindowsApi=${apiStatus.libraryName}!${apiStatus.functionName}" +
                            ", buildType=$windowsBuildType"
                    )
                }
                is LibraryCheckResult.Failed -> {
                    System.err.println(
                        "Startup compatibility check could not inspect USER32 exports: " +
                            "${apiStatus.cause.javaClass.name}: ${apiStatus.cause.message}"
                    )
                }
            }
        }

        return try {
            initializeFontManager()
            null
        } catch (t: Throwable) {
            // Only linkage errors and runtime exceptions become a failure. Other Errors, such as
            // OutOfMemoryError, and checked throwables propagate.
            if (t !is LinkageError && t !is RuntimeException) throw t
            StartupCompatibilityFailure(
                issue = StartupIssue.WINDOWS_FONT_MANAGER_UNAVAILABLE,
                cause = t,
                technicalDetails = "buildType=$windowsBuildType"
            )
        }
    }

    private fun initializeDefaultFontManager() {
        // Reading the property makes the native font manager initialise. The value itself is
        // discarded.
        FontMgr.default
    }
}
