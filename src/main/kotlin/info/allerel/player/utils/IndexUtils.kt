package info.allerel.player.utils

import info.allerel.player.models.Track

object IndexUtils {
    enum class NextDirection { NEXT, PREV }

    /** Wraps an index that ran past either end back into 0 until size. */
    fun wrapIndex(index: Int, size: Int): Int = Math.floorMod(index, size)
}

/**
 * The index of the next downloaded track after [current] in [direction], going round the list;
 * -1 when none is downloaded.
 */
fun List<Track>.findNextIndex(
    current: Int,
    direction: IndexUtils.NextDirection = IndexUtils.NextDirection.NEXT,
): Int {
    val step = if (direction == IndexUtils.NextDirection.NEXT) 1 else -1
    return (1..size).map { IndexUtils.wrapIndex(current + step * it, size) }
        .firstOrNull { this[it].isDownload } ?: -1
}
