/*
 * Models the four playlist kinds as serializable data classes, each with a default string value,
 * and turns such a string back into its kind. Because they are data classes, two instances are
 * equal when their value fields match.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
sealed interface PlaylistType {
    val value: String

    @Serializable
    data class StockMusic(override val value: String = "stock_music") : PlaylistType

    @Serializable
    data class OwnMusic(override val value: String = "music") : PlaylistType

    @Serializable
    data class Video(override val value: String = "video") : PlaylistType

    @Serializable
    data class Photo(override val value: String = "photo") : PlaylistType

    companion object {
        /**
         * Compares the input with each kind's default value, building a fresh instance for each
         * check. For example, "video" returns Video(), and any unmatched string throws
         * IllegalStateException.
         */
        fun fromValue(value: String): PlaylistType {
            return when(value) {
                StockMusic().value -> StockMusic()
                OwnMusic().value -> OwnMusic()
                Video().value -> Video()
                Photo().value -> Photo()
                else -> throw IllegalStateException("Unknown PlaylistType: $value")
            }
        }
    }
}
