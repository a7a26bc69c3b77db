package info.allerel.player.domain

import info.allerel.player.models.ApiResult
import info.allerel.player.models.UpdateInfo

class UpdateApi(private val source: PlayerRepository) {

    /**
     * Получает список версий и возвращает информацию об обновлении для указанной платформы и типа сборки.
     */
    suspend fun fetchUpdate(platform: String, buildType: String): Result<UpdateInfo> {
        return when (val result = source.getAppVersions()) {
            is ApiResult.Success -> {
                // Platform and build type are both compared ignoring case. With duplicate entries
                // the first in list order wins, and no match gives a failure naming both values.
                val dto = result.value.applications.firstOrNull { 
                    it.platform.equals(platform, ignoreCase = true) && it.buildType.equals(buildType, ignoreCase = true) 
                } ?: return Result.failure(Exception("Для текущей версии системы ($platform) и типа сборки ($buildType) совпадений не найдено"))

                // link maps to downloadUrl and md5 to md5, unchanged.
                Result.success(
                    UpdateInfo(
                        versionCode = dto.buildVersion,
                        versionName = dto.version,
                        downloadUrl = dto.link,
                        md5 = dto.md5
                    )
                )
            }
            is ApiResult.Failure -> Result.failure(Exception(result.message))
        }
    }
}
