/*
 * Serializable download speed caps; kbps holds each limit, with UNLIMITED as 0.
 */
package info.allerel.player.models

import kotlinx.serialization.Serializable

@Serializable
enum class DownloadSpeedLimit(val kbps: Int) {
    UNLIMITED(0),
    KBPS_512(512),
    MBPS_1(1024),
    MBPS_2(2048),
    MBPS_5(5120),
}
