package info.allerel.player.domain.analytics

import info.allerel.player.domain.playback.Player

/**
 * The object's playback session, as the content screens reach it.
 */
typealias Route = Player

/**
 * What a content screen tells the object's session.
 */
enum class AnalyticsEvent {
    OPEN,
}

/**
 * A content screen opened after the object's configuration changed: the session applies the
 * current period again, so a playlist activated there plays (as the player screen does after
 * its own reload).
 */
fun Route.log(event: AnalyticsEvent) = pause()
