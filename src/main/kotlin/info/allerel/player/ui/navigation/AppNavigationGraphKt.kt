/*
 * Builds the app's navigation host with a sign-up stepper shown above it. AppNavigationGraph
 * observes the current back stack entry, and each change runs an effect that maps the
 * destination's route type to a step index from 0 to 3 and shows or hides the stepper. Because of
 * this, the stepper follows whatever screen the NavHost shows, including after back presses. Each
 * private NavGraphBuilder extension registers one destination, reads its typed arguments with
 * toRoute and turns the route its screen emits into a navigate call. Most of these calls also pop
 * the screens that led there.
 */
package info.allerel.player.ui.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.toRoute
import info.allerel.player.models.PlaybackObject
import info.allerel.player.models.Server
import info.allerel.player.shouldRequestPermissions
import info.allerel.player.theme.Colors
import info.allerel.player.ui.MediaScreen
import info.allerel.player.ui.PermissionsScreen
import info.allerel.player.ui.businesstype.BusinessTypeScreen
import info.allerel.player.ui.chooseobject.ChooseObjectScreen
import info.allerel.player.ui.confirm.ConfirmScreen
import info.allerel.player.ui.account.MainScreen
import info.allerel.player.ui.musicstyle.MusicStyleScreen
import info.allerel.player.ui.registration.RegistrationScreen
import info.allerel.player.ui.signin.SignInScreen
import info.allerel.player.ui.signupsuccess.SignUpSuccessScreen
import info.allerel.player.ui.splash.SplashScreen
import info.allerel.player.ui.stepper.SignUpStepper
import kotlinx.serialization.builtins.ListSerializer
import kotlin.reflect.typeOf

/**
 * Hosts every route in one column. Callers may pass a different start destination, but it must be
 * one of the routes registered below.
 */
@Composable
fun AppNavigationGraph(
    navController: NavHostController,
    startDestination: AppRouting = AppRouting.SignIn
) {
    // 1. Получаем текущий бэкстек
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    // 2. Стейты для управления UI состоянием
    var currentStep by remember { mutableStateOf(0) }
    // Starts hidden, so the stepper never flashes in before the first back stack entry is known.
    var isStepperVisible by remember { mutableStateOf(false) }

    // Степпер виден только на шагах регистрации, номер шага зависит от маршрута
    LaunchedEffect(navBackStackEntry) {
        // Before the graph has an entry this is null, so the effect returns and leaves the current
        // step and visibility unchanged.
        val destination = navBackStackEntry?.destination ?: return@LaunchedEffect
        // Going from Confirm to BusinessType sets the step from 1 to 2, and popping back sets it
        // to 1 again. Any other route only hides the stepper and keeps the last step number.
        when {
            destination.hasRoute<AppRouting.Registration>() -> {
                currentStep = 0
                isStepperVisible = true
            }

            destination.hasRoute<AppRouting.Confirm>() -> {
                currentStep = 1
                isStepperVisible = true
            }

            destination.hasRoute<AppRouting.BusinessType>() -> {
                currentStep = 2
                isStepperVisible = true
            }

            destination.hasRoute<AppRouting.MusicStyle>() -> {
                currentStep = 3
                isStepperVisible = true
            }

            else -> isStepperVisible = false
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Colors.Background.secondary)
    ) {
        // Only this slot animates. The NavHost below has weight 1f, so it takes whatever height
        // the stepper leaves free.
        AnimatedVisibility(visible = isStepperVisible) {
            // The stepper's back action pops the stack, and the new entry then reruns the effect
            // above, which sets the step to match.
            SignUpStepper(Modifier.fillMaxWidth(), currentStep) {
                navController.popBackStack()
            }
        }

        // 3. Определяем маршруты
        NavHost(
            navController = navController,
            startDestination = startDestination,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            enterTransition = { navEnterTransition(this) },
            exitTransition = { navExitTransition(this) },
            popEnterTransition = { navPopEnterTransition(this) },
            popExitTransition = { navPopExitTransition(this) },
        ) {
            splashRoute(navController)
            signInRoute(navController)
            chooseObjectRoute(navController)
            mainScreenRoute(navController)
            permissionsRoute(navController)
            mediaScreenRoute(navController)
            signUpSuccessRoute(navController)
            registrationRoute(navController)
            confirmRoute(navController)
            businessTypeRoute(navController)
            musicStyleRoute(navController)
        }
    }
}

private fun NavGraphBuilder.splashRoute(navController: NavHostController) {
    composable<AppRouting.Splash> {
        // The splash navigates to any route it emits and removes itself, so pressing back on that
        // screen never returns to the splash.
        SplashScreen { route ->
            navController.navigate(route) {
                popUpTo<AppRouting.Splash> { inclusive = true }
            }
        }
    }
}

private fun NavGraphBuilder.signInRoute(navController: NavHostController) {
    composable<AppRouting.SignIn> {
        // Only ChooseObject and Registration are handled, and any other route is dropped. A plain
        // navigate keeps SignIn on the stack, so back from ChooseObject returns to it.
        SignInScreen { route ->
            if (route is AppRouting.ChooseObject) {
                navController.navigate(route)
            } else if (route is AppRouting.Registration) {
                navController.navigateToStep(route)
            }
        }
    }
}

