package info.allerel.player.di

import info.allerel.player.app.PlayerScope
import info.allerel.player.domain.playback2.NativePlayerProvider
import info.allerel.player.models.PlaybackModel
import info.allerel.player.vlc.MemoryTrimService
import info.allerel.player.vlc.VlcEqualizerManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.util.concurrent.Executors

val vlcModule = module {
    scope<PlayerScope> {
        scoped<NativePlayerProvider> { MemoryTrimService() }
    }
    single<PlaybackModel<*>> {
        VlcEqualizerManager(
            settings = get()
        )
    }
    // Native VLC calls run on one daemon thread
    single<CoroutineDispatcher>(named("VlcNativeDispatcher")) { Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "vlc-native").apply { isDaemon = true }
    }.asCoroutineDispatcher() }
}
