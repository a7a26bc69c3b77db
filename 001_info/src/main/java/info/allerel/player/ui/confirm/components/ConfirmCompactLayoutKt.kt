package info.allerel.player.ui.confirm.components

import androidx.compose.b.f.ac
import androidx.compose.b.f.aq
import androidx.compose.b.f.av
import androidx.compose.b.f.ax
import androidx.compose.b.f.d
import androidx.compose.b.f.q
import androidx.compose.b.f.s
import androidx.compose.b.f.t
import androidx.compose.d.aW
import androidx.compose.d.bR
import androidx.compose.d.bk
import androidx.compose.d.c
import androidx.compose.d.i
import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.d.y
import androidx.compose.e.e
import androidx.compose.e.m.U
import androidx.compose.e.m_2
import androidx.compose.e.p.h
import androidx.compose.e.r
import androidx.compose.e.x.V
import androidx.compose.e.y.f
import androidx.compose.material3.G
import androidx.compose.material3.aN

import info.allerel.player.Dimens
import info.allerel.player.ApiClient
import info.allerel.player.ui.BusinessTypeEventHandler
import info.allerel.player.ui.common.ActionButton
import info.allerel.player.ui.common.FieldInput
import info.allerel.player.ui.common.CodeInputField
import info.allerel.player.ui.confirm.ConfirmEvent
import info.allerel.player.ui.confirm.ConfirmScreenState
import info.allerel.player.theme.AppTheme
import info.allerel.player.theme.AppTextStyles

