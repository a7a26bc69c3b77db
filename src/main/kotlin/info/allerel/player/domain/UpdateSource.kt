package info.allerel.player.domain

import info.allerel.player.models.ApiResult
import info.allerel.player.models.AppVersionsDto
import info.allerel.player.models.UpdateInfo

/**
 * Where the update's versions come from: the server's app_versions.
 */
typealias UpdateSource = PlayerRepository

suspend fun UpdateSource.fetchVersions(): ApiResult<AppVersionsDto> = getAppVersions()

/**
 * An update under the server's names: build number, version name, file link and its md5.
 */
fun UpdateInfo(buildVersion: Int, version: String, url: String, md5Sum: String?): UpdateInfo =
    UpdateInfo(versionCode = buildVersion, versionName = version, downloadUrl = url, md5 = md5Sum)
