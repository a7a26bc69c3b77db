/*
 * Typed readers over a string map; each returns null when the key is missing or its text does not
 * parse, and getBoolean accepts only true or false in any letter case.
 */
package info.allerel.player.utils

fun Map<String, String>.getBoolean(key: String): Boolean? =
    when (get(key)?.lowercase()) {
        "true" -> true
        "false" -> false
        else -> null
    }

fun Map<String, String>.getInt(key: String): Int? = this[key]?.toIntOrNull()

fun Map<String, String>.getDouble(key: String): Double? = this[key]?.toDoubleOrNull()

/**
 * One bad element makes the whole result null through the non-local return: "1.5, x" gives null,
 * and blank text gives null.
 */
fun Map<String, String>.getDoubleList(key: String): List<Double>? =
    this[key]?.takeIf { it.isNotBlank() }?.split(',')?.map { it.trim().toDoubleOrNull() ?: return null }
