package info.allerel.player.utils

/** True only for true (not for false or null). */
fun Boolean?.isTrue(): Boolean = this == true
