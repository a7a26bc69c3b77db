/*
 * Hands out a new MpvWrapper as the native player on every request, and release simply runs the
 * interface's own default release.
 */
package info.allerel.player.mpv

import info.allerel.player.domain.playback2.NativePlayer
import info.allerel.player.domain.playback2.NativePlayerProvider

class PlaybackStateProvider: NativePlayerProvider {
    override fun getNativePlayer(): NativePlayer {
        return MpvWrapper()
    }

    override suspend fun release() {
        super<NativePlayerProvider>.release()
    }
}
