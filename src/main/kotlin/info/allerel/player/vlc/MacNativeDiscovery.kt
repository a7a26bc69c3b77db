/*
 * macOS vlcj discovery strategy that looks for libvlc.dylib and libvlccore.dylib in one resources
 * directory, registers it with JNA and sets VLC_PLUGIN_PATH through libc setenv. That directory
 * comes from the compose.application.resources.dir property, else from the first existing
 * resources folder beside the code location, its parent, the working directory or the working
 * directory's parent.
 */
package info.allerel.player.vlc

import com.sun.jna.NativeLibrary
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import uk.co.caprica.vlcj.binding.lib.LibC
import uk.co.caprica.vlcj.binding.support.runtime.RuntimeUtil
import uk.co.caprica.vlcj.factory.discovery.strategy.BaseNativeDiscoveryStrategy

internal class MacNativeDiscovery : BaseNativeDiscoveryStrategy(
    arrayOf(
        "libvlc\\.dylib",
        "libvlccore\\.dylib"
    ),
    arrayOf("%s/plugins")
) {

    /**
     * The property path is returned unchecked; if no fallback candidate exists, error throws
     * IllegalStateException listing the searched paths.
     */
    private fun findResourcesDirectory(): Path {
        val composeResources = System.getProperty("compose.application.resources.dir")
        if (composeResources != null) return Paths.get(composeResources)

        val jarLocation = Paths.get(this::class.java.protectionDomain.codeSource.location.toURI())
        // For a jar the containing directory is the base; a classes directory is itself the base.
        val baseDir = if (jarLocation.toString().endsWith(".jar")) {
            jarLocation.parent
        } else {
            jarLocation
        }

        val candidates = listOf(
            baseDir.resolve("resources"),
            baseDir.parent.resolve("resources"),
            Paths.get(System.getProperty("user.dir")).resolve("resources"),
            Paths.get(System.getProperty("user.dir")).parent.resolve("resources")
        )

        return candidates
            .map { it.toAbsolutePath().normalize() }
            .firstOrNull { Files.exists(it) }
            ?: error("Resources directory not found. Searched in: ${candidates.map { it.toAbsolutePath() }}")
    }

    override fun supported(): Boolean = RuntimeUtil.isMac()

    override fun discoveryDirectories(): List<String> {
        return listOf(findResourcesDirectory().toAbsolutePath().toString())
    }

    override fun onFound(path: String): Boolean {
        registerSearchPath(path)
        return true
    }

    override fun setPluginPath(pluginPath: String): Boolean {
        // setenv returns 0 on success, so any other result reports failure.
        val setEnvSuccess = LibC.INSTANCE.setenv("VLC_PLUGIN_PATH", pluginPath, 1) == 0
        return setEnvSuccess
    }

    private fun registerSearchPath(path: String) {
        // Adds the path for the libvlccore library name, then loads that library so it resolves
        // from here.
        NativeLibrary.addSearchPath(RuntimeUtil.getLibVlcCoreLibraryName(), path)
        NativeLibrary.getInstance(RuntimeUtil.getLibVlcCoreLibraryName())
    }
}
