package info.allerel.player.domain

import info.allerel.player.models.ConfigurationDto
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.PlaybackObjectEntity
import info.allerel.player.models.PlaybackObjectMapper
import info.allerel.player.models.PlaylistEntry
import info.allerel.player.models.ReportEntity
import info.allerel.player.models.ServerEntity
import info.allerel.player.models.UserEntity
import info.allerel.player.domain.scope.ScopeProvider
import kotlinx.coroutines.flow.SharedFlow

/**
 * The names the account screen and the legacy migration give to the program's parts.
 */

/** The signed-in session: the settings store that keeps the server, the account and the object. */
typealias AppSession = PlayerSettings

/** The chosen object, or an empty one when none is chosen. */
fun AppSession.currentUser(): PlaybackObject = currentPlayback ?: PlaybackObject.createDefault()

fun AppSession.playbackObject(): PlaybackObject = currentUser()

/** The signed-in object's code; empty when no object is signed in. */
fun AppSession.playerId(): String = currentPlayback?.code.orEmpty()

fun AppSession.isLegacyMigrated(): Boolean = legacyMigrated

fun AppSession.setLegacyMigrated(migrated: Boolean) {
    legacyMigrated = migrated
}

fun AppSession.setPlaybackObject(playbackObject: PlaybackObject) {
    currentPlayback = playbackObject
}

fun AppSession.setLogin(login: String) {
    userName = login
}

fun AppSession.setPassword(password: String) {
    this.password = password
}

fun AppSession.setUserToken(token: String) {
    authToken = token
}

fun AppSession.setConfigurationVersion(version: Long) {
    configurationVersion = version
}

/** The update of the program: its state, check, download (cancelled by verify) and install. */
typealias AccountRepository = UpdateManager

suspend fun AccountRepository.checkForUpdate() = check()

suspend fun AccountRepository.startDownload() = download()

suspend fun AccountRepository.cancelDownload() = verify()

/** The codes of the server calls that failed. */
typealias NavEvents = AppStore

fun NavEvents.events(): SharedFlow<Int> = events

/** The account on the server; reset signs the object out there. */
typealias StartupTask = PlayerRepository

suspend fun StartupTask.reset() {
    logout()
}

/** The objects' playback sessions; clear releases them all. */
typealias SyncRepository = ScopeProvider

/** The previous (Qt) version's database, db.sqlite in the data folder. */
typealias UpdateRepository = ServerRepository

suspend fun UpdateRepository.loadServer(): ServerEntity? = getServer()

suspend fun UpdateRepository.loadPlaybackObject() = getPlaybackObject()

suspend fun UpdateRepository.loadUser(): UserEntity? = getUser()

suspend fun UpdateRepository.loadReports(): List<ReportEntity> = getReports()

suspend fun UpdateRepository.loadConfiguration(): String? = getSettings()

/** The stored playback reports. */
typealias SettingsLoader = LocalConfigStore

/** The stored configuration of an object. */
typealias PlayerConfig = ConfigUpdater

suspend fun PlayerConfig.save(playbackObjectCode: String, configuration: ConfigurationDto) {
    saveConfig(playbackObjectCode, configuration)
}

suspend fun SettingsLoader.saveReports(reports: List<PlaylistEntry>) = insertContents(reports)

fun UserEntity.login(): String = login

fun UserEntity.password(): String = password

fun UserEntity.token(): String = token

fun PlaybackObjectMapper.toPlaybackObject(entity: PlaybackObjectEntity): PlaybackObject =
    info.allerel.player.models.toPlaybackObject(entity)
