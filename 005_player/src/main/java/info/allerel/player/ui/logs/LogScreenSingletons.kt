/*
 * Holds four shared composable lambdas for the log screen, two icons and two labelled actions.
 * Each action lambda passes its label from AppContainer and its matching icon lambda to
 * LabeledSection.Content. Each icon lambda passes an icon from AppStrings.Icons, a size built from
 * 24, and the value of AppTheme's iconTint to G.a. Only the action lambdas have getters, so the
 * icon lambdas are reached solely through them. Every lambda first checks changed, and when
 * (changed and 3) equals 2 it calls composer.o() instead of its body.
 */
package info.allerel.player.ui.logs

import androidx.compose.b.f.av
import androidx.compose.d.d.g
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.e.r
import androidx.compose.material3.G
import info.allerel.player.AppContainer
import info.allerel.player.AppStrings
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.LabeledSection

object LogScreenSingletons {
    /**
     * Built once by g.a under key 1857551802, the same number passed at the traced call in its
     * body.
     */
    private var primaryActionIcon: Function2<n, Int, Unit> = g.a(
        1857551802,
        false
    ) { composer: n, changed: Int ->
        o.a(composer, "C224@7991L7,226@8102L7,222@7871L264:LogScreen.kt#tpnksy")
        if (composer.a((changed and 3) != 2, changed and 1)) {
            if (o.b()) {
                o.a(
                    1857551802,
                    changed,
                    -1,
                    "info.allerel.player.ui.logs.ComposableSingletons$LogScreenKt.lambda$1857551802.<anonymous> (LogScreen.kt:222)"
                )
            }
            G.a(
                AppStrings.Icons.INSTANCE.logsPrimaryActionIcon(composer, AppStrings.Icons.`$stable`),
                null,
                av.c(
                    r.b,
                    androidx.compose.e.y.f.d(24)
                ),
                AppTheme.AppColors2.INSTANCE.iconTint(composer, AppTheme.AppColors2.`$stable`),
                composer,
                0x1b0 or androidx.compose.e.i.d.c.`$stable`,
                0
            )
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    } as Function2<n, Int, Unit>
    private var primaryAction: Function2<n, Int, Unit> = g.a(
        1082357192,
        false
    ) { composer: n, changed: Int ->
        o.a(composer, "C221@7828L15,221@7801L356:LogScreen.kt#tpnksy")
        // This is the same skip check as in the icon lambdas: changed 2 skips the body, while
        // changed 0 or 3 runs it.
        if (composer.a((changed and 3) != 2, changed and 1)) {
            if (o.b()) {
                o.a(
                    1082357192,
                    changed,
                    -1,
                    "info.allerel.player.ui.logs.ComposableSingletons$LogScreenKt.lambda$1082357192.<anonymous> (LogScreen.kt:221)"
                )
            }
            // Reads primaryActionIcon only when this body runs, by which time the object has
            // finished setting all four fields, so the field order does not decide which icon is
            // passed.
            LabeledSection.Content(
                AppContainer.INSTANCE.logsPrimaryActionLabel(composer, AppContainer.`$stable`),
                null,
                LogScreenSingletons.primaryActionIcon,
                composer,
                0x180,
                2
            )
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    } as Function2<n, Int, Unit>
    private var secondaryActionIcon: Function2<n, Int, Unit> = g.a(
        11757169,
        false
    ) { composer: n, changed: Int ->
        o.a(composer, "C241@8838L11,243@8953L7,239@8718L268:LogScreen.kt#tpnksy")
        if (composer.a((changed and 3) != 2, changed and 1)) {
            if (o.b()) {
                o.a(
                    11757169,
                    changed,
                    -1,
                    "info.allerel.player.ui.logs.ComposableSingletons$LogScreenKt.lambda$11757169.<anonymous> (LogScreen.kt:239)"
                )
            }
            // Apart from logsSecondaryActionIcon, these arguments match the primary icon's call
            // exactly, so a change to size or tint must be made in both places.
            G.a(
                AppStrings.Icons.INSTANCE.logsSecondaryActionIcon(composer, AppStrings.Icons.`$stable`),
                null,
                av.c(
                    r.b,
                    androidx.compose.e.y.f.d(24)
                ),
                AppTheme.AppColors2.INSTANCE.iconTint(composer, AppTheme.AppColors2.`$stable`),
                composer,
                0x1b0 or androidx.compose.e.i.d.c.`$stable`,
                0
            )
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    } as Function2<n, Int, Unit>
    /**
     * Mirrors primaryAction with the secondary label and icon, under key -1920920833.
     */
    private var secondaryAction: Function2<n, Int, Unit> = g.a(
        -1920920833,
        false
    ) { composer: n, changed: Int ->
        o.a(composer, "C238@8671L19,238@8644L364:LogScreen.kt#tpnksy")
        if (composer.a((changed and 3) != 2, changed and 1)) {
            if (o.b()) {
                o.a(
                    -1920920833,
                    changed,
                    -1,
                    "info.allerel.player.ui.logs.ComposableSingletons$LogScreenKt.lambda$-1920920833.<anonymous> (LogScreen.kt:238)"
                )
            }
            LabeledSection.Content(
                AppContainer.INSTANCE.logsSecondaryActionLabel(composer, AppContainer.`$stable`),
                null,
                LogScreenSingletons.secondaryActionIcon,
                composer,
                0x180,
                2
            )
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    } as Function2<n, Int, Unit>

    /**
     * Returns the same lambda instance on every call, since the private field is set only by its
     * initializer.
     */
    fun getSecondaryAction(): Function2<n, Int, Unit> {
        return secondaryAction
    }

    fun getPrimaryAction(): Function2<n, Int, Unit> {
        return primaryAction
    }
}
