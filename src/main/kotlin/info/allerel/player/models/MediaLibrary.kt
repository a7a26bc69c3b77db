/*
 * Describes one scheduled playback window with its times, volumes, shuffle flag, per-content-type
 * playlists and ad blocks. Equality and hashing use only scheduleId, startAt and endsAt, so
 * libraries that differ in playlists or volumes still compare equal.
 */
package info.allerel.player.models

data class MediaLibrary(
    val scheduleId: Long,
    val scheduleName: String,
    val name: String,
    val startTimeStr: String,
    val endTimeStr: String,
    val dayOfWeekId: Int,
    val dayOfWeek: String,
    val date: String,
    val startAt: Long,
    val endsAt: Long,
    val contentVolume: Int,
    val adsVolume: Int,
    val shuffle: Boolean,
    val playlists: Map<ContentType, Playlist?>,
    val adsBlocks: List<AdsBlock>
) {
    /**
     * Any scheduleId other than -1 counts as persisted.
     */
    val isPersisted get() = scheduleId != -1L

    // Two libraries are the same when they share the schedule and its time window
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaLibrary) return false

        return scheduleId == other.scheduleId &&
                startAt == other.startAt &&
                endsAt == other.endsAt
    }

    /**
     * Mixes the same three fields equals compares, so equal libraries hash alike.
     */
    override fun hashCode(): Int {
        var hashcode = scheduleId.hashCode()
        hashcode = 31 * hashcode + startAt.hashCode()
        hashcode = 31 * hashcode + endsAt.hashCode()
        return hashcode
    }

    override fun toString(): String {
        return "\"$name\" ($date, $dayOfWeek) с $startTimeStr по $endTimeStr"
    }

    companion object
}
