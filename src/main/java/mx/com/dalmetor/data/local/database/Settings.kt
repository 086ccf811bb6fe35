/*
 * Room entity stored as one row of the settings table, holding connection options. Its defaults
 * give port 1883, qos 0 and keepAlive 60.
 */
package mx.com.dalmetor.data.local.database

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity("settings")
data class Settings(
  val host: String = "",
  val port: Int = 1883,
  val username: String = "",
  val password: String = "",
  val topic: String = "",
  val qos: Int = 0,
  val keepAlive: Int = 60,
  val retain: Boolean = false,
  val cleanSession: Boolean = true,
  val ssl: Boolean = false,
  val twoWay: Boolean = false,
  val caCrtFile: String? = null,
  val keyCrtFile: String? = null
) {
  /**
   * uid sits outside the constructor, so equals and copy ignore it, and a copy starts at 0, which
   * makes Room generate a new key.
   */
  @PrimaryKey(autoGenerate = true)
  var uid: Int = 0
}
