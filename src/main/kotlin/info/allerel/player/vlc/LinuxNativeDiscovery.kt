/*
 * vlcj discovery strategy for Unix-like systems. discover returns the first existing directory
 * from a fixed list, else the directory of a libvlc.so reported by ldconfig, else null. onFound
 * accepts a path only if it holds a file named libvlc-something, and onSetPluginPath sets the
 * VLC_PLUGIN_PATH system property.
 */
package info.allerel.player.vlc

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import uk.co.caprica.vlcj.binding.support.runtime.RuntimeUtil
import uk.co.caprica.vlcj.factory.discovery.strategy.NativeDiscoveryStrategy

internal class LinuxNativeDiscovery : NativeDiscoveryStrategy {

    private val pluginDirs: List<Path> = listOf(
        "/usr/lib/vlc",
        "/usr/lib/aarch64-linux-gnu/vlc",
        "/usr/lib/x86_64-linux-gnu/vlc",
        "/usr/lib/arm-linux-gnueabihf/vlc",
        "/snap/vlc/current/usr/lib/vlc"
    ).map { Paths.get(it) }

    override fun supported(): Boolean = RuntimeUtil.isNix()

    override fun discover(): String? {
        // 1. Ищем по стандартным путям
        val found = pluginDirs.firstOrNull { Files.exists(it) }
        if (found != null) return found.toString()

        // 2. Пробуем через ldconfig
        val ldconfigResult = findViaLdconfig()
        if (ldconfigResult != null) return ldconfigResult.toString()

        return null
    }

    override fun onFound(path: String?): Boolean {
        if (path == null) return false
        // Проверяем что директория содержит нужные файлы
        val libVlcDir = Paths.get(path)
        // use closes the directory stream; a missing or non-directory path makes Files.list throw
        // rather than return false.
        return Files.list(libVlcDir).use { stream -> stream.anyMatch { isLibVlcFile(it) } }
    }

    override fun onSetPluginPath(path: String?): Boolean {
        if (path == null) return false
        val pluginDir = Paths.get(path).resolve("plugins")
        if (Files.exists(pluginDir)) {
            System.setProperty("VLC_PLUGIN_PATH", pluginDir.toString())
            return true
        }
        // Without a plugins subdirectory the path itself is used, so any non-null path reports
        // success.
        System.setProperty("VLC_PLUGIN_PATH", path)
        return true
    }

    private fun findViaLdconfig(): Path? {
        return try {
            val process = ProcessBuilder("ldconfig", "-p")
                .redirectErrorStream(true)
                .start()
            val output = process.inputStream.bufferedReader().readText()
            // Takes the first ldconfig line naming libvlc.so; group 1 is the text after "=> ", so
            // /usr/lib/libvlc.so.5 yields the parent /usr/lib.
            val match = Regex("libvlc\\.so.*=> (.+)").find(output)
            val soPath = match?.groupValues?.getOrNull(1)
            soPath?.let { Paths.get(it).parent }
        } catch (e: Exception) {
            null
        }
    }

    private fun isLibVlcFile(p: Path): Boolean =
        p.fileName.toString().startsWith("libvlc")
}
