package info.allerel.player.utils

import java.io.File

/**
 * Absolute path of the audio logo file.
 * */
fun audioLogoPath(): String {
    // Packaged builds expose their resources directory through this property
    val property = System.getProperty("compose.application.resources.dir")
    // Without the property, the path is resolved relative to the working directory, so the assets
    // folder must sit there.
    val file = if (property != null) File(property, "allerel_audiologo.mp3") else File("assets/allerel_audiologo.mp3")
    return file.absolutePath
}
