package info.allerel.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter

/**
 * The program's usage events as the side bar and the bottom bar report them: through the one
 * analytics sink, 025's PlayerEventListener, with 025's PlayerEvent names.
 */
typealias Analytics = PlayerEventListener

fun Analytics.logEvent(event: PlayerEvent) = onEvent(event, emptyList())

fun Analytics.logAction(event: PlayerEvent) = onEvent(event, emptyList())

object AnalyticsEvent {
    val SETTINGS_OPEN: PlayerEvent = PlayerEvent.SCREEN_SETTINGS_CLICK
    val OBJECTS_OPEN: PlayerEvent = PlayerEvent.SCREEN_OBJECTS_CLICK
}

object AppActions {
    val OPEN_SETTINGS: PlayerEvent = PlayerEvent.SCREEN_SETTINGS_CLICK
    val OPEN_OBJECTS: PlayerEvent = PlayerEvent.SCREEN_OBJECTS_CLICK
}

/** What the side bar shows of the program: its logo. */
typealias ApplicationInfo = AppInfo

val AppInfo.logo: Painter
    @Composable get() = Drawables.Image.logo
