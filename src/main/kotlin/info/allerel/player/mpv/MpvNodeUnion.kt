/*
 * Overlapping views of one mpv_node value; JNA reads a member only after setType selects it by
 * format.
 */
package info.allerel.player.mpv

import com.sun.jna.Pointer
import com.sun.jna.Union
import kotlin.jvm.JvmField

class MpvNodeUnion : Union() {
    @JvmField var stringValue: Pointer? = null
    @JvmField var listValue: Pointer? = null
    @JvmField var int64Value: Long = 0
    @JvmField var doubleValue: Double = 0.0
    @JvmField var flagValue: Int = 0
}