fun ConfirmCompactLayout(
    state: ConfirmScreenState,
    eventHandler: BusinessTypeEventHandler,
    onPopBackStack: () -> Unit,
    parentComposer: n,
    changed: Int
) {
    val composer = parentComposer.c(-1497498376)
    o.a(composer, "C(ConfirmCompactLayout)N(state,eventHandler,onPopBackStack)31@1201L2314:ConfirmCompactLayout.kt#hu65")
    var dirty = changed
    // When the caller already set bits in this slot, they are kept and the check on state is
    // skipped.
    if ((changed and 6) == 0) {
        dirty = dirty or (if (composer.c(state)) 4 else 2)
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.c(eventHandler)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.c(onPopBackStack)) 256 else 128)
    }
    // Each parameter holds a 3-bit slot in dirty: state uses mask 6, eventHandler uses 0x30 and
    // onPopBackStack uses 0x180. A slot is filled here only when the caller left it zero. 0x93
    // keeps bit 0 plus the low bit of each slot. The result equals 146 (2|16|128) only when all
    // three checks returned false and bit 0 is clear. In that case the body is skipped and the
    // else branch runs.
    if (composer.a((dirty and 0x93) != 146, dirty and 1)) {
        if (o.b()) {
            o.a(-1497498376, dirty, -1, "info.allerel.player.ui.confirm.components.ConfirmCompactLayout (ConfirmCompactLayout.kt:30)")
        }
        val fillModifier = av.c(r.b, 0.0f, 1, null)
        val columnModifier = ac.a(fillModifier, f.d(16), 0.0f, 2, null)
        val columnFlags = 6
        o.a(composer, 1341605231, "CC(Column)N(modifier,verticalArrangement,horizontalAlignment,content)87@4443L61,88@4509L134:Column.kt#2w3rfo")
        // Since columnFlags shr 3 is 0, both masks give 0 and the measure policy gets no flags.
        val columnMeasurePolicy: U = q.a(d.a.c(), e.a.m(), composer, (0xe and (columnFlags shr 3)) or (0x70 and (columnFlags shr 3)))
        val layoutFlags = 0x70 and (columnFlags shl 3)
        o.a(composer, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
        val compositeKeyHash = i.d(composer, 0).hashCode()
        val localMap: y = composer.v()
        val materializedModifier: r = m_2.a(composer, columnModifier)
        val factory = h.a.a()
        o.a(composer, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp")
        if (composer.a() !is c) {
            i.a()
        }
        composer.q()
        if (composer.b()) {
            composer.a(factory)
        } else {
            composer.r()
        }
        val updater = bR.c(composer)
        bR.a(updater, columnMeasurePolicy, h.a.e())
        bR.a(updater, localMap, h.a.d())
        bR.a(updater, compositeKeyHash, h.a.f())
        bR.a(updater, h.a.g())
        bR.a(updater, materializedModifier, h.a.c())
        o.a(composer, 2093002350, "C89@4557L9:Column.kt#2w3rfo")
        val columnScope: s = t.a
        o.a(composer, -2049376543, "C32@1281L28,35@1352L21,36@1410L6,37@1450L7,34@1319L148,41@1510L39,42@1582L6,43@1622L7,40@1477L162,46@1649L27,48@1717L21,48@1740L40,48@1686L94,52@1790L28,59@2034L74,54@1828L280,80@2724L28,82@2791L17,82@2810L72,82@2762L120,86@2892L28,89@2963L25,90@3021L6,91@3061L7,88@2930L148,94@3088L27:ConfirmCompactLayout.kt#hu65")
        ax.a(av.c(r.b, f.d(40)), composer, 6)
        val titleText = ApiClient.titleText(composer, ApiClient.stability)
        val titleStyle: V = AppTextStyles.Headline.style(composer, AppTextStyles.Headline.stability)
        aN.a(titleText, null, AppTheme.Colors.textPrimary(composer, AppTheme.Colors.stability), null, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 131066)
        val phoneText = ApiClient.phoneNumberText(state.data.phoneNumber, composer, ApiClient.stability shl 3)
        val phoneStyle: V = AppTextStyles.Body.style(composer, AppTextStyles.Body.stability)
        aN.a(phoneText, null, AppTheme.Colors.textPrimary(composer, AppTheme.Colors.stability), null, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, phoneStyle, composer, 0, 0, 131066)
        ax.a(av.c(r.b, f.d(4)), composer, 6)
        val backText = ApiClient.backText(composer, ApiClient.stability)
        o.a(composer, -1313022410, "CC(remember):ConfirmCompactLayout.kt#9igjgp")
        // The back lambda is rebuilt only when the onPopBackStack slot (mask 0x380) holds 256, the
        // value set when its check returned true. If the caller pre-set that slot to another
        // value, the cached lambda is reused.
        val backInvalid = (dirty and 0x380) == 256
        val backCached = composer.u()
        val backRemembered: Any?
        if (!backInvalid && backCached != n.a.a()) {
            backRemembered = backCached
        } else {
            val onBack: () -> Unit = { onPopBackStack() }
            composer.a(onBack as Any)
            backRemembered = onBack
        }
        val onBackClick = backRemembered as () -> Unit
        o.a(composer)
        ActionButton(null, backText, onBackClick, composer, 0, 1)
        ax.a(av.c(r.b, f.d(32)), composer, 6)
        val code = state.code
        // The input length follows the expected code. For example, a six-character confirmCode
        // gives a six-slot field, and an empty one gives 0.
        val codeLength = state.data.confirmCode.length
        // This uses the same test as the error row below, so the field's error flag and the
        // visible message always agree.
        val hasError = state.error.length > 0
        val isLoading = state.isLoading
        o.a(composer, -1313012968, "CC(remember):ConfirmCompactLayout.kt#9igjgp")
        // The code, confirm and resend lambdas all capture eventHandler, so each is rebuilt only
        // when the check on eventHandler reports true.
        val codeInvalid = composer.c(eventHandler)
        val codeCached = composer.u()
        val codeRemembered: Any?
        if (!codeInvalid && codeCached != n.a.a()) {
            codeRemembered = codeCached
        } else {
            val onCodeChange: (String) -> Unit = { value -> eventHandler.onEvent(ConfirmEvent.CodeChanged(value)) }
            composer.a(onCodeChange)
            codeRemembered = onCodeChange
        }
        val onCodeChanged = codeRemembered as (String) -> Unit
        o.a(composer)
        CodeInputField(code, codeLength, hasError, isLoading, null, onCodeChanged, composer, 0, 16)
        // Error row is only shown while an error message is present
        if (state.error.length > 0) {
            composer.b(-2048565119)
            o.a(composer, "64@2165L539")
            // The row is placed with e.a.m() inside the column scope and gets a 6 dp modifier from
            // ac.a.
            val rowModifier = columnScope.a(ac.a(r.b, f.d(6)), e.a.m())
            val rowFlags = 0
            o.a(composer, 844473419, "CC(Row)N(modifier,horizontalArrangement,verticalAlignment,content)99@5125L58,100@5188L131:Row.kt#2w3rfo")
            val rowMeasurePolicy: U = aq.a(d.a.a(), e.a.j(), composer, (0xe and (rowFlags shr 3)) or (0x70 and (rowFlags shr 3)))
            o.a(composer, -1159599143, "CC(Layout)N(content,modifier,measurePolicy)81@3355L27,84@3521L415:Layout.kt#80mrfh")
            val rowKeyHash = i.d(composer, 0).hashCode()
            val rowLocalMap: y = composer.v()
            val rowMaterializedModifier: r = m_2.a(composer, rowModifier)
            val rowFactory = h.a.a()
            o.a(composer, -553112988, "CC(ReusableComposeNode)N(factory,update,content)410@16187L9:Composables.kt#9igjgp")
            if (composer.a() !is c) {
                i.a()
            }
            composer.q()
            if (composer.b()) {
                composer.a(rowFactory)
            } else {
                composer.r()
            }
            val rowUpdater = bR.c(composer)
            bR.a(rowUpdater, rowMeasurePolicy, h.a.e())
            bR.a(rowUpdater, rowLocalMap, h.a.d())
            bR.a(rowUpdater, rowKeyHash, h.a.f())
            bR.a(rowUpdater, h.a.g())
            bR.a(rowUpdater, rowMaterializedModifier, h.a.c())
            o.a(composer, 1456264949, "C101@5233L9:Row.kt#2w3rfo")
            o.a(composer, -1950884455, "C67@2349L9,69@2446L5,65@2245L224,71@2486L27,74@2619L5,75@2666L5,72@2530L160:ConfirmCompactLayout.kt#hu65")
            // The icon gets 0x1b0 ORed with the stability value of the icon type. Its size is
            // fixed at 14 dp.
            G.a(Dimens.Icons.error(composer, Dimens.Icons.stability), null, av.c(r.b, f.d(14)),
                    AppTheme.IconColors.error(composer, AppTheme.IconColors.stability), composer,
                    0x1b0 or androidx.compose.e.i.d.c.`$stable`, 0)
            ax.a(av.c(r.b, f.d(4)), composer, 6)
            val errorText = state.error
            val errorStyle: V = AppTextStyles.Caption.style(composer, AppTextStyles.Caption.stability)
            aN.a(errorText, null, AppTheme.Colors.error(composer, AppTheme.Colors.stability), null, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, errorStyle, composer, 0, 0, 131066)
            o.a(composer)
            o.a(composer)
            composer.s()
            o.a(composer)
            o.a(composer)
            o.a(composer)
            composer.i()
        } else {
            composer.b(-2048024076)
            composer.i()
        }
        ax.a(av.c(r.b, f.d(32)), composer, 6)
        val confirmText = ApiClient.confirmText(composer, ApiClient.stability)
        o.a(composer, -1312988138, "CC(remember):ConfirmCompactLayout.kt#9igjgp")
        val confirmInvalid = composer.c(eventHandler)
        val confirmCached = composer.u()
        val confirmRemembered: Any?
        if (!confirmInvalid && confirmCached != n.a.a()) {
            confirmRemembered = confirmCached
        } else {
            val onConfirm: () -> Unit = { eventHandler.onEvent(ConfirmEvent.Confirm) }
            composer.a(onConfirm as Any)
            confirmRemembered = onConfirm
        }
        val onConfirmClick = confirmRemembered as () -> Unit
        o.a(composer)
        FieldInput(null, confirmText, false, null, onConfirmClick, composer, 0, 13)
        ax.a(av.c(r.b, f.d(32)), composer, 6)
        val hintText = ApiClient.resendHintText(composer, ApiClient.stability)
        val hintStyle: V = AppTextStyles.Body.style(composer, AppTextStyles.Body.stability)
        aN.a(hintText, null, AppTheme.Colors.textPrimary(composer, AppTheme.Colors.stability), null, 0L, null, null,
                null, 0L, null, null, 0L, 0, false, 0, 0, null, hintStyle, composer, 0, 0, 131066)
        ax.a(av.c(r.b, f.d(4)), composer, 6)
        // Countdown while the resend is locked, otherwise the resend button
        if (state.resendSeconds > 0) {
            composer.b(-2047573398)
            o.a(composer, "98@3200L31,99@3268L6,100@3312L7,97@3163L170")
            // The seconds go in as the first argument, so the stability flags are shifted by 3 to
            // sit in the second slot.
            val countdownText = ApiClient.resendCountdownText(state.resendSeconds, composer, ApiClient.stability shl 3)
            val countdownStyle: V = AppTextStyles.Body.style(composer, AppTextStyles.Body.stability)
            aN.a(countdownText, null, AppTheme.Colors.textPrimary(composer, AppTheme.Colors.stability), null, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, countdownStyle, composer, 0, 0, 131066)
            composer.i()
        } else {
            composer.b(-2047389196)
            o.a(composer, "103@3393L21,103@3416L83,103@3363L136")
            val resendText = ApiClient.resendText(composer, ApiClient.stability)
            o.a(composer, -1312968735, "CC(remember):ConfirmCompactLayout.kt#9igjgp")
            val resendInvalid = composer.c(eventHandler)
            val resendCached = composer.u()
            val resendRemembered: Any?
            if (!resendInvalid && resendCached != n.a.a()) {
                resendRemembered = resendCached
            } else {
                val onResend: () -> Unit = { eventHandler.onEvent(ConfirmEvent.ResendCode) }
                composer.a(onResend as Any)
                resendRemembered = onResend
            }
            val onResendClick = resendRemembered as () -> Unit
            o.a(composer)
            // The back and resend buttons share ActionButton with the same trailing 0, 1 flags.
            // Only the text and click lambda differ.
            ActionButton(null, resendText, onResendClick, composer, 0, 1)
            composer.i()
        }
        o.a(composer)
        o.a(composer)
        composer.s()
        o.a(composer)
        o.a(composer)
        o.a(composer)
        if (o.b()) {
            o.c()
        }
    } else {
        composer.o()
    }
    // When m() returns null, no re-run is registered. The re-run passes the caller's original
    // changed with bit 0 set, not the computed dirty, so the slots are re-derived on the next
    // pass.
    val scope: bk? = composer.m()
    if (scope != null) {
        scope.a { nextComposer: n, _: Int ->
            ConfirmCompactLayout(state, eventHandler, onPopBackStack, nextComposer, aW.a(changed or 1))
        }
    }
}
