/*
 * Holds a reusable composable lambda that draws the down-arrow icon, tinted black on a transparent
 * background and filling whatever row slot it is placed in. Because it is a val on an object,
 * every caller shares the same lambda instance.
 */
package info.allerel.player.ui.registration.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import info.allerel.player.Drawables
import info.allerel.player.theme.Colors
import info.allerel.player.AppResources
import info.allerel.player.theme.colors.AppIconColors

/**
 * Has no state beyond this one lambda, so nothing needs setup or a call order.
 */
object ComposableSingletonsPhoneInput {

    // Arrow icon content used by the phone input
    val arrowIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = AppResources.Drawables.arrowDownIcon,
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent),
            tint = AppIconColors.blackColor
        )
    }
}
