package info.allerel.player.ui.ads

import androidx.compose.b.f.av
import androidx.compose.b.g.c
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.e.r

import info.allerel.player.models.Track

/** Renders one track entry of the lazy list. */
class TrackItemRenderer(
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
            val track = item as Track
            composer.b(-1626976669)
            o.a(composer, "CN(track)*228@7745L67:AdsScreen.kt#7tz2b3")
            val mod = av.a(r.b as r, 0.0f, 1, null)
            val string = track.name
            AdsTrackCard(
                mod,
                string,
                composer,
                6,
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
