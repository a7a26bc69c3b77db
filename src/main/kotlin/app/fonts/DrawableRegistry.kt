/*
 * Builds Compose DrawableResource handles for a fixed set of PNG images, one public extension on
 * FontScopes.PrimaryScope per image. Every accessor passes a string literal equal to its own name
 * to drawable, which turns it into a resource id and a single file path under the generated
 * drawable folder. Nothing is cached or shared, so each call builds a new handle. Drawables wraps
 * these handles into painters or keeps them as raw resources. The file-level opt-in is needed
 * because drawable uses the DrawableResource constructor and ResourceItem, which carry
 * InternalResourceApi.
 */
@file:OptIn(InternalResourceApi::class)

package app.fonts

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/*
 * Drawable accessors that Drawables reads from FontScopes.PrimaryScope. Each names one PNG of the
 * same name under composeResources/info.allerel.player.generated.resources/drawable/ (a plain
 * one-shape placeholder).
 */

public fun FontScopes.PrimaryScope.logoImage(): DrawableResource = drawable("logoImage")

/**
 * The literal, not the function name, picks the file. Renaming an accessor keeps its PNG, while
 * changing the literal points it at another file, which must exist under exactly that name and
 * case.
 */
public fun FontScopes.PrimaryScope.objectPlaceholderImage(): DrawableResource = drawable("objectPlaceholderImage")

public fun FontScopes.PrimaryScope.predefinedPlaylistImage(): DrawableResource = drawable("predefinedPlaylistImage")

public fun FontScopes.PrimaryScope.playlistPlaceHolderImage(): DrawableResource = drawable("playlistPlaceHolderImage")

public fun FontScopes.PrimaryScope.musicPlaceHolderImage(): DrawableResource = drawable("musicPlaceHolderImage")

public fun FontScopes.PrimaryScope.visibilityOnGlyph(): DrawableResource = drawable("visibilityOnGlyph")

public fun FontScopes.PrimaryScope.visibilityOffGlyph(): DrawableResource = drawable("visibilityOffGlyph")

public fun FontScopes.PrimaryScope.arrowDownGlyph(): DrawableResource = drawable("arrowDownGlyph")

public fun FontScopes.PrimaryScope.checkGlyph(): DrawableResource = drawable("checkGlyph")

public fun FontScopes.PrimaryScope.attentionGlyph(): DrawableResource = drawable("attentionGlyph")

public fun FontScopes.PrimaryScope.arrowLeftGlyph(): DrawableResource = drawable("arrowLeftGlyph")

public fun FontScopes.PrimaryScope.arrowUpGlyph(): DrawableResource = drawable("arrowUpGlyph")

/**
 * arrowBottomGlyph and arrowDownGlyph name two distinct PNG files, so replacing one image leaves
 * the other as it is.
 */
public fun FontScopes.PrimaryScope.arrowBottomGlyph(): DrawableResource = drawable("arrowBottomGlyph")

public fun FontScopes.PrimaryScope.searchGlyph(): DrawableResource = drawable("searchGlyph")

public fun FontScopes.PrimaryScope.crossGlyph(): DrawableResource = drawable("crossGlyph")

public fun FontScopes.PrimaryScope.downloadGlyph(): DrawableResource = drawable("downloadGlyph")

public fun FontScopes.PrimaryScope.arrowRightGlyph(): DrawableResource = drawable("arrowRightGlyph")

public fun FontScopes.PrimaryScope.roundedButtonGlyph(): DrawableResource = drawable("roundedButtonGlyph")

public fun FontScopes.PrimaryScope.equalizerGlyph(): DrawableResource = drawable("equalizerGlyph")

/**
 * defaultGlyph is read twice in Drawables, as Icon.defaultIcon and as IconTypefaces.symbol9, so
 * both show the same PNG and change together.
 */
public fun FontScopes.PrimaryScope.defaultGlyph(): DrawableResource = drawable("defaultGlyph")

