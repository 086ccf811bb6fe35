/*
 * Implements SettingsRepository with a settings flow that emits the fixed fakeSettings value once
 * and then completes, without reading any storage.
 */
package mx.com.dalmetor.data.di

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import mx.com.dalmetor.data.SettingsRepository
import mx.com.dalmetor.data.local.database.Settings

class FakeSettingsRepository @Inject constructor(): SettingsRepository {

    override val settings: Flow<Settings> = flowOf(fakeSettings)

    override suspend fun add(settings: Settings) {
        TODO()
    }

}
