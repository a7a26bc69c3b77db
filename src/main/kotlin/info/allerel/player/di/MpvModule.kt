package info.allerel.player.di

import info.allerel.player.app.PlayerScope
import info.allerel.player.audio.AudioEngine
import info.allerel.player.domain.playback2.DefaultPlaybackController
import info.allerel.player.domain.playback2.DefaultSourceFactory
import info.allerel.player.domain.playback2.NativePlayerProvider
import info.allerel.player.domain.playback2.PlaybackController3
import info.allerel.player.domain.playback2.SourceFactory
import info.allerel.player.models.PlaybackModel
import info.allerel.player.mpv.MpvEqualizer
import info.allerel.player.mpv.PlaybackStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import java.util.concurrent.Executors

/**
 * The mpv engine: native players, the equalizer that follows them, and per object session the
 * content players, the preview player and the watcher of the audio outputs.
 */
val mpvModule = module {
    single<NativePlayerProvider> { PlaybackStateProvider() }

    single { MpvEqualizer(get(), get()) } bind PlaybackModel::class

    // The sessions' players and their crossfade run on one thread of their own, as the VLC stack's
    // native calls do: an mpv call waits while its player is busy (a file ending or starting), and
    // on the window's thread that wait stopped the whole window
    single<CoroutineDispatcher>(named("AppMainDispatcher")) {
        Executors.newSingleThreadExecutor { Thread(it, "mpv-player").apply { isDaemon = true } }.asCoroutineDispatcher()
    }

    scope<PlayerScope> {
        scoped<SourceFactory> { DefaultSourceFactory(get(), this) }

        scoped<PlaybackController3> { DefaultPlaybackController(get()) }

        scoped { AudioEngine(get()) }
    }
}
