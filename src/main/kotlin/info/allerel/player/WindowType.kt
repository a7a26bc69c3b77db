/*
 * Kinds of window, marked so kotlinx.serialization can encode them.
 */
package info.allerel.player

import kotlinx.serialization.Serializable

@Serializable
enum class WindowType { MAIN, MEDIA }
