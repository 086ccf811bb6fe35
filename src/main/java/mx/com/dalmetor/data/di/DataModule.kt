/*
 * Hilt module in the singleton component that binds SettingsRepository to
 * DefaultSettingsRepository, so every injection point shares one instance. It also holds fixed
 * sample settings.
 */
package mx.com.dalmetor.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import mx.com.dalmetor.data.DefaultSettingsRepository
import mx.com.dalmetor.data.SettingsRepository
import mx.com.dalmetor.data.local.database.Settings

@Module
@InstallIn(SingletonComponent::class)
internal interface DataModule {

    @Binds
    @Singleton
    fun bindsSettingsRepository(
        // Change this to inject a local and/or network data source
        settingsRepository: DefaultSettingsRepository
    ): SettingsRepository
}

/**
 * Fixed sample values read by FakeSettingsRepository. Here ssl and twoWay are true, unlike the
 * Settings defaults.
 */
val fakeSettings = Settings(
    host = "host",
    port = 1883,
    username = "username",
    password = "password",
    topic = "topic",
    qos = 0,
    keepAlive = 60,
    retain = false,
    cleanSession = true,
    ssl = true,
    twoWay = true,
    caCrtFile = null,
    keyCrtFile = null
)
