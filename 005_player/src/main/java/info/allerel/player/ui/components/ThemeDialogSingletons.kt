/*
 * Supplies one shared composable lambda that shows ChangeThemeContent with a null first argument;
 * it is built once when the object initializes and getThemeContent returns that same instance.
 */
package info.allerel.player.ui.components

import androidx.compose.d.d.g
import androidx.compose.d.n
import androidx.compose.d.o

object ThemeDialogSingletons {
    private var themeContent: Function2<n, Int, Unit> = g.a(
        -628629050,
        false
    ) { composer: n, changed: Int ->
        o.a(composer, "C40@1372L20:ThemeDialog.kt#g17itx")
        // Mask 3 keeps bits 0 and 1; changed = 2 makes this false, so the body is skipped and
        // composer.o() runs.
        if (composer.a((changed and 3) != 2, changed and 1)) {
            if (o.b()) {
                o.a(
                    -628629050,
                    changed,
                    -1,
                    "info.allerel.player.ui.components.ComposableSingletons$ThemeDialogKt.lambda$-628629050.<anonymous> (ThemeDialog.kt:40)"
                )
            }
            ThemeDialogKt.ChangeThemeContent(null, composer, 0, 1)
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    } as Function2<n, Int, Unit>

    fun getThemeContent(): Function2<n, Int, Unit> {
        return themeContent
    }
}
