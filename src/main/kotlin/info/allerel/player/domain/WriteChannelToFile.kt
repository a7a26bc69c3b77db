package info.allerel.player.domain

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.io.use

/**
 * Копирует содержимое [channel] в файл по пути [path], создавая родительские каталоги.
 * Чтение прекращается, когда канал закрыт или очередное чтение ничего не вернуло.
 */
internal class WriteChannelToFile(
    private val path: String,
    private val channel: ByteReadChannel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(path)
        file.parentFile?.mkdirs()
        val buf = ByteArray(8192)
        file.outputStream().use { out ->
            while (!channel.isClosedForRead) {
                val n = channel.readAvailable(buf)
                if (n > 0) out.write(buf, 0, n) else break
            }
        }
    }
}
