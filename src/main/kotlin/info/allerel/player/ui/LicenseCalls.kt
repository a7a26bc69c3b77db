package info.allerel.player.ui

import info.allerel.player.domain.CertificateRepository
import info.allerel.player.domain.Session
import info.allerel.player.models.ApiResult
import info.allerel.player.models.PlaybackObject
import info.allerel.player.ui.navigation.MainRouting
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/*
 * The licence screen's names of its event and handler types and of the members it calls.
 */

typealias LicenseEvent = UiEvent

typealias LicenseEventHandler = EventHandler

/** The object the licence is shown for (the placeholder before one is chosen). */
internal val Session.playbackObject: PlaybackObject get() = currentPlayback ?: PlaybackObject.createDefault()

internal suspend fun CertificateRepository.fetchCertificateUrl(code: String) = getCertificateUrl(code)

internal fun ApiResult.Failure.report() = reportError()

/** The certificate pages the view model asks to open. */
internal val LicenseViewModel.stateFlow: Flow<String>
    get() = navigationEvents.filterIsInstance<MainRouting.Certificate>().map { it.url }
