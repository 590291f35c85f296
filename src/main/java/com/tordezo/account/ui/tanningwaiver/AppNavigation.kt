/*
 * Builds a Compose navigation graph of four screens for the tanning waiver, starting at
 * "skinType". Every destination receives the same NavController, the state returned by
 * viewModel.getState() and a lambda that forwards events to viewModel.onEvent. All screens
 * therefore read and update one shared view model, while moving between screens goes through the
 * controller by route name.
 */
package com.tordezo.account.ui.tanningwaiver

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverViewModel

@Composable
fun AppNavigation(
    viewModel: TanningWaiverViewModel
) {

    // rememberNavController keeps the same controller and back stack across recompositions.
    val navController = rememberNavController()

    NavHost(
        navController = navController,
        startDestination = "skinType"
    ){

        // Routes are plain strings, so any navigate call must use exactly these names.
        composable("userDetails"){

            UserDetailsScreen(
                navController = navController,
                tanningWaiverState = viewModel.getState(),
                onEvent = { viewModel.onEvent(it) }
            )

        }

        composable("skinType"){

            SkinTypeScreen(
                navController = navController,
                tanningWaiverState = viewModel.getState(),
                onEvent = { viewModel.onEvent(it) }
            )

        }

        composable("healthDetails"){

            HealthScreen(
                navController = navController,
                tanningWaiverState = viewModel.getState(),
                onEvent = { viewModel.onEvent(it) }
            )

        }

        composable("dangerWarning"){

            DangerWarningScreen(
                navController = navController,
                tanningWaiverState = viewModel.getState(),
                onEvent = { viewModel.onEvent(it) }
            )

        }
    }
}
