package info.allerel.player.models

/** One period of the schedule with its playlists and ad blocks, under the name the schedule takes it by. */
typealias ContentDetails = MediaLibrary

/** An ad block of a period. */
typealias Section = AdsBlock

/** One stored period row, as the schedule queries it. */
typealias MediaQuery = PeriodEntity

/** The ids of the tracks of a period's playlists. */
object ContentIds {
    fun of(details: ContentDetails): List<Long> =
        details.playlists.values.filterNotNull().flatMap { it.tracks }.map { it.id }
}

/** The tracks of ad blocks, each once. */
object SectionTracks {
    fun of(sections: List<Section>): List<Track> = sections.mergeTracks()
}

/** The kind of file (audio, video, image) a path names. */
object FileTypeDetector {
    fun detect(path: String): FileType = detectFileType(path)
}

/** A stored period row built from a configuration period. */
fun SchedulePeriod(
    id: Long,
    scheduleName: String,
    date: String,
    dayOfWeek: String,
    dayOfWeekId: Int,
    contentName: String,
    startTimeStr: String,
    endTimeStr: String,
    startTime: Long,
    endTime: Long,
    contentVolume: Int,
    adsVolume: Int,
    shuffle: Boolean,
    musicPlaylistId: Int,
    videoPlaylistId: Int,
    photoPlaylistId: Int,
): PeriodEntity =
    PeriodEntity(
        scheduleId = id,
        scheduleName = scheduleName,
        date = date,
        dayOfWeek = dayOfWeek,
        dayOfWeekId = dayOfWeekId.toLong(),
        name = contentName,
        startTimeStr = startTimeStr,
        endTimeStr = endTimeStr,
        startsAt = startTime,
        endsAt = endTime,
        contentVolume = contentVolume.toLong(),
        adsVolume = adsVolume.toLong(),
        shuffle = shuffle,
        musicPlaylistId = musicPlaylistId.toLong(),
        videoPlaylistId = videoPlaylistId.toLong(),
        photoPlaylistId = photoPlaylistId.toLong(),
    )
