package info.allerel.player.vlc

import info.allerel.player.domain.DataStore
import info.allerel.player.models.AppEqualizerPreset

/** Makes sure libvlc is found and loaded before the first native call. */
internal object ThreadGuard {
    fun check() = VlcNativeLoader.discoverBlocking()
}

// The settings the VLC engine reads, by the names it reads them by.
internal fun DataStore.preferredAudioOutput(): String? = audioOutputId

internal fun DataStore.equalizerEnabled(): Boolean = equalizerEnabled

internal fun DataStore.equalizerPreset(): AppEqualizerPreset = equalizerPreset
