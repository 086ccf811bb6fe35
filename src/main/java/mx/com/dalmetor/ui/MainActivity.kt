/*
 * Hosts the whole UI in one Hilt-injected activity whose content, inside the app theme, is a
 * navigation host with two string routes. The location route places a Settings button over
 * LocationScreen's top-right corner. The settings route gets a callback that pops it off the back
 * stack, back to location.
 */
package mx.com.dalmetor.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import mx.com.dalmetor.ui.location.LocationScreen
import mx.com.dalmetor.ui.settings.SettingsScreen
import mx.com.dalmetor.ui.theme.MyApplicationTheme

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects this activity's dependencies inside super.onCreate, so that call has to
        // come before anything that uses them.
        super.onCreate(savedInstanceState)
        setContent {
            MyApplicationTheme {
                MainNavigation()
            }
        }
    }
}

/**
 * Opens on the Location screen; its Settings button opens Settings, whose Save goes back.
 */
@Composable
fun MainNavigation() {
    val navController = rememberNavController()
    // Routes are plain strings and must match the navigate call exactly; navigating to a route not
    // declared here throws.
    NavHost(navController = navController, startDestination = "location") {
        composable("location") {
            Box(modifier = Modifier.fillMaxSize()) {
                LocationScreen()
                // Placed after LocationScreen in the Box, the button is drawn above the screen's
                // content.
                Button(
                    onClick = { navController.navigate("settings") },
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                ) {
                    Text("Settings")
                }
            }
        }
        composable("settings") {
            SettingsScreen(navigationBack = { navController.popBackStack() })
        }
    }
}
