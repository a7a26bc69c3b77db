/*
 * Track metadata with hand-written value semantics: equality and hashing cover all six properties,
 * and the three nullable ones are compared as values.
 */
package info.allerel.player.models

class TrackInfo(
    val id: Int,
    val name: String,
    val author: String,
    val genreImage: String?,
    val md5: String?,
    val image: String?
) {
    override fun toString(): String {
        // Prints every property; a null prints as the text null.
        return "TrackInfo(id=$id, name=$name, author=$author, genreImage=$genreImage, md5=$md5, image=$image)"
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + author.hashCode()
        // A null optional field adds 0 to the hash, matching equals, where two nulls count as
        // equal.
        result = 31 * result + (genreImage?.hashCode() ?: 0)
        result = 31 * result + (md5?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TrackInfo) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (author != other.author) return false
        if (genreImage != other.genreImage) return false
        if (md5 != other.md5) return false
        if (image != other.image) return false

        return true
    }

}
