package info.allerel.player.domain.playback2

import info.allerel.player.domain.playback2.engine.CacheCleaner
import info.allerel.player.domain.playback2.engine.EngineEvent
import info.allerel.player.models.PlayerState2
import info.allerel.player.models.Track
import kotlinx.coroutines.CoroutineDispatcher

class PlaybackController2 {

    class DispatcherInjector(
        private val scope: org.a.b.n.a,
        private val qualifier: org.a.b.k.a?,
        private val parameters: (() -> Any?)?,
    ) : () -> CoroutineDispatcher {
        override fun invoke(): CoroutineDispatcher {
            return scope.b(CoroutineDispatcher::class, qualifier, parameters)
        }
    }

    class EventInjector(
        private val scope: org.a.b.n.a,
        private val qualifier: org.a.b.k.a?,
        private val parameters: (() -> Any?)?,
    ) : () -> CacheCleaner {
        override fun invoke(): CacheCleaner {
            return scope.b(CacheCleaner::class, qualifier, parameters)
        }
    }

    private class PlaybackStateMapper : suspend (Track, PlayerPlayback) -> PlayerState2 {
        override suspend fun invoke(track: Track, playerState: PlayerPlayback): PlayerState2 {
            return PlayerState2(
                playing = playerState.isPlaying(),
                title = track.name,
                subtitle = track.author,
                track = track,
                position = playerState.getAnchor(),
            )
        }

    }

    // Forwards volume changes to the native player
    private class VolumeSetterAdapter(
        private val target: NativePlayer
    ) : EngineEvent {
        override fun onVolumeChanged(volume: Float) {
            target.setVolume(volume)
        }
    }

    // Forwards volume changes to the native player
    private class VolumeListenerAdapter(
        private val target: NativePlayer
    ) : EngineEvent {
        override fun onVolumeChanged(volume: Float) {
            target.setVolume(volume)
        }
    }

    class PlayerHolderInjector(
        private val scope: org.a.b.n.a,
        private val qualifier: org.a.b.k.a?,
        private val parameters: (() -> Any?)?,
    ) : () -> NativePlayerProvider {
        override fun invoke(): NativePlayerProvider {
            return scope.b(NativePlayerProvider::class, qualifier, parameters)
        }
    }
}
