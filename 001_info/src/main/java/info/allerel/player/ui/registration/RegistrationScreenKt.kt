package info.allerel.player.ui.registration

import androidx.compose.b.c_2
import androidx.compose.b.f.aJ
import androidx.compose.b.f.av
import androidx.compose.b.f.j
import androidx.compose.b.f.l
import androidx.compose.b.f.m
import androidx.compose.d.P
import androidx.compose.d.aW
import androidx.compose.d.bC
import androidx.compose.d.bK
import androidx.compose.d.bR
import androidx.compose.d.c
import androidx.compose.d.i
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.e.m_2
import androidx.compose.e.p.h
import androidx.compose.e.r

import info.allerel.player.models.DialogData
import info.allerel.player.models.Server
import info.allerel.player.theme.AppTheme
import info.allerel.player.ui.UiEventHandler
import info.allerel.player.ui.common.ErrorPanel
import info.allerel.player.ui.common.LoadingIndicator
import info.allerel.player.ui.common.ServerListPanel
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.registration.components.ServerListContent
import info.allerel.player.ui.registration.components.ServerListWideContent
import info.allerel.player.ui.registration2.PlayerState
import info.allerel.player.ui.registration2.SignUpAction
import info.allerel.player.utils.WindowSize
import info.allerel.player.utils.WindowSizeHelper

import kotlinx.coroutines.CoroutineScope

/**
 * Puts the server list first and the current server second; this order is the order the parameters
 * reach the view model.
 */
private fun createServerArgs(
    servers: List<Server>,
    server: Server
): org.a.b.j.a {
    val arrayOfNulls = arrayOfNulls<Any>(2)
    arrayOfNulls[0] = servers
    arrayOfNulls[1] = server
    return org.a.b.j.b_2.a(*arrayOfNulls)
}

