/*
 * Holds an immutable snapshot of the business-type step: the sign-up data carried along, a loading
 * flag, the available and chosen types, error text and an optional dialog.
 */
package info.allerel.player.ui.businesstype2

import info.allerel.player.UiState
import info.allerel.player.models.BusinessType
import info.allerel.player.models.DialogData
import info.allerel.player.models.SignUpData

data class BusinessTypeState(
    val data: SignUpData,
    val isLoading: Boolean = false,
    val businessTypes: List<BusinessType> = emptyList(),
    val selectedBusinessType: BusinessType? = null,
    val errorMsg: String = "",
    override val dialogData: DialogData? = null
) : UiState() {

    /**
     * Clears only the dialog, so the loaded types, selection and error text stay as they are.
     */
    override fun reset(): UiState = copy(dialogData = null)
}
