/*
 * Holds a device's build and OS details plus free-form extras, and renders them either as indented
 * lines for display or as one line for logs.
 */
package info.allerel.player

data class SystemInfo(
    val buildAbi: String,
    val currentCpuArch: String,
    val kernelType: String,
    val kernalVersion: String,
    val prettyProductName: String,
    val productType: String,
    val productVersion: String,
    val extras: Map<String, String> = emptyMap(),
) {
    /**
     * Lines are joined by newlines with none at the end: the last fixed line uses append, and each
     * extras entry starts with its own newline, in map order.
     */
    override fun toString(): String = buildString {
        appendLine("    currentCpuArch: $currentCpuArch")
        appendLine("    kernelType: $kernelType")
        appendLine("    kernalVersion: $kernalVersion")
        appendLine("    prettyProductName: $prettyProductName")
        appendLine("    productType: $productType")
        append("    productVersion: $productVersion")
        for ((key, value) in extras) {
            append("\n    $key: $value")
        }
    }

    /**
     * Gives the same pairs on one line, separated by single spaces, with extras last.
     */
    fun toLogString(): String = buildString {
        append("currentCpuArch: $currentCpuArch ")
        append("kernelType: $kernelType ")
        append("kernalVersion: $kernalVersion ")
        append("prettyProductName: $prettyProductName ")
        append("productType: $productType ")
        append("productVersion: $productVersion")
        for ((key, value) in extras) {
            append(" $key: $value")
        }
    }
}
