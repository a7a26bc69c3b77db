package info.allerel.player.ui.businesstype

import androidx.lifecycle.viewModelScope
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.models.BusinessType
import info.allerel.player.models.ApiResult as Result
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.businesstype2.BusinessTypeEvent
import info.allerel.player.ui.businesstype2.BusinessTypeState
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class BusinessTypeViewModel(
    private val repository: PlayerRepository,
    private val signUpUseCase: PlayerRepository,
) : BaseViewModel<BusinessTypeState, AppRouting>(
    initialState = BusinessTypeState(signUpUseCase.getSignUpData())
) {
    init {
        signUpUseCase.setSignUpPending(true)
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
            is DialogEvent -> handleUiEvent(event)
            else -> return
        }
    }

    private fun loadBusinessTypes() {
        if (state.value.businessTypes.isNotEmpty()) return
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.getBusinessTypes()) {
                is Result.Success -> (response.value as? List<BusinessType>)?.let { types ->
                    updateState { it.copy(isLoading = false, businessTypes = types) }
                }
                is Result.Failure -> postEvent(response.code, BusinessTypeEvent.RequestBusinessTypes)
            }
        }
    }

    private fun postEvent(code: Int, event: UiEvent) {
        updateState(BusinessTypeStateLambda(code, event))
    }

    private fun selectBusinessType(type: BusinessType) {
        // Tapping the already selected type clears the selection.
        val current = state.value.selectedBusinessType
        val selected = if (current != null && current.id == type.id) null else type
        updateState {
            it.copy(
                selectedBusinessType = selected,
                errorMsg = "",
            )
        }
    }

    private fun confirmSelection() {
        val businessType = state.value.selectedBusinessType
        if (businessType == null) {
            updateState { it.copy(errorMsg = getString(Res.string.business_type_not_selected)) }
            return
        }
        updateState { it.copy(isLoading = true) }
        viewModelScope.launch(Dispatchers.IO) {
            when (val response = repository.saveBusinessType(businessType.id)) {
                is Result.Success -> {
                    updateState { it.copy(isLoading = false) }
                    signUpUseCase.saveSignUpData(state.value.data.copy(businessType = businessType))
                    navigate(AppRouting.MusicStyle)
                }
                is Result.Failure -> postEvent(response.code, BusinessTypeEvent.ContinueClick)
            }
        }
    }
}
