package info.allerel.player.ui

import info.allerel.player.domain.AppSettings
import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.SessionStore
import info.allerel.player.domain.favorites.FavoritesRepository
import info.allerel.player.domain.manager.PlayerManager
import info.allerel.player.domain.player.PlayerInstance
import info.allerel.player.models.PlaybackObject

/*
 * The objects screen's names of its event, handler and state types and of the members its view
 * model calls: each forwards to the one declaration that does the work.
 */

typealias ObjectsEventHandler = EventHandler

typealias Callback = UiEvent

typealias PlayerAction = DialogEvent

typealias PlayerState = ObjectsScreenState

/** The chosen object (the placeholder before one is chosen). */
internal val SessionStore.currentObject: PlaybackObject get() = currentPlayback ?: PlaybackObject.createDefault()

internal fun SessionStore.currentSession(): PlaybackObject = currentObject

internal val SessionStore.login: String get() = userName.orEmpty()

/** The line added below a refused authorisation's message: the support phone. */
internal val SessionStore.authErrorHint: String get() = supportPhone

internal fun SessionStore.saveToken(token: String) {
    authToken = token
}

internal fun SessionStore.saveObject(playbackObject: PlaybackObject) {
    currentPlayback = playbackObject
}

/** The configuration version the object's next download starts from. */
internal fun SessionStore.saveTimestamp(version: Long) {
    configurationVersion = version
}

internal fun AppSettings.refresh() = clearCache()

internal fun PlayerManager.getPlayer(code: String): PlayerInstance = resolve(code)

/** Closes every object's playback scope, so the next object's is opened anew. */
internal suspend fun PlayerManager.reload() = clear()

/** Sends the object's playback reports still waiting. */
internal suspend fun FavoritesRepository.sync(code: String) = flushReports(code)

internal suspend fun PlaybackRepository.getObjects(login: String, password: String) = getPlaybackObjects(login, password)

internal suspend fun PlaybackRepository.authorizeObject(login: String, password: String, code: String) =
    authenticate(login, password, code)
