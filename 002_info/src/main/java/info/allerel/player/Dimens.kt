package info.allerel.player

import androidx.compose.ui.unit.dp

internal object Dimens {

    private val largeSize = 56.dp
    val mediumSize = 48.dp

    object Padding {
        val extraSmall = 4.dp
        val small = 12.dp
        val medium = 20.dp
        val large = 24.dp
    }

    object IconSize {
        val smallIcon = 24.dp
        private val largeIcon = 48.dp
    }

}
