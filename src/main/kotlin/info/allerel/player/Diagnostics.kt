package info.allerel.player

import info.allerel.player.utils.AppLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Diagnostics of the main window: its size goes to the program's log each time it changes.
 */
object Diagnostics : KoinComponent {
    private var lastSize = ""

    fun trackWindowSize(width: Int, height: Int) {
        val size = "${width}x$height"
        if (size == lastSize) return
        lastSize = size
        get<AppLogger>().log("Размер главного окна: $size")
    }
}
