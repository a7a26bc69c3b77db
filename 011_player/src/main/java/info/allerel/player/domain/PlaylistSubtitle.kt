/*
 * Builds a subtitle from the track count, a count label and the formatted content size, then
 * returns a copy of the playlist that carries it. TitleFormatter makes the label from the count
 * and three values read from AppGraph.
 */
package info.allerel.player.domain

import info.allerel.player.AppGraph
import info.allerel.player.models.PlaylistInfo
import info.allerel.player.utils.FileSizeFormatter
import info.allerel.player.utils.TitleFormatter
import org.jetbrains.a.a.D

/**
 * Добавляет к плейлисту подпись: "N <подпись по числу треков> · <размер контента>"
 */
suspend fun formatSubtitle(info: PlaylistInfo): PlaylistInfo {
    val subtitle = buildSubtitle(info)
    return info.copy(subtitle = subtitle)
}

private suspend fun buildSubtitle(info: PlaylistInfo): String {
    val tracks = D.a(AppGraph.Holder.graph.af())
    val owners = D.a(AppGraph.Holder.graph.ag())
    val countLabel = TitleFormatter.format(info.tracksCount, Triple(tracks, owners, D.a(AppGraph.Holder.graph.ah())))

    val sizeLabel = FileSizeFormatter.format(info.contentSizeBytes)
    return "${info.tracksCount} $countLabel · $sizeLabel"
}
