/*
 * Hilt module that builds one application-wide AppDatabase and hands out its SettingsDao. The DAO
 * provider has no scope, so each request asks the singleton database again.
 */
package mx.com.dalmetor.data.local.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import mx.com.dalmetor.data.local.database.AppDatabase
import mx.com.dalmetor.data.local.database.SettingsDao

@Module
@InstallIn(SingletonComponent::class)
class DatabaseModule {
  @Provides
  fun provideSettingsDao(appDatabase: AppDatabase): SettingsDao {
    return appDatabase.settingsDao()
  }

  // The Room database needs a Context to be instantiated; Hilt provides the application context
  @Provides
  @Singleton
  fun provideAppDatabase(@ApplicationContext appContext: Context): AppDatabase {
    // The database file is named "Location". A different name would open a separate, empty
    // database, and the saved settings would not be found.
    return Room.databaseBuilder(
      appContext,
      AppDatabase::class.java, "Location"
    ).build()
  }

}
