package info.allerel.player.domain.playback.event

import info.allerel.player.domain.playback2.NativePlayer

/** What a native player reports: started, ended, failed. */
typealias PlaybackEvent = NativePlayer.NativePlayerEvent

/** Who a native player reports to. */
typealias PlaybackEvents = NativePlayer.NativePlayerListener
