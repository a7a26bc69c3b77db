/*
 * Runs the sign-in, sign-up, licence and objects view models end to end against a local content
 * server. Koin is started with the program's own modules plus fakes for the playback engine.
 * Before each test, start brings up the server and Koin, and stop tears both down. The test's
 * preferences node is cleared on both sides, so stored logins, tokens and servers never pass
 * between tests. Tests send events, wait on each view model's state flow and catch routes with
 * navigateOn. They then check both the settings store and the stub server's recorded tokens,
 * codes, accounts and objects.
 */
package info.allerel.player.auth

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.runComposeUiTest
import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import info.allerel.player.AppInfo
import info.allerel.player.AppStrings
import info.allerel.player.BaseViewModel
import info.allerel.player.Res
import info.allerel.player.UiState
import info.allerel.player.di.coreModule
import info.allerel.player.di.databaseModule
import info.allerel.player.di.getModule
import info.allerel.player.di.objectsModule
import info.allerel.player.di.playerSettingsModule
import info.allerel.player.di.remoteModule
import info.allerel.player.di.scheduleModule
import info.allerel.player.di.signUpModule
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.playback.Player
import info.allerel.player.domain.playback.StopReason
import info.allerel.player.domain.progress.PlaybackReporter
import info.allerel.player.domain.scope.ScopeProvider
import info.allerel.player.models.ApiResult
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Server
import info.allerel.player.remote.AuthRepositoryImpl
import info.allerel.player.stubs.ContentServer
import info.allerel.player.stubs.startContentServer
import info.allerel.player.ui.LicenseEvent2
import info.allerel.player.ui.LicenseViewModel
import info.allerel.player.ui.ObjectsEvent
import info.allerel.player.ui.ObjectsViewModel
import info.allerel.player.ui.businesstype.BusinessTypeViewModel
import info.allerel.player.ui.businesstype2.BusinessTypeEvent
import info.allerel.player.ui.chooseobject.PlaylistAction
import info.allerel.player.ui.chooseobject.PlaylistViewModel
import info.allerel.player.ui.confirm.ConfirmEvent
import info.allerel.player.ui.music_style.state.MusicStyleEvent
import info.allerel.player.ui.navigation.AppRouting
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.navigation.NavigationItem
import info.allerel.player.ui.registration.RegistrationScreen
import info.allerel.player.ui.registration2.SignUpAction
import info.allerel.player.ui.signin.ServerViewModel
import info.allerel.player.ui.signin.SignInEvent
import info.allerel.player.ui.signin.SignInState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import java.lang.reflect.Proxy
import java.util.prefs.Preferences
import kotlin.test.AfterTest
import kotlin.test.BeforeTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue
import info.allerel.player.ui.music_style.SignUpViewModel as MusicStyleViewModel
import info.allerel.player.ui.registration.SignUpViewModel as RegistrationViewModel
import info.allerel.player.ui.signup.SignUpViewModel as ConfirmViewModel

/**
 * The account screens' view models as the program wires them (Koin modules, settings store,
 * HTTP client) against the stand-in server on loopback.
 */
class AuthFlowTest {

    /**
     * Created anew for each test; its URLs feed the system property the auth repository reads and
     * the settings the tests store.
     */
    private lateinit var server: ContentServer
    /**
     * The Settings bound in Koin write to this node rather than the user's real preferences.
     */
    private val node = Preferences.userRoot().node("allerel-test/auth")
    /**
     * This is a getter rather than a stored value, so it always reaches the Koin context that
     * startKoin built for the current test.
     */
    private val koin get() = KoinPlatform.getKoin()
    private val settings get() = koin.get<PlayerSettings>()
    /**
     * The fake player's stopPlayback appends its first argument here, one entry per call.
     */
    private val stopped = mutableListOf<StopReason>()
    /**
     * The fake reporter's flushReports appends its first argument here, so the objects test can
     * see which object code was flushed.
     */
    private val flushed = mutableListOf<String>()

