/*
 * Declares the player's backend operations as suspend calls, each wrapping its outcome in
 * ApiResult, plus synchronous accessors for sign-up state and the current object. Localized calls
 * default to RU. PlayerController reads version, build, device id and OS version from AppConfig
 * and passes the result to updateSettings.
 */
package info.allerel.player.domain

import info.allerel.player.AppConfig2
import info.allerel.player.models.ApiResult
import info.allerel.player.models.AppVersionsDto
import info.allerel.player.models.BusinessType
import info.allerel.player.models.ConfigurationDto
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.MusicStyle
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.RemoteSettings
import info.allerel.player.models.ReportEntity
import info.allerel.player.models.Server
import info.allerel.player.models.SignUpData
import info.allerel.player.models.TrackInfo
import io.ktor.util.date.getTimeMillis

interface PlayerRepository {
    /**
     * A single call yields both the server list and the remote settings, paired as first and
     * second.
     */
    suspend fun getServers(): ApiResult<Pair<List<Server>, RemoteSettings>>

    suspend fun getPlaybackObjects(login: String, password: String): ApiResult<List<PlaybackObject>>

    suspend fun authenticate(
        login: String,
        password: String,
        challenge: String,
    ): ApiResult<String>

    suspend fun saveStyleIds(ids: List<Long>): ApiResult<Unit>

    suspend fun saveBusinessType(id: Long): ApiResult<Unit>

    suspend fun logout(): ApiResult<Unit>

    /**
     * Yields a String on success. Language defaults to RU, like the other localized calls.
     */
    suspend fun sendConfirmationCode(login: String, language: Localization = Localization.RU): ApiResult<String>

    /**
     * On success, pairs the created PlaybackObject with a String.
     */
    suspend fun signUp(
        login: String,
        smsCode: String,
        language: Localization = Localization.RU,
    ): ApiResult<Pair<PlaybackObject, String>>

    suspend fun getBusinessTypes(language: Localization = Localization.RU): ApiResult<List<BusinessType>>

    suspend fun getMusicStyles(language: Localization = Localization.RU): ApiResult<List<MusicStyle>>

    /**
     * Default arguments are evaluated on every call, so omitting timestamp passes the current
     * getTimeMillis value as a decimal string.
     */
    suspend fun getConfigurationVersion(
        subnet: String,
        timestamp: String = getTimeMillis().toString(),
    ): ApiResult<Long>

    /**
     * Here language is a raw code string rather than Localization, and it defaults to RU's value
     * "ru".
     */
    suspend fun getConfiguration(
        subnet: String,
        timestamp: String = getTimeMillis().toString(),
        language: String = Localization.RU.value,
    ): ApiResult<ConfigurationDto>

    suspend fun getCertificateUrl(code: String, language: Localization = Localization.RU): ApiResult<String>

    suspend fun getPlaylistsByType(
        type: PlaylistType,
        language: Localization = Localization.RU,
    ): ApiResult<List<PlaylistInfo>>

    suspend fun getPlaylistTracks(playlist: PlaylistInfo): ApiResult<List<TrackInfo>>

    suspend fun updatePlaylist(playlist: PlaylistInfo): ApiResult<Unit>

    /**
     * This is the only method in the interface that accepts a nullable argument.
     */
    suspend fun deletePlaylistEntry(entity: PlaylistInfo?): ApiResult<Unit>

    suspend fun setLikeStatus(trackId: Long, playbackStatus: Long): ApiResult<LikeStatus>

    suspend fun send(id: String, reports: List<ReportEntity>): ApiResult<Unit>

    /**
     * PlayerController builds appConfig through RequestFactory from the device id and the OS
     * version.
     */
    suspend fun updateSettings(version: String, build: String, appConfig: AppConfig2): ApiResult<Unit>

    suspend fun getAppVersions(): ApiResult<AppVersionsDto>

    /**
     * The chosen server's url, the base of every call above except getServers.
     */
    fun setBaseUrl(url: String)

    /**
     * The sign-up form as far as it is filled: phone, city, code, business type, music styles.
     */
    fun getSignUpData(): SignUpData

    /**
     * This is the counterpart to getSignUpData.
     */
    fun saveSignUpData(data: SignUpData)

    /**
     * True from sign-up until its last step (the success screen) is reached.
     */
    fun setSignUpPending(pending: Boolean)

    /**
     * The object the session stands on (after a sign-up, the new one); null before one is chosen.
     */
    val details: PlaybackObject?
}
