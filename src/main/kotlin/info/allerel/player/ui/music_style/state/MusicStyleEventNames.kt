package info.allerel.player.ui.music_style.state

/*
 * The music-style step's events under the names its layout sends them by.
 */

typealias ContinueClick = MusicStyleEvent.ContinueClick

typealias MusicStyleClick = MusicStyleEvent.MusicStyleClick

typealias SkipClick = MusicStyleEvent.SkipClick
