package info.allerel.player.domain

import info.allerel.player.models.ContentType
import info.allerel.player.utils.StoragePaths
import kotlinx.coroutines.CoroutineScope

class ContentTypeLoader(
    private val integrationMode: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContentType.entries.forEach { type ->
            val key = StoragePaths.getDirectory(type, integrationMode)
            StoragePaths.getFileNames(key)
        }
    }
}