public fun FontScopes.PrimaryScope.trashGlyph(): DrawableResource = drawable("trashGlyph")

public fun FontScopes.PrimaryScope.businessTypeGlyph(): DrawableResource = drawable("businessTypeGlyph")

public fun FontScopes.PrimaryScope.volumeGlyph(): DrawableResource = drawable("volumeGlyph")

public fun FontScopes.PrimaryScope.volumeUpGlyph(): DrawableResource = drawable("volumeUpGlyph")

public fun FontScopes.PrimaryScope.volumeDownGlyph(): DrawableResource = drawable("volumeDownGlyph")

public fun FontScopes.PrimaryScope.refreshGlyph(): DrawableResource = drawable("refreshGlyph")

/**
 * The glyph1Font to glyph11Font accessors also yield PNG drawables. Drawables.Icon.IconTypefaces
 * stores the eleven results in fields once, when that object first loads.
 */
public fun FontScopes.PrimaryScope.glyph1Font(): DrawableResource = drawable("glyph1Font")

public fun FontScopes.PrimaryScope.glyph2Font(): DrawableResource = drawable("glyph2Font")

public fun FontScopes.PrimaryScope.glyph3Font(): DrawableResource = drawable("glyph3Font")

public fun FontScopes.PrimaryScope.glyph4Font(): DrawableResource = drawable("glyph4Font")

public fun FontScopes.PrimaryScope.glyph5Font(): DrawableResource = drawable("glyph5Font")

public fun FontScopes.PrimaryScope.glyph6Font(): DrawableResource = drawable("glyph6Font")

public fun FontScopes.PrimaryScope.glyph7Font(): DrawableResource = drawable("glyph7Font")

public fun FontScopes.PrimaryScope.glyph8Font(): DrawableResource = drawable("glyph8Font")

public fun FontScopes.PrimaryScope.glyph9Font(): DrawableResource = drawable("glyph9Font")

public fun FontScopes.PrimaryScope.glyph10Font(): DrawableResource = drawable("glyph10Font")

public fun FontScopes.PrimaryScope.glyph11Font(): DrawableResource = drawable("glyph11Font")

/**
 * symbol1Glyph to symbol8Glyph are read through getters in IconTypefaces, so each read there calls
 * the accessor again and builds a new handle.
 */
public fun FontScopes.PrimaryScope.symbol1Glyph(): DrawableResource = drawable("symbol1Glyph")

public fun FontScopes.PrimaryScope.symbol2Glyph(): DrawableResource = drawable("symbol2Glyph")

public fun FontScopes.PrimaryScope.symbol3Glyph(): DrawableResource = drawable("symbol3Glyph")

public fun FontScopes.PrimaryScope.symbol4Glyph(): DrawableResource = drawable("symbol4Glyph")

public fun FontScopes.PrimaryScope.symbol5Glyph(): DrawableResource = drawable("symbol5Glyph")

public fun FontScopes.PrimaryScope.symbol6Glyph(): DrawableResource = drawable("symbol6Glyph")

public fun FontScopes.PrimaryScope.symbol7Glyph(): DrawableResource = drawable("symbol7Glyph")

public fun FontScopes.PrimaryScope.symbol8Glyph(): DrawableResource = drawable("symbol8Glyph")

/**
 * Example: drawable("checkGlyph") gives the id drawable:checkGlyph and one ResourceItem whose path
 * ends in drawable/checkGlyph.png. The empty qualifier set and the lone item leave that file as
 * the only candidate whatever the environment. The name is inserted into both strings unchanged.
 */
internal fun drawable(name: String): DrawableResource =
    DrawableResource(
        "drawable:$name",
        setOf(
            ResourceItem(
                setOf(),
                "composeResources/info.allerel.player.generated.resources/drawable/$name.png",
                -1L,
                -1L,
            ),
        )
    )
