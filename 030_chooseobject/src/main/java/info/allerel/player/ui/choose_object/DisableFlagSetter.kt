package info.allerel.player.ui.choose_object

import androidx.compose.e.g.x

internal object DisableFlagSetter : (x) -> Unit {
    override fun invoke(x: x) {
        x.a(false)
    }
}
