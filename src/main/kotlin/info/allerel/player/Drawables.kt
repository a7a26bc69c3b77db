/*
 * Turns image handles into what screens use: Compose painters in Image and Icon, and raw
 * DrawableResource values in IconTypefaces and defaultIcon. The painters are @Composable getters
 * that call painterResource each time they are read. They take their resource either from
 * DrawableRegistry's accessors on FontScopes.PrimaryScope or from Res.drawable. Apart from the
 * eleven icons fields in IconTypefaces, which are stored when that object loads, nothing is kept
 * between reads, so each read asks the resource layer again.
 */
package info.allerel.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import app.fonts.FontScopes
import app.fonts.arrowBottomGlyph
import app.fonts.arrowDownGlyph
import app.fonts.arrowLeftGlyph
import app.fonts.arrowRightGlyph
import app.fonts.arrowUpGlyph
import app.fonts.attentionGlyph
import app.fonts.businessTypeGlyph
import app.fonts.checkGlyph
import app.fonts.crossGlyph
import app.fonts.defaultGlyph
import app.fonts.downloadGlyph
import app.fonts.equalizerGlyph
import app.fonts.glyph10Font
import app.fonts.glyph11Font
import app.fonts.glyph1Font
import app.fonts.glyph2Font
import app.fonts.glyph3Font
import app.fonts.glyph4Font
import app.fonts.glyph5Font
import app.fonts.glyph6Font
import app.fonts.glyph7Font
import app.fonts.glyph8Font
import app.fonts.glyph9Font
import app.fonts.logoImage
import app.fonts.musicPlaceHolderImage
import app.fonts.objectPlaceholderImage
import app.fonts.playlistPlaceHolderImage
import app.fonts.predefinedPlaylistImage
import app.fonts.refreshGlyph
import app.fonts.roundedButtonGlyph
import app.fonts.searchGlyph
import app.fonts.symbol1Glyph
import app.fonts.symbol2Glyph
import app.fonts.symbol3Glyph
import app.fonts.symbol4Glyph
import app.fonts.symbol5Glyph
import app.fonts.symbol6Glyph
import app.fonts.symbol7Glyph
import app.fonts.symbol8Glyph
import app.fonts.trashGlyph
import app.fonts.visibilityOffGlyph
import app.fonts.visibilityOnGlyph
import app.fonts.volumeDownGlyph
import app.fonts.volumeGlyph
import app.fonts.volumeUpGlyph
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

/**
 * The object is internal to its module; the AppInfo.logo extension in Analytics.kt reads it
 * through Image.logo.
 */
internal object Drawables {

    /**
     * Image's getters call painterResource on every read, so they must be read inside a
     * composable, and each read builds its DrawableResource anew through DrawableRegistry.
     */
    object Image {
        val logo: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.logoImage())

