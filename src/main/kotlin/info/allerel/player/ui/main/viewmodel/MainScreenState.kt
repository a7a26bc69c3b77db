package info.allerel.player.ui.main.viewmodel

import info.allerel.player.UiState
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PopUpData

/**
 * The main screen: the shorter menus for a demo object, the loader, whether the configuration is
 * downloaded ([seeking]), the update banner, a pop-up and a dialog.
 */
data class MainScreenState(
    val demo: Boolean = false,
    val loading: Boolean = false,
    val seeking: Boolean = false,
    @get:JvmName("updateUiStateValue") val updateUiState: UpdateUiState = UpdateUiState.None,
    @get:JvmName("popUpDataValue") val popUpData: PopUpData? = null,
    override val dialogData: MainDialogData? = null,
) : UiState() {

    fun isDemo(): Boolean = demo

    fun isConfigurationUpdated(): Boolean = seeking

    fun isLoading(): Boolean = loading

    fun getUpdateUiState(): UpdateUiState = updateUiState

    fun getPopUpData(): PopUpData? = popUpData

    override fun reset(): UiState = copy(dialogData = null)

    companion object Initial {
        fun from(session: PlayerSettings): MainScreenState =
            MainScreenState(demo = session.currentPlayback?.isDemo == true)
    }
}
