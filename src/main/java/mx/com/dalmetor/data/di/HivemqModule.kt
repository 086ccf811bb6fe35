/*
 * Hilt module that gives one shared HiveMQ MqttClientBuilder from MqttClient.builder(). Options
 * one consumer sets on it are seen by every other consumer.
 */
package mx.com.dalmetor.data.di

import com.hivemq.client.mqtt.MqttClient
import com.hivemq.client.mqtt.MqttClientBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object HivemqModule {

    @Provides
    @Singleton
    fun provideMqttClientBuilder(): MqttClientBuilder {
        return MqttClient.builder()
    }
}
