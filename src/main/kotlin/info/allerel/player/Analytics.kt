package info.allerel.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * The program's usage events as the side bar and the bottom bar report them: through the one
 * analytics sink, PlayerEventListener, with its PlayerEvent names.
 */
typealias Analytics = PlayerEventListener

fun Analytics.logEvent(event: PlayerEvent) = onEvent(event, emptyList())

fun Analytics.logAction(event: PlayerEvent) = onEvent(event, emptyList())

fun Analytics.track(event: PlayerEvent) = onEvent(event, emptyList())

object AnalyticsEvent {
    val SETTINGS_OPEN: PlayerEvent = PlayerEvent.SCREEN_SETTINGS_CLICK
    val OBJECTS_OPEN: PlayerEvent = PlayerEvent.SCREEN_OBJECTS_CLICK

    // the player screen's
    val PLAYER_START: PlayerEvent = PlayerEvent.PLAYBACK_START
    val PLAYER_CLOSED: PlayerEvent = PlayerEvent.PLAYBACK_STOP
    val AD_OPEN: PlayerEvent = PlayerEvent.NOWPLAYING_ADS_CLICK
    val MUSIC_TAB: PlayerEvent = PlayerEvent.NOWPLAYING_MUSIC_CLICK
    val VIDEO_TAB: PlayerEvent = PlayerEvent.NOWPLAYING_VIDEO_CLICK
    val PHOTO_TAB: PlayerEvent = PlayerEvent.NOWPLAYING_PHOTO_CLICK
    val LIKE: PlayerEvent = PlayerEvent.SET_LIKE
    val UNLIKE: PlayerEvent = PlayerEvent.REMOVE_LIKE
    val DISLIKE: PlayerEvent = PlayerEvent.SET_DISLIKE
    val UNDISLIKE: PlayerEvent = PlayerEvent.REMOVE_DISLIKE
}

object AppActions {
    val OPEN_SETTINGS: PlayerEvent = PlayerEvent.SCREEN_SETTINGS_CLICK
    val OPEN_OBJECTS: PlayerEvent = PlayerEvent.SCREEN_OBJECTS_CLICK
}

/** What the side bar shows of the program: its logo. */
typealias ApplicationInfo = AppInfo

val AppInfo.logo: Painter
    @Composable get() = Drawables.Image.logo
