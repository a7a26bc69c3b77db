/*
 * Keeps downloaded update files in one directory, each named by its integer version plus the
 * configured extension. A download goes to a .tmp path first and promote renames it to the final
 * path, so findLatestVersion sees only promoted files. The cleanup methods remove temp files,
 * older versions or everything.
 */
package info.allerel.player.domain

import info.allerel.player.AppInfo
import info.allerel.player.utils.AppDirectories
import java.io.File

class UpdateFileStore(
    private val settings: AppInfo,
) {
    private val downloadDir: File
        get() = File(AppDirectories.baseDir(), "downloads" + File.separator + "update").also {
            if (!it.exists()) it.mkdirs()
        }

    private val fileExtension: String
        get() = settings.updateFileExtension()

    fun findLatestVersion(): Int? {
        val files = downloadDir.listFiles() ?: return null
        return files
            .filter { it.extension == fileExtension && !it.name.endsWith(".tmp") }
            .mapNotNull { it.nameWithoutExtension.toIntOrNull() }
            .maxOrNull()
    }

    fun getTempPath(version: Int): String = File(downloadDir, "$version.$fileExtension.tmp").absolutePath

    fun getFinalPath(version: Int): String = File(downloadDir, "$version.$fileExtension").absolutePath

    /**
     * Returns false when the rename fails, for example when no temp file exists for that version.
     */
    fun promote(version: Int): Boolean = File(getTempPath(version)).renameTo(File(getFinalPath(version)))

    fun deleteOlderThan(version: Int) {
        val files = downloadDir.listFiles() ?: return
        files.forEach { file ->
            when {
                // Files with non-numeric names are kept, because they compare as Int.MAX_VALUE.
                file.name.endsWith(".tmp") -> file.delete()
                (file.nameWithoutExtension.toIntOrNull() ?: Int.MAX_VALUE) < version -> file.delete()
            }
        }
    }

    fun deleteTempFiles() {
        val files = downloadDir.listFiles() ?: return
        files.filter { it.name.endsWith(".tmp") }.forEach { it.delete() }
    }

    fun clearDownloads() {
        val files = downloadDir.listFiles() ?: return
        files.forEach { it.delete() }
    }
}
