/*
 * Declares the Koin bindings for VLC playback: a memory-trim service that lives per PlayerScope,
 * an equalizer manager held as one container-wide instance, and a named single-thread dispatcher
 * for native VLC work.
 */
package info.allerel.player.di

import info.allerel.player.app.PlayerScope
import info.allerel.player.domain.player.MemoryTrimContract
import info.allerel.player.domain.playback2.NativePlayerProvider
import info.allerel.player.models.EqualizerTarget
import info.allerel.player.models.PlaybackModel
import info.allerel.player.vlc.MemoryTrimService
import info.allerel.player.vlc.VlcEqualizerManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module
import java.util.concurrent.Executors

val vlcModule = module {
    scope<PlayerScope> {
        scoped<MemoryTrimContract> { MemoryTrimService() }
        // Resolves to the scoped MemoryTrimContract, so both interfaces share one
        // MemoryTrimService within each PlayerScope.
        scoped<NativePlayerProvider> { get<MemoryTrimContract>() }
    }
    // The same VlcEqualizerManager also answers PlaybackModel lookups through bind.
    single<EqualizerTarget<*>> {
        VlcEqualizerManager(
            settings = get()
        )
    } bind PlaybackModel::class
    // Native VLC calls run on one daemon thread
    single<CoroutineDispatcher>(named("VlcNativeDispatcher")) { Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "vlc-native").apply { isDaemon = true }
    }.asCoroutineDispatcher() }
}