        val objectPlaceholder: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.objectPlaceholderImage())

        val predefinedPlaylistImage: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.predefinedPlaylistImage())

        val playlistPlaceHolder: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.playlistPlaceHolderImage())

        val musicPlaceHolder: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.musicPlaceHolderImage())
    }

    /**
     * Icon mixes two sources: the getters down to refresh go through DrawableRegistry, and those
     * from info onward go through Res.drawable's accessors.
     */
    object Icon {

        val visibilityOn: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.visibilityOnGlyph())

        val visibilityOff: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.visibilityOffGlyph())

        val arrowDown: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.arrowDownGlyph())

        val check: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.checkGlyph())

        val attention: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.attentionGlyph())

        val arrowLeft: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.arrowLeftGlyph())

        val arrowUp: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.arrowUpGlyph())

        val arrowBottom: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.arrowBottomGlyph())

        val search: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.searchGlyph())

        val cross: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.crossGlyph())

        val download: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.downloadGlyph())

        val arrowRight: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.arrowRightGlyph())

        val roundedButton: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.roundedButtonGlyph())

        val equalizer: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.equalizerGlyph())

        /**
         * defaultIcon is the one Icon member that is neither a painter nor composable. A caller
         * passes it to painterResource itself, and it is the same PNG as IconTypefaces.symbol9.
         */
        val defaultIcon: DrawableResource get() = FontScopes.PrimaryScope.defaultGlyph()

        val trash: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.trashGlyph())

        val businessType: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.businessTypeGlyph())

        val volume: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.volumeGlyph())

        val volumeUp: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.volumeUpGlyph())

        val volumeDown: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.volumeDownGlyph())

        val refresh: Painter
            @Composable get() = painterResource(FontScopes.PrimaryScope.refreshGlyph())

        /**
         * From here the painters come from Res.drawable rather than from drawable(). Adding or
         * renaming one of these therefore needs a matching Res.drawable entry, not a
         * DrawableRegistry accessor.
         */
        val info: Painter
            @Composable get() = painterResource(Res.drawable.info)

        val logOut: Painter
            @Composable get() = painterResource(Res.drawable.logOut)

        val exit: Painter
            @Composable get() = painterResource(Res.drawable.exit)

        val certificate: Painter
            @Composable get() = painterResource(Res.drawable.certificate)

        val like: Painter
            @Composable get() = painterResource(Res.drawable.like)

        val likeFilled: Painter
            @Composable get() = painterResource(Res.drawable.likeFilled)

        val dislike: Painter
            @Composable get() = painterResource(Res.drawable.dislike)

        val dislikeFilled: Painter
            @Composable get() = painterResource(Res.drawable.dislikeFilled)

        val next: Painter
            @Composable get() = painterResource(Res.drawable.next)

        val previous: Painter
            @Composable get() = painterResource(Res.drawable.previous)

        val ads: Painter
            @Composable get() = painterResource(Res.drawable.ads)

        val schedule: Painter
            @Composable get() = painterResource(Res.drawable.schedule)

        val updateSchedule: Painter
            @Composable get() = painterResource(Res.drawable.updateSchedule)

        val headphone: Painter
            @Composable get() = painterResource(Res.drawable.headphone)

        val play: Painter
            @Composable get() = painterResource(Res.drawable.play)

        /**
         * The annotation belongs to Check. Both Check and check would compile to a JVM getter
         * named getCheck, so this one is renamed, and Check returns whatever check returns.
         */
        @get:JvmName("getCheckAlias")

        val Check: Painter @Composable get() = check

        /**
         * IconTypefaces holds raw DrawableResource values that can be read outside composition.
         * Its icons fields are computed once when the object first loads, while its glyph and
         * symbol members are getters.
         */
        object IconTypefaces {
            /**
             * glyph8 and glyph10 are aliases read at access time, so they return the stored icons8
             * and icons10 instances rather than new ones.
             */
            val glyph8: DrawableResource get() = icons8
            val glyph10: DrawableResource get() = icons10

            /**
             * icons1 to icons11 map to glyph1Font through glyph11Font in order; for example,
             * icons4 holds glyph4Font's result.
             */
            val icons1: DrawableResource = FontScopes.PrimaryScope.glyph1Font()

            val icons2: DrawableResource = FontScopes.PrimaryScope.glyph2Font()

            val icons3: DrawableResource = FontScopes.PrimaryScope.glyph3Font()

            val icons4: DrawableResource = FontScopes.PrimaryScope.glyph4Font()

            val icons5: DrawableResource = FontScopes.PrimaryScope.glyph5Font()

            val icons6: DrawableResource = FontScopes.PrimaryScope.glyph6Font()

            val icons7: DrawableResource = FontScopes.PrimaryScope.glyph7Font()

            val icons8: DrawableResource = FontScopes.PrimaryScope.glyph8Font()

            val icons9: DrawableResource = FontScopes.PrimaryScope.glyph9Font()

            val icons10: DrawableResource = FontScopes.PrimaryScope.glyph10Font()

            val icons11: DrawableResource = FontScopes.PrimaryScope.glyph11Font()

            /**
             * symbol1 to symbol8 build a new handle on each read, so two reads give two separate
             * DrawableResource objects.
             */
            val symbol1: DrawableResource get() = FontScopes.PrimaryScope.symbol1Glyph()

            val symbol2: DrawableResource get() = FontScopes.PrimaryScope.symbol2Glyph()

            val symbol3: DrawableResource get() = FontScopes.PrimaryScope.symbol3Glyph()

            val symbol4: DrawableResource get() = FontScopes.PrimaryScope.symbol4Glyph()

            val symbol5: DrawableResource get() = FontScopes.PrimaryScope.symbol5Glyph()

            val symbol6: DrawableResource get() = FontScopes.PrimaryScope.symbol6Glyph()

            val symbol7: DrawableResource get() = FontScopes.PrimaryScope.symbol7Glyph()

            val symbol8: DrawableResource get() = FontScopes.PrimaryScope.symbol8Glyph()

            /**
             * symbol9 has no symbol accessor of its own and reads defaultGlyph, the same file as
             * Icon.defaultIcon.
             */
            val symbol9: DrawableResource get() = FontScopes.PrimaryScope.defaultGlyph()
        }
    }
}
