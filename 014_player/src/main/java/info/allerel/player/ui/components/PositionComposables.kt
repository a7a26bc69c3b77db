/*
 * Holds one stored composable lambda, created once when the object initialises, so every use
 * shares the same instance. It takes an au argument that it never reads.
 */
package info.allerel.player.ui.components

import androidx.compose.b.c_2
import androidx.compose.b.f.av
import androidx.compose.b.f.ax
import androidx.compose.b.l.h
import androidx.compose.e.i.i
import androidx.compose.e.r
import androidx.compose.e.y.f
import androidx.compose.material3.au
import androidx.compose.runtime.Composable
import info.allerel.player.theme.AppTheme

object `ComposableSingletons$PositionKt` {

    // 15dp spacer filled with the theme's two-colour gradient
    val thumb: @Composable (au) -> Unit = {
        ax.a(
            c_2.a(
                av.c(r.b, f.d(15)),
                i.a.a(listOf(AppTheme.gradientStartColor(), AppTheme.gradientEndColor())),
                h.a(),
            ),
        )
    }
}
