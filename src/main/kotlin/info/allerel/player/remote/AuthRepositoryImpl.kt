/*
 * Talks to the player's server over HTTP and turns each reply into an ApiResult for the rest of
 * the program. Each public method picks its url from ApiEndpoints, fills the request in a small
 * configure block, and gives the private call helper a mapping from the reply DTO to a domain
 * value; call sends, decodes, classifies and reports any failure. The settings store is the shared
 * state. The base url, the chosen object, the token and the sign-up data are all read from it when
 * each call is made, and setBaseUrl and saveSignUpData write back into it, so their effects show
 * on the next request.
 */
package info.allerel.player.remote

import info.allerel.player.AppConfig2
import info.allerel.player.domain.AppInfo
import info.allerel.player.domain.Localization
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.ApiResult
import info.allerel.player.models.AppVersionsDto
import info.allerel.player.models.BusinessType
import info.allerel.player.models.BusinessTypeMapper
import info.allerel.player.models.CertificateDto
import info.allerel.player.models.ConfigurationDto
import info.allerel.player.models.ConfirmationCodeDto
import info.allerel.player.models.LikeActionResultDto
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.ListBusinessTypeDto
import info.allerel.player.models.ListMusicStylesDto
import info.allerel.player.models.ListObjectsDto
import info.allerel.player.models.LoginPasswordCodeDto
import info.allerel.player.models.LoginPasswordDto
import info.allerel.player.models.MusicStyle
import info.allerel.player.models.MusicStyleMapper
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.PlaybackObjectMapper
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.RemoteSettings
import info.allerel.player.models.RemoteSettingsTimeoutMapper
import info.allerel.player.models.ReportEntity
import info.allerel.player.models.ReportMapper
import info.allerel.player.models.RequestTokenDto
import info.allerel.player.models.ResponseConfigurationDto
import info.allerel.player.models.ResponseDto
import info.allerel.player.models.ResponseListTracksInfoDto
import info.allerel.player.models.ResponsePlaylistsInfoDto
import info.allerel.player.models.SendBusinessTypeDto
import info.allerel.player.models.SendLikeActionDto
import info.allerel.player.models.SendMusicStylesDto
import info.allerel.player.models.SendPhoneNumberDto
import info.allerel.player.models.SendSignUpDto
import info.allerel.player.models.Server
import info.allerel.player.models.ServerMapper
import info.allerel.player.models.ServersResultDto
import info.allerel.player.models.SignUpData
import info.allerel.player.models.SignUpResultDto
import info.allerel.player.models.TrackInfo
import info.allerel.player.models.TrackInfoMapper
import info.allerel.player.models.VersionResponseDto
import info.allerel.player.models.toPlaylistInfo
import info.allerel.player.utils.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.io.IOException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject

/**
 * The server API over HTTP (URLs from [ApiEndpoints], bodies and replies from the DTOs).
 *
 * Calls go to the chosen server's url ([PlayerSettings.serverUrl]); those of one object put its
 * code in the url. Every call carries the stored token in the "token" header, as the file
 * downloads do; language and timestamp go as query parameters. A reply counts as a success when
 * its status is 2xx and its "success" is true; otherwise its "error" code (else the HTTP status)
 * becomes the failure, a refused login or token (401, 403) a [ApiResult.Failure.PlaybackWarning].
 * The server list itself comes from the address in the setting [SERVERS_URL_PROPERTY].
 */
