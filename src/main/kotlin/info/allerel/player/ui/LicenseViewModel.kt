/*
 * Handles license screen events. A certificate click either reuses the URL cached in state or
 * fetches it by the session's playback code, then routes to a certificate destination. A failed
 * fetch becomes a dialog whose click sends the same certificate event, so pressing it retries.
 * Dialog events go to the base handler.
 */
package info.allerel.player.ui

import androidx.lifecycle.viewModelScope
import info.allerel.player.ApiModule
import info.allerel.player.BaseViewModel
import info.allerel.player.domain.CertificateRepository
import info.allerel.player.domain.Session
import info.allerel.player.models.FetchResult.FetchFailed
import info.allerel.player.models.FetchResult.FetchSucceeded
import info.allerel.player.models.LicenseDetails
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

/**
 * The initial state takes the playback object from the session once, at construction.
 */
class LicenseViewModel(
    private val repository: CertificateRepository,
    private val user: Session,
) : BaseViewModel<LicenseScreenState, MainRouting>(
        initialState = LicenseScreenState(
            playbackObject = user.playbackObject
        )
    ) {
    override fun onEvent(event: LicenseEvent) {
        when (event) {
            is DialogEvent -> handleUiEvent(event)
            is LicenseEvent2 -> when (event) {
                // This is the only LicenseEvent2 subtype, so this inner when is exhaustive without
                // an else.
                LicenseEvent2.CertificateClicked -> openCertificate()
            }
        }
    }

    private fun openCertificate() {
        // A URL cached from an earlier success skips the fetch; the return is non-local and leaves
        // openCertificate, not just the let block.
        state.value.url?.let {
            navigate(MainRouting.Certificate(it))
            return
        }
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch {
            // The fetch is keyed by the session's playback object code, not by the copy held in
            // state.
            when (val result = repository.fetchCertificateUrl(user.playbackObject.code)) {
                is FetchSucceeded -> {
                    if (result.value is String) {
                        val value = result.value

                        // The URL is stored before routing so that later clicks reuse it.
                        updateState { it.copy(isLoading = false, url = value) }
                        navigate(MainRouting.Certificate(value))
                    }
                }

                is FetchFailed -> {
                    val code = result.code
                    result.report()
                    updateState {
                        // getErrorMessage returns a pair of resources for the code: first is the
                        // main message, second is the out-of-date message.
                        val message = getString(ApiModule.ApiServices.getErrorMessage(code).first)
                        val outOfDateMessage = getString(ApiModule.ApiServices.getErrorMessage(code).second)
                        val updateTitle = getString(ApiModule.ApiServices.getUpdateTitle())
                        val errorMessage = getString(ApiModule.ApiServices.getUpdateMessage())

                        it.copy(
                            isLoading = false,
                            dialogData = LicenseDetails(
                                message = message,
                                outOfDateMessage = outOfDateMessage,
                                updateTitle = updateTitle,
                                updateMessage = errorMessage,
                                isShown = true,
                                eventOnClick = LicenseEvent2.CertificateClicked
                            )
                        )
                    }
                }
            }
        }
    }
}
