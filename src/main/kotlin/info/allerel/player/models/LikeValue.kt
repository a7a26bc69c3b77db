package info.allerel.player.models

/**
 * Numbers match LikeStatus.toLongValue, where -1 stands for NONE.
 */
enum class LikeValue(val value: Int) {
    RemoveAll(-1),
    Dislike(0),
    Like(1)
    ;

    companion object {
        /** The player screen's name of [RemoveAll]. */
        val Remove: LikeValue get() = RemoveAll
    }
}
