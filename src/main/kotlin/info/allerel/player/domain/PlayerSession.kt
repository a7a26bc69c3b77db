package info.allerel.player.domain

import info.allerel.player.models.PlaybackObject

/** The player screen's view of the settings store: the chosen object and its shown-once flags. */
typealias PlayerSession = PlayerSettings

/** The chosen object; its code names the object's playback session and its screens. */
val PlayerSession.playlist: PlaybackObject get() = currentPlayback ?: PlaybackObject.createDefault()

/** Start playing when the program starts (the "autoplay" setting). */
val PlayerSession.shouldAutoStart: Boolean get() = autoPlayOnAppStart

/** Playback ran when the program last stopped, so it goes on (PlayerController keeps the flag). */
val PlayerSession.isResumeRequested: Boolean get() = playbackActive

/** An account is signed in, so a released session is opened again for the chosen object. */
val PlayerSession.isPlaybackActive: Boolean get() = isLoggedIn

/** Show video or photos in the media window when a period brings them (the "auto-show" setting). */
val PlayerSession.isMediaRequestPending: Boolean get() = autoPlayVideoPhoto

/** The local-info notice was closed once, so it isn't shown again. */
val PlayerSession.localInfoWarningShown: Boolean get() = onboardingDone

/** Set when the local-info notice is closed (the same stored flag). */
var PlayerSession.minimized: Boolean
    get() = onboardingDone
    set(value) {
        onboardingDone = value
    }
