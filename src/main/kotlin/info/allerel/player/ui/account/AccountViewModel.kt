/*
 * Runs the account and main screen: it dispatches incoming events by type, reduces MainScreenState
 * through small reducer classes passed to launchTask, and drives sign-out, configuration refresh
 * and the app update flow. The repository's update state is combined with two local flags, loading
 * and refreshing, into an UpdateUiState, which a collector writes into the screen state on every
 * change. Sign-out takes two steps: LogOutClick shows a confirm dialog, and its event,
 * LogOutConfirm, clears the session and navigates to sign-in. Integers from NavEvents re-enter
 * handleEvent as VolumeChanged events.
 */
package info.allerel.player.ui.account

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseWindowViewModel
import info.allerel.player.Res
import info.allerel.player.ResetEvent
import info.allerel.player.ShowPopUpEvent
import info.allerel.player.data
import info.allerel.player.domain.AccountRepository
import info.allerel.player.domain.AppSession
import info.allerel.player.domain.NavEvents
import info.allerel.player.domain.UpdateState
import info.allerel.player.domain.cancelDownload
import info.allerel.player.domain.checkForUpdate
import info.allerel.player.domain.currentUser
import info.allerel.player.domain.events
import info.allerel.player.domain.reset
import info.allerel.player.domain.startDownload
import info.allerel.player.ui.account.StartupLoader
import info.allerel.player.domain.StartupTask
import info.allerel.player.domain.SyncRepository
import info.allerel.player.domain.download.DownloadStatus
import info.allerel.player.domain.download.resume
import info.allerel.player.domain.download.setStatus
import info.allerel.player.domain.library.StartupStep
import info.allerel.player.domain.library.findDownload
import info.allerel.player.domain.library.getDownload
import info.allerel.player.domain.profile.ProfileRepository
import info.allerel.player.domain.profile.updateConfiguration
import info.allerel.player.models.PopUpData
import info.allerel.player.ui.DialogAction
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.models.DialogData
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

/**
 * The initial state is read from the session once, before the init block runs.
 */
