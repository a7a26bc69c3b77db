/*
 * Provides three ready-made composable lambdas, each created once as a field by handing g.a a
 * numeric key, false and a private builder. Every builder follows the same steps: it records a
 * marker string with o.a, asks composer.a whether to do its work, and calls composer.o() instead
 * when the answer is false. The work wraps r.b with a size through f.d and av.c and passes the
 * result to ax.a. The first and third builders use size 8, and the second uses 32.
 */
package info.allerel.player.ui

import androidx.compose.b.f.av
import androidx.compose.b.f.ax
import androidx.compose.b.g.c
import androidx.compose.d.d.g
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.e.r
import androidx.compose.e.y.f

internal object ContentScreenComposables {

    /**
     * The key given to g.a is the same number this field's builder passes to o.a, so each field
     * and its builder share one key.
     */
    val firstSpacerLambda: Function3<c, n, Int, Unit> = g.a(
        -99877226,
        false,
    ) { scope: c, composer: n, changed: Int ->
        buildFirstSpacer(scope, composer, changed)
    } as Function3<c, n, Int, Unit>

    val secondSpacerLambda: Function3<c, n, Int, Unit> = g.a(
        282796244,
        false,
    ) { scope: c, composer: n, changed: Int ->
        buildSecondSpacer(scope, composer, changed)
    } as Function3<c, n, Int, Unit>

    val thirdSpacerLambda: Function3<c, n, Int, Unit> = g.a(
        665469714,
        false,
    ) { scope: c, composer: n, changed: Int ->
        buildThirdSpacer(scope, composer, changed)
    } as Function3<c, n, Int, Unit>

    private fun buildFirstSpacer(scope: c, composer: n, changed: Int) {
        o.a(composer, "C183@6068L27:ContentScreen.kt#osm1qn")
        // The first argument compares two flag bits with 16. For changed = 16 the mask gives 16,
        // so it is false. For changed = 17 the mask gives 17, so it is true. The low bit alone is
        // passed as the second argument.
        if (composer.a(changed and 0x11 != 16, changed and 1)) {
            if (o.b()) {
                // This call runs only when o.b() is true, and the o.c() call below is checked the
                // same way, so the two calls stay paired.
                o.a(
                    -99877226,
                    changed,
                    -1,
                    "info.allerel.player.ui.ComposableSingletons\$ContentScreenKt.lambda\$-99877226.<anonymous> (ContentScreen.kt:183)",
                )
            }
            val modifier: r = r.b
            val size = 8
            val zero = 0
            // The 6 passed with composer is the same in all three builders; only the size differs.
            ax.a(av.c(modifier, f.d(size)), composer, 6)
            if (o.b()) {
                o.c()
            }
        } else {
            // Taken when composer.a returns false, and nothing is built in that case.
            composer.o()
        }
    }

    private fun buildSecondSpacer(scope: c, composer: n, changed: Int) {
        o.a(composer, "C198@6612L28:ContentScreen.kt#osm1qn")
        if (composer.a(changed and 0x11 != 16, changed and 1)) {
            if (o.b()) {
                o.a(
                    282796244,
                    changed,
                    -1,
                    "info.allerel.player.ui.ComposableSingletons\$ContentScreenKt.lambda\$282796244.<anonymous> (ContentScreen.kt:198)",
                )
            }
            val modifier: r = r.b
            val size = 32
            val zero = 0
            ax.a(av.c(modifier, f.d(size)), composer, 6)
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    }

    private fun buildThirdSpacer(scope: c, composer: n, changed: Int) {
        o.a(composer, "C210@7037L27:ContentScreen.kt#osm1qn")
        if (composer.a(changed and 0x11 != 16, changed and 1)) {
            if (o.b()) {
                o.a(
                    665469714,
                    changed,
                    -1,
                    "info.allerel.player.ui.ComposableSingletons\$ContentScreenKt.lambda\$665469714.<anonymous> (ContentScreen.kt:210)",
                )
            }
            val modifier: r = r.b
            val size = 8
            val zero = 0
            ax.a(av.c(modifier, f.d(size)), composer, 6)
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    }
}
