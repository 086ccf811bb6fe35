package mx.com.dalmetor.data.local.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SettingsDao {
    /**
     * Default conflict strategy aborts, so inserting an existing uid fails.
     */
    @Insert
    suspend fun insertSettings(item: Settings)

  @Query("SELECT * FROM settings WHERE uid LIKE :uid LIMIT 1")
  fun getSettings(uid: Int): Flow<Settings>

}
