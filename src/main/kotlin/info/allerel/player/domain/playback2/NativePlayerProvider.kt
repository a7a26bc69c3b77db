/*
 * Supplies NativePlayer instances; release does nothing unless overridden.
 */
package info.allerel.player.domain.playback2

interface NativePlayerProvider {

    fun getNativePlayer(): NativePlayer

    suspend fun release() {}
}
