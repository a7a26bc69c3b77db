package info.allerel.player.theme

import androidx.compose.d.n
import androidx.compose.d.o
import androidx.compose.material3.aE
import androidx.compose.material3.aF
import androidx.compose.material3.aH
import androidx.compose.material3.aI

/**
 * Theme colour accessors; each one reads the current theme colours from [LocalThemeColors].
 */
object Colors {

    /**
     * Returns the left orange gradient colour from the theme in [LocalThemeColors], as a Long. The
     * composer must not be null: the `!!` below throws NullPointerException, and by then the
     * opening call has already run with it.
     */
    fun getLeftOrangeGradient(
        optional: n?,
        i: Int
    ): Long {
        o.a(optional, -356095822, "C(<get-leftOrangeGradient>)15@551L7:Colors.kt#b6t06m")
        // `i` is used only inside this branch, so it has no effect on the value returned.
        if (o.b()) {
            o.a(-356095822, i, -1, "info.allerel.player.theme.Colors.<get-leftOrangeGradient> (Colors.kt:15)")
        }
        o.a(optional, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
        // The value comes from whatever [LocalThemeColors] provides at this point of the tree, so
        // callers under a different provider get different colours.
        val current = optional!!.a(LocalThemeColors)
        // This call closes the one opened just before the read. Keep the pair around the read so
        // they stay balanced.
        o.a(optional)
        // `also` returns the colour unchanged. The closing calls run after the value is taken and
        // before the function returns.
        return current.leftOrangeGradient.also {
            if (o.b()) {
                // Runs only when the same check passed at the top, so this stays paired with the
                // call made there.
                o.c()
            }
            // Closes the call opened on entry. It must run on every return path, so any early
            // return added above would leave the opening call unmatched.
            o.a(optional)
        }
    }

    /**
     * Same pattern as [getLeftOrangeGradient], reading `rightOrangeGradient`. A null composer
     * throws at the `!!`.
     */
    fun getRightOrangeGradient(
        optional: n?,
        i: Int
    ): Long {
        o.a(optional, -746723318, "C(<get-rightOrangeGradient>)16@651L7:Colors.kt#b6t06m")
        if (o.b()) {
            o.a(-746723318, i, -1, "info.allerel.player.theme.Colors.<get-rightOrangeGradient> (Colors.kt:16)")
        }
        o.a(optional, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
        val current = optional!!.a(LocalThemeColors)
        o.a(optional)
        return current.rightOrangeGradient.also {
            if (o.b()) {
                o.c()
            }
            o.a(optional)
        }
    }

    /**
     * Same pattern, reading `primaryInverse`. [Components.getSwitch] uses it for all four thumb
     * colours.
     */
    fun getPrimaryInverse(
        optional: n?,
        i: Int
    ): Long {
        o.a(optional, -206111150, "C(<get-primaryInverse>)18@748L7:Colors.kt#b6t06m")
        if (o.b()) {
            o.a(-206111150, i, -1, "info.allerel.player.theme.Colors.<get-primaryInverse> (Colors.kt:18)")
        }
        o.a(optional, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
        val current = optional!!.a(LocalThemeColors)
        o.a(optional)
        return current.primaryInverse.also {
            if (o.b()) {
                o.c()
            }
            o.a(optional)
        }
    }

    /**
     * Background colours. Every getter repeats the same steps: an opening call, the optional `i`
     * branch, a paired read of [LocalThemeColors], and closing calls after the value is taken.
     * Changing one getter's order without the others breaks that symmetry.
     */
    object Background {

        /**
         * Returns `backgroundPrimary`. A null composer throws at the `!!`.
         */
        fun getPrimary(composer: n?, i: Int): Long {
            o.a(composer, 1860698858, "C(<get-primary>)21@861L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
                    1860698858,
                    i,
                    -1,
                    "info.allerel.player.theme.Colors.Background.<get-primary> (Colors.kt:21)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundPrimary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getSecondary(composer: n?, i: Int): Long {
            o.a(composer, -1060045362, "C(<get-secondary>)22@954L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-1060045362,
i,
-1,
"info.allerel.player.theme.Colors.Background.<get-secondary> (Colors.kt:22)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundSecondary
                .also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        /**
         * Returns `backgroundTertiary`. [Components.getTextField] uses it for all four container
         * colours.
         */
        fun getTertiary(composer: n?, i: Int): Long {
            o.a(composer, -457775342, "C(<get-tertiary>)23@1048L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-457775342, i, -1, "info.allerel.player.theme.Colors.Background.<get-tertiary> (Colors.kt:23)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundTertiary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getTransparent(composer: n?, i: Int): Long {
            o.a(composer, -1292904310, "C(<get-transparent>)24@1144L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-1292904310,
i,
-1,
"info.allerel.player.theme.Colors.Background.<get-transparent> (Colors.kt:24)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current
                .backgroundTransparent.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getPopup(composer: n?, i: Int): Long {
            o.a(composer, -2146834370, "C(<get-popup>)25@1237L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-2146834370,
i,
-1,
"info.allerel.player.theme.Colors.Background.<get-popup> (Colors.kt:25)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundPopup.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getUploadByUser(composer: n?, i: Int): Long {
            o.a(composer, -725325902, "C(<get-uploadByUser>)26@1332L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-725325902,
i,
-1,
"info.allerel.player.theme.Colors.Background.<get-uploadByUser> (Colors.kt:26)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current
                .backgroundUploadByUser.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getOrange(composer: n?, i: Int): Long {
            o.a(composer, 1448446482, "C(<get-orange>)27@1427L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(1448446482, i, -1, "info.allerel.player.theme.Colors.Background.<get-orange> (Colors.kt:27)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundOrange.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getExtra(composer: n?, i: Int): Long {
            o.a(composer, 1261007366, "C(<get-extra>)28@1515L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(1261007366, i, -1, "info.allerel.player.theme.Colors.Background.<get-extra> (Colors.kt:28)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundExtra.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getAccentBlack(composer: n?, i: Int): Long {
            o.a(composer, -810705264, "C(<get-accentBlack>)29@1608L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-810705264,
i,
-1,
"info.allerel.player.theme.Colors.Background.<get-accentBlack> (Colors.kt:29)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundAccentBlack
                .also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getFocus(composer: n?, i: Int): Long {
            o.a(composer, 1312749974, "C(<get-focus>)30@1701L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(1312749974, i, -1, "info.allerel.player.theme.Colors.Background.<get-focus> (Colors.kt:30)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current
                .backgroundFocus.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getMediaMenu(composer: n?, i: Int): Long {
            o.a(composer, 465276780, "C(<get-mediaMenu>)31@1792L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(465276780, i, -1, "info.allerel.player.theme.Colors.Background.<get-mediaMenu> (Colors.kt:31)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.backgroundMediaMenu.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        /**
         * Returns `backgroundScrollBarHover`. The parameter is named `optional` here, but it is
         * still dereferenced with `!!` and must not be null.
         */
        fun getScrollBarHover(optional: n?, i: Int): Long {
            o.a(optional, 1428580114, "C(<get-scrollBarHover>)32@1892L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
1428580114,
i,
-1,
"info.allerel.player.theme.Colors.Background.<get-scrollBarHover> (Colors.kt:32)",
                )
            }
            o.a(optional, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = optional!!.a(LocalThemeColors)
            o.a(optional)
            return current.backgroundScrollBarHover
                .also {
                if (o.b()) {
                    o.c()
                }
                o.a(optional)
            }
        }

        /**
         * Returns `backgroundScrollBarUnhover`. The same non-null rule applies despite the
         * parameter name.
         */
        fun getScrollBarUnhover(optional: n?, i: Int): Long {
            o.a(optional, -101330318, "C(<get-scrollBarUnhover>)33@1999L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-101330318,
i,
-1,
"info.allerel.player.theme.Colors.Background.<get-scrollBarUnhover> (Colors.kt:33)",
                )
            }
            o.a(optional, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = optional!!.a(LocalThemeColors)
            o.a(optional)
            return current
                .backgroundScrollBarUnhover.also {
                if (o.b()) {
                    o.c()
                }
                o.a(optional)
            }
        }
    }

    /**
     * Border colours, read with the same steps as the other groups.
     */
    object Border {

        fun getPrimary(composer: n?, i: Int): Long {
            o.a(composer, -1380565972, "C(<get-primary>)48@2847L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-1380565972, i, -1, "info.allerel.player.theme.Colors.Border.<get-primary> (Colors.kt:48)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.borderPrimary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getSecondary(composer: n?, i: Int): Long {
            o.a(composer, -1158133488, "C(<get-secondary>)49@2936L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-1158133488, i, -1, "info.allerel.player.theme.Colors.Border.<get-secondary> (Colors.kt:49)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.borderSecondary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getError(composer: n?, i: Int): Long {
            o.a(composer, 674633528, "C(<get-error>)50@3023L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(674633528, i, -1, "info.allerel.player.theme.Colors.Border.<get-error> (Colors.kt:50)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.borderError.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        /**
         * This reads the shared `success` field, not a border-specific one, so it always matches
         * [Font.getSuccess]. Changing `success` changes both.
         */
        fun getSuccess(composer: n?, i: Int): Long {
            o.a(composer, -442002514, "C(<get-success>)51@3108L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-442002514, i, -1, "info.allerel.player.theme.Colors.Border.<get-success> (Colors.kt:51)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.success.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }
    }

    /**
     * Colour sets for material3 components, built from the theme getters in this object.
     */
    object Components {

        /**
         * Builds switch colours from the current theme. Thumbs always use `primaryInverse` in
         * every state. Checked tracks, enabled or disabled, use `leftOrangeGradient`. Unchecked
         * tracks use [Icon.getSecondary]. As a result, disabled switches get the same colours as
         * enabled ones.
         */
        fun getSwitch(optional: n?, i: Int): aE {
            o.a(optional, 1263968801, "C(<get-switch>)65@3672L14,66@3726L14,67@3786L14,68@3848L14,70@3901L18,71@3964L9,72@4019L18,73@4090L9,64@3628L731:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
1263968801,
i,
-1,
"info.allerel.player.theme.Colors.Components.<get-switch> (Colors.kt:64)",
                )
            }
            // Every getter call below passes 6 rather than the caller's `i`. Those getters use
            // that argument only in their own guarded branch.
            val switchDefaults: aF = aF.a
            // The colours are read in this order before the single call that uses them. Reordering
            // the reads changes the order of the calls made on the composer.
            val checkedThumbColor = Colors.getPrimaryInverse(optional, 6)
            val uncheckedThumbColor = Colors.getPrimaryInverse(optional, 6)
            val disabledCheckedThumbColor = Colors.getPrimaryInverse(optional, 6)
            val disabledUncheckedThumbColor = Colors.getPrimaryInverse(optional, 6)
            val checkedTrackColor = Colors.getLeftOrangeGradient(optional, 6)
            val uncheckedTrackColor = Icon.getSecondary(optional, 6)
            val disabledCheckedTrackColor = Colors.getLeftOrangeGradient(optional, 6)
            val disabledUncheckedTrackColor = Icon.getSecondary(optional, 6)
            // Colours passed as 0L are left to the defaults selected by the last mask.
            val switchColors =
                switchDefaults
                    .a(
                        checkedThumbColor,
                        checkedTrackColor,
                        androidx.compose.e.i.o.a.e(),
                        0L,
                        uncheckedThumbColor,
                        uncheckedTrackColor,
                        androidx.compose.e.i.o.a.e(),
                        0L,
                        disabledCheckedThumbColor,
                        disabledCheckedTrackColor,
                        androidx.compose.e.i.o.a.e(),
                        0L,
                        disabledUncheckedThumbColor,
                        disabledUncheckedTrackColor,
                        androidx.compose.e.i.o.a.e(),
                        0L,
                        optional,
                        1573248,
                        0x6006 or (aF.b shl 18),
                        34952,
                    )
                    .also {
                        if (o.b()) {
                            o.c()
                        }
                        // Closes the call opened on entry, after the colours are built and before
                        // they are returned.
                        o.a(optional)
                    }
            return switchColors
        }

        /**
         * Builds text-field colours from the current theme. Error text reuses `Font.getTertiary`,
         * the same colour as unfocused text. All four containers (focused, unfocused, disabled and
         * error) use `Background.getTertiary`.
         */
        fun getTextField(optional: n?, i: Int): aH {
            o.a(optional, 424282450, "C(<get-textField>)85@4511L7,86@4562L8,87@4610L8,89@4672L8,90@4735L8,91@4797L8,92@4856L8,83@4462L660:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
424282450,
i,
-1,
"info.allerel.player.theme.Colors.Components.<get-textField> (Colors.kt:83)",
                )
            }
            val textFieldDefaults: aI = aI.a
            // Each getter gets 6, not `i`. The reads happen in declaration order before the single
            // call below.
            val focusedTextColor = Font.getPrimary(optional, 6)
            val unfocusedTextColor = Font.getTertiary(optional, 6)
            val errorTextColor = Font.getTertiary(optional, 6)
            val focusedContainerColor = Background.getTertiary(optional, 6)
            val unfocusedContainerColor = Background.getTertiary(optional, 6)
            val disabledContainerColor = Background.getTertiary(optional, 6)
            val errorContainerColor = Background.getTertiary(optional, 6)
            // The focused and error indicators both come from `androidx.compose.e.i.o.a.e()`, as
            // do the two indicator slots passed inline.
            val focusedIndicatorColor = androidx.compose.e.i.o.a.e()
            val errorIndicatorColor = androidx.compose.e.i.o.a.e()
            // Colours passed as 0L are left to the defaults selected by the last masks.
            val textFieldColors =
                textFieldDefaults
                    .a(
                        focusedTextColor, unfocusedTextColor, 0L, errorTextColor, focusedContainerColor,
                        unfocusedContainerColor, disabledContainerColor, errorContainerColor, 0L, 0L, null,
                        focusedIndicatorColor, androidx.compose.e.i.o.a.e(),
                        androidx.compose.e.i.o.a.e(), errorIndicatorColor, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, optional, 0, 28080, 0, 0, 3072, 2147452676, 4095,
                    )
                    .also {
                        if (o.b()) {
                            o.c()
                        }
                        // Closes the call opened on entry, after the colours are built.
                        o.a(optional)
                    }
            return textFieldColors
        }
    }

    /**
     * Text colours, read with the same steps as the other groups.
     */
    object Font {

        /**
         * Returns `textPrimary`, used as the focused text colour in [Components.getTextField]. A
         * null composer throws at the `!!`.
         */
        fun getPrimary(composer: n?, i: Int): Long {
            o.a(composer, 374757545, "C(<get-primary>)37@2124L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(374757545, i, -1, "info.allerel.player.theme.Colors.Font.<get-primary> (Colors.kt:37)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.textPrimary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getPrimaryInverse(composer: n?, i: Int): Long {
            o.a(composer, -1150387247, "C(<get-primaryInverse>)38@2216L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-1150387247,
i,
-1,
"info.allerel.player.theme.Colors.Font.<get-primaryInverse> (Colors.kt:38)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.textPrimaryInverse.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        /**
         * Returns `textTertiary`, used for both unfocused and error text in
         * [Components.getTextField].
         */
        fun getTertiary(composer: n?, i: Int): Long {
            o.a(composer, 965573329, "C(<get-tertiary>)39@2309L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(965573329, i, -1, "info.allerel.player.theme.Colors.Font.<get-tertiary> (Colors.kt:39)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.textTertiary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getGrayScale5(composer: n?, i: Int): Long {
            o.a(composer, -684716335, "C(<get-grayScale5>)40@2398L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-684716335,
i,
-1,
"info.allerel.player.theme.Colors.Font.<get-grayScale5> (Colors.kt:40)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.grayScale5.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getLink(composer: n?, i: Int): Long {
            o.a(composer, -1319974703, "C(<get-link>)41@2479L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-1319974703, i, -1, "info.allerel.player.theme.Colors.Font.<get-link> (Colors.kt:41)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.textLink.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getError(composer: n?, i: Int): Long {
            o.a(composer, -387348811, "C(<get-error>)42@2559L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-387348811, i, -1, "info.allerel.player.theme.Colors.Font.<get-error> (Colors.kt:42)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.textError.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getUploadByUser(composer: n?, i: Int): Long {
            o.a(composer, -1620053135, "C(<get-uploadByUser>)43@2647L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
-1620053135,
i,
-1,
"info.allerel.player.theme.Colors.Font.<get-uploadByUser> (Colors.kt:43)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.textUploadByUser.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        /**
         * Reads the shared `success` field, so it always equals [Border.getSuccess].
         */
        fun getSuccess(composer: n?, i: Int): Long {
            o.a(composer, 979085483, "C(<get-success>)44@2737L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(979085483, i, -1, "info.allerel.player.theme.Colors.Font.<get-success> (Colors.kt:44)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.success.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }
    }

    /**
     * Icon colours, read with the same steps as the other groups.
     */
    object Icon {

        fun getPrimary(composer: n?, i: Int): Long {
            o.a(composer, -1062145089, "C(<get-primary>)55@3216L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-1062145089, i, -1, "info.allerel.player.theme.Colors.Icon.<get-primary> (Colors.kt:55)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.iconPrimary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        /**
         * Reads `textPrimaryInverse`, not an icon-specific field, so it always matches
         * [Font.getPrimaryInverse].
         */
        fun getPrimaryInverse(composer: n?, i: Int): Long {
            o.a(composer, 1707677415, "C(<get-primaryInverse>)56@3308L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(
1707677415,
i,
-1,
"info.allerel.player.theme.Colors.Icon.<get-primaryInverse> (Colors.kt:56)",
                )
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.textPrimaryInverse.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        fun getError(composer: n?, i: Int): Long {
            o.a(composer, -1824251445, "C(<get-error>)57@3398L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(-1824251445, i, -1, "info.allerel.player.theme.Colors.Icon.<get-error> (Colors.kt:57)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.iconError.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }

        /**
         * Returns `iconSecondary`, also used for unchecked switch tracks in
         * [Components.getSwitch].
         */
        fun getSecondary(composer: n?, i: Int): Long {
            o.a(composer, 135850403, "C(<get-secondary>)58@3483L7:Colors.kt#b6t06m")
            if (o.b()) {
                o.a(135850403, i, -1, "info.allerel.player.theme.Colors.Icon.<get-secondary> (Colors.kt:58)")
            }
            o.a(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp")
            val current = composer!!.a(LocalThemeColors)
            o.a(composer)
            return current.iconSecondary.also {
                if (o.b()) {
                    o.c()
                }
                o.a(composer)
            }
        }
    }
}
