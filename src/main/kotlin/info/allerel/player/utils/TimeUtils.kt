/*
 * Gives the current wall-clock time as Unix epoch milliseconds.
 */
package info.allerel.player.utils

import kotlin.time.Clock

fun currentTimeMillis(): Long = Clock.System.now().toEpochMilliseconds()
