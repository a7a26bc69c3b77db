/*
 * Downloads a track to its local path and, when the track carries an md5, checks the saved file
 * against it. save builds the URL, calls downloadFile, then hashes the file, and deletes it when
 * hashing fails or the checksum does not match. downloadFile sends a GET request with the
 * settings' token and a per-request timeout, then streams the body to disk, through a throttled
 * channel when a speed limit is set. Errors come back as Result.failure, while coroutine
 * cancellation is rethrown to the caller.
 */
package info.allerel.player.remote

import info.allerel.player.domain.RemoteDataSource
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.models.Track
import info.allerel.player.utils.AppLogger
import info.allerel.player.utils.computeMd5
import info.allerel.player.utils.deleteFile
import info.allerel.player.utils.saveToFile
import info.allerel.player.utils.throttle
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.timeout
import io.ktor.client.request.header
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.job
import kotlin.coroutines.coroutineContext

class RemoteDataSourceImpl(
    private val httpClient: HttpClient,
    private val settings: PlayerSettings,
    private val logger: AppLogger,
) : RemoteDataSource {

    override suspend fun save(track: Track): Result<Unit> {
        val fileUrl = buildUrl(track)
        logger.log("Начато скачивание трека: $track: $fileUrl")
        val result = downloadFile(fileUrl, track.localPath)
        // A failed download returns before hashing, and a track with a null or empty md5 is
        // accepted without any check.
        if ((result.isFailure) || (track.md5.isNullOrEmpty())) return result

        val md5Result = computeMd5(track.localPath)
        if (md5Result.isFailure) {
            // A file whose hash cannot be computed is not kept, and the hashing error is passed
            // on.
            deleteFile(track.localPath)
            return Result.failure(md5Result.exceptionOrNull()!!)
        }
        // The comparison ignores case, so hex digests that differ only in letter case count as
        // equal.
        if (md5Result.getOrThrow().equals(track.md5, true)) {
            return Result.success(Unit)
        } else {
            deleteFile(track.localPath)
            return Result.failure(Exception("Несовпадение md5. Ожидался: ${track.md5} Получился: ${md5Result.getOrThrow()}"))
        }
    }

    private suspend fun downloadFile(
        fileUrl: String,
        localPath: String
    ): Result<Unit> {
        // The limit is read once so that the timeout choice and the throttling use the same value;
        // zero or less means no throttling.
        val speedKbps = settings.downloadSpeedLimit.kbps
        return try {
            httpClient.prepareRequest {
                url(fileUrl)
                header("token", settings.authToken.orEmpty())
                // This per-request timeout replaces the client-wide values set in createClient.
                timeout { configureTimeout(speedKbps, this) }
                method = HttpMethod.Get
            }.execute { response ->
                if (!response.status.isSuccess()) {
                    // A non-success status becomes a failure before any file is written; the
                    // lambda's value is what execute returns.
                    return@execute Result.failure(Exception("HTTP error: ${response.status.value}"))
                }
                val channel: ByteReadChannel = response.bodyAsChannel()
                if (speedKbps > 0) {
                    // Отдельный дочерний Job для ограничителя скорости, отменяется после записи файла
                    val job = SupervisorJob(coroutineContext.job)
                    val scopeToJob = CoroutineScope(
                        coroutineContext + job + CoroutineExceptionHandler { _, e ->
                            logger.log("Ошибка ограничителя скорости: $e")
                        }
                    )
                    try {
                        // Kilobits are converted to bytes per second, so a limit of 800 gives 800
                        // * 1024 / 8 = 102400 bytes per second.
                        val bytesPerSecond = speedKbps * 1024L / 8L
                        val throttledChannel: ByteReadChannel =
                            channel.throttle(bytesPerSecond, scopeToJob)
                        throttledChannel.saveToFile(localPath)
                    } finally {
                        // This runs even when saving throws, and it waits for the throttler's
                        // coroutines to finish before execute returns.
                        job.cancelAndJoin()
                    }
                } else {
                    channel.saveToFile(localPath)
                }
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is not turned into a Result and still reaches the
            // caller.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private fun buildUrl(track: Track): String {
        // Any path starting with "http", including "https", is treated as a full URL.
        return if (track.path.startsWith("http") || track.path.startsWith("https")) {
            track.path
        } else {
            "${settings.domain}${settings.region}/${track.contentType.string}/${track.path}"
        }
    }

    private fun configureTimeout(speedKbps: Int, httpTimeout: HttpTimeoutConfig) {
        // A throttled download may run for a long time, so all three timeouts are effectively
        // removed; otherwise each one is 10 minutes (600000 ms).
        val milliseconds = if (speedKbps > 0) {
            Long.MAX_VALUE
        } else {
            10 * 60_000L
        }
        httpTimeout.requestTimeoutMillis = milliseconds
        httpTimeout.connectTimeoutMillis = milliseconds
        httpTimeout.socketTimeoutMillis = milliseconds
    }
}
