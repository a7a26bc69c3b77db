/*
 * JNA mirror of mpv_node: a value union followed by the format tag that selects its member.
 */
package info.allerel.player.mpv

import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlin.jvm.JvmField

@Structure.FieldOrder("u", "format")
open class MpvNode @JvmOverloads constructor(p: Pointer? = null) : Structure(p) {
    @JvmField var u: MpvNodeUnion = MpvNodeUnion()
    @JvmField var format: Int = 0
}
