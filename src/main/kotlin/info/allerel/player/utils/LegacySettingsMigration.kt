package info.allerel.player.utils

import info.allerel.player.domain.PlayerSettings

/**
 * Считываем настройки с QT версии из settings.ini
 * Распаковываем и заполняем данными [PlayerSettings]
 * После удаляем этот файл
 */
suspend fun migrate(
    settings: PlayerSettings,
    reporter: (String) -> Unit,
) {
    // Without settings text there is nothing to migrate, so it returns before any report.
    val text = readSettingsText() ?: return
    reporter("Обнаружены QT-настройки, начинаем перенос")
    val map = IniParser.parse(text)
    LegacyQtSettings.fromMap(map).applyTo(settings, reporter)
    // The file is deleted after the settings are applied. The report appears only when deletion
    // returned true.
    if (deleteSettingsFile()) reporter("Файл settings.ini из QT-версии удалён")
}
