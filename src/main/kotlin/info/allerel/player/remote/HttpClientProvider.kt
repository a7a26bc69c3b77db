package info.allerel.player.remote

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/**
 * Создает и возвращает конфигурированный экземпляр HttpClient
 */
fun createClient(): HttpClient {
    // The engine comes from createEngine, so choosing an engine stays separate from the plugin
    // setup below.
    return HttpClient(createEngine()) {
        configureClient(this)
    }
}

/**
 * Конфигурирует JSON сериализацию
 */
private fun configureJson(json: JsonBuilder) {
    json.apply {
        isLenient = true        // Разрешает некорректные JSON
        ignoreUnknownKeys = true       // Игнорирует неизвестные поля
        coerceInputValues = true    // Обрабатывает null значения в не-nullable полях
        useAlternativeNames = true  // Учитывает альтернативные имена полей
    }
}

/**
 * Конфигурирует плагин ContentNegotiation
 */
private fun configureContentNegotiation(config: ContentNegotiationConfig) {
    // Response decoding uses these relaxed settings, so extra or renamed server fields do not fail
    // deserialization.
    config.json(Json { configureJson(this) })
}

/**
 * Конфигурирует плагин HttpTimeout
 */
private fun configureTimeouts(config: HttpTimeoutConfig) {
    // These are client-wide defaults. downloadFile overrides all three per request, so they do not
    // limit track downloads.
    config.apply {
        // Таймаут запроса 3 минуты (180000 мс)
        requestTimeoutMillis = 180_000L

        // Таймаут соединения 3 минуты (180000 мс)
        connectTimeoutMillis = 180_000L

        // Таймаут сокета 1 минута (60000 мс)
        socketTimeoutMillis = 60_000L
    }
}

/**
 * Конфигурирует основной клиент
 */
private fun configureClient(config: HttpClientConfig<*>) {
    config.apply {
        install(ContentNegotiation) { configureContentNegotiation(this) }
        install(HttpTimeout) { configureTimeouts(this) }
    }
}
