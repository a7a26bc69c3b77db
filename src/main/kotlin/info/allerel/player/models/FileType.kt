/*
 * Serializable media kind, where each entry carries the lowercase text that names it.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
enum class FileType(val string: String) {
    VIDEO("video"),
    AUDIO("audio"),
    IMAGE("image");

    companion object {
        /**
         * Exact, case-sensitive match on string, so "Video" throws IllegalArgumentException.
         */
        fun fromString(s: String): FileType =
            entries.find { it.string == s } ?: throw IllegalArgumentException("Unknown file type: $s")
    }
}
