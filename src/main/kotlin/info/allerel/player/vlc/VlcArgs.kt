package info.allerel.player.vlc

/**
 * Arguments of the libvlc instance that plays a session's content: sound only (the media screen
 * shows the picture), no VLC window, no console output.
 */
internal object VlcArgs {
    fun args(): Array<String> = arrayOf(
        "--no-video",
        "--no-video-title-show",
        "--quiet",
    )
}
