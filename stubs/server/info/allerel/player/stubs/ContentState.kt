// Stand-in content server (stubs/server): what it holds in memory — accounts and their objects,
// issued tokens and confirmation codes, business types, music styles, the media catalogue,
// playlists per object and type with their activation, likes, received statistics — and the
// per-object playback configuration built from it.
package info.allerel.player.stubs

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.add
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import java.awt.Color
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

/** A file of the catalogue; type is the configuration's content type: music, video, photo or clip. */
class Track(val id: Long, val name: String, val author: String, val type: String, val file: MediaFile, val image: String) {
    /** What the configuration lists as the file's md5; a test may make it disagree with the file. */
    var md5: String = file.md5

    /** Uploaded by the business itself rather than from the catalogue: the client shows a badge on it. */
    var uploadedByUser = false
}

/** type is the playlist type of the url: stock_music, music, video or photo. */
class Playlist(val id: Int, val type: String, val name: String, val image: String, val trackIds: List<Long>, var active: Boolean)

class PlaybackObject(val id: Int, val code: String, val name: String, val address: String, val isDemo: Boolean, val playlists: List<Playlist>) {
    var businessTypeId: Long? = null
    var musicStyles: List<Long> = emptyList()
    val likes = mutableMapOf<Long, Boolean>()
    val statistics = mutableListOf<JsonElement>()
    var playerVersion: JsonObject? = null
    var configurationVersion = 1L
}

class Account(val login: String, val password: String, val objectCodes: MutableList<String>)

class ContentState(val baseUrl: String, val appBuild: Int = 2) {
    val region = "ru"
    val accounts = mutableMapOf<String, Account>()
    val objects = mutableMapOf<String, PlaybackObject>()
    /** token → object code */
    val tokens = ConcurrentHashMap<String, String>()
    /** phone → the code last sent to it */
    val codes = mutableMapOf<String, String>()
    val files = ConcurrentHashMap<String, MediaFile>()
    val tracks = mutableListOf<Track>()
    val businessTypes = listOf("Кафе", "Магазин одежды", "Салон красоты", "Фитнес-клуб").mapIndexed { i, name -> (i + 1L) to name }
    val musicStyles = listOf("Джаз", "Лаунж", "Поп", "Рок", "Классика", "Электроника").mapIndexed { i, name -> (i + 1L) to name }
    val updates = listOf("Linux", "Windows", "macOS").associateWith { MediaFiles.update("player-$it-$appBuild.bin", it, appBuild) }
    private val nextId = AtomicInteger(1)
    private val lock = Mutex()

    /** Runs one request's work on the state, one request at a time. */
    suspend fun locked(block: suspend () -> Unit) = lock.withLock { block() }

    init {
        val notes = listOf(262.0, 294.0, 330.0, 349.0, 392.0, 440.0)
        // Music tracks outlast the longest crossfade the settings allow (20 s) and the 60 s after which
        // a music track is reported, as real tracks do.
        notes.forEachIndexed { i, hz -> addTrack("Мелодия ${i + 1}", "music", MediaFiles.tone("tone${i + 1}.wav", hz, 65.0, rate = 4000)) }
        addTrack("Видео 1", "video", MediaFiles.clip("clip1.avi", Color(40, 90, 160)))
        addTrack("Видео 2", "video", MediaFiles.clip("clip2.avi", Color(160, 60, 40)))
        listOf(Color(200, 80, 80), Color(80, 160, 90), Color(70, 90, 180), Color(200, 170, 60)).forEachIndexed { i, color ->
            addTrack("Фото ${i + 1}", "photo", MediaFiles.picture("photo${i + 1}.png", color))
        }
        tracks.filter { it.type == "photo" }[1].uploadedByUser = true
        addTrack("Рекламный ролик", "clip", MediaFiles.tone("ad1.wav", 523.0, 2.0))
        (businessTypes + musicStyles).forEach { (id, name) -> cover("icon$id-${name.hashCode().toUInt()}") }
        val account = Account("test", "test", mutableListOf())
        accounts[account.login] = account
        addObject(account, "Кафе на Невском", "Санкт-Петербург, Невский пр., 1", isDemo = false)
        addObject(account, "Магазин на Тверской", "Москва, Тверская ул., 7", isDemo = false)
    }

    fun cover(name: String): String {
        files.getOrPut("$name.png") { MediaFiles.picture("$name.png", Color(Random(name.hashCode()).nextInt(0xFFFFFF)), 128, 128) }
        return "$baseUrl/covers/$name.png"
    }

    private fun addTrack(name: String, type: String, file: MediaFile) {
        files[file.name] = file
        tracks += Track(tracks.size + 101L, name, "Автор ${tracks.size + 1}", type, file, cover("track${tracks.size + 101}"))
    }

    fun tracksOf(type: String) = tracks.filter { it.type == type }.map { it.id }

