/*
 * Three day-first date and time layouts, each with its pattern text.
 */
package info.allerel.player.utils

enum class DateFormat(val pattern: String) {
    DATE_TIME("dd.MM.yyyy HH:mm:ss"),
    TIME("HH:mm:ss"),
    DATE("dd.MM.yyyy")
}
