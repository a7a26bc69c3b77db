/*
 * JNA mirror of mpv_node_list: a count, a values array pointer, and a keys pointer used by maps.
 */
package info.allerel.player.mpv

import com.sun.jna.Pointer
import com.sun.jna.Structure
import kotlin.jvm.JvmField

@Structure.FieldOrder("num", "values", "keys")
open class MpvNodeList(p: Pointer? = null) : Structure(p) {
    @JvmField var num: Int = 0
    @JvmField var values: Pointer? = null
    @JvmField var keys: Pointer? = null
}