fun RegistrationScreen(servers: List<Server>, currentServer: Server, viewModel: SignUpViewModel?, onPopBackStack: Function0<Unit>, onNavigate: Function1<AppRouting, Unit>, composer: n, changed: Int, changedDefault: Int) {
    val signUpViewModel: SignUpViewModel?
    val composer2 = composer.c(-1704287359)
    o.a(
        composer2,
        "C(RegistrationScreen)N(servers,currentServer,viewModel,onPopBackStack,onNavigate)36@1530L16,38@1573L104,38@1552L125,45@1767L9,44@1683L362,71@2553L33:RegistrationScreen.kt#jie8so"
    )
    // Each parameter has a 3-bit slot in the change flags: 6 for servers, 48 for currentServer,
    // 384 for viewModel, 3072 for onPopBackStack and 24576 for onNavigate. An empty slot is filled
    // by comparing with the last value: the higher bit (4, 32, 256, 2048, 16384) means changed and
    // the lower bit means same.
    var changedInstance = changed
    if ((changed and 6) == 0) {
        changedInstance = (if (composer2.c(servers)) {
            4
        } else {
            2
        }) or changedInstance
    }
    if ((changed and 48) == 0) {
        changedInstance = (if (composer2.c(currentServer)) {
            32
        } else {
            16
        }) or changedInstance
    }
    if ((changed and 384) == 0) {
        // The view model counts as changed only when the caller passed one, which is when bit 4 of
        // changedDefault is clear. A defaulted view model is always marked same.
        changedInstance = changedInstance or (if ((changedDefault and 4) == 0 && composer2.c(viewModel)) {
            256
        } else {
            128
        })
    }
    if ((changed and 3072) == 0) {
        changedInstance = (if (composer2.c(onPopBackStack)) {
            2048
        } else {
            1024
        }) or changedInstance
    }
    if ((changed and 24576) == 0) {
        changedInstance = changedInstance or if (composer2.c(onNavigate)) {
            16384
        } else {
            8192
        }
    }
    // 9363 masks the lowest bit plus the "changed" bit of every slot. When the result equals 9362,
    // all slots report same, and the body is skipped unless bit 1 is set; the previous view model
    // is then reused.
    if (!composer2.a((changedInstance and 9363) != 9362, changedInstance and 1)) {
        composer2.o()
        signUpViewModel = viewModel
    } else {
        composer2.k()
        o.a(composer2, "31@1375L40,30@1339L82")
        // Defaults are resolved only on the first run, or when the check on the composer passes.
        if ((changed and 1) == 0 || composer2.d()) {
            if ((changedDefault and 4) != 0) {
                // No view model was passed in: resolve it from Koin with the servers as parameters
                o.a(composer2, -1437607287, "CC(remember):RegistrationScreen.kt#9igjgp")
                // The parameter lambda is rebuilt only when servers or currentServer differ, so it
                // always returns the latest pair.
                val invalid1: Boolean = composer2.c(servers) or composer2.c(currentServer)
                val rememberedValue1 = composer2.u()
                val parametersFactory: Any?
                if (invalid1 || rememberedValue1 == n.a.a()) {
                    val parametersLambda: Function0<org.a.b.j.a> = { createServerArgs(servers, currentServer) }
                    composer2.a(parametersLambda as Any)
                    parametersFactory = parametersLambda
                } else {
                    parametersFactory = rememberedValue1
                }
                o.a(composer2)
                o.a(
                    composer2,
                    -924953623,
                    "CC(koinViewModel)N(qualifier,viewModelStoreOwner,key,extras,scope,parameters)48@1587L7,51@1782L18:ViewModel.kt#7bazx"
                )
                val qualifier: org.a.b.k.a? = null
                // Resolution fails here if no view model store owner is provided in the
                // composition.
                val owner = androidx.c.c.a.a.a.a(composer2, androidx.c.c.a.a.b)
                    ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                val key: String? = null
                val extras = org.a.f.a.a(owner)
                val scope = org.a.a.b_2.b(composer2, 0)
                val resolved = org.a.f.b_2.a(
                    SignUpViewModel::class,
                    owner.h(),
                    key,
                    extras,
                    qualifier,
                    scope,
                    parametersFactory as Function0<org.a.b.j.a>
                )
                o.a(composer2)
                signUpViewModel = resolved as SignUpViewModel
                // Clears the viewModel slot so that the resolved instance is not treated as
                // caller-supplied when flags are compared later.
                changedInstance = changedInstance and 896.inv()
            } else {
                signUpViewModel = viewModel
            }
        } else {
            composer2.o()
            if ((changedDefault and 4) != 0) {
                changedInstance = changedInstance and 896.inv()
            }
            signUpViewModel = viewModel
        }
        composer2.l()
        if (o.b()) {
            o.a(
                -1704287359,
                changedInstance,
                -1,
                "info.allerel.player.ui.registration.RegistrationScreen (RegistrationScreen.kt:35)"
            )
        }
        val collectAsState = bC.a(signUpViewModel!!.uiState, null, composer2, 0, 1)
        o.a(composer2, -1437600887, "CC(remember):RegistrationScreen.kt#9igjgp")
        // The mask 57344 isolates the onNavigate slot, and 16384 means it changed. A new callback
        // or a new view model rebuilds the collecting lambda.
        val invalid2: Boolean = composer2.c(signUpViewModel) or ((changedInstance and 57344) == 16384)
        val rememberedValue2 = composer2.u()
        val navigationEffect: Any?
        if (invalid2 || rememberedValue2 == n.a.a()) {
            val collectRouting: suspend CoroutineScope.() -> Unit = { signUpViewModel.navigationEvents.collect(RoutingCollector(onNavigate)) }
            composer2.a(collectRouting)
            navigationEffect = collectRouting
        } else {
            navigationEffect = rememberedValue2
        }
        o.a(composer2)
        // The effect is keyed on Unit, so it is launched once per entry into the composition and
        // keeps collecting navigation events while the screen stays composed.
        P.a(Unit, navigationEffect as suspend CoroutineScope.() -> Unit, composer2, 6)
        // The box fills the screen and is painted with the theme background.
        val backgroundColorModifier = aJ.d(c_2.a(av.c(r.b, 0.0f, 1, null), AppTheme.Colors.INSTANCE.getBackground(composer2, AppTheme.Colors.STABILITY), null, 2, null))
        o.a(composer2, 1042775818, "CC(Box)N(modifier,contentAlignment,propagateMinConstraints,content)71@3424L131:Box.kt#2w3rfo")
        val measurePolicy = j.a(androidx.compose.e.e.a.a(), false)
        o.a(composer2, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
        val hash: Int = i.d(composer2, 0).hashCode()
        val localMap = composer2.v()
        val materializedModifier = m_2.a(composer2, backgroundColorModifier)
        val constructor = h.a.a()
        o.a(
            composer2,
            -553112988,
            "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp"
        )
        if (composer2.a() !is c) {
            i.a()
        }
        composer2.q()
        if (composer2.b()) {
            composer2.a(constructor)
        } else {
            composer2.r()
        }
        val updater = bR.c(composer2)
        bR.a(updater, measurePolicy, h.a.e())
        bR.a(updater, localMap, h.a.d())
        bR.a(updater, hash, h.a.f())
        bR.a(updater, h.a.g())
        bR.a(updater, materializedModifier, h.a.c())
        o.a(composer2, 1833054614, "C72@3469L9:Box.kt#2w3rfo")
        val boxScope: l = m.a
        o.a(composer2, 172428, "C48@1839L4:RegistrationScreen.kt#jie8so")
        // Compact windows get the single-column layout
        if (WindowSizeHelper.INSTANCE.getWindowSize(composer2, WindowSizeHelper.STABILITY) == WindowSize.Compact) {
            composer2.b(204233)
            o.a(
                composer2,
                "49@1881L58"
            )
            // Shifting by 3 moves the viewModel slot (384) into 48 and the onPopBackStack slot
            // (3072) into 384. These become the child's second and third parameter slots; masks
            // 112 and 896 keep only those bits.
            ServerListContent(stateOf(collectAsState), signUpViewModel as UiEventHandler, onPopBackStack, composer2, (112 and (changedInstance shr 3)) or (896 and (changedInstance shr 3)))
        } else {
            composer2.b(291591)
            o.a(
                composer2,
                "51@1969L60"
            )
            ServerListWideContent(stateOf(collectAsState), signUpViewModel as UiEventHandler, onPopBackStack, composer2, (112 and (changedInstance shr 3)) or (896 and (changedInstance shr 3)))
        }
        composer2.i()
        o.a(composer2)
        o.a(composer2)
        composer2.s()
        o.a(composer2)
        o.a(composer2)
        o.a(composer2)
        // The server list overlays the main content only while the state asks for it.
        if (stateOf(collectAsState).showServerList) {
            composer2.b(-1615443097)
            o.a(
                composer2,
                "59@2231L101,62@2343L78,56@2091L330"
            )
            val servers2 = stateOf(collectAsState).servers
            val selectedId = stateOf(collectAsState).selectedServer.id
            o.a(
                composer2,
                -1437579834,
                "CC(remember):RegistrationScreen.kt#9igjgp"
            )
            // Both panel callbacks are re-created only when the view model instance changes.
            val invalid3: Boolean = composer2.c(signUpViewModel)
            val rememberedValue3 = composer2.u()
            val onServerSelected: Any?
            if (invalid3 || rememberedValue3 == n.a.a()) {
                val selectLambda: Function1<Server, Unit> = { it: Server ->
                    selectServer(signUpViewModel, it)
                }
                composer2.a(selectLambda)
                onServerSelected = selectLambda
            } else {
                onServerSelected = rememberedValue3
            }
            o.a(composer2)
            o.a(
                composer2,
                -1437576273,
                "CC(remember):RegistrationScreen.kt#9igjgp"
            )
            val invalid4: Boolean = composer2.c(signUpViewModel)
            val rememberedValue4 = composer2.u()
            val onDismiss: Any?
            if (invalid4 || rememberedValue4 == n.a.a()) {
                val dismissLambda: Function0<Unit> = { dismissScreen(signUpViewModel) }
                composer2.a(dismissLambda as Any)
                onDismiss = dismissLambda
            } else {
                onDismiss = rememberedValue4
            }
            o.a(composer2)
            ServerListPanel(servers2, selectedId, onServerSelected as Function1<Server, Unit>, onDismiss as Function0<Unit>, composer2, 0)
            composer2.i()
        } else {
            composer2.b(-1615110591)
            composer2.i()
        }
        val state = stateOf(collectAsState).dialog
        // The error panel is composed only when the current dialog is a DialogData. Any other
        // value, including null, shows nothing.
        if (state is DialogData) {
            composer2.b(-1615062665)
            o.a(
                composer2,
                "68@2483L58"
            )
            val dialog = stateOf(collectAsState).dialog
            ErrorPanel(dialog as? DialogData, signUpViewModel as UiEventHandler, composer2, DialogData.STABILITY or (112 and (changedInstance shr 3)))
            composer2.i()
        } else {
            composer2.b(-1614991551)
            composer2.i()
        }
        // Composed on every pass; the isLoading flag decides what it shows.
        LoadingIndicator(stateOf(collectAsState).isLoading, composer2, 0)
        if (o.b()) {
            o.c()
        }
    }
    // On recomposition the screen is called again with bit 1 set in changed, so the body runs as a
    // restart and the already resolved view model is passed back in.
    val endRestartGroup = composer2.m()
    if (endRestartGroup != null) {
        endRestartGroup.a { nextComposer: n, _: Int ->
            RegistrationScreen(servers, currentServer, signUpViewModel, onPopBackStack, onNavigate, nextComposer, aW.a(changed or 1), changedDefault)
        }
    }
}

private fun selectServer(viewModel: SignUpViewModel, server: Server) {
    viewModel.onAction(SignUpAction.ServerSelected(server))
}

private fun dismissScreen(viewModel: SignUpViewModel) {
    viewModel.onAction(SignUpAction.SettingsRequested)
}

/**
 * Returns the current value of the collected state. Reading it inside composition makes this scope
 * recompose on every new state.
 */
private fun stateOf(stateHolder: bK<PlayerState>): PlayerState {
    val holder = stateHolder
    val thisObj: Any? = null
    val property: Any? = null
    val flags = 0
    return holder.b() as PlayerState
}
