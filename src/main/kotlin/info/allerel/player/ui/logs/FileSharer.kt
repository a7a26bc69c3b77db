/*
 * Contract for handing a file path to a platform-specific sharing action.
 */
package info.allerel.player.ui.logs

interface FileSharer {
    fun shareFile(path: String)
}
