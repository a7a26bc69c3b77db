/*
 * Small numeric helpers: null-to-false, decimal rounding, picking among three noun forms by count,
 * parity and a non-negative remainder.
 */
package info.allerel.player.utils

import kotlin.math.pow
import kotlin.math.round

fun Boolean?.orFalse(): Boolean = this ?: false

fun Double.roundTo(decimals: Int): Double {
    val factor = 10.0.pow(decimals)
    return round(this * factor) / factor
}

/**
 * Forms are ordered many, one, few: 21 picks the second, 23 the third, and 12 or 25 the first.
 */
fun Int.pluralForm(forms: Triple<String, String, String>): String {
    val mod100 = this % 100
    val mod10 = this % 10
    return when {
        mod100 in 11..14 -> forms.first
        mod10 == 1 -> forms.second
        mod10 in 2..4 -> forms.third
        else -> forms.first
    }
}

fun Int.isEven(): Boolean = this % 2 == 0

/**
 * Unlike %, the result always lies in 0 until n, e.g. -7 gives -1 under %, plus 3 makes 2.
 */
fun Int.floorMod(n: Int): Int {
    require(n > 0) { "n must be > 0" }
    val r = this % n
    return if (r < 0) r + n else r
}
