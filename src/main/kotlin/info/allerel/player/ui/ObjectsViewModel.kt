/*
 * Runs the objects screen: each UI event becomes a reducer on the screen state, passed to
 * updateState, while network work runs on IO coroutines. Loading asks the repository for objects
 * with the session's login and password. Switching sends the old object's waiting reports and
 * authorises the new object; only once a String token arrives does it stop playback, clear tracks,
 * rewrite the session and request the new object's data. SessionStore is the shared state: its
 * current object decides which player and code each step uses, so the order of its writes matters.
 * onSuccess resets the state and opens the player screen, and onResult turns an id into error
 * messages.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.BaseWindowViewModel
import info.allerel.player.ErrorMessages
import info.allerel.player.domain.AppSettings
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.SessionStore
import info.allerel.player.domain.favorites.FavoritesRepository
import info.allerel.player.domain.manager.PlayerManager
import info.allerel.player.domain.player.PlayerInstance
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.models.ApiResult
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.RequestResult
import info.allerel.player.ui.ObjectsEvent as PlaybackSources
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class ObjectsViewModel(

    private val playbackRepository: PlaybackRepository,
    internal val sessionStore: SessionStore,
    private val playerManager: PlayerManager,
    private val logger: AppLogger,
    private val settings: AppSettings,
    private val localStore: LocalConfigStore,
    private val favorites: FavoritesRepository
) : BaseWindowViewModel<PlayerState, MainRouting>(
    PlayerState()) {

    /** The screen's state, under the name the screen reads. */
    val uiState get() = state

    /** The navigation events, under the name the screen collects. */
    val routing get() = navigationEvents

    /**
     * onEvent and handleEvent land in the same dispatch.
     */
    override fun onEvent(event: UiEvent) = handleEvent(event)

    fun handleEvent(event: Callback) {
        // ObjectsEvent goes to its own handlers and DialogEvent goes to the base handleUiEvent;
        // any other event is dropped.
        when (event) {
            is PlaybackSources -> {
                when (event) {
                    // These names are aliases: LoadPlaylist is RequestObjects, Reload is
                    // RequestObjectsImmediate, ClearSearch is SearchTextCleared and SelectDefault
                    // is UpdateConfiguration.
                    PlaybackSources.LoadPlaylist -> loadPlaylistIfEmpty()
                    PlaybackSources.Reload -> resetAndReload()
                    PlaybackSources.ClearSearch -> refreshList()
                    PlaybackSources.SelectDefault -> selectDefault()
                    is PlaybackSources.Search -> search(event.query)
                    is PlaybackSources.SwitchPlayback -> switchPlayback(event.playbackObject)
                    is PlaybackSources.SelectObject -> selectObject(event.playbackObject)
                    else -> {}
                }
            }
            is PlayerAction -> {
                dispatch(event)
            }
        }
    }

    private fun currentPlayer(): PlayerInstance {
        return playerManager.getPlayer(sessionStore.currentObject.code)
    }

    private fun resetAndReload() {
        // Clearing first is needed, because loadPlaylistIfEmpty returns at once while the list
        // holds items.
        runAction(ClearResults())
        loadPlaylistIfEmpty()
    }

    private fun loadPlaylistIfEmpty() {
        // A list already shown is not fetched again.
        if (state.value.items.isNotEmpty()) return
        runAction(ShowLoading())
        viewModelScope.launch (Dispatchers.IO){

            when(val result = playbackRepository.getObjects(
                sessionStore.login, sessionStore.password
            )){
                is RequestResult.ErrorResult-> {
                    // the error code maps to a title and a message resource
                    val messages = ErrorMessages.forCode(result.code)
                    val title = getString(messages.first)
                    val message = getString(messages.second)
                    runAction(SetSelection(title, message))
                }
                is RequestResult.SuccessResult -> {
                    val data = result.data
                    if (data is List<*>) {
                        runAction(SetPlaylist(data, this@ObjectsViewModel))
                    }
                }
                else -> {}
            }


        }
    }



    private fun refreshList() {
        val items = state.value.allItems
        // Clearing the search restores every object from allItems.
        runAction(ResetSearch(items))

    }

    private fun search(query: String) {
        val items = state.value.allItems
        // An empty query shows all objects, and any other text filters them; for example, the
        // query "ab" runs FilterBySearch(allItems, "ab").
        if (query.isEmpty()) {
            runAction(ShowItems(items))
        } else {
            runAction(FilterBySearch(items, query))
        }
    }


    private fun selectObject(obj: PlaybackObject) {
        // Clicking the object already chosen does nothing.
        if (obj.id == sessionStore.currentObject.id) return
        runAction(LoadPlayback(obj))
    }

    private fun switchPlayback(obj: PlaybackObject ) {

        runAction { it.copy( isLoading = true) }
        logger.log("Смена на объекта воспроизведения на ${obj.name} - ${obj.address}")

        viewModelScope.launch (Dispatchers.IO){
            // Reports are flushed for the object still in the session, before any switch happens.
            favorites.sync(sessionStore.currentObject.code)
            authorize( obj){ token ->
                logger.log("Успешная авторизация на объекте ${obj.name} - ${obj.address}")
                // The order matters here. currentPlayer() still resolves the old object at this
                // point, because saveObject runs after it. The session then gets the new token,
                // the new object and configuration version 0, so the next download starts from
                // version 0. Finally, reload closes the old playback scopes before data is
                // requested for the new code.
                currentPlayer().stopPlayback(StopReason.OBJECT_CHANGED)
                localStore.clearTracks()
                sessionStore.saveToken( token)
                sessionStore.saveObject(obj)
                sessionStore.saveTimestamp(0L)
                playerManager.reload()
                playbackSearchReset(obj.code)
            }

        }
    }

    // Requests a token for the object; on success hands it to onToken, on failure reports the error.
    private suspend fun authorize(obj: PlaybackObject, onToken: suspend (String) -> Unit) {

        // The full-screen loader covers only the authorise call and is turned off before the
        // result is handled.
        runAction { it.copy(fullscreenLoaderEnable = true) }

        val result = playbackRepository.authorizeObject(
            sessionStore.login, sessionStore.password,
            obj.code
        )
        runAction { it.copy(fullscreenLoaderEnable = false) }

        when(result){
            is RequestResult.ErrorResult-> {
                // The message is the second resource for the error code; a PlaybackWarning also
                // gets a newline and the support phone added to it.
                var errors = getString(ErrorMessages.forCode(result.code).second)
                if(result is ApiResult.Failure.PlaybackWarning){
                    errors+= "\n" +sessionStore.authErrorHint
                }
                logger.log(
                    "Ошибка авторизации на объекте ${obj.name} - ${obj.address}: $result"
                )
                runAction(PlaybackLoadLambda(result, obj, errors))

            }
            is RequestResult.SuccessResult -> {
                val token = result.data
                // A token of another type ends the switch with no message: onToken is not called
                // and the session is not changed.
                if (token is String) {
                    settings.refresh()
                    onToken(token)
                }

            }
            else -> {}
        }
    }


    override fun onSuccess() {
        super.onSuccess()
        runAction(DefaultStateLambda())
        // The current object's player is resolved before the player screen opens.
        playerManager.getPlayer(sessionStore.currentObject.code)
        navigate(MainRouting.Player)

    }

    override fun onResult(id: Int, selected: Boolean) {
        super.onResult(id, selected)


        // The id is used as an error code to pick the messages.
        val messages = ErrorMessages.forCode(id)
        runAction(TrackLoadLambda(messages))

    }

    private fun selectDefault(){
        runAction(SetSecondFlag())
        // Requests data for the object already in the session, not for a new one.
        playbackSearchReset(sessionStore.currentObject.code)
    }

    private fun dispatch(event: PlayerAction) = handleUiEvent(event)

    private fun runAction(action: suspend (PlayerState) -> PlayerState) = updateState(action)

    private fun playbackSearchReset(code: String) = requestData(code)

    /**
     * Search events carry their query in text.
     */
    private val PlaybackSources.Search.query: String get() = text
}
