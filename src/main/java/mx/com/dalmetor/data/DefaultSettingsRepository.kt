/*
 * Implements SettingsRepository by passing reads and writes to SettingsDao.
 */
package mx.com.dalmetor.data

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow

import mx.com.dalmetor.data.local.database.Settings
import mx.com.dalmetor.data.local.database.SettingsDao

class DefaultSettingsRepository @Inject constructor(
    private val settingsDao: SettingsDao
) : SettingsRepository {

    /**
     * The uid is fixed at 1, so this flow reflects add only when the inserted Settings has that
     * uid.
     */
    override val settings: Flow<Settings?> = settingsDao.getSettings(uid = 1)

    override suspend fun add(settings: Settings) {
        settingsDao.insertSettings(settings)
    }

}
