package info.allerel.player.utils

import io.appdata.storage.core.AppDataStorage

/**
 * Clears stored data under the player's storage key; full wipes everything, otherwise only a
 * partial clear runs.
 */
suspend fun clearPlayerData(full: Boolean) {
    val pData = AppDataStorage("info.allerel.player")
    if (full) pData.clearAll() else pData.clearPartial()
}
