package mx.com.dalmetor.data.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {
    /**
     * An existing uid is replaced, so saving the loaded settings again changes them.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSettings(item: Settings)

  @Query("SELECT * FROM settings WHERE uid LIKE :uid LIMIT 1")
  fun getSettings(uid: Int): Flow<Settings>

}
