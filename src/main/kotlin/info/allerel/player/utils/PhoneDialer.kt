/*
 * Opens a phone number as a tel: URI with the desktop's default handler, or else copies it to the
 * clipboard and calls an optional callback.
 */
package info.allerel.player.utils

import java.awt.Desktop
import java.awt.Toolkit
import java.awt.datatransfer.StringSelection
import java.net.URI

object PhoneDialer {

    @JvmStatic
    fun dial(phoneNumber: String, onCopied: (() -> Unit)?) {
        // Any exception, such as a number that forms an invalid URI or a failed browse, falls
        // through to the clipboard copy.
        try {
            val uri = URI("tel:$phoneNumber")
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().browse(uri)
                return
            }
        } catch (_: Exception) {}

        // No way to open the number: copy it to the clipboard instead
        Toolkit.getDefaultToolkit()
            .systemClipboard
            .setContents(StringSelection(phoneNumber), null)
        onCopied?.invoke()
    }
}
