/*
 * Turns INI text into a flat map: blank lines, ';' or '#' comments and [section] headers are
 * skipped, so keys from every section merge and a repeated key keeps its last value.
 */
package info.allerel.player.utils

object IniParser {

    fun parse(text: String): Map<String, String> {
        val map: MutableMap<String, String> = LinkedHashMap()
        for (line in text.lineSequence()) {
            val clean = line.trim()
            if (clean.isEmpty() || clean.startsWith(';') || clean.startsWith('#') ||
                (clean.startsWith('[') && clean.endsWith(']'))
            ) continue
            // Only the first '=' splits, so "a = b=c" gives key a and value "b=c"; a line with no
            // '=' or starting with '=' is dropped.
            val separator = clean.indexOf('=')
            if (separator > 0) {
                val key = clean.substring(0, separator).trim()
                val value = clean.substring(separator + 1).trim()
                if (key.isNotEmpty()) {
                    map[key] = value
                }
            }
        }
        return map
    }
}
