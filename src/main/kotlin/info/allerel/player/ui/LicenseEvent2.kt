/*
 * Defines the certificate-click event, one kind of license screen event.
 */
package info.allerel.player.ui

sealed class LicenseEvent2 : LicenseEvent {
    data object CertificateClicked : LicenseEvent2()
}
