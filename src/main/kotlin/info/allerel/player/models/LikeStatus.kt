/*
 * Serializable like state, each mapped to an integer value.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
enum class LikeStatus(val value: Int) {
    NONE(-1), DISLIKED(0), LIKED(1);

    companion object {
        /**
         * A null input gives NONE (-1), true gives LIKED (1) and false gives DISLIKED (0).
         */
        fun fromBoolean(b: Boolean?): LikeStatus = b?.let { if (it) LIKED else DISLIKED } ?: NONE
    }
}
