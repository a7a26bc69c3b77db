/*
 * Read fixed-offset native values; the pointer readers follow the pointer at offset 16, returning
 * -1 or 0 when null.
 */
package info.allerel.player.mpv

import com.sun.jna.Pointer

fun readInt(pointer: Pointer) = pointer.getInt(0)

fun readString(pointer: Pointer): String = pointer.getString(0, "UTF-8")

fun readPointerInt(pointer: Pointer) = pointer.getPointer(16)?.getInt(0) ?: -1

fun readPointerSecondInt(pointer: Pointer) = pointer.getPointer(16)?.getInt(4) ?: 0
