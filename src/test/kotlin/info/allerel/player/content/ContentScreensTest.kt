/*
 * Each test instance starts a content server and a global Koin context. It points PlayerSettings
 * at that server, fetches the current playback object and clears stored playlists, and stop closes
 * both after every test. Events go through send on the main thread. Results are read by waiting on
 * each view model's state or navigation flow under a 20 second limit. Expected values come from
 * the server's own records in served, so the checks follow whatever the server holds.
 */
package info.allerel.player.content

import info.allerel.player.app.PlayerScope
import info.allerel.player.logging.LoggingSetup
import info.allerel.player.domain.ConfigUpdater
import info.allerel.player.domain.LocalConfigStore
import info.allerel.player.domain.PlayerRepository
import info.allerel.player.domain.PlayerSettings
import info.allerel.player.domain.PlaylistRepository
import info.allerel.player.models.ApiResult
import info.allerel.player.models.ContentType
import info.allerel.player.models.LikeStatus
import info.allerel.player.models.LikeValue
import info.allerel.player.models.MainDialogData
import info.allerel.player.models.PlaylistDetailsEvent
import info.allerel.player.models.PlaylistType
import info.allerel.player.models.PlaylistsEvent
import info.allerel.player.stubs.ContentServer
import info.allerel.player.stubs.startContentServer
import info.allerel.player.ui.DialogEvent
import info.allerel.player.ui.EventHandler
import info.allerel.player.ui.UiEvent
import info.allerel.player.ui.OwnMusicPlaylistsViewModel
import info.allerel.player.ui.PhotoPlaylistsViewModel
import info.allerel.player.ui.PlaylistsViewModel
import info.allerel.player.ui.StockMusicViewModel
import info.allerel.player.ui.VideoPlaylistsViewModel
import info.allerel.player.ui.ads.AdsEvent
import info.allerel.player.ui.ads.AdsViewModel
import info.allerel.player.ui.cards.ChangePlaylistDialogData
import info.allerel.player.ui.navigation.MainRouting
import info.allerel.player.ui.playlist.PlaylistViewModel
import info.allerel.player.ui.schedule.ScheduleEvent
import info.allerel.player.ui.schedule.ScheduleViewModel
import info.allerel.player.utils.currentTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import kotlin.test.assertTrue

/**
 * The content screens' view models as the program's Koin modules build them, against the stand-in
 * server, signed in to the object obj1.
 */
class ContentScreensTest {

    private val server: ContentServer = startContentServer()
    /**
     * startKoin registers a global context, so stopKoin in stop must run before the next test
     * instance starts another one.
     */
    private val koin = startKoin { modules(LoggingSetup.configure()) }.koin
    private val code = "obj1"
    /**
     * The server's own record of obj1; changes made through server.state.locked show up here, so
     * later checks compare against the current server data.
     */
    private val served = server.state.objects.getValue(code)
    private val settings = koin.get<PlayerSettings>()

    init {
        settings.serverUrl = server.url
        settings.region = server.state.region
        // A token issued for obj1, so repository calls speak for that object.
        settings.authToken = server.state.issueToken(code)
        settings.configurationVersion = 0
        // Fetches the playback objects through the repository and makes the one coded obj1
        // current; assertIs fails the setup if the call did not succeed.
        settings.currentPlayback = runBlocking {
            assertIs<ApiResult.Success<List<info.allerel.player.models.PlaybackObject>>>(
                koin.get<PlayerRepository>().getPlaybackObjects("test", "test")
            ).value.first { it.code == code }
        }
        // Stored playlists are cleared so that lists kept by an earlier test are not shown in
        // place of the server's.
        runBlocking { koin.get<PlaylistRepository>().clearPlaylists() }
    }

    @AfterTest
    fun stop() {
        stopKoin()
        server.stop()
    }

    /**
     * Every wait gets a 20 second limit, so a state that never arrives fails the test instead of
     * hanging it.
     */
    private fun <T> await(block: suspend CoroutineScope.() -> T): T = runBlocking { withTimeout(20_000) { block() } }

    /** Sends the event on the main thread, where the screens send it. */
    private fun send(viewModel: EventHandler, event: UiEvent) = runBlocking(Dispatchers.Main) { viewModel.onEvent(event) }

    /**
     * Asks for the playlists and returns the first state that has finished loading and has
     * content; a list that stays empty waits until the timeout.
     */
    private fun PlaylistsViewModel.loaded() = await {
        send(this@loaded, PlaylistsEvent.RequestPlaylists)
        state.first { !it.isLoading && it.contents.isNotEmpty() }.contents
    }

    private fun servedNames(type: String) = served.playlists.filter { it.type == type }.map { it.name }

