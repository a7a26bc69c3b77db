package info.allerel.player.utils

import androidx.compose.runtime.Composable
import info.allerel.player.models.ContentType
import info.allerel.player.models.VideoOutput

/** The screens that follow, on the window's size class (Env.size), their compact or expanded layout. */
object WindowSizeCalculator {
    @Composable
    fun calculate(): WindowSize = Env.size
}

/** The screens' list of video outputs (the displays this machine has). */
object OutputRegistry {
    fun getVideoOutputs(): List<VideoOutput> = getDisplayOutputs()
}

/**
 * The downloaded files of one content type in one storage (external or the program's own), as
 * the settings screen asks for them before it moves the storage.
 */
object ContentTypeFilter {
    fun filterFor(type: ContentType, external: Boolean): String = StoragePaths.getDirectory(type, external)

    fun mediaItemsFor(filter: String): List<String> = StoragePaths.getFileNames(filter)
}

fun isEven(value: Int): Boolean = value.isEven()
