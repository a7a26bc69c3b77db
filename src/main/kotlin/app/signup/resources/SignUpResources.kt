/*
 * Loads bundled Compose resource files as bytes, resolving each relative path under one fixed
 * directory.
 */
package app.signup.resources

import org.jetbrains.compose.resources.InternalResourceApi

object SignUpResources {
    /**
     * The opt-in is required because the called reader carries the InternalResourceApi marker.
     */
    @OptIn(InternalResourceApi::class)
    suspend fun readResourceBytes(path: String): ByteArray {
        return org.jetbrains.compose.resources.readResourceBytes("composeResources/info.allerel.player.generated.resources/$path")
    }
}
