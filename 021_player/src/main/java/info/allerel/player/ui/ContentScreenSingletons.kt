/*
 * Holds three lambdas for ContentScreen, each built once through g.a and stored in a val of this
 * object, so every caller shares one instance. All three have the same shape: they branch on
 * composer.a, given two values taken from changed, and in the taken branch make one call between a
 * pair of o.b()-guarded calls. They differ only in key, tag string and the dp value passed to f.d:
 * 8, 32 and 8.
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

/** Singleton composable lambdas for `ContentScreen`. */
object ContentScreenSingletons {

    /**
     * The key -99877226 appears again in the o.a call below; keep the two equal.
     */
    val contentScreenLambda183: (c, n, Int) -> Unit = g.a(
        -99877226,
        false,
        { _: c, composer: n, changed: Int ->
            o.a(composer, "C183@6068L27:ContentScreen.kt#osm1qn")
            // Infix and binds tighter than !=, so this tests (changed and 0x11) != 16: changed =
            // 16 fails, while 0 or 17 pass.
            if (composer.a(changed and 0x11 != 16, changed and 1)) {
                if (o.b()) {
                    o.a(
                        -99877226,
                        changed,
                        -1,
                        "info.allerel.player.ui.ComposableSingletons\$ContentScreenKt.lambda\$-99877226.<anonymous> (ContentScreen.kt:183)"
                    )
                }
                // 8dp spacer
                ax.a(av.c(r.b, f.d(8)), composer, 6)
                if (o.b()) {
                    o.c()
                }
            } else {
                // Runs only when composer.a returns false, as with changed = 16, so f.d is never
                // reached.
                composer.o()
            }
        }
    ) as (c, n, Int) -> Unit

    /**
     * Same shape as the lambda above, with its own key and the 32 dp value.
     */
    val contentScreenLambda198: (c, n, Int) -> Unit = g.a(
        282796244,
        false,
        { _: c, composer: n, changed: Int ->
            o.a(composer, "C198@6612L28:ContentScreen.kt#osm1qn")
            if (composer.a(changed and 0x11 != 16, changed and 1)) {
                if (o.b()) {
                    o.a(
                        282796244,
                        changed,
                        -1,
                        "info.allerel.player.ui.ComposableSingletons\$ContentScreenKt.lambda\$282796244.<anonymous> (ContentScreen.kt:198)"
                    )
                }
                // 32dp spacer
                ax.a(av.c(r.b, f.d(32)), composer, 6)
                if (o.b()) {
                    o.c()
                }
            } else {
                composer.o()
            }
        }
    ) as (c, n, Int) -> Unit

    /**
     * Same 8 dp body as the first lambda, but kept as a separate val with its own key and tag.
     */
    val contentScreenLambda210: (c, n, Int) -> Unit = g.a(
        665469714,
        false,
        { _: c, composer: n, changed: Int ->
            o.a(composer, "C210@7037L27:ContentScreen.kt#osm1qn")
            if (composer.a(changed and 0x11 != 16, changed and 1)) {
                if (o.b()) {
                    o.a(
                        665469714,
                        changed,
                        -1,
                        "info.allerel.player.ui.ComposableSingletons\$ContentScreenKt.lambda\$665469714.<anonymous> (ContentScreen.kt:210)"
                    )
                }
                // 8dp spacer
                ax.a(av.c(r.b, f.d(8)), composer, 6)
                if (o.b()) {
                    o.c()
                }
            } else {
                composer.o()
            }
        }
    ) as (c, n, Int) -> Unit
}
