/*
 * Empty singleton object; it declares no state or members.
 */
package info.allerel.player.util

object SharedHolder
