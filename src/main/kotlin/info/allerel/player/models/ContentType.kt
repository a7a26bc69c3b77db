/*
 * Serializable content categories, each with a wire string, a priority and a directory name, plus
 * string parsing and priority ordering.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
enum class ContentType(val string: String, val priority: Int, val dirName: String = string) {
    ADS("clip", 10, "ads"),
    MUSIC("music", 20),
    VIDEO("video", 30),
    PHOTO("photo", 40),
    ;

    val isAds: Boolean
        get() = this == ADS

    companion object {
        fun fromString(string: String): ContentType {
            return when (string) {
                "music" -> MUSIC
                "video" -> VIDEO
                "photo" -> PHOTO
                "clip" -> ADS
                else -> throw IllegalArgumentException("Unknown content type: $string")

            }
        }

        fun getSortedByPriority(): List<ContentType> {
            // Sorts ascending by priority, giving ADS, MUSIC, VIDEO, PHOTO.
            return entries.sortedBy { it.priority }
        }
    }
}
