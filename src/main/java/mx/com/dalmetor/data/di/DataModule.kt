package mx.com.dalmetor.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import mx.com.dalmetor.data.DefaultSettingsRepository
import mx.com.dalmetor.data.SettingsRepository

@Module
@InstallIn(SingletonComponent::class)
internal interface DataModule {

    /**
     * Singleton binding, so every SettingsRepository injection gets the same
     * DefaultSettingsRepository instance.
     */
    @Binds
    @Singleton
    fun bindsSettingsRepository(
        // Change this to inject a local and/or network data source
        settingsRepository: DefaultSettingsRepository
    ): SettingsRepository
}
