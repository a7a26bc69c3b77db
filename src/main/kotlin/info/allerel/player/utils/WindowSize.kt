/*
 * Three window size classes; Compact is the composition default.
 */
package info.allerel.player.utils

import kotlinx.serialization.Serializable

@Serializable
enum class WindowSize {
	Compact,
	Medium,
	Expanded,
}
