/*
 * Runs one countdown at a time on an IO coroutine and reports it through a shared flow. Each
 * schedule call cancels any pending countdown, launches a new one and offers Start with its delay;
 * the countdown emits End when the delay elapses.
 */
package info.allerel.player.domain

import info.allerel.player.utils.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent

class TimerImpl(private val mode: Timer.Mode) : Timer, KoinComponent {

    /**
     * With no replay, collectors that subscribe later miss earlier events. The extra slot gives
     * tryEmit room for one event.
     */
    private val flow = MutableSharedFlow<TimerEvent>(extraBufferCapacity = 1)
    private val supervisor = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.IO + supervisor)

    private var job: Job? = null

    override fun events(): SharedFlow<TimerEvent> = flow.asSharedFlow()

    private fun launchTimer(delayMs: Long) = scope.launch(Dispatchers.IO) {
        delay(delayMs)
        flow.emit(TimerEvent.End())
        // Clears the handle only if no newer countdown replaced it, so an old one never wipes the
        // current handle.
        if (job === coroutineContext[Job]) job = null
    }

    override fun scheduleIn(delayMs: Long) {
        assert(delayMs > 0) { "Время таймера не может быть отрицательным или равынм 0!" }
        startTimer(delayMs)
    }

    override fun scheduleAt(instant: Long) {
        val currentTime = TimeUtils.currentTime()
        assert(instant > currentTime) {
            "timestamp не может быть меньше текущего времени! timestap: $instant currentTime: $currentTime"
        }
        // For instant 5000 and current time 3000, the countdown lasts 2000 ms.
        startTimer(instant - currentTime)
    }

    private fun startTimer(delayMs: Long) {
        // A superseded countdown is cancelled during its delay, so it never emits End.
        job?.cancel()
        job = launchTimer(delayMs).also {
            it.start()
        }
        flow.tryEmit(TimerEvent.Start(delayMs))
    }

    override fun cancel() {
        // Stops the pending delay, so no End is emitted.
        job?.cancel()
    }
}
