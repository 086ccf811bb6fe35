/*
 * Application class that Hilt uses as the root for dependency injection across the app.
 */
package mx.com.dalmetor

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp(Application::class)
class RobIoTGPS : Hilt_RobIoTGPS()
