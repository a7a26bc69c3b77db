/*
 * Composable screen that shows the list of playback objects in a compact or an expanded layout,
 * chosen by the current window size, with a loading overlay and an object dialog driven by the
 * same state. It uses the PlaylistViewModel passed by the caller, or, when bit 2 of defaults is
 * set, resolves one with the playbackObjects as its parameters. The model's uiState is read once
 * into playlistState, and every child reads its part of that one value through unwrapState.
 * Navigation events from the model are forwarded to onNavigate. After each run the function
 * registers itself to be called again with the same arguments and the resolved model.
 */
package info.allerel.player.ui.chooseobject

import androidx.compose.b.c
import androidx.compose.b.f.aJ
import androidx.compose.b.f.av
import androidx.compose.b.f.j
import androidx.compose.d.P
import androidx.compose.d.aW
import androidx.compose.d.bC
import androidx.compose.d.bK
import androidx.compose.d.bR
import androidx.compose.d.i
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.e.m
import androidx.compose.e.p.h
import androidx.compose.e.r

import info.allerel.player.models.DialogState
import info.allerel.player.models.PlaybackObject
import info.allerel.player.needsPermissions
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.components.LoadingOverlay
import info.allerel.player.ui.components.ObjectDialog
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeProvider
import info.allerel.player.utils.orFalse

import kotlinx.coroutines.CoroutineScope

