package info.allerel.player.domain

import info.allerel.player.AppInfo
import info.allerel.player.models.UpdateInfo
import info.allerel.player.utils.AppDirectories
import info.allerel.player.utils.AppLogger
import io.ktor.client.HttpClient
import io.ktor.client.plugins.onDownload
import io.ktor.client.plugins.timeout
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.HttpMethod
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.File
import kotlin.math.floor
import kotlin.system.exitProcess
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Реализация [UpdateManager].
 *
 * Схема работы с хранилищем обновлений:
 *
 * 1. При старте — удаляем временные файлы (следы прерванных загрузок).
 * 2. `check()` — запрашиваем информацию об обновлении.
 *    - versionCode сервера ≤ текущей → обновлений нет, скачанное чистим.
 *    - versionCode сервера > текущей → если в хранилище есть скачанная версия
 *      ≥ серверной → `Ready`, иначе `Available`, а более старые файлы удаляются.
 * 3. `download()` — скачиваем во временный файл, проверяем md5 и сохраняем.
 * 4. `verify()` — отменяем текущую загрузку, удаляем временные файлы.
 * 5. `install()` — запускаем установщик скачанного файла.
 */
class UpdateManagerImpl(
    private val appInfo: AppInfo,
    private val prefs: UpdateFileStore,
    private val httpClient: HttpClient,
    private val logger: AppLogger,
    private val updateApi: UpdateApi,
) : UpdateManager {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val mutableState = MutableStateFlow<UpdateState>(UpdateState.Idle)
    override val state: StateFlow<UpdateState> = mutableState.asStateFlow()

    // Данные о текущем доступном обновлении с сервера
    private var pendingUpdate: UpdateInfo? = null

    // Корутина активной загрузки
    private var downloadJob: Job? = null

    init {
        // При старте удаляем временные файлы от прерванных загрузок.
        prefs.deleteTempFiles()
    }

    override suspend fun check() {
        mutableState.value = UpdateState.Checking

        val update = updateApi.fetchUpdate(appInfo.platform, appInfo.updateChannel)
            .getOrElse { e ->
                logger.log("Ошибка проверки обновления: ${e.message}")
                // При ошибке проверки — в Idle
                mutableState.value = UpdateState.Idle
                return
            }

        if (update.versionCode <= appInfo.versionCode) {
            logger.log("Обновлений не найдено")
            prefs.clearDownloads()
            mutableState.value = UpdateState.Idle
            return
        }

        pendingUpdate = update
        logger.log("Доступно обновление: ${update.versionName} (${update.versionCode})")

        // Ищем скачанное обновление подходящей версии:
        // любая найденная версия ≥ серверной попадает в Ready.
        val downloadedVersion = prefs.findLatestVersion()
        if (downloadedVersion != null && downloadedVersion >= update.versionCode) {
            logger.log("Обновление ${update.versionCode} уже скачано")
            mutableState.value = UpdateState.Ready(update.versionName)
        } else {
            // Скачанные файлы версии < серверной — больше не нужны.
            prefs.deleteOlderThan(update.versionCode)
            mutableState.value = UpdateState.Available(update.versionName)
        }
    }

    override suspend fun download() {
        val update = pendingUpdate ?: return
        if (mutableState.value is UpdateState.Downloading || downloadJob?.isActive == true) return

        downloadJob = scope.launch {
            downloadUpdate(update)
        }
    }

    override suspend fun verify() {
        downloadJob?.cancelAndJoin()
        downloadJob = null
        prefs.deleteTempFiles()
        val version = pendingUpdate?.versionName
        mutableState.value = if (version != null) {
            UpdateState.Available(version)
        } else {
            UpdateState.Idle
        }
    }

    override suspend fun install() = withContext(Dispatchers.IO) {
        val update = pendingUpdate ?: return@withContext
        val installer = prefs.getFinalPath(prefs.findLatestVersion() ?: update.versionCode)

        if (!File(installer).exists()) {
            logger.log("Файл обновления не найден: $installer")
            mutableState.value = UpdateState.Error(UpdateFailure.Install)
            return@withContext
        }

        logger.log("Запуск установки обновления: $installer")

        try {
            when (appInfo.platform) {
                "Windows" -> launchWindowsInstaller(installer)
                "Linux" -> installLinux(installer)
                "MacOS" -> installMacOs(installer)
                else -> Unit
            }
        } catch (e: Exception) {
            logger.log("Ошибка запуска установщика: ${e.message}")
            mutableState.value = UpdateState.Error(UpdateFailure.Install)
        }
    }

    // --- Приватные методы ---

    private suspend fun downloadUpdate(update: UpdateInfo) {
        mutableState.value = UpdateState.Downloading(update.versionName, 0f)
        var lastDownloadedPercent = -1
        try {
            val tempPath = prefs.getTempPath(update.versionCode)

            // Таймауты задаются прямо для этого запроса через `timeout { }`.
            val request = HttpRequestBuilder().apply {
                url(update.downloadUrl)
                timeout {
                    requestTimeoutMillis = DOWNLOAD_TIMEOUT_MS
                    socketTimeoutMillis = DOWNLOAD_TIMEOUT_MS
                }

                // Прогресс загрузки; состояние обновляется только при смене
                // целого процента.
                onDownload { bytesSentTotal, contentLength ->
                    if (contentLength != null && contentLength > 0) {
                        val progress = (bytesSentTotal.toFloat() / contentLength).coerceIn(0f, 1f)
                        val percent = floor(progress * 100).toInt()
                        if (percent != lastDownloadedPercent) {
                            lastDownloadedPercent = percent
                            mutableState.value = UpdateState.Downloading(update.versionName, progress)
                        }
                    } else {
                        // Размер ответа неизвестен — прогресс -1 (indeterminate).
                        mutableState.value = UpdateState.Downloading(update.versionName, -1f)
                    }
                }

                method = HttpMethod.Get
            }

            // Тело ответа читаем потоком через `bodyAsChannel()` и сразу пишем
            // в файл, не держа его целиком в памяти.
            HttpStatement(request, httpClient).execute { response ->
                writeToFile(response.bodyAsChannel(), tempPath)
            }

            mutableState.value = UpdateState.Verifying(update.versionName)
            val checksumResult = verifyChecksum(update, tempPath)
            if (checksumResult.isSuccess) {
                if (prefs.promote(update.versionCode)) {
                    logger.log("Обновление ${update.versionName} скачано успешно")
                    mutableState.value = UpdateState.Ready(update.versionName)
                } else {
                    logger.log("Не удалось сохранить файл обновления")
                    mutableState.value = UpdateState.Error(UpdateFailure.Save)
                }
            } else {
                prefs.deleteTempFiles()
                logger.log("Ошибка проверки md5 скачанного файла: ${checksumResult.exceptionOrNull()?.message}")
                mutableState.value = UpdateState.Error(UpdateFailure.Md5Mismatch)
            }
        } catch (e: CancellationException) {
            // Отмену пробрасываем: её вызывает verify(), который сам чистит
            // временные файлы и выставляет состояние.
            throw e
        } catch (e: Exception) {
            logger.log("Ошибка скачивания обновления: ${e.message}")
            prefs.deleteTempFiles()
            mutableState.value = UpdateState.Error(UpdateFailure.Download)
        }
    }

    private suspend fun verifyChecksum(update: UpdateInfo, tempPath: String): Result<Unit> {
        val expectedMd5 = update.md5?.takeIf { it.isNotBlank() } ?: return Result.success(Unit)
        val actualMd5 = AppDirectories.computeMd5(tempPath).getOrElse { return Result.failure(it) }

        return if (actualMd5.equals(expectedMd5.trim(), ignoreCase = true)) {
            Result.success(Unit)
        } else {
            Result.failure(
                Exception("Несовпадение md5. Ожидался: $expectedMd5 Получился: $actualMd5")
            )
        }
    }

    /**
     * Читает байт-канал ответа HTTP и записывает его в файл по пути [tempPath].
     */
    private suspend fun writeToFile(channel: ByteReadChannel, tempPath: String) {
        withContext(Dispatchers.IO) {
            File(tempPath).outputStream().use { output ->
                channel.copyTo(output)
            }
        }
    }

    private companion object {
        // Таймаут для request/socket на время скачивания обновления (10 минут).
        const val DOWNLOAD_TIMEOUT_MS = 10 * 60_000L
    }

    // --- Запуск установщика по платформе ---

    /**
     * Windows: тихая установка поверх текущей папки с установленным приложением.
     * Если папку определить не удалось, установщик использует DefaultDirName.
     */
    private fun launchWindowsInstaller(exePath: String) {
        val installerArgs = mutableListOf(exePath, "/SILENT", "/CLOSEAPPLICATIONS", "/RESTARTAPPLICATIONS")
        val installDir = findWindowsInstallDir()
        if (installDir != null) {
            logger.log("Установка обновления в текущую директорию: $installDir")
            installerArgs += "/DIR=$installDir"
        } else {
            logger.log("Не удалось определить текущую директорию установки, используется DefaultDirName")
        }
        ProcessBuilder(installerArgs).start()
        exitProcess(0)
    }

    /**
     * Возвращает путь, по которому сейчас установлено приложение — родителя
     * каталога `java.home`, если в нём лежит `Allerel.exe`.
     */
    private fun findWindowsInstallDir(): String? {
        val javaHome = System.getProperty("java.home") ?: return null
        val parent = File(javaHome).parentFile ?: return null

        return if (File(parent, "Allerel.exe").exists()) {
            parent.absolutePath
        } else {
            null
        }
    }

    /**
     * macOS: монтируем .dmg, копируем .app поверх текущего каталога, перезапускаем.
     */
    private fun installMacOs(dmgPath: String) {
        // Определяем путь к текущему .app бандлу
        val currentAppPath = findMacAppBundle()
        if (currentAppPath == null) {
            logger.log("Не удалось определить путь к .app бандлу")
            mutableState.value = UpdateState.Error(UpdateFailure.Install)
            return
        }

        val appBundleName = File(currentAppPath).name
        val mountPoint = "/tmp/allerel_update_${System.currentTimeMillis()}"

        // Скрипт: ждём завершения текущего процесса, затем монтируем DMG,
        // копируем .app бандл и перезапускаем
        val scriptContent = """
            #!/bin/bash
            # Ждём завершения текущего процесса
            while kill -0 ${ProcessHandle.current().pid()} 2>/dev/null; do sleep 0.5; done

            # Монтируем DMG
            hdiutil attach "$dmgPath" -nobrowse -quiet -mountpoint "$mountPoint"

            # Ищем .app внутри DMG
            APP_SRC="$mountPoint/$appBundleName"
            if [ ! -d "${'$'}APP_SRC" ]; then
                APP_SRC=$(find "$mountPoint" -maxdepth 1 -name "*.app" -print -quit)
            fi

            if [ -d "${'$'}APP_SRC" ]; then
                # Пробуем без прав администратора
                if rm -rf "$currentAppPath" 2>/dev/null && cp -R "${'$'}APP_SRC" "$currentAppPath" 2>/dev/null; then
                    : # ok
                else
                    # Не хватило прав — запрашиваем через системный диалог
                    osascript -e 'do shell script "rm -rf \"$currentAppPath\" && cp -R \"'"${'$'}APP_SRC"'\" \"$currentAppPath\"" with administrator privileges'
                fi
            fi

            # Размонтируем
            hdiutil detach "$mountPoint" -quiet 2>/dev/null

            # Перезапускаем
            open "$currentAppPath"

            # Удаляем скрипт
            rm -f "${'$'}0"
        """.trimIndent()

        // Записываем скрипт во временный файл
        val scriptFile = File.createTempFile("allerel_update_", ".sh").apply {
            writeText(scriptContent)
            setExecutable(true)
        }

        logger.log("Запуск скрипта обновления macOS: ${scriptFile.absolutePath}")

        ProcessBuilder("/bin/bash", scriptFile.absolutePath)
            .redirectErrorStream(true)
            .start()

        exitProcess(0)
    }

    /**
     * Linux: устанавливаем .deb через polkit (графический диалог пароля),
     * перезапускаем через launcher.
     */
    private fun installLinux(debPath: String) {
        // Определяем путь к launcher-у текущего приложения для перезапуска
        val launcherPath = findLinuxLauncher()
        if (launcherPath == null) {
            logger.log("Не удалось определить путь к launcher-у")
            mutableState.value = UpdateState.Error(UpdateFailure.Install)
            return
        }

        // Скрипт: ждём завершения текущего процесса, устанавливаем .deb
        // через pkexec (polkit-диалог пароля), перезапускаем
        val scriptContent = """
            #!/bin/bash
            # Ждём завершения текущего процесса
            while kill -0 ${ProcessHandle.current().pid()} 2>/dev/null; do sleep 0.5; done

            # Установка через polkit (откроется графический диалог пароля)
            pkexec dpkg -i "$debPath"
            DPKG_EXIT=${'$'}?

            # Если не хватило зависимостей — чиним и переставляем
            if [ ${'$'}DPKG_EXIT -ne 0 ]; then
                pkexec apt-get install -f -y
            fi

            # Перезапускаем приложение
            if [ -x "$launcherPath" ]; then
                "$launcherPath" &
            fi

            # Удаляем скрипт
            rm -f "${'$'}0"
        """.trimIndent()

        val scriptFile = File.createTempFile("allerel_update_", ".sh").apply {
            writeText(scriptContent)
            setExecutable(true)
        }

        logger.log("Запуск скрипта обновления Linux: ${scriptFile.absolutePath}")

        ProcessBuilder("setsid", "/bin/bash", scriptFile.absolutePath)
            .redirectOutput(ProcessBuilder.Redirect.DISCARD)
            .redirectError(ProcessBuilder.Redirect.DISCARD)
            .start()

        exitProcess(0)
    }

    /**
     * Находит путь к launcher-у: `bin/Allerel` на два уровня выше `java.home`,
     * иначе `/usr/bin/allerel`.
     */
    private fun findLinuxLauncher(): String? {
        val javaHome = System.getProperty("java.home") ?: return null
        val base = File(javaHome).parentFile?.parentFile ?: return null
        val launcher = File(base, "bin/Allerel")

        if (launcher.exists() && launcher.canExecute()) return launcher.absolutePath

        // Запасной вариант — системный launcher
        val systemLauncher = File("/usr/bin/allerel")
        if (systemLauncher.exists() && systemLauncher.canExecute()) return systemLauncher.absolutePath

        return null
    }

    private fun findMacAppBundle(): String? {
        val javaHome = System.getProperty("java.home") ?: return null
        val suffix = "/Contents/runtime/Contents/Home"
        return if (javaHome.endsWith(suffix)) {
            javaHome.removeSuffix(suffix)
        } else {
            null
        }
    }
}
