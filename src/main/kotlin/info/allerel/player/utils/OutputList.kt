package info.allerel.player.utils

import info.allerel.player.models.VideoOutput

/** The screens the media can be shown on. */
object OutputList {
    fun videoOutputs(): List<VideoOutput> = getDisplayOutputs()
}

/** What the photo screen asks of the platform. */
object SettingsStore {
    fun getInstance(): SettingsStore = this

    fun isMacOs(): Boolean = OperatingSystem.current().isMacOs
}
