/*
 * Converts LikeStatus to and from a stored Long (-1 none, 0 disliked, 1 liked), and from a
 * nullable Boolean where null means none.
 */
package info.allerel.player.models

fun LikeStatus.toLongValue(): Long = when (this) {
    LikeStatus.NONE -> -1L
    LikeStatus.DISLIKED -> 0L
    LikeStatus.LIKED -> 1L
}

fun Long.toLikeStatus(): LikeStatus = when (this) {
    -1L -> LikeStatus.NONE
    0L -> LikeStatus.DISLIKED
    1L -> LikeStatus.LIKED
    else -> error("Unknown value: $this")
}

fun Boolean?.toLikeStatus(): LikeStatus = when (this) {
    null -> LikeStatus.NONE
    false -> LikeStatus.DISLIKED
    true -> LikeStatus.LIKED
}
