package info.allerel.player

import org.jetbrains.compose.resources.StringResource

/*
 * Names the settings screen reads its build facts, base state and texts by; each forwards to the
 * one holder (AppConfig, UiState, AppStrings, Res), so every name shows the same value.
 */

/** The build facts under the name the settings screen's state and view model give them. */
typealias Platform = AppConfig

/** The screens' base state under the name their states extend. */
typealias BaseState = UiState

/** The settings items' texts (AppStrings under the names the items read). */
object ServiceHolder {
    fun minimizeToTrayTitle(): String = AppStrings.minimizeToTrayTitle()
    fun photoCrossfadeTitle(): String = AppStrings.photoCrossfadeTitle()
    fun photoCrossfadeDescription(value: Int): String = AppStrings.photoCrossfadeDescription(value)
    fun photoDurationTitle(): String = AppStrings.photoDurationTitle()
    fun photoDurationDescription(value: Int): String = AppStrings.photoDurationDescription(value)
    fun playbackSequenceTitle(): String = AppStrings.playbackSequenceTitle()
    fun shuffleMusicTitle(): String = AppStrings.shuffleMusicTitle()
    fun shuffleVideoTitle(): String = AppStrings.shuffleVideoTitle()
    fun shufflePhotoTitle(): String = AppStrings.shufflePhotoTitle()

    val strings: StringHolder get() = StringHolder

    object StringHolder {
        fun saveToExternalStorage(): String = AppStrings.saveToExternalStorage()
        fun iDontWantToHear(): String = AppStrings.iDontWantToHear()
        fun updateSchedule(): String = AppStrings.updateSchedule()
        fun updateIntervalValue(value: Int): String = AppStrings.updateIntervalValue(value)
        fun videoOutput(): String = AppStrings.videoOutput()

        val resources: ResourceHolder get() = ResourceHolder

        object ResourceHolder {
            fun reset(): StringResource = Res.string.reset
        }
    }
}

/**
 * The string resources the settings and log screens' dialogs read (Res.string under the names
 * they use).
 */
object AppContainer {
    object Strings {
        fun dialogTitle(): StringResource = Res.string.dialogTitle
        fun dialogConfirm(): StringResource = Res.string.dialogConfirm
        fun dialogDismiss(): StringResource = Res.string.dialogDismiss
    }

    object ServiceHolder {
        val customPresetId: StringResource get() = Res.string.customPresetId
        val services: Services get() = Services

        object Services {
            fun firstValueAsync(): StringResource = Res.string.firstValueAsync
            fun secondValueAsync(): StringResource = Res.string.secondValueAsync
            fun thirdValueAsync(): StringResource = Res.string.thirdValueAsync
            fun fourthValueAsync(): StringResource = Res.string.fourthValueAsync
        }
    }
}
