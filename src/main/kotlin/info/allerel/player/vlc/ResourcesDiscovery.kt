/*
 * vlcj discovery strategy that treats a resources directory as the libvlc location: supported and
 * discover run the same search, trying the compose.application.resources.dir property, then
 * resources folders near the code location and working directory. onFound and onSetPluginPath
 * accept any path and change nothing.
 */
package info.allerel.player.vlc

import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths
import uk.co.caprica.vlcj.factory.discovery.strategy.NativeDiscoveryStrategy

internal class ResourcesDiscovery : NativeDiscoveryStrategy {

    private fun findResourcesDirectory(): Path? {
        val composeResources = System.getProperty("compose.application.resources.dir")
        // The property path is returned without checking that it exists, so supported is true
        // whenever the property is set.
        if (composeResources != null) return Paths.get(composeResources)

        val jarLocation = Paths.get(this::class.java.protectionDomain.codeSource.location.toURI())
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
    }

    override fun supported(): Boolean = findResourcesDirectory() != null
    override fun discover(): String? = findResourcesDirectory()?.toAbsolutePath()?.toString()
    override fun onFound(path: String): Boolean = true
    override fun onSetPluginPath(path: String): Boolean = true
}