fun ChooseObjectScreen(
    playbackObjects: List<PlaybackObject>,
    viewModel: PlaylistViewModel?,
    obBackPressed: () -> Unit,
    onNavigate: (AppRouting) -> Unit,
    composer: n,
    changed: Int,
    defaults: Int
) {
    var resolvedViewModel = viewModel
    val restartComposer = composer.c(-624925281)
    o.a(
        restartComposer,
        "C(ChooseObjectScreen)N(playbackObjects,viewModel,obBackPressed,onNavigate)32@1301L16,34@1357L17,40@1536L278,49@1887L9,49@1820L667:ChooseObjectScreen.kt#3vwmiw"
    )
    // dirty holds two bits per parameter, starting from the caller's changed; a pair already set
    // in changed is kept, otherwise the result of restartComposer.c picks the higher value (4, 32,
    // 256, 2048) or the lower one (2, 16, 128, 1024).
    var dirty = changed
    if ((changed and 6) == 0) {
        dirty = dirty or if (restartComposer.c(playbackObjects)) 4 else 2
    }
    if ((changed and 0x30) == 0) {
        // When the view model is defaulted (defaults bit 2), the lower value 16 is always used,
        // because the caller's argument is not the one the body will use.
        dirty = dirty or if ((defaults and 2) == 0 && restartComposer.c(resolvedViewModel)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (restartComposer.c(obBackPressed)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (restartComposer.c(onNavigate)) 2048 else 1024
    }
    // 0x493 keeps the four lower values plus bit 0. If every parameter got its lower value and bit
    // 0 is clear, the masked value is 2 + 16 + 128 + 1024 = 1170, the first argument is false, and
    // the result of this call decides whether the body runs or only restartComposer.o() at the end
    // is called.
    if (restartComposer.a((dirty and 0x493) != 1170, dirty and 1)) {
        restartComposer.k()
        o.a(restartComposer, "28@1159L33,28@1132L61")
        // With bit 0 of changed set and restartComposer.d() false, no default is resolved; only
        // the view model's bits are cleared when it is defaulted.
        if ((changed and 1) != 0 && !restartComposer.d()) {
            restartComposer.o()
            if ((defaults and 2) != 0) {
                dirty = dirty and 0x70.inv()
            }
        } else if ((defaults and 2) != 0) {
            // Default view model: resolved through Koin with the objects as its parameters
            o.a(restartComposer, 742230688, "CC(remember):ChooseObjectScreen.kt#9igjgp")
            // The parameter lambda is rebuilt and stored when playbackObjects is flagged or the
            // slot holds n.a.a(); otherwise the stored lambda is reused.
            val parametersInvalid = restartComposer.c(playbackObjects)
            val rememberedParameters = restartComposer.u()
            val parameters = if (!parametersInvalid && rememberedParameters != n.a.a()) {
                rememberedParameters
            } else {
                val created: () -> org.a.b.j.a = { org.a.b.j.b.a(playbackObjects) }
                restartComposer.a(created as Any)
                created
            } as () -> org.a.b.j.a
            o.a(restartComposer)
            o.a(
                restartComposer,
                -924953623,
                "CC(koinViewModel)N(qualifier,viewModelStoreOwner,key,extras,scope,parameters)48@1587L7,51@1782L18:ViewModel.kt#7bazx"
            )
            val qualifier: org.a.b.k.a? = null
            // Without an owner the lookup returns null and the screen throws IllegalStateException
            // instead of going on without a model.
            val storeOwner = androidx.c.c.a.a.a.a(restartComposer, androidx.c.c.a.a.b)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val key: String? = null
            val extras = org.a.f.a.a(storeOwner)
            val scope = org.a.a.b.b(restartComposer, 0)
            val resolved = org.a.f.b.a(
                PlaylistViewModel::class,
                storeOwner.h(),
                key,
                extras,
                qualifier,
                scope,
                parameters
            )
            o.a(restartComposer)
            resolvedViewModel = resolved as PlaylistViewModel
            // The view model's bits are cleared because the value used from here on came from
            // resolution, not from the caller.
            dirty = dirty and 0x70.inv()
        }
        restartComposer.l()
        if (o.b()) {
            o.a(
                -624925281,
                dirty,
                -1,
                "info.allerel.player.ui.choose_object.ChooseObjectScreen (ChooseObjectScreen.kt:31)"
            )
        }
        // A null viewModel reaches this line only when defaults bit 2 is clear, and then throws.
        val model = resolvedViewModel!!
        val playlistState = bC.a(model.uiState, null, restartComposer, 0, 1)
        o.a(restartComposer, 742237008, "CC(remember):ChooseObjectScreen.kt#9igjgp")
        val rememberedFlag = restartComposer.u()
        val flag = if (rememberedFlag == n.a.a()) {
            val initial: Any? = null
            restartComposer.a(initial)
            initial
        } else {
            rememberedFlag
        }
        o.a(restartComposer)
        // listLoaded is the stored slot value; when it is null, needsPermissions supplies it
        // inside its own group, and the two group keys keep the two branches apart.
        var listLoaded = flag as Boolean?
        if (listLoaded == null) {
            restartComposer.b(1534567500)
            o.a(restartComposer, "37@1500L24")
            listLoaded = needsPermissions(restartComposer, 0)
            restartComposer.i()
        } else {
            restartComposer.b(1534681859)
            restartComposer.i()
        }
        // Each routing event is forwarded unchanged, except that MainScreen becomes Permissions
        // when listLoaded is true; a null listLoaded counts as false through orFalse.
        val navigationCollector: suspend CoroutineScope.() -> Unit = {
            model.navigationEvents.collect { routing ->
                if (routing is AppRouting.MainScreen && listLoaded.orFalse()) {
                    onNavigate(AppRouting.Permissions)
                } else {
                    onNavigate(routing)
                }
            }
        }
        // The collector is keyed on Unit, a constant, so the same key is passed on every run.
        P.a(Unit, navigationCollector, restartComposer, 6)
        // Full-size modifier filled with the theme background colour; it is materialized below and
        // set on the node.
        val boxModifier = aJ.a(
            c.a(
                av.c(
                    r.b,
                    0f,
                    1,
                    null
                ),
                AppTheme.Colors.background(restartComposer, AppTheme.Colors.`$stable`),
                null,
                2,
                null
            )
        )
        o.a(
            restartComposer,
            1042775818,
            "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo"
        )
        val measurePolicy = j.a(androidx.compose.e.e.a.a(), false)
        o.a(
            restartComposer,
            -1159599143,
            "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh"
        )
        val compositeKeyHash = i.d(restartComposer, 0).hashCode()
        val localMap = restartComposer.v()
        val materializedModifier = m.a(restartComposer, boxModifier)
        val factory = h.a.a()
        o.a(
            restartComposer,
            -553112988,
            "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp"
        )
        // If the composer's applier is not an androidx.compose.d.c, i.a() is called before any
        // node is emitted.
        if (restartComposer.a() !is androidx.compose.d.c) {
            i.a()
        }
        restartComposer.q()
        // A new node is built from factory only when restartComposer.b() is true; otherwise the
        // existing node is reused and the updater calls below set its properties.
        if (restartComposer.b()) {
            restartComposer.a(factory)
        } else {
            restartComposer.r()
        }
        val updater = bR.c(restartComposer)
        bR.a(updater, measurePolicy, h.a.e())
        bR.a(updater, localMap, h.a.d())
        bR.a(updater, compositeKeyHash, h.a.f())
        bR.a(updater, h.a.g())
        bR.a(updater, materializedModifier, h.a.c())
        o.a(restartComposer, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
        o.a(
            restartComposer,
            1158789063,
            "C51@1986L4,65@2399L33,67@2442L39:ChooseObjectScreen.kt#3vwmiw"
        )
        val windowSize = WindowSizeProvider.current(restartComposer, WindowSizeProvider.`$stable`)
        // Only Compact selects the compact layout; every other WindowSize value goes to the
        // expanded one.
        if (windowSize == WindowSize.Compact) {
            restartComposer.b(1158814885)
            o.a(restartComposer, "52@2028L160")
            // The flags keep the view model bits (0x70) and the obBackPressed bits (0x380) in
            // place, since both layouts take those arguments in the same positions; for example
            // dirty 0x492 gives 0x10 | 0x80 = 0x90.
            ChooseObjectCompactLayout(
                unwrapState(playlistState),
                model,
                obBackPressed,
                restartComposer,
                (0x70 and dirty) or (0x380 and dirty)
            )
            restartComposer.i()
        } else {
            restartComposer.b(1159003396)
            o.a(restartComposer, "58@2218L161")
            ChooseObjectExpandedLayout(
                unwrapState(playlistState),
                model,
                obBackPressed,
                restartComposer,
                (0x70 and dirty) or (0x380 and dirty)
            )
            restartComposer.i()
        }
        // The overlay and the dialog follow either layout, so both window sizes show them, reading
        // isLoading and dialogState from the same state value.
        LoadingOverlay(
            unwrapState(playlistState).isLoading,
            restartComposer,
            0x0
        )
        ObjectDialog(
            unwrapState(playlistState).dialogState,
            model,
            restartComposer,
            DialogState.`$stable` or (0x70 and dirty)
        )
        o.a(restartComposer)
        o.a(restartComposer)
        restartComposer.s()
        o.a(restartComposer)
        o.a(restartComposer)
        o.a(restartComposer)
        if (o.b()) {
            o.c()
        }
    } else {
        restartComposer.o()
    }
    // The lambda calls the screen again with bit 0 of changed set and with finalViewModel, so
    // later runs receive the model resolved here.
    val restartScope = restartComposer.m()
    if (restartScope != null) {
        val finalViewModel = resolvedViewModel
        restartScope.a { nextComposer: n, _: Int ->
            ChooseObjectScreen(
                playbackObjects,
                finalViewModel,
                obBackPressed,
                onNavigate,
                nextComposer,
                aW.a(changed or 1),
                defaults
            )
        }
    }
}

/**
 * Single read point for the screen's uses of the UI state, so all children read the same value.
 */
private fun unwrapState(state: bK<ChooseObjectState>): ChooseObjectState = state.b()
