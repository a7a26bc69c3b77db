package info.allerel.player.utils

/**
 * The program's data folder and the md5 of a file in it, as the update's files name them.
 */
object AppDirectories {
    fun baseDir(): String = getDataDir()

    suspend fun computeMd5(path: String): Result<String> = info.allerel.player.utils.computeMd5(path)
}