    @Test
    fun `each section lists the server's playlists of its type, and show all opens one music type`() {
        val sections = listOf(
            koin.get<StockMusicViewModel>() to "stock_music",
            koin.get<OwnMusicPlaylistsViewModel>() to "music",
            koin.get<VideoPlaylistsViewModel>() to "video",
            koin.get<PhotoPlaylistsViewModel>() to "photo",
        )
        sections.forEach { (viewModel, type) ->
            val playlists = viewModel.loaded()
            assertEquals(servedNames(type), playlists.map { it.name }, type)
            assertEquals(served.playlists.filter { it.type == type }.map { it.active }, playlists.map { it.isActive }, type)
            // Each count-and-size label starts with the playlist's track count followed by a
            // space.
            assertTrue(playlists.all { it.countAndSize.startsWith("${it.tracksCount} ") }, type)
        }

        // a list is kept 12 hours; a pull to refresh asks the server again
        val stock = sections[0].first
        // Flips every stock_music playlist's active flag on the server under its lock, so the two
        // stock playlists go from true, false to false, true.
        runBlocking { server.state.locked { served.playlists.filter { it.type == "stock_music" }.forEach { it.active = !it.active } } }
        // A newly taken StockMusicViewModel still shows the old flags, which shows the list came
        // from the stored copy and not from the server.
        assertEquals(listOf(true, false), koin.get<StockMusicViewModel>().loaded().map { it.isActive })
        send(stock, PlaylistsEvent.ForceUpdatePlaylists)
        // Waits for a state whose first playlist is inactive, which only the list fetched again
        // has.
        assertEquals(listOf(false, true), await { stock.state.first { s -> !s.isLoading && s.contents.firstOrNull()?.isActive == false } }.contents.map { it.isActive })

        val own = sections[1].first
        val routes = await {
            // CoroutineStart.UNDISPATCHED starts collecting before the click is sent, so the
            // navigation event is not missed.
            async(start = CoroutineStart.UNDISPATCHED) { own.navigationEvents.first() }.also {
                send(own, PlaylistsEvent.ExpandedPlaylistsClick("Своя музыка", PlaylistType.OwnMusic()))
            }.await()
        }
        assertEquals(MainRouting.MusicPlaylists("Своя музыка", PlaylistType.OwnMusic()), routes)
        // The last own-music playlist is clicked; it must route to its details with obj1's code,
        // its id and the OwnMusic type.
        val clicked = own.state.value.contents.last()
        val details = await {
            async(start = CoroutineStart.UNDISPATCHED) { own.navigationEvents.first() }.also {
                send(own, PlaylistsEvent.PlaylistClicked(clicked))
            }.await()
        }
        assertEquals(MainRouting.PlaylistDetails(code, clicked.id, PlaylistType.OwnMusic()), details)
    }

    @Test
    fun `a playlist opens with its tracks, and one of another object does not`() {
        val playlist = served.playlists.first { it.type == "stock_music" }
        val viewModel = koin.get<PlaylistViewModel>()

        send(viewModel, PlaylistDetailsEvent.LoadPlaylist(code, playlist.id, PlaylistType.StockMusic()))
        // Waits until both the full-screen and list loaders are off and the tracks are in.
        val state = await { viewModel.state.first { !it.fullScreenLoading && !it.isLoading && it.contents.isNotEmpty() } }
        assertEquals(playlist.id, state.playlist.id)
        // Track names follow the order of the playlist's trackIds on the server.
        assertEquals(playlist.trackIds.map { server.state.track(it).name }, state.contents.map { it.name })

        val other = koin.get<PlaylistViewModel>()
        // Same playlist id, but under obj2: the view model must end with an error, no tracks and
        // no full-screen loader.
        send(other, PlaylistDetailsEvent.LoadPlaylist("obj2", playlist.id, PlaylistType.StockMusic()))
        val refused = await { other.state.first { it.errorMsg != null } }
        assertTrue(refused.contents.isEmpty() && !refused.fullScreenLoading)
    }

    @Test
    fun `activating through the confirm dialog changes the server's state, the lists and shows the answer`() {
        val stock = koin.get<StockMusicViewModel>()
        val own = koin.get<OwnMusicPlaylistsViewModel>()
        val video = koin.get<VideoPlaylistsViewModel>()
        // All three lists are loaded first, so each can be watched for the change afterwards.
        listOf(stock, own, video).forEach { it.loaded() }
        val target = own.state.value.contents.first()
        val details = koin.get<PlaylistViewModel>()
        // NewPlaylist gives the details view model the playlist it shows before the set button is
        // pressed.
        send(details, PlaylistDetailsEvent.NewPlaylist(target))

        send(details, PlaylistDetailsEvent.SetButtonClick(target))
        // The set button opens a confirm dialog and does not make the change itself; the dialog's
        // title and object name come from the playlist and the current playback object.
        val dialog = await { details.state.first { it.dialogData is ChangePlaylistDialogData }.dialogData as ChangePlaylistDialogData }
        assertEquals(target.name, dialog.title)
        assertEquals(settings.currentPlayback!!.name, dialog.objectName)
        // Confirming forwards the dialog's target event, and that event carries out the
        // activation.
        send(details, DialogEvent.OnPositiveClicked(dialog.targetEvent))

        // The server's answer arrives as a plain MainDialogData that replaces the confirm dialog.
        val answered = await { details.state.first { it.dialogData is MainDialogData } }
        assertTrue(answered.playlist.isActive && !answered.isLoading && !answered.fullScreenLoading)
        // Over music and stock_music together, only the target is active on the server afterwards.
        assertEquals(listOf(target.id), served.playlists.filter { it.active && it.type in setOf("music", "stock_music") }.map { it.id }, "the server holds the activation")
        // one active music playlist over both music lists; the video list is another type
        await { own.state.first { s -> s.contents.single { it.isActive }.id == target.id } }
        // Activating an own-music playlist leaves no stock playlist active.
        await { stock.state.first { s -> s.contents.none { it.isActive } } }
        // The video flags are unchanged and still match the server.
        assertEquals(served.playlists.filter { it.type == "video" }.map { it.active }, video.state.value.contents.map { it.isActive })
        // the object's configuration was downloaded again after the change
        assertEquals(served.configurationVersion, settings.configurationVersion)

        // and back: deactivation, the same way
        send(details, DialogEvent.OnDismiss)
        // After the answer is dismissed, ConfirmChangePlaylist is sent directly with the now
        // active playlist, skipping the confirm dialog, and it deactivates that playlist.
        send(details, PlaylistDetailsEvent.ConfirmChangePlaylist(answered.playlist))
        // Done once the shown playlist is inactive and a new answer dialog is up.
        await { details.state.first { !it.playlist.isActive && it.dialogData is MainDialogData } }
        assertTrue(!served.playlists.first { it.id == target.id }.active)
        await { own.state.first { s -> s.contents.none { it.isActive } } }
    }

