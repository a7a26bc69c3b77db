package info.allerel.player.domain

/** The settings store, under the name the crossfade and the VLC engine take it by. */
typealias DataStore = PlayerSettings
