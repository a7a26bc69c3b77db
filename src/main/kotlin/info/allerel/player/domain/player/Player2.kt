package info.allerel.player.domain.player

import info.allerel.player.domain.playback2.NativePlayer
import info.allerel.player.models.Track

/**
 * A native player under the names the VLC player implements: each of [NativePlayer]'s calls goes
 * to the one of these that does it.
 */
interface Player2 : NativePlayer {
    fun playTrack(track: Track, volume: Float, muted: Boolean)

    fun restartPlayback()

    fun seekTo(position: Float)

    fun getLength(): Long

    fun getTime(): Long

    fun setListener(listener: PlayerListener?)

    fun setAudioOutput(name: String?)

    override fun play(track: Track, volume: Float, muted: Boolean) = playTrack(track, volume, muted)

    override fun resume() = restartPlayback()

    override fun setRate(rate: Float) = seekTo(rate)

    override fun getDuration(): Long = getLength()

    override fun getPosition(): Long = getTime()

    override fun setEventListener(listener: PlayerListener?) = setListener(listener)

    override fun setDataSource(outputId: String?) = setAudioOutput(outputId)

    /** What the player reports, by the names the VLC player reports it by. */
    object PlayerEvent {
        typealias Ready = NativePlayer.NativePlayerEvent.Started
        typealias Completed = NativePlayer.NativePlayerEvent.Ended
        typealias Error = NativePlayer.NativePlayerEvent.Error
    }

    typealias PlayerListener = NativePlayer.NativePlayerListener
}
