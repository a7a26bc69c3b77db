package info.allerel.player.audio

/** The audio output list's source under the name the settings screen gives it. */
typealias AudioManager = AudioEngine
