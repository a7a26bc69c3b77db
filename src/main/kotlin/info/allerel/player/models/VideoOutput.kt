/*
 * Serializable description of one display: its index, bounds and primary flag.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class VideoOutput(
    val index: Int,
    val bounds: Rect,
    val isPrimary: Boolean
) {

    override fun toString(): String {
        // For example, index 1, primary, bounds 1920 by 1080 give "Screen 1 (Primary) [1920 x
        // 1080]".
        return "Screen $index ${text(isPrimary)} [${bounds.width} x ${bounds.height}]"
    }

    private fun text(primary: Boolean): String {
        if (primary) {
            return "(Primary)"
        }
        return ""
    }

}
