package info.allerel.player.ui.schedule

import info.allerel.player.models.ScheduleItem

import androidx.compose.b.g.c as LazyItemScope
import androidx.compose.d.n as Composer
import androidx.compose.d.o as ComposerKt

// Content of a single row in the schedule list, with the composer passed explicitly.
class ScheduleItemContent(
    private val items: List<ScheduleItem>,
    private val onItemClick: (ScheduleItem) -> Unit
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        ComposerKt.a(composer, "CN(it)178@8834L22:LazyDsl.kt#428nma")
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or (if (composer.b(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.d(index)) 32 else 16)
        }
        if (composer.a((dirty and 147) != 146, dirty and 1)) {
            if (ComposerKt.b()) {
                ComposerKt.a(802480018, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)")
            }
            val item = items[index]
            val itemDirty = 14 and dirty
            composer.b(204010306)
            ComposerKt.a(composer, "CN(item)*164@5745L37:ScheduleScreen.kt#f39u1i")
            ScheduleItemRow(item, onItemClick, composer, 14 and (itemDirty shr 3))
            composer.i()
            if (ComposerKt.b()) {
                ComposerKt.c()
            }
        } else {
            composer.o()
        }
    }
}
