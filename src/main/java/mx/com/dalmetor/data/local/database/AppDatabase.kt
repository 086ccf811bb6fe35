/*
 * Room database at schema version 1 whose only table is settings, reached through settingsDao.
 */
package mx.com.dalmetor.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [Settings::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun settingsDao(): SettingsDao
}
