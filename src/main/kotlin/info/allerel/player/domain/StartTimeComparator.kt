/*
 * Orders MediaLibrary rows by comparing startTimeStr values as plain strings, not parsed times.
 */
package info.allerel.player.domain

import info.allerel.player.models.MediaLibrary

class StartTimeComparator : Comparator<MediaLibrary> {
    override fun compare(first: MediaLibrary, second: MediaLibrary): Int {
        return first.startTimeStr compareTo second.startTimeStr
    }
}
