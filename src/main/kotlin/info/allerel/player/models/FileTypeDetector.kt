/*
 * Classifies a path by the text after its last dot: mp3 is audio, mp4 is video, and anything else
 * counts as an image.
 */
package info.allerel.player.models

private val VIDEO_EXTENSIONS = listOf("mp4")
private val AUDIO_EXTENSIONS = listOf("mp3")

fun detectFileType(filePath: String): FileType {
    // A path with no dot yields the whole path, which falls through to IMAGE; the match is
    // case-sensitive, so MP3 is also IMAGE.
    val extension = filePath.split(".").last()
    return when {
        AUDIO_EXTENSIONS.contains(extension) -> FileType.AUDIO
        VIDEO_EXTENSIONS.contains(extension) -> FileType.VIDEO
        else -> FileType.IMAGE
    }
}
