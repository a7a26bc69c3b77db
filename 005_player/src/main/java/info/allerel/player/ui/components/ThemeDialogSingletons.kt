package info.allerel.player.ui.components

import androidx.compose.runtime.Composable

object ThemeDialogSingletons {
    private var themeContent: @Composable () -> Unit = {
        ChangeThemeContent()
    }

    fun getThemeContent(): @Composable () -> Unit {
        return themeContent
    }
}
