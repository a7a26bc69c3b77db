/*
 * Defines the app's navigation destinations as a closed set of serializable routes, each reporting
 * a fixed name string through NavigationItem. Argument-free screens are singletons, while SignUp,
 * Registration and ChooseObject carry data that travels inside the route when it is serialized.
 */
package info.allerel.player.ui.navigation

import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Server
import kotlinx.serialization.Serializable

@Serializable
sealed interface AppRouting : NavigationItem {
    @Serializable
    data object Splash : AppRouting {
        override val name: String = "AppRouting.Splash"
    }

    // Sign IN
    @Serializable
    data object SignIn : AppRouting {
        override val name: String = "AppRouting.SignIn"
    }

    // Sign UP
    @Serializable
    data class SignUp(
        val servers: List<Server>,
        val currentServer: Server
    ) : AppRouting {
        /**
         * The name ignores the fields, so two SignUp routes with different servers report the same
         * name.
         */
        override val name: String = "AppRouting.SignUp"

        companion object
    }

    // Registration
    @Serializable
    data class Registration(
        val servers: List<Server>,
        val currentServer: Server
    ) : AppRouting {
        override val name: String = "AppRouting.Registration"
        companion object
    }

    @Serializable
    data object Confirm : AppRouting {
        override val name: String = "AppRouting.Confirm"
    }

    @Serializable
    data object SignUpSuccess : AppRouting {
        override val name: String = "AppRouting.SignUpSuccess"
    }

    @Serializable
    data object Permissions : AppRouting {
        override val name: String = "AppRouting.Permissions"
    }

    // Home Screens
    @Serializable
    data object MainScreen : AppRouting {
        override val name: String = "AppRouting.MainScreen"
    }

    /**
     * PlaybackObject must be serializable for this route to compile, since the list is part of its
     * encoded form.
     */
    @Serializable
    data class ChooseObject(
        val playbackObjects: List<PlaybackObject>
    ) : AppRouting {
        override val name: String = "AppRouting.ChooseObject"

        companion object
    }

    @Serializable
    data object MediaScreen : AppRouting {
        override val name: String = "AppRouting.MediaScreen"
    }

    @Serializable
    data object MusicStyle : AppRouting {
        override val name: String = "AppRouting.MusicStyle"
    }

    @Serializable
    data object BusinessType : AppRouting {
        override val name: String = "AppRouting.BusinessType"
    }

    companion object
}
