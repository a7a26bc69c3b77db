package info.allerel.player.ui.ads

import androidx.compose.b.f.av
import androidx.compose.b.g.c
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.e.r

/** Renders one schedule entry of the lazy list. */
class ScheduleItemRenderer(
    private val items: List<Any?>,
) : (c, Int, n, Int) -> Unit {

    override fun invoke(
        scope: c,
        index: Int,
        composer: n,
        changed: Int
    ) {
        o.a(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var i = changed
        if (changed and 0x6 == 0) {
            i = i or if (composer.b(scope)) 4 else 2
        }
        if (changed and 0x30 == 0) {
            i = i or if (composer.d(index)) 0x20 else 0x10
        }
        val shouldCompose = composer.a((i and 0x93) != 146, i and 1)
        if (shouldCompose) {
            if (o.b()) {
                o.a(
                    802480018,
                    i,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)",
                )
            }
            val item = items[index]
            val i2 = i and 0xe
            val scheduleItem = item as AdsScheduleItem
            composer.b(908513564)
            o.a(composer, "CN(item)*260@8759L64:AdsScreen.kt#7tz2b3")
            val mod = av.a(r.b as r, 0.0f, 1, null)
            AdsScheduleCard(
                mod,
                scheduleItem,
                composer,
                6 or (0x70 and i2),
                0)
            composer.i()
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    }
}