class AccountViewModel(
    private val session: AppSession,
    private val authRepository: StartupTask,
    private val libraryStore: StartupStep,
    private val syncRepository: SyncRepository,
    private val navEvents: NavEvents,
    private val profileRepository: ProfileRepository,
    private val accountRepository: AccountRepository,
    private val startupLoader: StartupLoader,
) : BaseWindowViewModel<MainScreenState, AppRouting>(
    initialState = MainScreenState.Initial.from(session),
) {

    /**
     * When true, StateReducer shows no update state at all. It is set by the Dismiss dialog action
     * and cleared by CheckForUpdate.
     */
    private val loading = MutableStateFlow(false)

    /**
     * When true, the downloading and verifying states are hidden while the other update states
     * stay visible. It is set by Minimize and cleared by StartDownload, CancelDownload and
     * CheckForUpdate.
     */
    private val refreshing = MutableStateFlow(false)

    /**
     * Evaluated on every access with the current user's code. Unlike findDownload in setPage, its
     * result is used with no null check.
     */
    private val currentLibrary
        get() = libraryStore.getDownload(session.currentUser().code)

    init {

        viewModelScope.launch { navEvents.events().collect(IntVolumeCollector(this@AccountViewModel)) }

        // The startup load runs in its own coroutine and does not hold up observeState.
        viewModelScope.launch { startupLoader.load() }

        observeState()
    }

    private fun observeState() {
        viewModelScope.launch {
            // combine emits only after each of the three flows has a value, then again on any
            // change. The two local flags are MutableStateFlows, so they always have one.
            combine(
                accountRepository.state,
                loading,
                refreshing,
                StateReducer(),
            ).collect(ResultCollector(this@AccountViewModel))
        }
    }

    override fun onEvent(event: UiEvent) = handleEvent(event)

    fun handleEvent(event: UiEvent) {
        // Types are checked in this order and the first match wins; an event of none of these
        // types is dropped.
        when (event) {
            is MainScreenEvent -> handleAction(event)
            is DialogAction -> handleSection(event)
            is DialogEvent -> handleUiEvent(event)
            is ShowPopUpEvent -> showItem(event.data)
            is ResetEvent -> reset()
        }
    }

    /**
     * LogOutClick only opens the confirm dialog, and LogOutConfirm runs signIn, which clears the
     * session. CheckForUpdate runs logout, which resets the two update flags and asks for an
     * update check.
     */
    private fun handleAction(action: MainScreenEvent) = when (action) {
        is MainScreenEvent.UpdateConfiguration -> loadProfile()
        is MainScreenEvent.LogOutClick -> onReload()
        is MainScreenEvent.OnPopUpClosed -> reset()
        is MainScreenEvent.AuthError -> setPage(action.errorCode)
        MainScreenEvent.LogOutConfirm -> signIn()
        MainScreenEvent.CheckForUpdate -> logout()
    }

    private fun reset() {
        // Dismisses the base dialog and then clears popUpData; the loading field is left as it is.
        clearErrors()
        launchTask(ClearLoadingAction())
    }

    private fun loadProfile() {
        // Busy is shown first. Both calls in the coroutine read the user's code anew, the second
        // after updateConfiguration returns.
        launchTask(MarkBusyAction())
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.updateConfiguration(session.currentUser().code)
            onConfigurationUpdated(session.currentUser().code)
        }
    }

    override fun onSuccess() {
        super.onSuccess()
        // After the base handles success, loading is cleared, seeking is set and the current
        // user's download resumes.
        launchTask(MarkSeekingAction())
        currentLibrary.resume()
    }

    override fun onResult(page: Int, selected: Boolean) {
        super.onResult(page, selected)
        // UpdateConfiguration is passed as the page's action.
        navigateToPage(page, selected, MainScreenEvent.UpdateConfiguration)
    }

    private fun setPage(page: Int) {
        // A missing download is skipped. An existing one is marked FAILED before the page is shown
        // as selected, with no action.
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
        // Loading is shown and the download is stopped at once; the rest runs on IO. The
        // configuration update reads the user code before authToken, currentPlayback and the cache
        // are cleared, and navigation to sign-in comes last.
        launchTask(MarkLoadingAction())
        currentLibrary.setStatus(DownloadStatus.STOPPED)
        viewModelScope.launch(Dispatchers.IO) {
            profileRepository.updateConfiguration(session.currentUser().code)
            syncRepository.clear()
            authRepository.reset()
            session.authToken = null
            session.currentPlayback = null
            session.clearCache()
            navigateTo(AppRouting.SignIn)
        }
    }

    private fun logout() {
        // Clearing both flags lets the next update state show in full.
        loading.value = false
        refreshing.value = false
        viewModelScope.launch(Dispatchers.IO) { accountRepository.checkForUpdate() }
    }

    /**
     * StartDownload and CancelDownload also unpause, Minimize pauses, Install is skipped while
     * downloading, and Dismiss sets loading.
     */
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
        // An install is not started while a download is still in progress.
        if (accountRepository.state.value is UpdateState.Downloading) return
        viewModelScope.launch(Dispatchers.IO) { accountRepository.install() }
    }

    private fun showLoading() {
        loading.value = true
    }

    /**
     * Public so that the nested collectors can reduce the state.
     */
    fun launchTask(reducer: suspend (MainScreenState) -> MainScreenState) = updateState(reducer)

    /**
     * Sends DialogEvent.OnDismiss to the base's handleUiEvent.
     */
    private fun clearErrors() = handleUiEvent(DialogEvent.OnDismiss)

    private fun onConfigurationUpdated(code: String) = requestData(code)

    private fun navigateTo(routing: AppRouting) = navigate(routing)


    // Loading hides the update state entirely; pause hides only the in-progress states.
    class StateReducer : suspend (UpdateState, Boolean, Boolean) -> UpdateUiState {
        // Example: with loading false and pause true, Available still shows Available, while
        // Downloading shows None. With loading true, every state shows None. States not listed
        // here also map to None.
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
            // Each value replaces only updateUiState; the other fields come from the state the
            // reducer receives.
            viewModel.launchTask {
                it.copy(updateUiState = value)
            }
        }
    }

    class IntVolumeCollector(private val viewModel: AccountViewModel) : FlowCollector<Int> {
        override suspend fun emit(value: Int) {
            viewModel.handleEvent(MainScreenEvent.VolumeChanged(value))
        }
    }

    // Resolves the four dialog texts one after another before showing the log-out dialog.
    class LoadDetailsAction : suspend (MainScreenState) -> MainScreenState {
        /**
         * All four strings are loaded before the copy is made. Confirming sends LogOutConfirm,
         * which handleAction maps to signIn.
         */
        override suspend fun invoke(prev: MainScreenState): MainScreenState {
            return prev.copy(
                dialogData = DialogData(
                    getString(Res.string.logOutDialogTitle),
                    getString(Res.string.logOutDialogText),
                    getString(Res.string.logOutDialogConfirm),
                    getString(Res.string.logOutDialogDismiss),
                    isVisible = true,
                    event = MainScreenEvent.LogOutConfirm
                )
            )
        }
    }

    class MarkLoadingAction : suspend (MainScreenState) -> MainScreenState {
        /**
         * Sets loading, the same as MarkBusyAction does.
         */
        override suspend fun invoke(it: MainScreenState) = it.copy(loading = true)
    }

    class ClearLoadingAction : suspend (MainScreenState) -> MainScreenState {
        /**
         * Used by reset after the base dialog is dismissed.
         */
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
        /**
         * Ends the loading state and marks seeking in one copy.
         */
        override suspend fun invoke(prev: MainScreenState): MainScreenState = prev.copy(loading = false, seeking = true)
    }
}
