package info.allerel.player.domain.repository

import info.allerel.player.domain.media.Photo
import info.allerel.player.domain.scope.ScopeProvider

/** The playback sessions, one per object code, as the media screen names them. */
typealias PhotoRepository = ScopeProvider

fun PhotoRepository.find(code: String): Photo = resolve(code)

fun PhotoRepository.findPhoto(code: String): Photo = resolve(code)
