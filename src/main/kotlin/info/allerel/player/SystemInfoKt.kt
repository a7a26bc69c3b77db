/*
 * Returns a copy whose extras add or replace the "buildType" entry.
 */
package info.allerel.player

fun SystemInfo.withBuildType(buildType: String): SystemInfo =
    copy(extras = extras + ("buildType" to buildType))
