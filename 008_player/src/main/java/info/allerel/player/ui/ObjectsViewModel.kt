package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.AppStrings
import info.allerel.player.BaseWindowViewModel
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.ApiResult
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.utils.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class ObjectsViewModel(

    private val playbackRepository: PlayerRepository,
    internal val sessionStore: PlayerSettings,
    private val playerManager: ScopeProvider,
    private val logger: AppLogger,
    private val settings: PlayerSettings,
    private val localStore: LocalConfigStore,
    private val favorites: PlaybackReporter
) : BaseWindowViewModel<ObjectsScreenState, MainRouting>(
    ObjectsScreenState()) {

    override fun onEvent(event: UiEvent) {
        when (event) {
            is ObjectsEvent -> {
                when (event) {
                    ObjectsEvent.RequestObjects -> loadPlaylistIfEmpty()
                    ObjectsEvent.RequestObjectsImmediate -> resetAndReload()
                    ObjectsEvent.SearchTextCleared -> refreshList()
                    ObjectsEvent.UpdateConfiguration -> selectDefault()
                    is ObjectsEvent.SearchTextChanged -> search(event.text)
                    is ObjectsEvent.ChangeObject -> switchPlayback(event.playbackObject)
                    is ObjectsEvent.ObjectClick -> selectObject(event.playbackObject)
                }
            }
            is DialogEvent -> {
                handleUiEvent(event)
            }
        }
    }

    private fun currentPlayer(): Player {
        return playerManager.resolve(sessionStore.currentPlayback?.code.orEmpty())
    }

    private fun resetAndReload() {
        updateState(ClearResults())
        loadPlaylistIfEmpty()
    }

    private fun loadPlaylistIfEmpty() {
        if (state.value.filteredObjects.isNotEmpty()) return
        updateState(ShowLoading())
        viewModelScope.launch (Dispatchers.IO){

            when(val result = playbackRepository.getPlaybackObjects(
                sessionStore.userName.orEmpty(), sessionStore.password
            )){
                is ApiResult.Failure-> {
                    // the error code maps to a title and a message resource
                    val messages = AppStrings.forCode(result.code)
                    val title = getString(messages.first)
                    val message = getString(messages.second)
                    updateState(SetSelection(title, message))
                }
                is ApiResult.Success -> {
                    val data = result.data
                    if (data is List<*>) {
                        updateState(SetPlaylist(data, this@ObjectsViewModel))
                    }
                }
            }


        }
    }



    private fun refreshList() {
        val items = state.value.objects
        updateState(ResetSearch(items))

    }

    private fun search(query: String) {
        val items = state.value.objects
        if (query.isEmpty()) {
            updateState(ShowItems(items))
        } else {
            updateState(FilterBySearch(items, query))
        }
    }


    private fun selectObject(obj: PlaybackObject) {
        if (obj.id == sessionStore.currentPlayback?.id) return
        updateState(LoadPlayback(obj))
    }

    private fun switchPlayback(obj: PlaybackObject ) {

        updateState { it.copy( isLoading = true) }
        logger.log("Смена на объекта воспроизведения на ${obj.name} - ${obj.address}")

        viewModelScope.launch (Dispatchers.IO){
            favorites.flushReports(sessionStore.currentPlayback?.code.orEmpty())
            authorize( obj){ token ->
                logger.log("Успешная авторизация на объекте ${obj.name} - ${obj.address}")
                currentPlayer().stopPlayback(StopReason.OBJECT_CHANGED)
                localStore.clearTracks()
                sessionStore.authToken = token
                sessionStore.currentPlayback = obj
                sessionStore.configurationVersion = 0L
                playerManager.clear()
                requestData(obj.code)
            }

        }
    }

    // Requests a token for the object; on success hands it to onToken, on failure reports the error.
    private suspend fun authorize(obj: PlaybackObject, onToken: suspend (String) -> Unit) {

        updateState { it.copy(fullscreenLoaderEnable = true) }

        val result = playbackRepository.authenticate(
            sessionStore.userName.orEmpty(), sessionStore.password,
            obj.code
        )
        updateState { it.copy(fullscreenLoaderEnable = false) }

        when(result){
            is ApiResult.Failure-> {
                var errors = getString(AppStrings.forCode(result.code).second)
                if(result is ApiResult.Failure.PlaybackWarning){
                    errors+= "\n" +sessionStore.supportPhone
                }
                logger.log(
                    "Ошибка авторизации на объекте ${obj.name} - ${obj.address}: $result"
                )
                updateState(PlaybackLoadLambda(result, obj, errors))

            }
            is ApiResult.Success -> {
                val token = result.data
                if (token is String) {
                    settings.clearCache()
                    onToken(token)
                }

            }
        }
    }


    override fun onSuccess() {
        super.onSuccess()
        updateState(DefaultStateLambda())
        playerManager.resolve(sessionStore.currentPlayback?.code.orEmpty())
        navigate(MainRouting.Player)

    }

    override fun onResult(attempt: Int, retry: Boolean) {
        super.onResult(attempt, retry)


        val messages = AppStrings.forCode(attempt)
        updateState(TrackLoadLambda(messages))

    }

    private fun selectDefault(){
        updateState(SetSecondFlag())
        requestData(sessionStore.currentPlayback?.code.orEmpty())
    }
}