class AuthRepositoryImpl(
    private val provideHttpClient: HttpClient,
    private val provideTokenStorage: PlayerSettings,
    private val provideLogger: AppLogger,
    private val appInfo: AppInfo,
) : PlayerRepository {

    @Volatile
    private var signUpPending = false

    /**
     * Read from the settings on each access, so after setBaseUrl every later request goes to the
     * new server; getServers is the one call that does not use it.
     */
    private val baseUrl: String
        get() = provideTokenStorage.serverUrl

    /**
     * The chosen object's code: the {id} of the object's endpoints, and "/code" their {path}.
     */
    private val objectCode: String
        get() = provideTokenStorage.currentPlayback?.code.orEmpty()

    /**
     * Uses serversUrl() rather than baseUrl, so it behaves the same before any server has been
     * chosen.
     */
    override suspend fun getServers(): ApiResult<Pair<List<Server>, RemoteSettings>> =
        call<ServersResultDto, Pair<List<Server>, RemoteSettings>>(HttpMethod.Get, serversUrl()) {
            // Each server is mapped in list order, and the reply's settings become the timeout
            // config that is paired with that list.
            Pair(it.servers.map(ServerMapper::toServer), RemoteSettingsTimeoutMapper.toTimeoutConfig(it.settings))
        }

    /**
     * The login and password go in the JSON body, not in the url; the reply's objects are mapped
     * to PlaybackObject in order.
     */
    override suspend fun getPlaybackObjects(login: String, password: String): ApiResult<List<PlaybackObject>> =
        call<ListObjectsDto, List<PlaybackObject>>(HttpMethod.Post, ApiEndpoints.objectsUrl(baseUrl), {
            json(); setBody(LoginPasswordDto(login, password))
        }) { it.objects.map(PlaybackObjectMapper::toPlaybackObject) }

    /**
     * challenge is sent in the same body as the login and password. Only the token string from the
     * reply is returned; this method does not store it.
     */
    override suspend fun authenticate(login: String, password: String, challenge: String): ApiResult<String> =
        call<RequestTokenDto, String>(HttpMethod.Post, ApiEndpoints.signInUrl(baseUrl), {
            json(); setBody(LoginPasswordCodeDto(login, password, challenge))
        }) { it.token }

    /**
     * A success carries no value here, so the mapping only yields Unit; the object's code is the
     * one chosen at the moment of the call.
     */
    override suspend fun saveStyleIds(ids: List<Long>): ApiResult<Unit> =
        call<ResponseDto, Unit>(HttpMethod.Post, ApiEndpoints.setMusicStylesUrl(baseUrl, objectCode), {
            json(); setBody(SendMusicStylesDto(ids))
        }) { }

    override suspend fun saveBusinessType(id: Long): ApiResult<Unit> =
        call<ResponseDto, Unit>(HttpMethod.Post, ApiEndpoints.setBusinessTypeUrl(baseUrl, objectCode), {
            json(); setBody(SendBusinessTypeDto(id))
        }) { }

    /**
     * Only the server is told; the stored token and the chosen object are left as they are here.
     */
    override suspend fun logout(): ApiResult<Unit> =
        call<ResponseDto, Unit>(HttpMethod.Post, ApiEndpoints.signOutUrl(baseUrl, objectCode)) { }

    override suspend fun sendConfirmationCode(login: String, language: Localization): ApiResult<String> =
        call<ConfirmationCodeDto, String>(HttpMethod.Post, ApiEndpoints.confirmationCodeUrl(baseUrl), {
            // Language goes as a query parameter while the login travels in the JSON body; the
            // reply's code string is the result.
            language(language.value); json(); setBody(SendPhoneNumberDto(login))
        }) { it.code }

    /**
     * The city comes from the stored sign-up data; the code goes as the query parameter "code".
     */
    override suspend fun signUp(
        login: String,
        smsCode: String,
        language: Localization,
    ): ApiResult<Pair<PlaybackObject, String>> =
        call<SignUpResultDto, Pair<PlaybackObject, String>>(HttpMethod.Post, ApiEndpoints.signUpUrl(baseUrl), {
            // The sms code goes in the query string, and the body holds the login and city.
            parameter("code", smsCode); language(language.value); json()
            // getSignUpData is read while the request is built, so saveSignUpData has to run
            // before signUp for the stored city to be sent.
            setBody(SendSignUpDto(login, getSignUpData().city))
        }) { Pair(PlaybackObjectMapper.toPlaybackObject(it.playbackObject), it.token) }

    override suspend fun getBusinessTypes(language: Localization): ApiResult<List<BusinessType>> =
        call<ListBusinessTypeDto, List<BusinessType>>(HttpMethod.Get, ApiEndpoints.businessTypesUrl(baseUrl), {
            language(language.value)
        }) { it.types.map(BusinessTypeMapper::toBusinessType) }

    override suspend fun getMusicStyles(language: Localization): ApiResult<List<MusicStyle>> =
        call<ListMusicStylesDto, List<MusicStyle>>(HttpMethod.Get, ApiEndpoints.musicStylesUrl(baseUrl), {
            language(language.value)
        }) { it.styles.map(MusicStyleMapper::toMusicStyle) }

    override suspend fun getConfigurationVersion(subnet: String, timestamp: String): ApiResult<Long> =
        call<VersionResponseDto, Long>(HttpMethod.Get, ApiEndpoints.playbackVersionUrl(baseUrl, subnet), {
            // timestamp is passed through as given; only the reply's version number is returned.
            parameter("timestamp", timestamp)
        }) { it.version }

    override suspend fun getConfiguration(
        subnet: String,
        timestamp: String,
        language: String,
    ): ApiResult<ConfigurationDto> =
        call<ResponseConfigurationDto, ConfigurationDto>(HttpMethod.Get, ApiEndpoints.playbackConfigUrl(baseUrl, "/$subnet"), {
            parameter("timestamp", timestamp); language(language)
        }) { it.configuration }

    override suspend fun getCertificateUrl(code: String, language: Localization): ApiResult<String> =
        call<CertificateDto, String>(HttpMethod.Get, ApiEndpoints.certificateUrl(baseUrl, "/$code"), {
            language(language.value)
        }) { it.url }

    override suspend fun getPlaylistsByType(type: PlaylistType, language: Localization): ApiResult<List<PlaylistInfo>> =
        call<ResponsePlaylistsInfoDto, List<PlaylistInfo>>(HttpMethod.Get, ApiEndpoints.playlistsUrl(baseUrl, "/$objectCode", type), {
            // type fills the url and is also passed to toPlaylistInfo, so each returned entry
            // carries the type it was requested with.
            language(language.value)
        }) { dto -> dto.playlists.map { toPlaylistInfo(it, type) } }

    override suspend fun getPlaylistTracks(playlist: PlaylistInfo): ApiResult<List<TrackInfo>> =
        call<ResponseListTracksInfoDto, List<TrackInfo>>(HttpMethod.Get, ApiEndpoints.playlistUrl(baseUrl, "/$objectCode", playlist)) {
            it.tracks.map(TrackInfoMapper::toTrackInfo)
        }

    /**
     * Activates the playlist.
     */
    override suspend fun updatePlaylist(playlist: PlaylistInfo): ApiResult<Unit> =
        call<ResponseDto, Unit>(HttpMethod.Post, ApiEndpoints.activatePlaylistUrl(baseUrl, "/$objectCode", playlist)) { }

    /**
     * Deactivates the playlist; with none given there is nothing to deactivate.
     */
    override suspend fun deletePlaylistEntry(entity: PlaylistInfo?): ApiResult<Unit> {
        // A null entry returns Success without sending any request, so nothing is logged or
        // emitted to appInfo.
        val playlist = entity ?: return ApiResult.Success(Unit)
        return call<ResponseDto, Unit>(HttpMethod.Post, ApiEndpoints.deactivatePlaylistUrl(baseUrl, "/$objectCode", playlist)) { }
    }

    /**
     * playbackStatus is the LikeValue number (-1 remove, 0 dislike, 1 like); the reply gives the
     * track's new status.
     */
    override suspend fun setLikeStatus(trackId: Long, playbackStatus: Long): ApiResult<LikeStatus> =
        call<LikeActionResultDto, LikeStatus>(HttpMethod.Post, ApiEndpoints.likesDislikesUrl(baseUrl, "/$objectCode"), {
            // The status is narrowed to Int, and the values -1, 0 and 1 fit unchanged. The reply's
            // boolean is mapped through LikeStatus.fromBoolean.
            json(); setBody(SendLikeActionDto(playbackStatus.toInt(), trackId))
        }) { LikeStatus.fromBoolean(it.likeStatus) }

    /**
     * Sends a batch of playback reports to the statistics of the object with the code id.
     */
    override suspend fun send(id: String, reports: List<ReportEntity>): ApiResult<Unit> =
        call<ResponseDto, Unit>(HttpMethod.Post, ApiEndpoints.statisticsUrl(baseUrl, id), {
            // The reports go as one JSON array, one mapped DTO per report in list order. The
            // target is the given id, not the chosen object's code.
            json(); setBody(reports.map(ReportMapper::toReportDto))
        }) { }

    override suspend fun updateSettings(version: String, build: String, appConfig: AppConfig2): ApiResult<Unit> {
        // The config's own JSON fields are merged with version and build. Map plus lets the right
        // side win, so a version or build key inside appConfig is replaced by the arguments.
        val body = JsonObject(
            Json.encodeToJsonElement(appConfig).jsonObject +
                mapOf("version" to JsonPrimitive(version), "build" to JsonPrimitive(build))
        )
        return call<ResponseDto, Unit>(HttpMethod.Post, ApiEndpoints.playerVersionUrl(baseUrl, objectCode), {
            json(); setBody(body)
        }) { }
    }

    /**
     * The DTO is itself the result, so the mapping returns it unchanged.
     */
    override suspend fun getAppVersions(): ApiResult<AppVersionsDto> =
        call<AppVersionsDto, AppVersionsDto>(HttpMethod.Get, ApiEndpoints.appVersionsUrl(baseUrl)) { it }

    /**
     * Persisted in settings rather than kept here; it takes effect on the next request because
     * baseUrl is never cached.
     */
    override fun setBaseUrl(url: String) {
        provideTokenStorage.serverUrl = url
    }

    override fun getSignUpData(): SignUpData = provideTokenStorage.signUpData

    /**
     * The data stored here is what signUp later reads for the city.
     */
    override fun saveSignUpData(data: SignUpData) {
        provideTokenStorage.signUpData = data
    }

    override fun setSignUpPending(pending: Boolean) {
        signUpPending = pending
    }

    /**
     * Read from settings on each access, so it follows whichever object is chosen at that moment.
     */
    override val details: PlaybackObject?
        get() = provideTokenStorage.currentPlayback

    private fun HttpRequestBuilder.json() = contentType(ContentType.Application.Json)

    private fun HttpRequestBuilder.language(value: String) = parameter("language", value)

    /**
     * One request: the reply's DTO D is decoded and mapped to the result's value; every failure is
     * logged and its code handed to [appInfo].
     */
    private suspend inline fun <reified D : ResponseDto, T> call(
        method: HttpMethod,
        url: String,
        crossinline configure: HttpRequestBuilder.() -> Unit = {},
        map: (D) -> T,
    ): ApiResult<T> {
        // Sending, decoding and mapping all sit inside the try, so a decode error or an exception
        // thrown by map becomes a failure instead of escaping.
        val result: ApiResult<T> = try {
            val response = provideHttpClient.request(url) {
                this.method = method
                // The token header is added only when a token is stored. configure runs after it,
                // so a call can add further headers or parameters.
                provideTokenStorage.authToken?.let { header("token", it) }
                configure()
            }
            // There are two checks: a 2xx status whose success is false is still a failure. For
            // example, 200 with errorCode 7 gives Failure(7, "OK").
            if (response.status.isSuccess()) {
                val dto = response.body<D>()
                if (dto.success) ApiResult.Success(map(dto)) else failure(response.status, dto.errorCode)
            } else {
                // A non-2xx reply may have no ResponseDto body. runCatching turns a failed parse
                // into null, and the HTTP status then becomes the code.
                val dto = runCatching { response.body<ResponseDto>() }.getOrNull()
                failure(response.status, dto?.errorCode)
            }
        } catch (e: CancellationException) {
            // Rethrown first because CancellationException is an Exception; otherwise the general
            // catch below would turn coroutine cancellation into an Unknown failure.
            throw e
        } catch (e: IOException) {
            // I/O errors, such as a dropped connection, become the NO_CONNECTION code with the
            // exception's message.
            ApiResult.Failure(ApiResult.Failure.NO_CONNECTION, e.message.orEmpty())
        } catch (e: Exception) {
            ApiResult.Failure.Unknown(e.message.orEmpty())
        }
        // Every failure path, including a 2xx reply with success false, is logged with its method
        // and url. Its code is emitted to appInfo once per call.
        if (result is ApiResult.Failure) {
            provideLogger.logError("Запрос $method $url не выполнен: $result")
            appInfo.emit(result.code)
        }
        return result
    }

    private fun failure(status: HttpStatusCode, errorCode: Int?): ApiResult.Failure {
        // The server's error code wins over the HTTP status: 500 with errorCode 12 gives code 12,
        // and 500 with no body gives 500.
        val code = errorCode ?: status.value
        // Only the HTTP status picks the warning kind. 401 or 403 gives PlaybackWarning whatever
        // the error code, while a 2xx reply with success false never does.
        return if (status == HttpStatusCode.Unauthorized || status == HttpStatusCode.Forbidden) {
            ApiResult.Failure.PlaybackWarning(code, status.description)
        } else {
            ApiResult.Failure(code, status.description)
        }
    }

    companion object {
        /**
         * The setting that holds the server list's address: this JVM system property, else the
         * environment variable [SERVERS_URL_ENV].
         */
        const val SERVERS_URL_PROPERTY = "allerel.servers.url"
        const val SERVERS_URL_ENV = "ALLEREL_SERVERS_URL"

        /**
         * The system property is checked first; the environment variable is read only when the
         * property is unset.
         */
        fun serversUrl(): String =
            System.getProperty(SERVERS_URL_PROPERTY) ?: System.getenv(SERVERS_URL_ENV).orEmpty()
    }
}
