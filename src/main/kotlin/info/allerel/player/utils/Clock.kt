package info.allerel.player.utils

/** The wall clock the players stamp their positions with. */
object Clock {
    fun now(): Long = currentTimeMillis()
}
