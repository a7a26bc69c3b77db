// Stand-in content server (stubs/server): a small working replacement of the content server, which
// can't be had here. It listens on 127.0.0.1 and serves the endpoints of the program's ApiEndpoints
// in the JSON shapes of the client's DTOs, over the state of ContentState, plus the server list,
// the media files, covers, certificates and update files.
// Start: mvn -q test-compile exec:exec -Dexec.executable=java -Dexec.classpathScope=test
//   "-Dexec.args=-cp %classpath info.allerel.player.stubs.ContentServerKt PORT"
// (the port from the argument, else ALLEREL_STUB_PORT, else 8080), then start the player with
// ALLEREL_SERVERS_URL=http://127.0.0.1:PORT/servers (or -Dallerel.servers.url=…). Sign in as test / test;
// confirmation codes and new accounts are printed here.
package info.allerel.player.stubs

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.serialization.kotlinx.json.json
import io.ktor.server.application.Application
import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.EmbeddedServer
import io.ktor.server.engine.embeddedServer
import io.ktor.server.plugins.contentnegotiation.ContentNegotiation
import io.ktor.server.request.receive
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondText
import io.ktor.server.routing.RoutingContext
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.routing
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import java.net.ServerSocket
import kotlin.random.Random

class ContentServer(val port: Int, val state: ContentState, private val server: EmbeddedServer<*, *>) {
    val url = "http://127.0.0.1:$port"
    val serversUrl = "$url/servers"

    fun stop() = server.stop(100, 1000)
}

/** Starts the stand-in on [port] (0: a free one) and returns at once. */
fun startContentServer(port: Int = 0): ContentServer {
    val chosen = if (port != 0) port else ServerSocket(0).use { it.localPort }
    val state = ContentState("http://127.0.0.1:$chosen")
    val server = embeddedServer(CIO, port = chosen, host = "127.0.0.1") { contentServer(state) }
    server.start(wait = false)
    return ContentServer(chosen, state, server)
}

fun main(args: Array<String>) {
    val port = args.firstOrNull()?.toIntOrNull() ?: System.getenv("ALLEREL_STUB_PORT")?.toIntOrNull() ?: 8080
    val server = startContentServer(port)
    log("слушает ${server.url}; список серверов: ${server.serversUrl}; вход: test / test")
    Thread.currentThread().join()
}

private fun log(message: String) = println("[stand-in] $message")

