package info.allerel.player.utils

import info.allerel.player.models.ContentType

/**
 * Folders of the player's own files, all under the data folder (getDataDir): the databases and
 * log.txt at its root, downloaded content in downloads/<type>/.
 */
object StoragePaths {
    fun rootDir(): String = getDataDir()

    fun databaseDirectory(): String = getDataDir()

    /**
     * Ends with a separator, so a file name can be appended directly. On desktop the downloads
     * folder is the same whether or not external storage is chosen.
     */
    fun getDirectory(type: ContentType, external: Boolean): String = getDownloadDir(type, true)

    fun getFileNames(directory: String): List<String> = listFilePaths(directory)
}
