/*
 * A suspend block that plays a local path on the component's player with audio off. Playback
 * starts at the session's stored position.
 */
package info.allerel.player.ui

import info.allerel.player.domain.player.PlaybackSession
import java.awt.Component
import kotlinx.coroutines.CoroutineScope

internal class LoadLocalPathWorker(
    private val session: PlaybackSession,
    private val component: Component,
    private val path: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A negative position is clamped to zero. For example, 1500 ms becomes a start time of
        // 1.5.
        val time = session.state().positionMillis().coerceAtLeast(0)
        // vlc expects the start time in seconds
        val startTime = (time / 1000.0)
        // Any failure to start playback is swallowed here.
        runCatching {
            component.vlcPlayer()
                .media()
                .play(path, ":no-audio", ":start-time=$startTime")
        }
    }
}
