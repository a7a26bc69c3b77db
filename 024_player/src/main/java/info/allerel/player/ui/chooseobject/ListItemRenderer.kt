/*
 * Renders one row of the object list for a given index: it looks up the playback object, marks it
 * selected when its id equals the state's selectedObjectId, and shows it with ObjectListItem. The
 * row modifier block and the click callback are kept in composer slots. The block is built once
 * from ResetStateAction, and an ObjectClickAction is rebuilt when the handler or the object is
 * flagged, so a click sends ObjectClick for that row's object.
 */
package info.allerel.player.ui.chooseobject

import androidx.compose.b.f.av
import androidx.compose.b.g.c
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.e.g.t
import androidx.compose.e.g.w
import androidx.compose.e.r

import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.SupportEventHandler
import info.allerel.player.ui.components.ObjectListItem

class ListItemRenderer(
    private val items: List<PlaybackObject>,
    private val state: ChooseObjectState,
    private val handler: SupportEventHandler
) : Function4<c, Int, n, Int, Unit> {
    override fun invoke(itemScope: c, index: Int, composer: n, changed: Int) {
        o.a(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        if ((changed and 0x6) == 0) {
            dirty = dirty or if (composer.b(itemScope)) 0x4 else 0x2
        }
        if ((changed and 0x30) == 0) {
            // Index bits: 0x20 or 0x10 from the result of composer.d(index), in the pair above the
            // item scope's 0x4/0x2.
            dirty = dirty or if (composer.d(index))
                0x20
            else
                0x10
        }
        // 0x92 is the lower value for itemScope and index plus 0x80 from changed. A flagged index
        // sets 0x20 instead of 0x10, so the masked value differs from 0x92.
        if (composer.a((dirty and 0x93) != 0x92, dirty and 1)) {
            if (o.b()) {
                o.a(
                    802480018,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)"
                )
            }
            // index must lie within items, or the lookup throws IndexOutOfBoundsException.
            val playbackObject = items[index]
            composer.b(2032578701)
            o.a(
                composer,
                "CN(playbackObject)*178@8047L20,181@8227L115,175@7894L448:ChooseObjectExpandedLayout.kt#3vwmiw"
            )
            var modifier = av.a(r.b, 0f, 1, null)
            o.a(composer, -765712470, "CC(remember):ChooseObjectExpandedLayout.kt#9igjgp")
            val rememberedProperties = composer.u()
            // The stored block is reused once the slot is filled, so ResetStateAction is stored
            // only on the first run.
            val block = if (rememberedProperties == n.a.a()) {
                val created = ResetStateAction
                composer.a(created as Any)
                created
            } else {
                rememberedProperties
            } as (t) -> Unit
            o.a(composer)
            modifier = w.a(modifier, block)
            val selected =
                playbackObject.id == state.selectedObjectId
            o.a(composer, -765706615, "CC(remember):ChooseObjectExpandedLayout.kt#9igjgp")
            val invalid = composer.c(handler) or composer.c(playbackObject)
            val rememberedClick = composer.u()
            // The callback is reused only while neither handler nor playbackObject is flagged and
            // the slot is filled; a different object in this row gets a new callback bound to it.
            val onClick = if (!invalid && rememberedClick != n.a.a()) {
                rememberedClick
            } else {
                val created: () -> Unit = ObjectClickAction(handler, playbackObject)
                composer.a(created as Any)
                created
            } as () -> Unit
            o.a(composer)
            ObjectListItem(
                modifier,
                playbackObject,
                selected,
                false,
                false,
                onClick,
                composer,
                0x70 and (0xe and dirty),
                24
            )
            composer.i()
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    }
}
