/*
 * Defines five fonts as lazily created extension properties on the SecondaryScope object. Each
 * property is backed by a private factory that builds a FontResource pointing at one bundled .ttf
 * path. Nothing is built until a property is first read. FontRegistry.font hands out the
 * SecondaryScope object itself, which makes these properties reachable through that value.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)
@file:Suppress(
    names = [
        "ACTUAL_ANNOTATION_CONFLICTING_DEFAULT_ARGUMENT_VALUE_WARNING",
        "OPT_IN_MARKER_ON_WRONG_TARGET",
        "OPT_IN_USAGE",
        "OPT_IN_WITHOUT_ARGUMENTS",
        "OPT_IN_WITHOUT_ARGUMENTS",
        "REDUNDANT_ACTUAL",
    ]
)

package app.fonts

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.ResourceItem

/**
 * The lazy delegate builds the resource on first read and returns that same instance afterwards.
 * Kotlin's default lazy mode is synchronized, so concurrent first reads still run the factory only
 * once.
 */
private val FontScopes.SecondaryScope.montserratBold: FontResource by lazy { createMontserratBold() }

public val FontScopes.SecondaryScope.nunitoSansBold: FontResource by lazy { createNunitoSansBold() }

public val FontScopes.SecondaryScope.nunitoSansMedium: FontResource by lazy { createNunitoSansMedium() }

public val FontScopes.SecondaryScope.robotoMedium: FontResource by lazy { createRobotoMedium() }

public val FontScopes.SecondaryScope.robotoRegular: FontResource by lazy { createRobotoRegular() }

private fun createMontserratBold(): FontResource =
    FontResource(
        "font:montserrat_bold",
        setOf(
            ResourceItem(
                setOf(),
                "composeResources/bubukaplayer_kmp.ui.resources.generated.resources/font/montserrat_bold.ttf",
                -1L,
                -1L,
            ),
        )
    )

private fun createNunitoSansBold(): FontResource =
    FontResource(
        "font:nunito_sans_bold",
        setOf(
            ResourceItem(
                setOf(),
                "composeResources/bubukaplayer_kmp.ui.resources.generated.resources/font/nunito_sans_bold.ttf",
                -1L,
                -1L,
            ),
        )
    )

private fun createNunitoSansMedium(): FontResource =
    FontResource(
        "font:nunito_sans_medium",
        setOf(
            ResourceItem(
                setOf(),
                "composeResources/bubukaplayer_kmp.ui.resources.generated.resources/font/nunito_sans_medium.ttf",
                -1L,
                -1L,
            ),
        )
    )

private fun createRobotoMedium(): FontResource =
    FontResource(
        "font:roboto_medium",
        setOf(
            ResourceItem(
                setOf(),
                "composeResources/bubukaplayer_kmp.ui.resources.generated.resources/font/roboto_medium.ttf",
                -1L,
                -1L,
            ),
        )
    )

private fun createRobotoRegular(): FontResource =
    FontResource(
        "font:roboto_regular",
        setOf(
            ResourceItem(
                setOf(),
                "composeResources/bubukaplayer_kmp.ui.resources.generated.resources/font/roboto_regular.ttf",
                -1L,
                -1L,
            ),
        )
    )

/**
 * The font accessors above, read as `FontRegistry.font.<name>`.
 */
public object FontRegistry {
    // Because this value is the object itself, the SecondaryScope extension properties declared
    // above can be called through it.
    public val font: FontScopes.SecondaryScope = FontScopes.SecondaryScope
}
