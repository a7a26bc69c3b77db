/*
 * Holds an integer rectangle by origin and size, serializable with kotlinx.serialization.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class Rect(val x:Int, val y:Int, val width:Int, val height:Int)
