package info.allerel.player.domain

/*
 * The licence screen's names of the server API and the settings store.
 */

typealias CertificateRepository = PlayerRepository

typealias Session = PlayerSettings
