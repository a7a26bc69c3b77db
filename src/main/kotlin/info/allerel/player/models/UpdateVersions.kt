package info.allerel.player.models

/**
 * The builds that app_versions offers.
 */
val ApiResult.Success<AppVersionsDto>.versions: AppVersionsDto
    get() = value
