/*
 * Loads the label for every ContentType in turn, picking each key according to integrationMode.
 * The scope passed in is not used.
 */
package info.allerel.player.domain

import info.allerel.player.models.ContentType
import info.allerel.player.utils.ContentLabels
import kotlinx.coroutines.CoroutineScope

class ContentTypeLoader(
    private val integrationMode: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ContentType.entries.forEach { type ->
            val key = ContentLabels.label(type, integrationMode)
            ContentLabels.load(key)
        }
    }
}