    /** An engine interface answered by [answer] (method name, arguments); others answer Unit. */
    private inline fun <reified T : Any> fake(crossinline answer: (String, Array<Any?>) -> Any? = { _, _ -> Unit }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args?.get(0)
                "toString" -> T::class.simpleName
                else -> answer(method.name, args ?: emptyArray())
            }
        } as T

    /** The object's player and the statistics sender: the engine's, answered by fakes here. */
    private val engine = module {
        // The fake player is built once, when the module is defined, so every resolve returns this
        // same player; it answers every method except stopPlayback with Unit.
        val player = fake<Player> { name, args -> if (name == "stopPlayback") stopped.add(args[0] as StopReason); Unit }
        // resolve returns the fake player, and getEvents returns a new shared flow that nothing
        // emits into.
        single<ScopeProvider> { fake { name, _ -> when (name) { "resolve" -> player; "getEvents" -> MutableSharedFlow<String>(); else -> Unit } } }
        single<PlaybackReporter> { fake { name, args -> if (name == "flushReports") flushed.add(args[0] as String); Unit } }
    }

    /**
     * Order matters: the servers URL property has to be set before Koin builds the modules that
     * use it.
     */
    @BeforeTest
    fun start() {
        server = startContentServer()
        System.setProperty(AuthRepositoryImpl.SERVERS_URL_PROPERTY, server.serversUrl)
        // The node is cleared before Koin binds Settings to it, so values left by an interrupted
        // earlier run are gone.
        node.clear()
        startKoin {
            modules(
                coreModule, playerSettingsModule, remoteModule, databaseModule, scheduleModule, engine,
                signUpModule, getModule(), objectsModule,
                module { single<Settings> { PreferencesSettings(node) }; single { AppInfo() } },
            )
        }
    }

    @AfterTest
    fun stop() {
        // Koin is stopped first, because the next test's startKoin throws if a Koin context is
        // still running.
        stopKoin()
        server.stop()
        System.clearProperty(AuthRepositoryImpl.SERVERS_URL_PROPERTY)
        node.clear()
    }

    /**
     * Runs the body on the Main dispatcher and fails after 10 s, so a state that never arrives
     * ends the test instead of hanging it.
     */
    private fun <T> onMain(block: suspend () -> T): T =
        runBlocking { withTimeout(10_000) { withContext(Dispatchers.Main) { block() } } }

    /**
     * Suspends until the state flow holds a matching value and returns that value. A state flow
     * replays its current value, so a state that has already been reached matches at once.
     */
    private suspend fun <S : UiState> BaseViewModel<S, *>.await(predicate: (S) -> Boolean): S = state.first(predicate)

    /** Sends [event] and returns the route the view model asks for next. */
    private suspend fun <R : NavigationItem> BaseViewModel<*, R>.navigateOn(event: info.allerel.player.ui.UiEvent): R =
        withContext(Dispatchers.Main) {
            // The collector is started before the event is sent, so the route is caught at the
            // moment the event produces it.
            val route = async { navigationEvents.first() }
            // async on this same dispatcher only runs once this coroutine suspends, and the 50 ms
            // pause gives it time to subscribe before onEvent runs.
            delay(50)
            onEvent(event)
            route.await()
        }

    private suspend fun loadedSignIn(): ServerViewModel = koin.get<ServerViewModel>().apply {
        onEvent(SignInEvent.ServersRequest)
        // Waits for a loaded, non-empty server list, because the tests read currentServer straight
        // afterwards.
        await { it.servers.isNotEmpty() && !it.isLoading }
    }

    @Test
    fun `sign-in picks the primary server, lists the account's objects and a chosen object becomes the session`() = onMain {
        val signIn = loadedSignIn()
        // Loading the server list already stores the primary server's url, region, landing page,
        // support email and phone in settings, field for field.
        val primary = signIn.state.value.currentServer
        assertTrue(primary.isPrimary)
        assertEquals(listOf(primary.url, primary.regionCode, primary.landingUrl, primary.email, primary.phone),
            listOf(settings.serverUrl, settings.region, settings.landingUrl, settings.supportEmail, settings.supportPhone))

        // The sheet's choice becomes the current server.
        signIn.onEvent(SignInEvent.ServerClick("2"))
        // The state may change after onEvent returns, so the test waits for the id to become "2"
        // instead of reading it at once.
        assertEquals("2", signIn.await { it.currentServer.id == "2" }.currentServer.id)

        // The login is typed as " te st " but later read back as "test", so the view model removes
        // every space, not only those at the ends.
        signIn.onEvent(SignInEvent.LoginChange(" te st "))
        signIn.onEvent(SignInEvent.PasswordChange("test"))
        // assertIs both checks the route's type and casts it, which lets the test read the object
        // list carried by the route.
        val route = assertIs<AppRouting.ChooseObject>(signIn.navigateOn(SignInEvent.SignInClick))
        assertEquals(listOf("obj1", "obj2"), route.playbackObjects.map { it.code })
        assertEquals("test", settings.userName)

        // The playlist view model receives the route's objects as its Koin parameter.
        val choose = koin.get<PlaylistViewModel> { parametersOf(route.playbackObjects) }
        choose.onEvent(PlaylistAction.ObjectClick(route.playbackObjects[1]))
        choose.await { it.selectedObjectId == route.playbackObjects[1].id }
        // Continuing saves obj2 as the current playback and authenticates on it, so the stub
        // server maps the stored token to obj2.
        assertEquals(AppRouting.MainScreen, choose.navigateOn(PlaylistAction.SelectedObjectClick))
        assertEquals("obj2", settings.currentPlayback?.code)
        assertEquals("obj2", server.state.tokens[settings.authToken])
    }

    @Test
    fun `empty fields are refused each with its own text and a wrong password shows the server's error`() = onMain {
        val signIn = loadedSignIn()
        // Every refusal must have stopped loading and must carry exactly the expected string
        // resource.
        fun refused(expected: org.jetbrains.compose.resources.StringResource, state: SignInState) {
            assertTrue(state.isError && !state.isLoading)
            assertEquals(expected, state.errorStringResId)
        }
        signIn.onEvent(SignInEvent.SignInClick)
        // With both fields empty, the first resource is the one reported.
        refused(Res.string.firstItemResource, signIn.await { it.isError })

        signIn.onEvent(SignInEvent.LoginChange("test"))
        // Typing clears the error; waiting for that prevents the next await from matching the old
        // error state.
        signIn.await { !it.isError }
        signIn.onEvent(SignInEvent.SignInClick)
        refused(Res.string.secondItemResource, signIn.await { it.isError })

        signIn.onEvent(SignInEvent.PasswordChange("wrong"))
        signIn.await { !it.isError }
        signIn.onEvent(SignInEvent.SignInClick)
        // The server refuses the wrong password, and the expected text is the second part of what
        // AppStrings.a gives for code 401001.
        refused(AppStrings.a(401001).second, signIn.await { it.isError && !it.isLoading })
        // No refusal stores a user name.
        assertEquals(null, settings.userName)
    }

    @Test
    fun `sign-up with the phone rule, the code and its countdown, wrong code refused, right code, business type, at least three styles`() = onMain {
        // The server list comes straight from the repository, and the primary server's url is
        // stored as a finished sign-in would store it.
        val servers = assertIs<ApiResult.Success<Pair<List<Server>, *>>>(koin.get<PlayerRepository>().getServers()).value.first
        val primary = servers.first { it.isPrimary }
        settings.serverUrl = primary.url
        // A previous account's login and password are stored; the sign-up replaces both.
        settings.userName = "test"
        settings.password = "test"
        // The registration view model takes the server list and the chosen server as Koin
        // parameters.
        val registration = koin.get<RegistrationViewModel> { parametersOf(servers, primary) }
        registration.await { it.cities.isNotEmpty() }
        registration.onEvent(SignUpAction.NumberChanged("900123"))
        registration.onEvent(SignUpAction.CityChanged("Москва"))
        // Six digits break the phone rule, so continuing sets an error message instead of
        // navigating.
        registration.onEvent(SignUpAction.ContinueClick)
        registration.await { it.hasErrorMsg }
        registration.onEvent(SignUpAction.NumberChanged("9001234567"))
        // Ten digits pass; the stub server keys the code it issued by "+7" plus those digits, and
        // the view model keeps that code in the sign-up data.
        assertEquals(AppRouting.Confirm, registration.navigateOn(SignUpAction.ContinueClick))
        val phone = "+79001234567"
        assertEquals(server.state.codes[phone], settings.signUpData.confirmCode)

        val confirm = koin.get<ConfirmViewModel>()
        assertEquals(30, confirm.state.value.timeLeft)
        // The countdown starts at 30, and waiting for one tick down to 29 shows the timer is
        // running.
        confirm.await { it.timeLeft == 29 }
        // No new code while the countdown runs.
        confirm.onEvent(ConfirmEvent.RepeatSmsRequest)
        // Allows time for a repeat request to reach the server if one were sent; the stored code
        // must still match the server's.
        delay(300)
        assertEquals(settings.signUpData.confirmCode, server.state.codes[phone])

        val code = server.state.codes.getValue(phone)
        // Picks a code that is sure to differ from the issued one: 1111 when the issued code is
        // 0000, otherwise 0000.
        confirm.onEvent(ConfirmEvent.CodeChanged(if (code == "0000") "1111" else "0000"))
        confirm.onEvent(ConfirmEvent.ContinueClick)
        // A wrong code shows a dialog and leaves no auth token stored.
        assertNotNull(confirm.await { it.dialogData != null && !it.isLoading }.dialogData)
        assertEquals(null, settings.authToken)

        // The dialog is dismissed first, and then the right code moves on to the business type
        // screen.
        confirm.onEvent(info.allerel.player.ui.DialogEvent.OnDismiss)
        confirm.onEvent(ConfirmEvent.CodeChanged(code))
        assertEquals(AppRouting.BusinessType, confirm.navigateOn(ConfirmEvent.ContinueClick))
        // The created object is now the current playback and the server maps its token to it. The
        // phone is a registered account, and the stored login becomes the phone with an empty
        // password, replacing the test pair.
        val created = settings.currentPlayback!!
        assertEquals(created.code, server.state.tokens[settings.authToken])
        assertTrue(phone in server.state.accounts)
        assertEquals(phone to "", settings.userName to settings.password)

        val business = koin.get<BusinessTypeViewModel>()
        business.onEvent(BusinessTypeEvent.RequestBusinessTypes)
        val types = business.await { it.businessTypes.isNotEmpty() }.businessTypes
        // Continuing before choosing a type is refused with an error message.
        business.onEvent(BusinessTypeEvent.ContinueClick)
        business.await { it.errorMsg.isNotEmpty() }
        business.onEvent(BusinessTypeEvent.BusinessTypeClick(types[1]))
        business.await { it.selectedBusinessType == types[1] }
        assertEquals(AppRouting.MusicStyle, business.navigateOn(BusinessTypeEvent.ContinueClick))
        // The server stores the chosen type's id on the new object.
        assertEquals(types[1].id, server.state.objects.getValue(created.code).businessTypeId)

        val music = koin.get<MusicStyleViewModel>()
        music.onEvent(MusicStyleEvent.RequestMusicStyle)
        val styles = music.await { it.styles.isNotEmpty() }.styles
        styles.take(2).forEach { music.onEvent(MusicStyleEvent.MusicStyleClick(it)) }
        music.await { it.selectedStyles.size == 2 }
        // Two styles are too few: continuing gives an error, and the server keeps the object's
        // style list empty.
        music.onEvent(MusicStyleEvent.ContinueClick)
        music.await { it.errorMsg.isNotEmpty() }
        assertEquals(emptyList(), server.state.objects.getValue(created.code).musicStyles)
        music.onEvent(MusicStyleEvent.MusicStyleClick(styles[2]))
        music.await { it.selectedStyles.size == 3 }
        // A third style lets the user continue, and the server then holds the three ids in the
        // order they were clicked.
        assertEquals(AppRouting.SignUpSuccess, music.navigateOn(MusicStyleEvent.ContinueClick))
        assertEquals(styles.take(3).map { it.id }, server.state.objects.getValue(created.code).musicStyles)
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun `the registration screen's city field suggests the cities holding the typed text and a click picks one`() = runComposeUiTest {
        // runComposeUiTest does not give a coroutine, so the server list is fetched inside
        // runBlocking.
        val servers = runBlocking { assertIs<ApiResult.Success<Pair<List<Server>, *>>>(koin.get<PlayerRepository>().getServers()).value.first }
        val registration = koin.get<RegistrationViewModel> { parametersOf(servers, servers.first { it.isPrimary }) }
        setContent { RegistrationScreen(servers, servers.first { it.isPrimary }, registration, {}, {}) }
        waitUntil(timeoutMillis = 5_000) { registration.state.value.cities.isNotEmpty() }
        // This relies on the city field being the second node with a text-input action; a layout
        // change that reorders the fields breaks this index.
        onAllNodes(hasSetTextAction())[1].performTextInput("Каз")
        waitUntil(timeoutMillis = 5_000) { onAllNodesWithText("Казань").fetchSemanticsNodes().isNotEmpty() }
        onNodeWithText("Казань").assertIsDisplayed().performClick()
        // The pick is confirmed through the view model's city, not through the field's text.
        waitUntil(timeoutMillis = 5_000) { registration.state.value.city == "Казань" }
    }

    @Test
    fun `the licence screen opens the object's certificate, and a refused fetch shows the dialog`() = onMain {
        val repository = koin.get<PlayerRepository>()
        // This uses the stub's base url directly instead of a server taken from its list.
        settings.serverUrl = server.url
        val obj: PlaybackObject = assertIs<ApiResult.Success<List<PlaybackObject>>>(repository.getPlaybackObjects("test", "test")).value[0]
        settings.currentPlayback = obj

        // No token yet: the server refuses and the dialog offers the same request again.
        val refused = koin.get<LicenseViewModel>()
        refused.onEvent(LicenseEvent2.CertificateClicked)
        // The dialog carries the certificate event itself, so its positive button can send the
        // same request again.
        assertEquals(LicenseEvent2.CertificateClicked, refused.await { it.dialogData != null }.dialogData?.value)

        settings.authToken = assertIs<ApiResult.Success<String>>(repository.authenticate("test", "test", obj.code)).value
        val licence = koin.get<LicenseViewModel>()
        // Once a token is stored, a new view model navigates to the stub's url plus
        // /certificates/, the object code and .html.
        val route = assertIs<MainRouting.Certificate>(licence.navigateOn(LicenseEvent2.CertificateClicked))
        assertEquals("${server.url}/certificates/${obj.code}.html", route.url)
    }

    @Test
    fun `the objects screen lists the account's objects and a switch re-authenticates onto the chosen one`() = onMain {
        val repository = koin.get<PlayerRepository>()
        settings.serverUrl = server.url
        settings.userName = "test"
        settings.password = "test"
        val objects = assertIs<ApiResult.Success<List<PlaybackObject>>>(repository.getPlaybackObjects("test", "test")).value
        // The token belongs to obj1, the same object the test stores as the current playback.
        settings.authToken = assertIs<ApiResult.Success<String>>(repository.authenticate("test", "test", "obj1")).value
        settings.currentPlayback = objects[0]

        val screen = koin.get<ObjectsViewModel>()
        screen.onEvent(ObjectsEvent.RequestObjects)
        // Both objects are listed, and the current one is already selected.
        assertEquals(objects[0].id, screen.await { it.filteredObjects.size == 2 }.selectedObjectId)
        screen.onEvent(ObjectsEvent.SearchTextChanged("тверск"))
        // The search text leaves only the second object.
        assertEquals(listOf(objects[1]), screen.await { it.isSearchActive }.filteredObjects)

        // Choosing another object asks first; the dialog's button switches.
        screen.onEvent(ObjectsEvent.ObjectClick(objects[1]))
        // Clicking an object only opens a confirmation carrying ChangeObject; sending that value
        // with the positive click performs the switch and routes to the player.
        val ask = screen.await { it.dialogData != null }.dialogData
        assertEquals(ObjectsEvent.ChangeObject(objects[1]), ask?.value)
        assertEquals(MainRouting.Player, screen.navigateOn(info.allerel.player.ui.DialogEvent.OnPositiveClicked(ask?.value)))
        assertEquals("obj2", settings.currentPlayback?.code)
        assertEquals("obj2", server.state.tokens[settings.authToken])
        // The switch stopped playback exactly once with OBJECT_CHANGED and flushed the reports of
        // the old object, obj1, through the fakes.
        assertEquals(listOf(StopReason.OBJECT_CHANGED), stopped)
        assertEquals(listOf("obj1"), flushed)
    }
}
