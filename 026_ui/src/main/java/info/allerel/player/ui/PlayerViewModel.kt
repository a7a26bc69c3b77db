package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.ErrorMessages
import info.allerel.player.domain.AppSettings
import info.allerel.player.domain.LoadingController
import info.allerel.player.domain.PlaybackRepository
import info.allerel.player.domain.SessionStore
import info.allerel.player.domain.favorites.FavoritesRepository
import info.allerel.player.domain.manager.PlayerManager
import info.allerel.player.domain.player.PlayerInstance
import info.allerel.player.domain.player.PlayerStatus
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.RequestResult
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class PlayerViewModel(

    private val playbackRepository: PlaybackRepository,
    private val sessionStore: SessionStore,
    private val playerManager: PlayerManager,
    private val logger: AppLogger,
    private val settings: AppSettings,
    private val loadingController: LoadingController,
    private val favorites: FavoritesRepository
) : BaseViewModel<PlayerState, MainRouting>(
    PlayerState()) {

    fun handleEvent(event: Callback) {
        when (event) {
            is PlaybackSources -> {
                when (event) {
                    PlaybackSources.LoadPlaylist -> loadPlaylistIfEmpty()
                    PlaybackSources.Reload -> resetAndReload()
                    PlaybackSources.ClearSearch -> refreshList()
                    PlaybackSources.SelectDefault -> selectDefault()
                    is PlaybackSources.Search -> search(event.query)
                    is PlaybackSources.SwitchPlayback -> switchPlayback(event.playbackObject)
                    is PlaybackSources.SelectObject -> selectObject(event.playbackObject)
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
        runAction(ClearResults())
        loadPlaylistIfEmpty()
    }

    private fun loadPlaylistIfEmpty() {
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
                        runAction(SetPlaylist(data, this@PlayerViewModel))
                    }
                }
                else -> {}
            }


        }
    }



    private fun refreshList() {
        val items = state.value.allItems
        runAction(ResetSearch(items))

    }

    private fun search(query: String) {
        val items = state.value.allItems
        if (query.isEmpty()) {
            runAction(ShowItems(items))
        } else {
            runAction(FilterBySearch(items, query))
        }
    }


    private fun selectObject(obj: PlaybackObject) {
        if (obj.id == sessionStore.currentObject.id) return
        runAction(LoadPlayback(obj))
    }

    private fun switchPlayback(obj: PlaybackObject ) {

        runAction { it.copy( isLoading = true) }
        logger.log("Смена на объекта воспроизведения на ${obj.name} - ${obj.address}")

        viewModelScope.launch (Dispatchers.IO){
            favorites.sync(sessionStore.currentObject.code)
            authorize( obj){ token ->
                logger.log("Успешная авторизация на объекте ${obj.name} - ${obj.address}")
                currentPlayer().setStatus(PlayerStatus.STOPPED)
                playbackRepository.clearData()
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

        loadingController.setLoading(true)

        val result = playbackRepository.authorizeObject(
            sessionStore.login, sessionStore.password,
            obj.code
        )
        loadingController.setLoading(false)

        when(result){
            is RequestResult.ErrorResult-> {
                var errors = getString(ErrorMessages.forCode(result.code).second)
                if(result is RequestResult.ErrorResult.AuthError){
                    errors+= "\n" +sessionStore.authErrorHint
                }
                logger.log(
                    "Ошибка авторизации на объекте ${obj.name} - ${obj.address}: $result"
                )
                runAction(PlaybackLoadLambda(result, obj, errors))

            }
            is RequestResult.SuccessResult -> {
                val token = result.data
                if (token is String) {
                    settings.refresh()
                    onToken(token)
                }

            }
            else -> {}
        }
    }


    override fun openPlayer() {
        super.openPlayer()
        runAction(DefaultStateLambda())
        playerManager.getPlayer(sessionStore.currentObject.code)
        navigate(MainRouting.Player)

    }

    override fun onSelectionChanged(id: Int, selected: Boolean) {
        super.onSelectionChanged(id, selected)


        val messages = ErrorMessages.forCode(id)
        runAction(TrackLoadLambda(messages))

    }

    private fun selectDefault(){
        runAction(SetSecondFlag())
        playbackSearchReset(sessionStore.currentObject.code)
    }
}
