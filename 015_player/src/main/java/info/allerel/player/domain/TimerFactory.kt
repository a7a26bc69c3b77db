package info.allerel.player.domain

object TimerFactory : (Timer.Mode) -> TimerImpl {
    override fun invoke(type: Timer.Mode): TimerImpl =
        TimerImpl(type)
}
