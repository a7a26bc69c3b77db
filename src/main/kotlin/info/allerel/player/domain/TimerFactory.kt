/*
 * Creates a new TimerImpl for each requested type, and can be passed wherever such a function is
 * expected.
 */
package info.allerel.player.domain

object TimerFactory : (Timer.Type) -> TimerImpl {
    override fun invoke(type: Timer.Type): TimerImpl =
        TimerImpl(type)

    fun createTimer(mode: Timer.Mode): Timer = invoke(mode)
}
