package info.allerel.player.domain.fade

import info.allerel.player.domain.DataStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Cross-fades two volume targets in fixed steps, publishing a [FadeEvent]
 * when a ramp completes or is cancelled.
 */
class FadeController(
    private val player: DataStore,
    // The thread of the players it fades (the session's): its steps call them between their other calls
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
) {
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    // Whether a ramp is in flight.
    var isActive: Boolean = false
        private set

    // Step interval, also the floor on the ramp duration.
    private val minDurationMs = 50L
    private var job: Job? = null

    private val events = MutableSharedFlow<FadeEvent>(replay = 0, extraBufferCapacity = 1)
    private val eventFlow: SharedFlow<FadeEvent> = events.asSharedFlow()

    private var durationMs = 0L
    private var startVolume = 1f

    private var progress: Float = 0f
    private var currentVolIn = 0f
    private var currentVolOut = 1f

    // The music player's names: a fade running, cancel it, whether the next track is due, start it
    val isCrossfading: Boolean get() = isActive

    fun cancel() = stop()

    fun preloadNext(position: Long, duration: Long): Boolean = isDue(position, duration)

    fun startCrossfade(fadingPlayer: VolumeTarget, incomingPlayer: VolumeTarget, targetVolume: Float, durationMs: Long) =
        start(fadingPlayer, incomingPlayer, targetVolume, durationMs)

    /**
     * Whether playback has entered the fade window: within `fadeSeconds`
     * of the content's end. False when disabled, already mid-fade or
     * [total] is not positive.
     */
    fun isDue(run: Long, total: Long): Boolean {
        if (isActive || !player.isFadeEnabled() || total <= 0L) return false
        val windowStart = (total - player.fadeSeconds() * 1000L).coerceAtLeast(0L)
        return run >= windowStart
    }

    /**
     * Ramps [from] from [startVolume] down to 0 while [to] rises from 0 to
     * [startVolume] over [duration] ms. Ignored while a ramp is running.
     */
    fun start(from: VolumeTarget, to: VolumeTarget, startVolume: Float, duration: Long) {
        if (isActive) return
        isActive = true
        this.startVolume = startVolume.coerceIn(0f, 1f)
        durationMs = duration.coerceAtLeast(minDurationMs)
        progress = 0f
        currentVolIn = 0f
        currentVolOut = startVolume

        job?.cancel()
        job = scope.launch {
            try {
                runFade(from, to)
                events.tryEmit(FadeEvent.Completed)
            } catch (e: CancellationException) {
                events.tryEmit(FadeEvent.Cancelled)
            } finally {
                isActive = false
            }
        }
    }

    private suspend fun runFade(from: VolumeTarget, to: VolumeTarget) {
        val curveIn = player.fadeInCurve().coerceIn(0.01f, 1.0f)
        val curveOut = player.fadeOutCurve().coerceIn(0.01f, 1.0f)
        val steps = (durationMs / minDurationMs).coerceAtLeast(1)

        var step = (progress * steps).toLong()
        while (step <= steps) {
            val t = (step.toFloat() / steps.toFloat()).coerceIn(0f, 1f)
            val inT = ((t - (1f - curveIn)) / curveIn).coerceIn(0f, 1f)
            val outT = (t / curveOut).coerceIn(0f, 1f)
            val volIn = lerp(0f, startVolume, inT)
            val volOut = lerp(startVolume, 0f, outT)

            to.setVolume(volIn)
            from.setVolume(volOut)
            currentVolIn = volIn
            currentVolOut = volOut
            progress = t
            if (t >= 1f) break
            delay(minDurationMs)
            step++
        }
    }

    fun stop() {
        job?.cancel()
    }

    fun dispose() {
        job?.cancel()
        scope.cancel()
    }

    /** Interpolate from [from] toward [to] by [fraction] (0..1). */
    private fun lerp(from: Float, to: Float, fraction: Float): Float =
        from + (to - from) * fraction
}

// The crossfade settings by the names the fade reads them by: on/off, length (s), fade-in and fade-out shares.
private fun DataStore.isFadeEnabled(): Boolean = useCrossfade

private fun DataStore.fadeSeconds(): Int = crossfadeDuration

private fun DataStore.fadeInCurve(): Float = crossfadeFractionFadeIn

private fun DataStore.fadeOutCurve(): Float = crossfadeFractionFadeOut