private fun NavGraphBuilder.chooseObjectRoute(navController: NavHostController) {
    // ChooseObject carries a List<PlaybackObject>. The navigation library cannot encode an
    // argument of that type without this type map entry.
    composable<AppRouting.ChooseObject>(
        typeMap = mapOf(
            typeOf<List<PlaybackObject>>() to SerializableNavType(ListSerializer(PlaybackObject.serializer()))
        )
    ) { navBackStackEntry ->
        val playbackObjects = navBackStackEntry.toRoute<AppRouting.ChooseObject>().playbackObjects
        ChooseObjectScreen(
            playbackObjects,
            onBackClick = { navController.popBackStack() },
            onNavigate = { route ->
                if (route is AppRouting.MainScreen || route is AppRouting.Permissions) {
                    navController.navigate(route) {
                        // Removes SignIn and everything above it, including this screen. Back from
                        // MainScreen or Permissions therefore skips the sign-in flow.
                        popUpTo<AppRouting.SignIn> { inclusive = true }
                    }
                }
            }
        )
    }
}

private fun NavGraphBuilder.mainScreenRoute(navController: NavHostController) {
    composable<AppRouting.MainScreen> {
        MainScreen { route ->
            if (route is AppRouting.SignIn) {
                // Sign-out navigates to the SignIn object rather than to the emitted route value,
                // and removes MainScreen from the stack.
                navController.navigate(AppRouting.SignIn) {
                    popUpTo<AppRouting.MainScreen> { inclusive = true }
                }
            } else if (route is AppRouting.MediaScreen) {
                // Pushes MediaScreen on top of MainScreen, so its back callback returns to
                // MainScreen.
                navController.navigate(route)
            }
        }
    }
}

private fun NavGraphBuilder.permissionsRoute(navController: NavHostController) {
    composable<AppRouting.Permissions> {
        PermissionsScreen { route ->
            if (route is AppRouting.MainScreen) {
                // Replaces Permissions with MainScreen, so back from MainScreen does not reopen
                // the permission request.
                navController.navigate(route) {
                    popUpTo<AppRouting.Permissions> { inclusive = true }
                }
            }
        }
    }
}

private fun NavGraphBuilder.mediaScreenRoute(navController: NavHostController) {
    // Sets all four transitions to None for this destination, overriding the animated defaults
    // that the NavHost passes.
    composable<AppRouting.MediaScreen>(
        enterTransition = { EnterTransition.None },
        exitTransition = { ExitTransition.None },
        popEnterTransition = { EnterTransition.None },
        popExitTransition = { ExitTransition.None },
    ) {
        // Any back request from the media screen pops one entry off the stack.
        MediaScreen { navController.popBackStack() }
    }
}

private fun NavGraphBuilder.signUpSuccessRoute(navController: NavHostController) {
    composable<AppRouting.SignUpSuccess> {
        // The next route is chosen each time this entry composes, not when the button is clicked.
        val nextRoute: AppRouting =
            if (shouldRequestPermissions()) AppRouting.Permissions else AppRouting.MainScreen
        SignUpSuccessScreen {
            // Removes SignUpSuccess inclusive, so back from Permissions or MainScreen does not
            // show the success screen again.
            navController.navigate(nextRoute) {
                popUpTo<AppRouting.SignUpSuccess> { inclusive = true }
            }
        }
    }
}

private fun NavGraphBuilder.registrationRoute(navController: NavHostController) {
    // Registration carries both a single Server and a List<Server>, so each type needs its own
    // type map entry.
    composable<AppRouting.Registration>(
        typeMap = mapOf(
            typeOf<Server>() to SerializableNavType(Server.serializer()),
            typeOf<List<Server>>() to SerializableNavType(ListSerializer(Server.serializer()))
        )
    ) { navBackStackEntry ->
        val signUp = navBackStackEntry.toRoute<AppRouting.Registration>()
        // Receives the server list and the current server from the route. Only Confirm is
        // forwarded, through navigateToStep.
        RegistrationScreen(
            signUp.servers,
            signUp.currentServer,
            onPopBackStack = { navController.popBackStack() },
            onNavigate = { route ->
                if (route is AppRouting.Confirm) {
                    navController.navigateToStep(route)
                }
            }
        )
    }
}

private fun NavGraphBuilder.confirmRoute(navController: NavHostController) {
    // Passes the same transition factories as the NavHost for the Confirm, BusinessType and
    // MusicStyle steps.
    composable<AppRouting.Confirm>(
        enterTransition = { navEnterTransition(this) },
        exitTransition = { navExitTransition(this) },
        popEnterTransition = { navPopEnterTransition(this) },
        popExitTransition = { navPopExitTransition(this) },
    ) {
        ConfirmScreen(
            onBackClick = { navController.popBackStack() },
            onNavigate = { route ->
                if (route is AppRouting.BusinessType) {
                    // Unlike the other steps, Confirm adds its own navigation options to the step
                    // navigation.
                    navController.navigateToStepWithOptions(route) {
                        popUpTo(0)
                    }
                }
            }
        )
    }
}

private fun NavGraphBuilder.businessTypeRoute(navController: NavHostController) {
    composable<AppRouting.BusinessType>(
        enterTransition = { navEnterTransition(this) },
        exitTransition = { navExitTransition(this) },
        popEnterTransition = { navPopEnterTransition(this) },
        popExitTransition = { navPopExitTransition(this) },
    ) {
        // Only MusicStyle is handled, so this step cannot leave the sign-up flow directly.
        BusinessTypeScreen { route ->
            if (route is AppRouting.MusicStyle) {
                navController.navigateToStep(route)
            }
        }
    }
}

private fun NavGraphBuilder.musicStyleRoute(navController: NavHostController) {
    composable<AppRouting.MusicStyle>(
        enterTransition = { navEnterTransition(this) },
        exitTransition = { navExitTransition(this) },
        popEnterTransition = { navPopEnterTransition(this) },
        popExitTransition = { navPopExitTransition(this) },
    ) {
        MusicStyleScreen { route ->
            if (route is AppRouting.SignUpSuccess) {
                // Navigates to the SignUpSuccess object and clears the stack with popUpTo(0).
                navController.navigate(AppRouting.SignUpSuccess) {
                    popUpTo(0)
                }
            }
        }
    }
}
