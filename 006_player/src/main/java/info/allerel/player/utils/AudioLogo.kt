/*
 * Builds the absolute path of the audio logo MP3 file.
 */
package info.allerel.player.utils

import java.io.File

object AudioLogo {

    fun getAudioLogoPath(): String {
        val assetsDir = System.getProperty("compose.application.resources.dir")
        // An unset property falls back to assets/, resolved against the working directory.
        val audioFile = assetsDir?.let {
            File(it, "allerel_audiologo.mp3")
        } ?: File("assets/allerel_audiologo.mp3")

        return audioFile.absolutePath
    }
}
