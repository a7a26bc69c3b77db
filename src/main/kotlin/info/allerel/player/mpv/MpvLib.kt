/*
 * Binds libmpv's C API through JNA, covering the core handle, options and properties, commands,
 * events and a render context. The companion loads the native library once and returns that same
 * instance from getInstance, create and load. Loading first extends the JNA search path through
 * MpvLibLocator, then tries each located file by absolute path. If none links, it falls back to
 * bare library names, and after that it fails with the directories it searched and the last link
 * error.
 */
package info.allerel.player.mpv

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer
import com.sun.jna.StringArray
import com.sun.jna.ptr.PointerByReference

interface MpvLib : Library {
    fun mpv_create(): Pointer
    fun mpv_initialize(handle: Pointer): Int
    fun mpv_terminate_destroy(handle: Pointer)
    fun mpv_set_option_string(handle: Pointer, name: String, value: String): Int
    fun mpv_set_property_string(handle: Pointer, name: String, value: String): Int
    /**
     * Returns the raw pointer rather than a String so the caller can release the mpv-owned text
     * with mpv_free after reading it.
     */
    fun mpv_get_property_string(handle: Pointer, name: String): Pointer?
    fun mpv_get_property(handle: Pointer, name: String, format: Int, data: Pointer): Int
    fun mpv_free_node_contents(node: Pointer)
    fun mpv_free(data: Pointer)
    fun mpv_command(handle: Pointer, args: StringArray): Int
    fun mpv_wait_event(handle: Pointer, timeout: Double): Pointer?
    fun mpv_wakeup(handle: Pointer)
    fun mpv_error_string(error: Int): String?

    fun mpv_render_context_create(ctxOut: PointerByReference, handle: Pointer, params: Pointer): Int
    fun mpv_render_context_render(ctx: Pointer, params: Pointer): Int
    fun mpv_render_context_free(ctx: Pointer)
    fun mpv_render_context_update(ctx: Pointer): Long
    fun mpv_render_context_set_update_callback(ctx: Pointer, callback: MpvRenderUpdateFn?, cbCtx: Pointer?)

    companion object {
        // Kotlin's default lazy is synchronized, so concurrent first calls load only once; if
        // loading throws, nothing is cached and the next call tries again.
        private val lazyLibrary = lazy { loadLibrary() }

        fun getInstance(): MpvLib = lazyLibrary.value

        fun create(): MpvLib = getInstance()

        fun load(): MpvLib = getInstance()

        private fun loadLibrary(): MpvLib {
            MpvLibLocator.configureLibraryPath()
            var lastError: Throwable? = null
            MpvLibLocator.findLibraryFiles().forEach { candidate ->
                try {
                    // The return inside the inline forEach leaves loadLibrary with the first file
                    // that links; an UnsatisfiedLinkError just moves on to the next candidate.
                    return Native.load(candidate.toAbsolutePath().normalize().toString(), MpvLib::class.java)
                } catch (error: UnsatisfiedLinkError) {
                    lastError = error
                }
            }
            // Bare names let JNA apply platform prefixes and suffixes and search jna.library.path
            // plus the system paths.
            val candidates = listOf("mpv", "mpv-2", "libmpv-2")
            for (name in candidates) {
                try {
                    return Native.load(name, MpvLib::class.java)
                } catch (error: UnsatisfiedLinkError) {
                    lastError = error
                }
            }
            // Throws IllegalStateException; lastError holds the failure from the final attempt
            // only.
            error(
                "libmpv не найдена. Искал в:\n  " +
                    MpvLibLocator.existingSearchPaths().joinToString("\n  ") { it.toString() } +
                    "\nПоложи бинари в resources/mpv/<os>/ или поставь системно: " +
                    "macOS — `brew install mpv`, Linux — `apt install libmpv2`, " +
                    "Windows — libmpv-2.dll (mpv-dev-lgpl-x86_64 с example-builds/mpv-winbuild). " +
                    "Last error: ${lastError?.message}",
            )
        }
    }
}
