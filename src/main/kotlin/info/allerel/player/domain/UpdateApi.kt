/*
 * Turns the versions list from an UpdateSource into one UpdateInfo for a given platform and build
 * type, wrapped in Kotlin's Result. fetchUpdate only delegates to fetchUpdateInfo, which queries
 * the source once per call.
 */
package info.allerel.player.domain

import info.allerel.player.models.UpdateInfo
import info.allerel.player.models.ApiResult
import info.allerel.player.models.versions

class UpdateApi(private val source: UpdateSource) {

    /**
     * Получает список версий и возвращает информацию об обновлении для указанной платформы и типа сборки.
     */
    suspend fun fetchUpdate(platform: String, buildType: String): Result<UpdateInfo> = fetchUpdateInfo(platform, buildType)

    suspend fun fetchUpdateInfo(platform: String, buildType: String): Result<UpdateInfo> {
        return when (val result = source.fetchVersions()) {
            is ApiResult.Success -> {
                // The first entry whose platform and build type both match, ignoring case, wins.
                // For example, "android"/"RELEASE" matches "Android"/"release", and later
                // duplicates are ignored.
                val dto = result.versions.applications.firstOrNull { 
                    it.platform.equals(platform, ignoreCase = true) && it.buildType.equals(buildType, ignoreCase = true) 
                } ?: return Result.failure(Exception("Для текущей версии системы ($platform) и типа сборки ($buildType) совпадений не найдено"))

                Result.success(
                    UpdateInfo(
                        buildVersion = dto.buildVersion,
                        version = dto.version,
                        url = dto.link,
                        md5Sum = dto.md5
                    )
                )
            }
            is ApiResult.Failure -> Result.failure(Exception(result.message))
        }
    }
}
