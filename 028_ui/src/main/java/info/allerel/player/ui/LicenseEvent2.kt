package info.allerel.player.ui

sealed class LicenseEvent2 : UiEvent {
    data object CertificateClicked : LicenseEvent2()
}
