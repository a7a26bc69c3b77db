/*
 * Wraps one Float volume, marked @Immutable for Compose stability.
 */
package info.allerel.player.models

import androidx.compose.runtime.Immutable

@Immutable
data class VolumeDialogData(
    val volume: Float,
)
