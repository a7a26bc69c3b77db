/*
 * Holds one scheduled playlist item and gives it value semantics: equals and hashCode compare all
 * nine constructor properties, so entries with identical fields act as one key in sets and maps.
 */
package info.allerel.player.models

class PlaylistEntry(
    val id: String,
    val trackId: Long,
    val date: String,
    val time: String,
    val type: ContentType,
    val volume: Int,
    val shopId: Long,
    val objectCode: String,
    val inProgress: Boolean
) {

    override fun toString(): String {
        // Log text leaves out id, shopId, objectCode and inProgress, so two unequal entries can
        // print the same.
        return "[${type}] [$trackId] [$date]-[$time] volume: $volume"
    }

    override fun hashCode(): Int {
        // Folds each field in the same order that equals checks them, multiplying by 31, so equal
        // entries always hash alike.
        var result = id.hashCode()
        result = 31 * result + trackId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + shopId.hashCode()
        result = 31 * result + objectCode.hashCode()
        result = 31 * result + inProgress.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaylistEntry) return false

        if (id != other.id) return false
        if (trackId != other.trackId) return false
        if (date != other.date) return false
        if (time != other.time) return false
        if (type != other.type) return false
        if (volume != other.volume) return false
        if (shopId != other.shopId) return false
        if (objectCode != other.objectCode) return false
        if (inProgress != other.inProgress) return false

        return true
    }

}
