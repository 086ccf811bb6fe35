/*
 * Declares a repository contract that stores Settings through a suspending add and exposes them as
 * a nullable flow.
 */
package mx.com.dalmetor.data

import kotlinx.coroutines.flow.Flow
import mx.com.dalmetor.data.local.database.Settings

interface SettingsRepository {
    suspend fun add(settings: Settings)
    val settings: Flow<Settings?>
}
