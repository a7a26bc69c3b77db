/*
 * Finds the directories and files where a bundled or installed libmpv may live. The os.name value
 * chooses the resource folder name and the library file names, and on Linux an architecture folder
 * is also searched ahead of the OS folder at each location. Locations run in order: the Compose
 * resources directory, folders beside the running jar or classes directory and their parent, the
 * working directory and its parent, then Homebrew prefixes on macOS. The list is rebuilt on every
 * call, so configureLibraryPath, existingSearchPaths and findLibraryFiles each see the current
 * filesystem.
 */
package info.allerel.player.mpv

import info.allerel.player.utils.AudioFilterMode
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

internal object MpvLibLocator {

    /**
     * Linux detection comes from AudioFilterMode's detector, separately from the os.name parsing
     * below.
     */
    private val isLinux = AudioFilterMode.PlatformDetector.current() == AudioFilterMode.LINUX

    private val nativePlatformOs: String? = run {
        val os = System.getProperty("os.name").lowercase()
        when {
            os.contains("mac") -> "macos"
            os.contains("windows") -> "windows"
            os.contains("linux") -> "linux"
            else -> null
        }
    }

    private val isMacOs = nativePlatformOs == "macos"

    private val nativeArch: String? = run {
        // Architecture folders exist only for Linux; any other OS, or an unlisted architecture,
        // yields null and skips those folders.
        if (!isLinux) return@run null
        val arch = System.getProperty("os.arch").lowercase()
        when (arch) {
            "x86_64", "amd64" -> "linux-x86_64"
            "arm64", "aarch64" -> "linux-arm64"
            else -> null
        }
    }

    /**
     * File names are tried in list order, with versioned names first; an unknown OS gives an empty
     * list, so findLibraryFiles finds nothing.
     */
    private val libraryNames = when (nativePlatformOs) {
        "linux" -> listOf("libmpv.so.2", "libmpv.so")
        "macos" -> listOf("libmpv.2.dylib", "libmpv.dylib")
        "windows" -> listOf("libmpv-2.dll", "mpv-2.dll", "libmpv.dll", "mpv.dll")
        else -> emptyList()
    }

    fun configureLibraryPath() {
        // On an unknown OS, or when no folder exists, the property is left untouched.
        val name = nativePlatformOs ?: return
        val candidates = buildSearchPaths(name).distinct().filter { Files.exists(it) }
        if (candidates.isEmpty()) return

        val separator = File.pathSeparator
        val existing = System.getProperty("jna.library.path").orEmpty()
        val paths = candidates.joinToString(separator) { it.toAbsolutePath().normalize().toString() }
        // New folders go after any existing value, for example "/a" plus /x and /y on Linux
        // becomes "/a:/x:/y". Calling this again appends the folders a second time.
        System.setProperty("jna.library.path", if (existing.isEmpty()) paths else "$existing$separator$paths")
    }

    fun existingSearchPaths(): List<Path> {
        val name = nativePlatformOs ?: return emptyList()
        return buildSearchPaths(name).distinct().filter { Files.exists(it) }
    }

    /**
     * Every existing folder is combined with every file name, so two folders and the two Linux
     * names give four paths; only regular files are kept.
     */
    fun findLibraryFiles(): List<Path> =
        existingSearchPaths()
            .flatMap { dir -> libraryNames.map { dir.resolve(it) } }
            .distinct()
            .filter { it.toFile().isFile }

    private fun buildSearchPaths(name: String): List<Path> {
        val candidates = mutableListOf<Path>()

        System.getProperty("compose.application.resources.dir")?.let { candidates += Paths.get(it) }

        // Failures while locating the code source are swallowed, leaving only the working
        // directory and system folders.
        runCatching {
            val sourcePath = Paths.get(MpvLibLocator::class.java.protectionDomain.codeSource.location.toURI())
            // For a jar this is the folder that holds it; for a classes directory it is the
            // directory itself.
            val codeDir = if (sourcePath.toString().endsWith(".jar")) sourcePath.parent else sourcePath
            if (isNativePlatform()) {
                nativeArch?.let { arch ->
                    candidates += codeDir.resolve("resources").resolve("mpv").resolve(arch)
                    candidates += codeDir.parent.resolve("resources").resolve("mpv").resolve(arch)
                }
            }
            candidates += codeDir.resolve("resources").resolve("mpv").resolve(name)
            candidates += codeDir.parent.resolve("resources").resolve("mpv").resolve(name)
        }

        // The working directory's parent can be null at a filesystem root, so it is added only
        // when present.
        val cwd = Paths.get(System.getProperty("user.dir"))
        if (isNativePlatform()) {
            nativeArch?.let { arch ->
                candidates += cwd.resolve("resources").resolve("mpv").resolve(arch)
                cwd.parent?.let { parent ->
                    candidates += parent.resolve("resources").resolve("mpv").resolve(arch)
                }
            }
        }
        candidates += cwd.resolve("resources").resolve("mpv").resolve(name)
        cwd.parent?.let { parent ->
            candidates += parent.resolve("resources").resolve("mpv").resolve(name)
        }

        // Homebrew's default library prefixes for Apple silicon and Intel Macs.
        if (isMacOs) {
            candidates += Paths.get("/opt/homebrew/lib")
            candidates += Paths.get("/usr/local/lib")
        }

        return candidates
    }

    /** Бинари под конкретную архитектуру ищутся только на Linux. */
    private fun isNativePlatform(): Boolean = AudioFilterMode.PlatformDetector.current() == AudioFilterMode.LINUX
}

// Adds one folder (a Path is also an Iterable of its names, which the standard += would take).
private operator fun MutableList<Path>.plusAssign(path: Path) {
    add(path)
}
