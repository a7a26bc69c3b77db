/*
 * Declares read-only device and build facts, including a SystemInfo snapshot, for implementations
 * to supply.
 */
package info.allerel.player

interface SystemInfoProvider {
    val systemInfo: SystemInfo
    val isDebugBuild: Boolean
    val serialNumber: String
    val deviceModel: String
    val buildAbi: String
    val cpuArch: String
    val apiLevel: Int
    val isEmulator: Boolean
    val isRooted: Boolean
}
