package info.allerel.player.domain

import info.allerel.player.models.ApiResult
import info.allerel.player.models.LikeAction
import info.allerel.player.models.LikeStatus

/** The server API as the player screen calls it for likes. */
typealias SettingsRepository = PlayerRepository

/** Likes, dislikes or clears the track on the server; the answer is the track's new status. */
suspend fun SettingsRepository.updateLike(action: LikeAction, trackId: Long): ApiResult<LikeStatus> =
    setLikeStatus(trackId, action.value.toLong())
