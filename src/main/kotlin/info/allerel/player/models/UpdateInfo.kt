/*
 * Serializable update description; the md5 checksum is nullable.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val md5: String?
)
