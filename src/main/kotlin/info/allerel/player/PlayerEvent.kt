/*
 * Lists the player events that PlayerEventListener.onEvent receives, each paired with its playlist
 * keys, and gives each constant a snake_case string name.
 */
package info.allerel.player

/**
 * eventName is private, so only code inside the enum can read it; each string is the constant's
 * own name in lower case.
 */
enum class PlayerEvent(private val eventName: String) {
    PLAYBACK_START("playback_start"),
    PLAYBACK_STOP("playback_stop"),
    NOWPLAYING_MUSIC_CLICK("nowplaying_music_click"),
    NOWPLAYING_VIDEO_CLICK("nowplaying_video_click"),
    NOWPLAYING_PHOTO_CLICK("nowplaying_photo_click"),
    NOWPLAYING_ADS_CLICK("nowplaying_ads_click"),
    /**
     * Playlist and rating events come in SET_/REMOVE_ pairs.
     */
    SET_MUSIC_PLAYLIST("set_music_playlist"),
    SET_VIDEO_PLAYLIST("set_video_playlist"),
    SET_PHOTO_PLAYLIST("set_photo_playlist"),
    REMOVE_MUSIC_PLAYLIST("remove_music_playlist"),
    REMOVE_VIDEO_PLAYLIST("remove_video_playlist"),
    REMOVE_PHOTO_PLAYLIST("remove_photo_playlist"),
    SET_LIKE("set_like"),
    REMOVE_LIKE("remove_like"),
    SET_DISLIKE("set_dislike"),
    REMOVE_DISLIKE("remove_dislike"),
    SCREEN_SETTINGS_CLICK("screen_settings_click"),
    SCREEN_OBJECTS_CLICK("screen_objects_click");

}
