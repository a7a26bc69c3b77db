/*
 * Registers the update machinery as Koin singletons over the shared AppInfo, settings and HTTP
 * client bindings. The manager's implementation is chosen once, at its first resolution.
 */
package info.allerel.player.b

import info.allerel.player.AppInfo
import info.allerel.player.domain.NoOpUpdateManager
import info.allerel.player.domain.UpdateApi
import info.allerel.player.domain.UpdateFileStore
import info.allerel.player.domain.UpdateManager
import info.allerel.player.domain.UpdateManagerImpl
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin-модуль domain-слоя: файлы обновления, менеджер обновлений и API обновлений.
 */
internal val domainModule = module { configure(this) }

private fun configure(koinModule: Module) {
    koinModule.single { UpdateFileStore(settings = get()) }
    // Если обновления выключены, подставляется пустая реализация.
    koinModule.single<UpdateManager> {
        // Checked when the singleton is first requested; a later change in AppInfo does not swap
        // the instance already made.
        if (get<AppInfo>().isUpdateEnabled()) {
            UpdateManagerImpl(
                appInfo = get(),
                prefs = get(),
                httpClient = get(),
                logger = get(),
                updateApi = get(),
            )
        } else {
            NoOpUpdateManager()
        }
    }
    koinModule.single { UpdateApi(source = get()) }
}