fun Application.contentServer(state: ContentState) {
    install(ContentNegotiation) { json() }
    routing {
        get("/servers") {
            state.locked {
                val servers = listOf("Основной сервер" to true, "Резервный сервер" to false).mapIndexed { i, (name, primary) ->
                    buildJsonObject {
                        put("id", "${i + 1}"); put("name", name); put("url", state.baseUrl)
                        put("email", "support@127.0.0.1"); put("phone", "+78000000000")
                        put("is_dev", "false"); put("is_primary", primary); put("landing_url", "${state.baseUrl}/")
                        put("phone_country_code", "+7"); put("phone_symbol_len", 10)
                        put("privacy_policy_url", "${state.baseUrl}/privacy"); put("region_code", state.region)
                    }
                }
                ok("servers" to JsonArray(servers), "settings" to buildJsonObject { put("http_request", buildJsonObject { put("timeout", 30) }) })
            }
        }
        post("/auth/objects") {
            state.locked {
                val body = body() ?: return@locked
                val account = account(state, body) ?: return@locked
                ok("objects" to JsonArray(account.objectCodes.map { state.objectJson(state.objects.getValue(it)) }))
            }
        }
        post("/auth/sign_in") {
            state.locked {
                val body = body() ?: return@locked
                val account = account(state, body) ?: return@locked
                val code = body.string("code")
                if (code !in account.objectCodes) return@locked fail(HttpStatusCode.NotFound, 404001)
                val token = state.issueToken(code!!)
                log("выдан токен объекту $code")
                ok("token" to JsonPrimitive(token))
            }
        }
        post("/auth/send_confirmation_code") {
            state.locked {
                val phone = body()?.string("phone") ?: return@locked fail(HttpStatusCode.BadRequest, 400001)
                val code = "%04d".format(Random.nextInt(10000))
                state.codes[phone] = code
                log("код подтверждения для $phone: $code")
                ok("code" to JsonPrimitive(code))
            }
        }
        post("/auth/sign_up") {
            state.locked {
                val body = body() ?: return@locked
                val phone = body.string("phone") ?: return@locked fail(HttpStatusCode.BadRequest, 400001)
                val city = body.string("city").orEmpty()
                if (state.codes[phone] == null || state.codes[phone] != call.parameters["code"]) {
                    return@locked fail(HttpStatusCode.BadRequest, 400002)
                }
                if (phone in state.accounts) return@locked fail(HttpStatusCode.Conflict, 409001)
                state.codes.remove(phone)
                val account = Account(phone, "%06d".format(Random.nextInt(1_000_000)), mutableListOf())
                state.accounts[phone] = account
                val obj = state.addObject(account, "Новый объект", city, isDemo = true)
                log("создан объект ${obj.code} ($city); вход: ${account.login} / ${account.password}")
                ok("object" to state.objectJson(obj), "token" to JsonPrimitive(state.issueToken(obj.code)))
            }
        }
        get("/auth/business_types") {
            state.locked {
                ok("business_types" to JsonArray(state.businessTypes.map { (id, name) ->
                    val icon = state.cover("icon$id-${name.hashCode().toUInt()}")
                    buildJsonObject {
                        put("id", id); put("name", name); put("image", icon)
                        put("icon_dark_theme", icon); put("icon_light_theme", icon)
                    }
                }))
            }
        }
        get("/auth/music_styles") {
            state.locked {
                ok("music_styles" to JsonArray(state.musicStyles.map { (id, name) ->
                    buildJsonObject { put("id", id); put("name", name); put("image", state.cover("icon$id-${name.hashCode().toUInt()}")) }
                }))
            }
        }
        get("/app_versions") {
            state.locked {
                ok("applications" to JsonArray(state.updates.map { (platform, file) ->
                    buildJsonObject {
                        put("platform", platform); put("build_type", "release"); put("build_version", state.appBuild)
                        put("version", "1.${state.appBuild}.0"); put("link", "${state.baseUrl}/updates/${file.name}"); put("md5", file.md5)
                    }
                }))
            }
        }
        post("/{id}/sign_out") {
            state.locked {
                owned(state) ?: return@locked
                state.tokens.remove(call.request.headers["token"].orEmpty())
                ok()
            }
        }
        post("/{id}/set_business_type") {
            state.locked {
                val obj = owned(state) ?: return@locked
                val id = body()?.get("business_type_id")?.jsonPrimitive?.longOrNull
                if (state.businessTypes.none { it.first == id }) return@locked fail(HttpStatusCode.BadRequest, 400001)
                obj.businessTypeId = id
                log("объект ${obj.code}: вид бизнеса $id")
                ok()
            }
        }
        post("/{id}/set_music_styles") {
            state.locked {
                val obj = owned(state) ?: return@locked
                val ids = (body()?.get("music_styles") as? JsonArray)?.map { it.jsonPrimitive.longOrNull }
                if (ids == null || ids.any { id -> state.musicStyles.none { it.first == id } }) {
                    return@locked fail(HttpStatusCode.BadRequest, 400001)
                }
                obj.musicStyles = ids.filterNotNull()
                log("объект ${obj.code}: стили ${obj.musicStyles}")
                ok()
            }
        }
        get("/{id}/playback/version") {
            state.locked { owned(state)?.let { ok("version" to JsonPrimitive(it.configurationVersion)) } }
        }
        get("/{id}/playback/configuration_v2") {
            state.locked { owned(state)?.let { ok("configuration" to state.configuration(it)) } }
        }
        get("/{id}/certificate") {
            state.locked { owned(state)?.let { ok("url" to JsonPrimitive("${state.baseUrl}/certificates/${it.code}.html")) } }
        }
        get("/{id}/playlists/{type}") {
            state.locked {
                val obj = owned(state) ?: return@locked
                ok("playlists" to JsonArray(obj.playlists.filter { it.type == call.parameters["type"] }.map(state::playlistJson)))
            }
        }
        get("/{id}/playlists/{type}/{playlist}") {
            state.locked {
                val playlist = playlist(state) ?: return@locked
                ok("tracks" to JsonArray(playlist.trackIds.map(state::track).map { t ->
                    buildJsonObject {
                        put("id", t.id.toInt()); put("name", t.name); put("author", t.author)
                        put("genre_image", t.image); put("md5", t.md5); put("image", t.image)
                    }
                }))
            }
        }
        for (action in listOf("activate", "deactivate")) {
            post("/{id}/playlists/{type}/{playlist}/$action") {
                state.locked {
                    val playlist = playlist(state) ?: return@locked
                    // a playlist is (de)activated only at its own type's address
                    if (playlist.type != call.parameters["type"]) return@locked fail(HttpStatusCode.NotFound, 404002)
                    playlist.active = action == "activate"
                    val obj = state.objects.getValue(call.parameters["id"]!!)
                    // one active playlist per content type: both music types count as one
                    if (playlist.active) obj.playlists.filter { it !== playlist && group(it.type) == group(playlist.type) }.forEach { it.active = false }
                    obj.configurationVersion++
                    log("плейлист ${playlist.id} «${playlist.name}»: active=${playlist.active}")
                    ok()
                }
            }
        }
        post("/{id}/likes_dislikes") {
            state.locked {
                val obj = owned(state) ?: return@locked
                val body = body() ?: return@locked
                val trackId = body["track_id"]?.jsonPrimitive?.longOrNull
                val value = body["value"]?.jsonPrimitive?.longOrNull
                if (state.tracks.none { it.id == trackId } || value !in -1L..1L) return@locked fail(HttpStatusCode.BadRequest, 400001)
                if (value == -1L) obj.likes.remove(trackId!!) else obj.likes[trackId!!] = value == 1L
                obj.configurationVersion++
                log("объект ${obj.code}: трек $trackId like=${obj.likes[trackId]}")
                ok("like_status" to JsonPrimitive(obj.likes[trackId]))
            }
        }
        post("/{id}/statistics") {
            state.locked {
                val obj = owned(state) ?: return@locked
                val reports = runCatching { call.receive<JsonArray>() }.getOrNull() ?: return@locked fail(HttpStatusCode.BadRequest, 400001)
                obj.statistics.addAll(reports)
                log("объект ${obj.code}: получено отчётов ${reports.size} (${reports.joinToString { (it as? JsonObject)?.get("type")?.jsonPrimitive?.contentOrNull.orEmpty() }}), всего ${obj.statistics.size}")
                ok()
            }
        }
        post("/{id}/player_version") {
            state.locked {
                val obj = owned(state) ?: return@locked
                obj.playerVersion = body() ?: return@locked
                log("объект ${obj.code}: версия плеера ${obj.playerVersion}")
                ok()
            }
        }
        get("/media/{region}/{type}/{file}") {
            if (!state.tokens.containsKey(call.request.headers["token"].orEmpty())) return@get fail(HttpStatusCode.Unauthorized, 401002)
            val track = state.tracks.firstOrNull { it.file.name == call.parameters["file"] }
                ?: return@get fail(HttpStatusCode.NotFound, 404003)
            call.respondBytes(track.file.bytes, ContentType.parse(track.file.mimeType))
        }
        get("/covers/{file}") {
            val file = state.files[call.parameters["file"]] ?: return@get fail(HttpStatusCode.NotFound, 404003)
            call.respondBytes(file.bytes, ContentType.Image.PNG)
        }
        get("/updates/{file}") {
            val file = state.updates.values.firstOrNull { it.name == call.parameters["file"] }
                ?: return@get fail(HttpStatusCode.NotFound, 404003)
            call.respondBytes(file.bytes, ContentType.Application.OctetStream)
        }
        get("/certificates/{file}") {
            val obj = state.objects[call.parameters["file"]?.removeSuffix(".html")] ?: return@get fail(HttpStatusCode.NotFound, 404001)
            call.respondText(
                "<html><body><h1>Сертификат</h1><p>${obj.name}, ${obj.address}</p><p>Код объекта: ${obj.code}</p></body></html>",
                ContentType.Text.Html,
            )
        }
    }
}

