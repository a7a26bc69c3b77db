/*
 * Calls ContentPlanner.planStates directly and reads the PlaybackCommand it returns for each
 * content type. Units are built over empty playlists, so the outcome depends only on which types
 * are present, which are waiting and the video-ad flag. The music and ads volumes are fixed at
 * different values, so each expected volume shows which one the planner applied.
 */
package info.allerel.player.engine

import info.allerel.player.domain.playback.ContentPlanner
import info.allerel.player.domain.playback.PlaybackCommand
import info.allerel.player.models.ContentType
import info.allerel.player.models.PlaybackUnit
import info.allerel.player.models.Playlist
import kotlin.test.Test
import kotlin.test.assertEquals

/** What each content type does for a given session state (the planner, as PlayerController runs it). */
class ContentPlannerTest {
    /**
     * One unit per type, keyed by that type.
     */
    private fun units(vararg types: ContentType) =
        types.associateWith { PlaybackUnit.createUnit(it, Playlist.empty(it)) }

    /**
     * 0.5 and 0.9 differ on purpose: a command carrying 0.9 came from the ads volume, one carrying
     * 0.5 from the music volume.
     */
    private fun plan(
        vararg types: ContentType,
        waiting: List<ContentType> = emptyList(),
        videoAd: Boolean = false,
    ) = ContentPlanner.planStates(units(*types), waiting, videoAd, musicVolume = 0.5f, adsVolume = 0.9f)

    @Test
    fun `music loops at the period's volume and video plays muted under it`() {
        val commands = plan(ContentType.MUSIC, ContentType.VIDEO, ContentType.PHOTO)
        assertEquals(PlaybackCommand.Play(loop = true, volume = 0.5f), commands[ContentType.MUSIC])
        // Video alongside music loops muted but still carries the music volume.
        assertEquals(PlaybackCommand.Play(loop = true, muted = true, volume = 0.5f), commands[ContentType.VIDEO])
        // photos give way to video
        assertEquals(PlaybackCommand.Noop, commands[ContentType.PHOTO])
    }

    @Test
    fun `an ad block plays once at the ads volume and pauses music`() {
        val commands = plan(ContentType.ADS, ContentType.MUSIC, ContentType.VIDEO)
        // An ad block plays once, not looped, at the ads volume.
        assertEquals(PlaybackCommand.Play(loop = false, volume = 0.9f), commands[ContentType.ADS])
        assertEquals(PlaybackCommand.Pause, commands[ContentType.MUSIC])
        // A non-video ad leaves video running muted; only music pauses.
        assertEquals(PlaybackCommand.Play(loop = true, muted = true, volume = 0.5f), commands[ContentType.VIDEO])
    }

    @Test
    fun `a video ad pauses video and holds photos`() {
        val commands = plan(ContentType.ADS, ContentType.VIDEO, ContentType.PHOTO, videoAd = true)
        // With the video-ad flag set, video pauses instead of playing muted.
        assertEquals(PlaybackCommand.Pause, commands[ContentType.VIDEO])
        assertEquals(PlaybackCommand.Noop, commands[ContentType.PHOTO])
    }

    @Test
    fun `video alone plays with sound and photos show when there is no video`() {
        // Without music, video is not muted.
        assertEquals(PlaybackCommand.Play(loop = true, muted = false, volume = 0.5f), plan(ContentType.VIDEO)[ContentType.VIDEO])
        // The photo's Play passes no volume, so the command's default volume applies.
        assertEquals(PlaybackCommand.Play(loop = true, muted = true), plan(ContentType.PHOTO)[ContentType.PHOTO])
    }

    @Test
    fun `content still downloading waits`() {
        // Music and video are still downloading, so both get Noop.
        val commands = plan(ContentType.MUSIC, ContentType.VIDEO, ContentType.PHOTO, waiting = listOf(ContentType.MUSIC, ContentType.VIDEO))
        assertEquals(PlaybackCommand.Noop, commands[ContentType.MUSIC])
        assertEquals(PlaybackCommand.Noop, commands[ContentType.VIDEO])
        // With video waiting, photos are shown as if no video were present.
        assertEquals(PlaybackCommand.Play(loop = true, muted = true), commands[ContentType.PHOTO])
    }
}
