@file:JvmName("DataModuleKt")

package mx.com.dalmetor.data.di

import mx.com.dalmetor.data.local.database.Settings

/**
 * Fixed values served by FakeSettingsRepository; ssl and twoWay differ from Settings defaults.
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
