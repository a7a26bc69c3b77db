package info.allerel.player

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The device facts that go with the app version to the player_version call.
 */
@Serializable
data class AppConfig2(
    @SerialName("device_id") val deviceId: String,
    @SerialName("os_version") val osVersion: String,
)

object RequestFactory {
    fun create(deviceId: String, osVersion: String): AppConfig2 = AppConfig2(deviceId, osVersion)
}
