/*
 * Runs a sign-up step in which the user picks one business type from a list fetched through
 * AuthRepository. onEvent routes each event to loading, toggling a selection or confirming it, and
 * every state change goes through dispatch as a reducer on BusinessTypeState. The initial state is
 * built from the sign-up data in PlayerRepository. Confirming saves the chosen type remotely,
 * writes it into that sign-up data, then navigates to the music style screen; on failure the
 * response code and the event to repeat are passed to BusinessTypeStateLambda.
 */
package info.allerel.player.ui.businesstype

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.AuthRepository
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.BusinessType
import info.allerel.player.models.ApiResult as Result
import info.allerel.player.ui.CommonEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.businesstype2.BusinessTypeEvent
import info.allerel.player.ui.businesstype2.BusinessTypeState
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class BusinessTypeViewModel(
    private val repository: AuthRepository,
    private val signUpUseCase: PlayerRepository,
) : BaseViewModel<BusinessTypeState, AppRouting>(
    initialState = BusinessTypeState(signUpUseCase.getSignUpData())
) {
    init {
        // Runs once at construction, before any event, so sign-up is flagged as in progress as
        // soon as this screen's view model exists.
        signUpUseCase.setSignUpInProgress(true)
    }

    override fun onEvent(event: UiEvent) {
        when (event) {
            is BusinessTypeEvent -> {
                when (event) {
                    is BusinessTypeEvent.RequestBusinessTypes -> loadBusinessTypes()
                    is BusinessTypeEvent.BusinessTypeClick -> selectBusinessType(event.type)
                    is BusinessTypeEvent.ContinueClick -> confirmSelection()
                }
            }
            is CommonEvent -> handleCommonEvent(event)
            else -> return
        }
    }

    private fun handleCommonEvent(event: CommonEvent) = handleUiEvent(event)

    private fun dispatch(reducer: suspend (BusinessTypeState) -> BusinessTypeState) = updateState(reducer)

    private fun loadBusinessTypes() {
        // A non-empty list means an earlier load succeeded, so repeated requests do nothing; an
        // empty result leaves the list empty and lets a later request fetch again.
        if (state.value.businessTypes.isNotEmpty()) return
        dispatch { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getBusinessTypes()) {
                is Result.Success -> (response.value as? List<BusinessType>)?.let { types ->
                    dispatch { it.copy(isLoading = false, businessTypes = types) }
                }
                is Result.Failure -> postEvent(response.code, BusinessTypeEvent.RequestBusinessTypes)
            }
        }
    }

    private fun postEvent(code: Int, event: UiEvent) {
        // On failure, the reducer built from the error code and the event to resend is dispatched
        // as the state update.
        dispatch(BusinessTypeStateLambda(code, event))
    }

    private fun selectBusinessType(type: BusinessType) {
        // Tapping the already selected type clears the selection.
        val current = state.value.selectedBusinessType
        // Compares by id, not by reference: with id 3 selected, tapping id 3 gives null, while
        // tapping id 5 selects type 5; either way any shown error is cleared.
        val selected = if (current != null && current.id == type.id) null else type
        dispatch {
            it.copy(
                selectedBusinessType = selected,
                errorMsg = "",
            )
        }
    }

    private fun confirmSelection() {
        val businessType = state.value.selectedBusinessType
        if (businessType == null) {
            // With nothing selected, a localized error is shown, no request starts and isLoading
            // is left unchanged.
            dispatch { it.copy(errorMsg = getString(Res.string.business_type_not_selected)) }
            return
        }
        dispatch { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.saveBusinessType(businessType.id)) {
                is Result.Success -> {
                    dispatch { it.copy(isLoading = false) }
                    // Copies the sign-up data held in state with the chosen type and stores it
                    // before navigating.
                    signUpUseCase.saveSignUpData(state.value.data.copy(businessType = businessType))
                    navigate(AppRouting.MusicStyle)
                }
                is Result.Failure -> postEvent(response.code, BusinessTypeEvent.ContinueClick)
            }
        }
    }
}