    @Test
    fun `schedule and ads tab show what the object's configuration says`() {
        // The object's configuration is fetched and stored first, so the schedule and ad data
        // these screens show exist.
        assertIs<ApiResult.Success<Unit>>(runBlocking { koin.get<ConfigUpdater>().update(code) })
        // ScheduleViewModel comes from obj1's PlayerScope, which is created here or reused if it
        // already exists, and it takes the code as a parameter.
        val scope = koin.getOrCreateScope(code, TypeQualifier(PlayerScope::class))

        val schedule = scope.get<ScheduleViewModel> { parametersOf(code) }
        send(schedule, ScheduleEvent.RequestScheduleItems)
        // single fails the test if the configuration holds more than one schedule.
        val item = await { schedule.state.first { !it.loading && it.items.isNotEmpty() } }.items.single()
        assertEquals("Основное расписание", item.name)
        // Days 0 to 6 cover every day of the week.
        assertEquals((0..6).toList(), item.days)
        // Two periods split the day at 12:00, and the second one ends at midnight.
        assertEquals(listOf("Утро" to "00:00-12:00", "День" to "12:00-00:00"), item.periods.map { it.name to it.timePlayback })
        val music = served.playlists.first { it.active && it.type == "stock_music" }
        // The first period's music playlist is the active stock_music playlist on the server.
        assertEquals(music.name, item.periods.first().playlists[ContentType.MUSIC]?.name)

        val ads = koin.get<AdsViewModel>()
        send(ads, AdsEvent.Init)
        // isLoaded marks that the ads screen has finished handling Init.
        val state = await { ads.state.first { it.isLoaded } }
        assertEquals(listOf("Рекламный ролик"), state.tracks.map { it.name })
        val now = currentTimeMillis()
        // Ad points that have already passed are dropped, because the screen shows only those
        // still to come.
        val upcoming = koin.get<LocalConfigStore>().getAdsTrackPointsForShopBlocking(code).filter { it.startsAt >= now }
        // The screen lists each time and date once, in the stored order, even when several tracks
        // share one point.
        assertEquals(upcoming.map { it.time to it.date }.distinct(), state.schedule.map { it.time to it.date })
        assertTrue(state.schedule.all { it.trackNames == listOf("Рекламный ролик") })
    }

    private fun LocalConfigStore.getAdsTrackPointsForShopBlocking(code: String) = runBlocking { getAdsTrackPointsForShop(code) }

    @Test
    fun `a like or dislike is held by the server and stored with the track`() {
        assertIs<ApiResult.Success<Unit>>(runBlocking { koin.get<ConfigUpdater>().update(code) })
        val store = koin.get<LocalConfigStore>()
        val track = runBlocking { store.getTracksByType(code, ContentType.MUSIC) }.first()
        // Each pair holds the value sent and the status the server must answer; RemoveAll clears
        // the mark set before it.
        listOf(LikeValue.Dislike to LikeStatus.DISLIKED, LikeValue.Like to LikeStatus.LIKED, LikeValue.RemoveAll to LikeStatus.NONE)
            .forEach { (value, expected) ->
                val status = assertIs<ApiResult.Success<LikeStatus>>(
                    runBlocking { koin.get<PlayerRepository>().setLikeStatus(track.id, value.value.toLong()) }
                ).value
                assertEquals(expected, status)
                // The answer is written to the local store and then read back from it.
                runBlocking { store.setLikeStatus(code, track.id, status) }
                assertEquals(expected, runBlocking { store.getTrack(code, track.id) }?.likeStatus)
                // The server keeps an entry for the track only while it is liked or disliked.
                assertEquals(expected == LikeStatus.NONE, served.likes[track.id] == null)
            }
        assertNotNull(track)
    }
}
