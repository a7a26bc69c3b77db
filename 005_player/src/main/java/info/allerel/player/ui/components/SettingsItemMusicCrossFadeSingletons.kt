/*
 * Supplies one shared composable lambda that places a caller-given innerTextField inside a layout
 * node. From changed it derives dirty flags. It then either sets up the node, writes the measure
 * policy, local map, key hash and modifier into it and invokes innerTextField there, or calls
 * composer.o() when the dirty check fails. The lambda is built once when the object initializes,
 * and getInnerTextFieldBox always returns that one instance.
 */
package info.allerel.player.ui.components

import androidx.compose.b.f.av
import androidx.compose.b.f.j
import androidx.compose.b.f.l
import androidx.compose.b.f.m
import androidx.compose.d.bR
import androidx.compose.d.c
import androidx.compose.d.d.g
import androidx.compose.d.i
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.d.y
import androidx.compose.e.e
import androidx.compose.e.m_2
import androidx.compose.e.p.h
import androidx.compose.e.r

/**
 * Holds the composable lambda that places the `innerTextField` of the music cross-fade
 * setting inside a full-width box.
 */
object SettingsItemMusicCrossFadeSingletons {
    /**
     * Built once by g.a under key -655416485, the same number passed at the traced call inside the
     * body.
     */
    private var innerTextFieldBox: Function3<
        Function2<n, Int, Unit>,
        n,
        Int,
        Unit
    > = g.a(
        -655416485,
        false
    ) {
            innerTextField: Function2<n, Int, Unit>,
            composer: n,
            changed: Int ->
        o.a(
            composer,
            "CN(innerTextField)183@6783L210:SettingsItemMusicCrossFade.kt#g17itx"
        )
        var dirty = changed
        // Only when bits 1 and 2 of changed (mask 6) are both clear does the result of
        // composer.c(innerTextField) fill them, with 4 if true and 2 if false; otherwise the
        // caller's bits are kept as they are.
        if ((changed and 6) == 0) {
            dirty =
                dirty or
                if (composer.c(innerTextField)) 4 else 2
        }
        // Mask 19 keeps bits 0, 1 and 4, and the body is skipped only when exactly bits 1 and 4 of
        // those are set. For example, changed 0 with composer.c true gives dirty 4, and 4 and 19
        // is 0, which differs from 18, so the node is built.
        if (composer.a((dirty and 19) != 18, dirty and 1)) {
            if (o.b()) {
                o.a(
                    -655416485,
                    dirty,
                    -1,
                    "info.allerel.player.ui.components.ComposableSingletons$SettingsItemMusicCrossFadeKt.lambda$-655416485.<anonymous> (SettingsItemMusicCrossFade.kt:183)"
                )
            }
            val modifier: r = av.c(r.b, 0.0f, 1, null)
            val contentAlignment: e = e.a.e()
            val boxShift: Int = 54
            o.a(
                composer,
                1042775818,
                "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
            )
            val measurePolicy: androidx.compose.e.m.U = j.a(
                contentAlignment,
                false
            )
            val layoutModifier: r = modifier
            val boxMeasurePolicy: androidx.compose.e.m.U = measurePolicy
            // layoutComposer and nodeComposer are the same object as composer, so every call in
            // this block reaches one composer.
            val layoutComposer: n = composer
            val shift: Int = 0x70 and (boxShift shl 3)
            val layoutDefaults: Int = 0
            o.a(
                layoutComposer,
                -1159599143,
                "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh"
            )
            val compositeKeyHash: Int = i.d(layoutComposer, 0).hashCode()
            val localMap: y = layoutComposer.v()
            val materializedModifier: r = m_2.a(layoutComposer, layoutModifier)
            val factory = h.a.a()
            val nodeBase: Int = 6
            val nodeComposer: n = layoutComposer
            val nodeShift: Int = nodeBase or (0x380 and (shift shl 6))
            o.a(
                layoutComposer,
                -553112988,
                "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp"
            )
            if (layoutComposer.a() !is c) {
                i.a()
            }
            nodeComposer.q()
            // The factory is passed on only in the branch where nodeComposer.b() is true;
            // otherwise nodeComposer.r() runs instead.
            if (nodeComposer.b()) {
                nodeComposer.a(factory)
            } else {
                nodeComposer.r()
            }
            val updater: n = bR.c(nodeComposer)
            val updaterDefaults: Int = 0
            // Five writes go through the same updater, each tagged by its own key from h.a: the
            // measure policy, the local map, the boxed key hash from above, one with no value,
            // then the modifier from m_2.a.
            bR.a(updater, boxMeasurePolicy, h.a.e())
            bR.a(updater, localMap, h.a.d())
            bR.a(
                updater,
                Integer.valueOf(compositeKeyHash),
                h.a.f()
            )
            bR.a(updater, h.a.g())
            bR.a(updater, materializedModifier, h.a.c())
            val contentShift: Int = 0xe and (nodeShift shr 6)
            o.a(
                nodeComposer,
                1833054614,
                "C72@3469L9:Box.kt#2w3rfo"
            )
            val boxScope: l = m.a
            val scopeShift: Int = 6 or
                (0x70 and (boxShift shr 6))
            o.a(
                nodeComposer,
                -737192910,
                "C187@6955L16:SettingsItemMusicCrossFade.kt#g17itx"
            )
            // Only bits 1 to 3 of dirty (mask 0xe) go on to innerTextField; for dirty 5, 0xe and 5
            // gives 4.
            innerTextField.invoke(nodeComposer, 0xe and dirty)
            o.a(nodeComposer)
            o.a(nodeComposer)
            nodeComposer.s()
            o.a(nodeComposer)
            o.a(layoutComposer)
            o.a(composer)
            if (o.b()) {
                o.c()
            }
        } else {
            composer.o()
        }
    } as Function3<Function2<n, Int, Unit>, n, Int, Unit>

    fun getInnerTextFieldBox(): Function3<
        Function2<n, Int, Unit>,
        n,
        Int,
        Unit
    > {
        return innerTextFieldBox
    }
}
