package info.allerel.player.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One build offered by the app_versions call: its platform and build type, its build number and
 * version name, the file's link and the file's md5.
 */
@Serializable
data class ApplicationDto(
    val platform: String,
    @SerialName("build_type") val buildType: String,
    @SerialName("build_version") val buildVersion: Int,
    val version: String,
    val link: String,
    val md5: String,
)
