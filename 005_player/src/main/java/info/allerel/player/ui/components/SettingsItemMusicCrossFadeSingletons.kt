package info.allerel.player.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * Holds the composable lambda that places the `innerTextField` of the music cross-fade
 * setting inside a full-width box.
 */
object SettingsItemMusicCrossFadeSingletons {
    private var innerTextFieldBox: @Composable (innerTextField: @Composable () -> Unit) -> Unit =
        { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                innerTextField()
            }
        }

    fun getInnerTextFieldBox(): @Composable (innerTextField: @Composable () -> Unit) -> Unit {
        return innerTextFieldBox
    }
}
