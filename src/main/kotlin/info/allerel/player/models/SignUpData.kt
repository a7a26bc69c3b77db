/*
 * Immutable sign-up record whose fields all have defaults, so it can be built with no arguments.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization also needs BusinessType and MusicStyle to be serializable.
 */
@Serializable
data class SignUpData(
    val city: String = "",
    val phoneNumber: String = "",
    val confirmCode: String = "",
    val businessType: BusinessType = BusinessType.defaultType(),
    val musicStyles: List<MusicStyle> = listOf()
)
