package info.allerel.player.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import info.allerel.player.theme.Colors

object PositionComposables {

    // 15dp spacer filled with the theme's two-colour gradient
    @OptIn(ExperimentalMaterial3Api::class)
    val thumb: @Composable (SliderState) -> Unit = {
        Spacer(
            Modifier.size(15.dp).background(
                Brush.linearGradient(listOf(Colors.leftOrangeGradient, Colors.rightOrangeGradient)),
                CircleShape,
            ),
        )
    }
}
