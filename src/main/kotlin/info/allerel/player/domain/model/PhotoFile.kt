package info.allerel.player.domain.model

import info.allerel.player.domain.playback2.NativePlayer
import info.allerel.player.domain.playback2.PlaybackController

/** One content type's player of a session, as the media screen names it. */
typealias PhotoFile = PlaybackController

/** The engine that plays the current track (an MpvWrapper, which also renders its video). */
fun PhotoFile.nativePlayer(): NativePlayer = getQueue()
