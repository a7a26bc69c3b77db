package info.allerel.player.ui.account

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.ResetEvent
import info.allerel.player.ShowPopUpEvent
import info.allerel.player.domain.AccountRepository
import info.allerel.player.domain.AppSession
import info.allerel.player.domain.NavEvents
import info.allerel.player.domain.PlaybackEvent
import info.allerel.player.ui.account.StartupLoader
import info.allerel.player.domain.StartupTask
import info.allerel.player.domain.SyncRepository
import info.allerel.player.domain.download.DownloadStatus
import info.allerel.player.domain.library.StartupStep
import info.allerel.player.domain.profile.ProfileRepository
import info.allerel.player.models.PopUpData
import info.allerel.player.ui.DialogAction
import info.allerel.player.ui.NavigationEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.main.viewmodel.MainScreenState
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class AccountViewModel(
    private val session: AppSession,
    private val authRepository: StartupTask,
    private val libraryStore: StartupStep,
    private val syncRepository: SyncRepository,
    private val navEvents: NavEvents,
    private val profileRepository: ProfileRepository,
    private val accountRepository: AccountRepository,
    private val startupLoader: StartupLoader,
) : BaseViewModel<MainScreenState, AppRouting>(
    initialState = MainScreenState.Initial.from(session),
) {

    private val loading = MutableStateFlow(false)

    private val refreshing = MutableStateFlow(false)

    private val currentLibrary
        get() = libraryStore.getDownload(session.currentUser().code)

    init {

        viewModelScope.launch { navEvents.events().collect(IntVolumeCollector(this@AccountViewModel)) }

        viewModelScope.launch { startupLoader.load() }

        observeState()
    }

    private fun observeState() {
        viewModelScope.launch {
            combine(
                accountRepository.state(),
                loading,
                refreshing,
                StateReducer(),
            ).collect(ResultCollector(this@AccountViewModel))
        }
    }

    fun handleEvent(event: UiEvent) {
        when (event) {
            is MainScreenEvent -> handleAction(event)
            is DialogAction -> handleSection(event)
            is NavigationEvent -> handleNavigation(event)
            is ShowPopUpEvent -> showItem(event.data)
            is ResetEvent -> reset()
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
        clearErrors()
        launchTask(ClearLoadingAction())
    }

    private fun loadProfile() {
        launchTask(MarkBusyAction())
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.updateConfiguration(session.currentUser().code)
            onConfigurationUpdated(session.currentUser().code)
        }
    }

    override fun onActive() {
        super.onActive()
        launchTask(MarkSeekingAction())
        currentLibrary.resume()
    }

    override fun onPageSelected(page: Int, selected: Boolean) {
        super.onPageSelected(page, selected)
        navigateToPage(page, selected, MainScreenEvent.UpdateConfiguration)
    }

    private fun setPage(page: Int) {
        libraryStore.findDownload(session.currentUser().code)?.setStatus(DownloadStatus.FAILED)
        navigateToPage(page, true)
    }

    private fun navigateToPage(page: Int, selected: Boolean, action: UiEvent? = null) {
        launchTask(MainScreenStateLambda(page, selected, action))
    }

    private fun showItem(item: PopUpData) {
        launchTask(SetTrackAction(item))
    }

    private fun onReload() {
        launchTask(LoadDetailsAction())
    }

    // Clears the local session data and returns to the sign-in screen.
    private fun signIn() {
        launchTask(MarkLoadingAction())
        currentLibrary.setStatus(DownloadStatus.STOPPED)
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.updateConfiguration(session.currentUser().code)
            syncRepository.clear()
            authRepository.reset()
            navigateTo(AppRouting.SignIn)
        }
    }

    private fun logout() {
        loading.value = false
        refreshing.value = false
        viewModelScope.launch(Dispatchers.IO) { accountRepository.checkForUpdate() }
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
        viewModelScope.launch(Dispatchers.IO) { accountRepository.startDownload() }
    }

    private fun stopRefresh() {
        refreshing.value = false
        viewModelScope.launch(Dispatchers.IO) { accountRepository.cancelDownload() }
    }

    private fun startRefresh() {
        refreshing.value = true
    }

    private fun syncIfNeeded() {
        if (accountRepository.state().value is PlaybackEvent.ProgressEvent) return
        viewModelScope.launch(Dispatchers.IO) { accountRepository.install() }
    }

    private fun showLoading() {
        loading.value = true
    }
}