    fun addObject(account: Account, name: String, address: String, isDemo: Boolean): PlaybackObject {
        val id = nextId.getAndIncrement()
        val music = tracksOf("music")
        var count = 0
        fun playlist(type: String, title: String, trackIds: List<Long>, active: Boolean): Playlist {
            val playlistId = id * 100 + ++count
            return Playlist(playlistId, type, title, cover("playlist$playlistId"), trackIds, active)
        }
        val playlists = listOf(
            playlist("stock_music", "Утренний джаз", music.take(3), true),
            playlist("stock_music", "Вечерний лаунж", music.drop(3), false),
            playlist("music", "Своя музыка 1", listOf(music[0], music[3]), false),
            playlist("music", "Своя музыка 2", listOf(music[1], music[4]), false),
            playlist("video", "Видео 1", tracksOf("video").take(1), true),
            playlist("video", "Видео 2", tracksOf("video").drop(1), false),
            playlist("photo", "Фото 1", tracksOf("photo").take(2), true),
            playlist("photo", "Фото 2", tracksOf("photo").drop(2), false),
        )
        val obj = PlaybackObject(id, "obj$id", name, address, isDemo, playlists)
        objects[obj.code] = obj
        account.objectCodes += obj.code
        return obj
    }

    fun issueToken(code: String): String = "tok-${UUID.randomUUID()}".also { tokens[it] = code }

    fun objectJson(obj: PlaybackObject) = buildJsonObject {
        put("id", obj.id)
        put("code", obj.code)
        put("name", obj.name)
        put("address", obj.address)
        put("contract_number", if (obj.isDemo) null else "Д-${obj.id}/2024")
        put("organization_name", if (obj.isDemo) null else "ООО «Объект ${obj.id}»")
        put("is_demo", obj.isDemo)
        put("demo_expires_in_days", if (obj.isDemo) 14 else 0)
        put("disable_player_control", false)
        put("image", cover("object${obj.id}"))
        put("logo", cover("logo${obj.id}"))
    }

    fun playlistJson(playlist: Playlist) = buildJsonObject {
        put("id", playlist.id)
        put("name", playlist.name)
        put("description", "Плейлист «${playlist.name}», треков: ${playlist.trackIds.size}")
        put("tracks_count", playlist.trackIds.size)
        put("image", playlist.image)
        put("content_size_bytes", playlist.trackIds.sumOf { id -> track(id).file.bytes.size.toLong() })
        put("active", playlist.active)
    }

    fun track(id: Long) = tracks.first { it.id == id }

    /** The object's playback configuration: its active playlists, their files, a week of schedule and ads. */
    fun configuration(obj: PlaybackObject): JsonObject {
        val active = obj.playlists.filter { it.active }
        fun contentType(type: String) = if (type == "stock_music") "music" else type
        fun firstActive(vararg types: String) = types.firstNotNullOfOrNull { t -> active.firstOrNull { it.type == t } }?.id ?: 0
        val ad = tracks.first { it.type == "clip" }
        val contentTracks = (active.flatMap { it.trackIds } + ad.id).distinct().map(::track)
        val dates = (0L until 7L).map { LocalDate.now().plusDays(it) }
        val format = DateTimeFormatter.ofPattern("dd.MM.yyyy")
        val days = listOf("Понедельник", "Вторник", "Среда", "Четверг", "Пятница", "Суббота", "Воскресенье")
        return buildJsonObject {
            put("version", obj.configurationVersion)
            putJsonArray("domains") { add("$baseUrl/media/") }
            putJsonArray("content") {
                contentTracks.groupBy { it.type }.forEach { (type, list) ->
                    add(buildJsonObject {
                        put("type", type)
                        put("tracks", JsonArray(list.map { t ->
                            buildJsonObject {
                                put("id", t.id); put("name", t.name); put("author", t.author)
                                put("path", t.file.name); put("md5", t.md5)
                                put("file_size_bytes", t.file.bytes.size.toLong()); put("image", t.image)
                                put("liked", obj.likes[t.id]); put("shop_id", obj.id.toLong())
                                put("uploaded_by_user", t.uploadedByUser)
                            }
                        }))
                    })
                }
            }
            putJsonArray("playlists") {
                active.forEach { p ->
                    add(buildJsonObject {
                        put("content_type", contentType(p.type)); put("id", p.id.toLong()); put("image", p.image)
                        put("name", p.name); put("tracks", JsonArray(p.trackIds.map { JsonPrimitive(it) }))
                    })
                }
            }
            putJsonArray("schedule") {
                dates.forEach { date ->
                    add(buildJsonObject {
                        put("date", date.format(format))
                        put("day_of_week", days[date.dayOfWeek.value - 1])
                        put("day_of_week_id", date.dayOfWeek.value - 1)
                        put("schedule_id", 1L)
                        put("schedule_name", "Основное расписание")
                        put("periods", buildJsonArray {
                            listOf(Triple("Утро", "00:00", "12:00"), Triple("День", "12:00", "00:00")).forEach { (name, start, end) ->
                                add(buildJsonObject {
                                    put("schedule_id", 1L); put("schedule_name", "Основное расписание")
                                    put("name", name); put("start_time_str", start); put("end_time_str", end)
                                    put("ads_volume", 80); put("content_volume", 70); put("shuffle", false)
                                    put("music_playlist_id", firstActive("stock_music", "music"))
                                    put("video_playlist_id", firstActive("video"))
                                    put("photo_playlist_id", firstActive("photo"))
                                })
                            }
                        })
                    })
                }
            }
            putJsonArray("ads") {
                listOf("09:00", "13:00", "17:00").forEach { time ->
                    add(buildJsonObject {
                        put("name", ad.file.name); put("interrupt_content", false); put("start_time_str", time)
                        put("tracks", JsonArray(dates.map { date ->
                            buildJsonObject { put("track", ad.id); put("date", date.format(format)); put("file_type", "audio"); put("image", JsonNull) }
                        }))
                    })
                }
            }
        }
    }

}
