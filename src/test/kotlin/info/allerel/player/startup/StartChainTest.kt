package info.allerel.player.startup

import info.allerel.player.AppInfo
import info.allerel.player.AppLogging
import info.allerel.player.WindowController
import info.allerel.player.WindowType
import info.allerel.player.logging.LoggingSetup
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.utils.AppLogger
import info.allerel.player.window.WindowManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertSame

/**
 * The child's start: AppLogging.install(LoggingSetup.configure()) starts Koin with the program's
 * modules; what the start chain and the first window inject then resolves.
 */
class StartChainTest {

    @AfterTest
    fun stop() = stopKoin()

    @Test
    fun `the program's Koin graph gives the start chain what it injects and logs the banner`() = runBlocking {
        AppLogging.install(LoggingSetup.configure())
        val koin = GlobalContext.get()

        val logger = koin.get<AppLogger>()
        koin.get<PlayerSettings>()
        koin.get<CoroutineScope>()
        koin.get<AppInfo>()
        // The window manager and whoever opens the media window share one bus
        assertSame(koin.get<WindowController>(), koin.get<WindowController>())

        withTimeout(5_000) {
            while (logger.getLogs().none { "ЗАПУСК ПРИЛОЖЕНИЯ" in it }) delay(50)
        }
    }

    @Test
    fun `switching to the media window opens it in the window manager and switching back closes it`() = runBlocking {
        AppLogging.install(LoggingSetup.configure())
        val manager = WindowManager()
        val controller = GlobalContext.get().get<WindowController>()
        assertEquals(listOf(WindowType.MAIN), manager.getWindows().map { it.type })

        // The manager subscribes asynchronously and the bus keeps no events, so the switch is
        // repeated until it lands; a second open of one type is ignored.
        suspend fun switchUntil(type: WindowType, vararg expected: WindowType) = withTimeout(5_000) {
            while (manager.getWindows().map { it.type } != expected.toList()) {
                controller.switchTo(type)
                delay(50)
            }
        }
        switchUntil(WindowType.MEDIA, WindowType.MAIN, WindowType.MEDIA)
        controller.switchTo(WindowType.MEDIA)
        delay(200)
        assertEquals(listOf(WindowType.MAIN, WindowType.MEDIA), manager.getWindows().map { it.type })
        switchUntil(WindowType.MAIN, WindowType.MAIN)
    }
}
