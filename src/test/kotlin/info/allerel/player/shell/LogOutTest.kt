package info.allerel.player.shell

import info.allerel.player.logging.LoggingSetup
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ApiResult
import info.allerel.player.models.MainDialogData
import info.allerel.player.stubs.startContentServer
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.account.AccountViewModel
import info.allerel.player.ui.main.viewmodel.MainScreenEvent
import info.allerel.player.ui.navigation.AppRouting
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** Log-out from the main screen's view model, as the program's Koin modules wire it, against the stand-in. */
class LogOutTest {

    /**
     * Started once per test instance on a free port, because startContentServer's default port is
     * 0.
     */
    private val server = startContentServer()
    /**
     * startKoin registers a global context, and a second start while one is running fails, so
     * stop() must call stopKoin after every test.
     */
    private val koin = startKoin { modules(LoggingSetup.configure()) }.koin
    private val settings = koin.get<PlayerSettings>()

    @AfterTest
    fun stop() {
        // Clears the session fields the test wrote, so a test that fails midway leaves no token or
        // object in these settings.
        settings.authToken = null
        settings.currentPlayback = null
        stopKoin()
        server.stop()
    }

    @Test
    fun `log out asks first, then signs the object out on the server, clears the session and leads to sign-in`() = runBlocking {
        settings.serverUrl = server.url
        val objects = assertIs<ApiResult.Success<List<info.allerel.player.models.PlaybackObject>>>(
            koin.get<PlayerRepository>().getPlaybackObjects("test", "test"),
        ).value
        val token = server.state.issueToken(objects[0].code)
        settings.authToken = token
        settings.currentPlayback = objects[0]

        // The view model is created and driven on the Main dispatcher, as the UI does.
        val viewModel = withContext(Dispatchers.Main) { koin.get<AccountViewModel>() }
        // UNDISPATCHED runs the collector until its first suspension right away, so it is already
        // subscribed before LogOutClick is sent and can't miss the navigation event.
        val next = async(start = CoroutineStart.UNDISPATCHED) { viewModel.navigationEvents.first() }
        withContext(Dispatchers.Main) { viewModel.handleEvent(MainScreenEvent.LogOutClick) }
        val dialog = withTimeout(5_000) { viewModel.state.first { it.dialogData != null }.dialogData }
        // The dialog's value is the event fed back on the positive click below.
        assertEquals(MainScreenEvent.LogOutConfirm, assertIs<MainDialogData>(dialog).value)
        // Nothing is cleared before the confirmation
        assertEquals(token, settings.authToken)

        withContext(Dispatchers.Main) { viewModel.handleEvent(DialogEvent.OnPositiveClicked(dialog.value)) }
        // The longer timeout covers the sign-out round trip to the server before navigation.
        assertEquals(AppRouting.SignIn, withTimeout(20_000) { next.await() })
        assertNull(settings.authToken)
        assertNull(settings.currentPlayback)
        assertEquals(0L, settings.configurationVersion)
        assertTrue(!server.state.tokens.containsKey(token))
    }
}