private suspend fun RoutingContext.ok(vararg fields: Pair<String, kotlinx.serialization.json.JsonElement>) =
    call.respond(JsonObject(mapOf("success" to JsonPrimitive(true)) + fields))

private suspend fun RoutingContext.fail(status: HttpStatusCode, code: Int) =
    call.respond(status, buildJsonObject { put("success", false); put("error", code) })

private suspend fun RoutingContext.body(): JsonObject? =
    runCatching { call.receive<JsonObject>() }.onFailure { log("${call.request.local.uri}: тело не прочитано: $it") }.getOrNull()
        ?: run { fail(HttpStatusCode.BadRequest, 400001); null }

private fun JsonObject.string(key: String): String? = get(key)?.jsonPrimitive?.contentOrNull

/** The account whose login and password the body holds, or null after answering 401. */
private suspend fun RoutingContext.account(state: ContentState, body: JsonObject): Account? {
    val account = state.accounts[body.string("login")]
    if (account == null || account.password != body.string("password")) {
        fail(HttpStatusCode.Unauthorized, 401001)
        return null
    }
    return account
}

/** The object of the url's {id} when the "token" header is one issued to it, else null after answering. */
private suspend fun RoutingContext.owned(state: ContentState): PlaybackObject? {
    val obj = state.objects[call.parameters["id"]] ?: run { fail(HttpStatusCode.NotFound, 404001); return null }
    if (state.tokens[call.request.headers["token"].orEmpty()] != obj.code) {
        fail(HttpStatusCode.Unauthorized, 401002)
        return null
    }
    return obj
}

/** The content type a playlist type plays as: both music types are music. */
private fun group(type: String?) = if (type == "stock_music") "music" else type

private suspend fun RoutingContext.playlist(state: ContentState): Playlist? {
    val obj = owned(state) ?: return null
    // the configuration names both music types "music", so a music playlist answers under either of them
    return obj.playlists.firstOrNull { group(it.type) == group(call.parameters["type"]) && it.id.toString() == call.parameters["playlist"] }
        ?: run { fail(HttpStatusCode.NotFound, 404002); null }
}
