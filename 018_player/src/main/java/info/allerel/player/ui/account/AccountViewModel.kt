package info.allerel.player.ui.account

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseWindowViewModel
import info.allerel.player.ClosePopUp
import info.allerel.player.Res
import info.allerel.player.ShowPopUp
import info.allerel.player.domain.AppStore
import info.allerel.player.domain.PlayerController
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.UpdateManager
import info.allerel.player.domain.UpdateState
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PopUpData
import info.allerel.player.ui.DialogAction
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.main.viewmodel.MainScreenState
import info.allerel.player.ui.main.viewmodel.MainScreenStateLambda
import info.allerel.player.ui.main.viewmodel.UpdateUiState
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class AccountViewModel(
    private val session: PlayerSettings,
    private val authRepository: PlayerRepository,
    private val libraryStore: ScopeProvider,
    private val syncRepository: ScopeProvider,
    private val navEvents: AppStore,
    private val profileRepository: PlaybackReporter,
    private val accountRepository: UpdateManager,
    private val startupLoader: PlayerController,
) : BaseWindowViewModel<MainScreenState, AppRouting>(
    initialState = MainScreenState.Initial.from(session),
) {

    private val loading = MutableStateFlow(false)

    private val refreshing = MutableStateFlow(false)

    private val currentLibrary
        get() = libraryStore.resolve(session.currentPlayback?.code.orEmpty())

    init {

        viewModelScope.launch { navEvents.events.collect(IntVolumeCollector(this@AccountViewModel)) }

        viewModelScope.launch { startupLoader.sendAppVersion() }

        observeState()
    }

    private fun observeState() {
        viewModelScope.launch {
            combine(
                accountRepository.state,
                loading,
                refreshing,
                StateReducer(),
            ).collect(ResultCollector(this@AccountViewModel))
        }
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is MainScreenEvent -> handleAction(event)
            is DialogAction -> handleSection(event)
            is DialogEvent -> handleUiEvent(event)
            is ShowPopUp -> showItem(event.popUpData)
            is ClosePopUp -> reset()
        }
    }

    private fun handleAction(action: MainScreenEvent) = when (action) {
        is MainScreenEvent.UpdateConfiguration -> loadProfile()
        is MainScreenEvent.LogOutClick -> onReload()
        is MainScreenEvent.OnPopUpClosed -> reset()
        is MainScreenEvent.AuthError -> setPage(action.errorCode)
        MainScreenEvent.LogOutConfirm -> signIn()
        MainScreenEvent.CheckForUpdate -> logout()
    }

    private fun reset() {
        handleUiEvent(DialogEvent.OnDismiss)
        updateState(ClearLoadingAction())
    }

    private fun loadProfile() {
        updateState(MarkBusyAction())
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.flushReports(session.currentPlayback?.code.orEmpty())
            requestData(session.currentPlayback?.code.orEmpty())
        }
    }

    override fun onSuccess() {
        super.onSuccess()
        updateState(MarkSeekingAction())
        currentLibrary.pause()
    }

    override fun onResult(attempt: Int, retry: Boolean) {
        super.onResult(attempt, retry)
        navigateToPage(attempt, retry, MainScreenEvent.UpdateConfiguration)
    }

    private fun setPage(page: Int) {
        libraryStore.resolve(session.currentPlayback?.code.orEmpty()).stopPlayback(StopReason.AUTH_ERROR)
        navigateToPage(page, true)
    }

    private fun navigateToPage(page: Int, selected: Boolean, action: UiEvent? = null) {
        updateState(MainScreenStateLambda(page, selected, action))
    }

    private fun showItem(item: PopUpData) {
        updateState(SetTrackAction(item))
    }

    private fun onReload() {
        updateState(LoadDetailsAction())
    }

    // Clears the local session data and returns to the sign-in screen.
    private fun signIn() {
        updateState(MarkLoadingAction())
        currentLibrary.stopPlayback(StopReason.LOG_OUT)
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.flushReports(session.currentPlayback?.code.orEmpty())
            syncRepository.clear()
            authRepository.logout()
            session.authToken = null
            session.currentPlayback = null
            session.clearCache()
            navigate(AppRouting.SignIn)
        }
    }

    private fun logout() {
        loading.value = false
        refreshing.value = false
        viewModelScope.launch(Dispatchers.IO) { accountRepository.check() }
    }

    private fun handleSection(section: DialogAction) = when (section) {
        DialogAction.StartDownload -> refreshAccount()
        DialogAction.CancelDownload -> stopRefresh()
        DialogAction.Minimize -> startRefresh()
        DialogAction.Install -> syncIfNeeded()
        DialogAction.Dismiss -> showLoading()
    }

    private fun refreshAccount() {
        refreshing.value = false
        viewModelScope.launch(Dispatchers.IO) { accountRepository.download() }
    }

    private fun stopRefresh() {
        refreshing.value = false
        viewModelScope.launch(Dispatchers.IO) { accountRepository.verify() }
    }

    private fun startRefresh() {
        refreshing.value = true
    }

    private fun syncIfNeeded() {
        if (accountRepository.state.value is UpdateState.Downloading) return
        viewModelScope.launch(Dispatchers.IO) { accountRepository.install() }
    }

    private fun showLoading() {
        loading.value = true
    }

    // Loading hides the update state entirely; pause hides only the in-progress states.
    class StateReducer : suspend (UpdateState, Boolean, Boolean) -> UpdateUiState {
        override suspend fun invoke(
            event: UpdateState,
            loading: Boolean,
            pause: Boolean
        ): UpdateUiState = if (loading) {
            UpdateUiState.None
        } else when (event) {
            is UpdateState.Downloading -> if (pause) UpdateUiState.None else UpdateUiState.Downloading(event.versionName, event.progress)
            is UpdateState.Verifying -> if (pause) UpdateUiState.None else UpdateUiState.Verifying(event.versionName)
            is UpdateState.Available -> UpdateUiState.Available(event.versionName)
            is UpdateState.Ready -> UpdateUiState.ReadyToInstall(event.versionName)
            is UpdateState.Error -> UpdateUiState.Failed(event.reason)
            else -> UpdateUiState.None
        }
    }

    class ResultCollector(private val viewModel: AccountViewModel) : FlowCollector<UpdateUiState> {
        override suspend fun emit(value: UpdateUiState) {
            viewModel.updateState {
                it.copy(updateUiState = value)
            }
        }
    }

    class IntVolumeCollector(private val viewModel: AccountViewModel) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            viewModel.onEvent(MainScreenEvent.AuthError(value))
        }
    }

    // Resolves the four dialog texts one after another before showing the log-out dialog.
    class LoadDetailsAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState {
            return prev.copy(
                dialogData = MainDialogData(
                    getString(Res.string.logOutDialogTitle),
                    getString(Res.string.logOutDialogText),
                    getString(Res.string.logOutDialogConfirm),
                    getString(Res.string.logOutDialogDismiss),
                    isDismissible = true,
                    value = MainScreenEvent.LogOutConfirm
                )
            )
        }
    }

    class MarkLoadingAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(it: MainScreenState) = it.copy(loading = true)
    }

    class ClearLoadingAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState = prev.copy(popUpData = null)
    }

    class SetTrackAction(
        private val popUpData: PopUpData
    ) : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(
            prev: MainScreenState
        ) = prev.copy(popUpData = popUpData)
    }

    class MarkBusyAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState = prev.copy(loading = true)
    }

    class MarkSeekingAction : suspend (MainScreenState) -> MainScreenState {
        override suspend fun invoke(prev: MainScreenState): MainScreenState = prev.copy(loading = false, seeking = true)
    }
}
