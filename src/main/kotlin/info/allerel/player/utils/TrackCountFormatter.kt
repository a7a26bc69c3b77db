package info.allerel.player.utils

/**
 * Picks the word form that follows a count in Russian: the first for 1, 21, 31…, the second for
 * 2–4, 22–24…, the third for the rest, including 11–14.
 */
object TrackCountFormatter {
    fun format(count: Int, forms: Triple<String, String, String>): String {
        val lastTwo = count % 100
        val last = count % 10
        return when {
            lastTwo in 11..14 -> forms.third
            last == 1 -> forms.first
            last in 2..4 -> forms.second
            else -> forms.third
        }
    }
}
