/*
 * Builds the single shared OkHttpClient and a Retrofit instance on top of it, and binds
 * NetworkMediator to RestNetworkMediator.
 */
package com.tordezo.pac.di

import com.tordezo.pac.data.NetworkMediator
import com.tordezo.pac.data.RestNetworkMediator
import com.tordezo.pac.module.PACModule
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {

    @Provides
    @Singleton
    fun getNetworkClient(interceptor: AuthenticationInterceptor): OkHttpClient {
        // NONE level writes no request or response data to the log.
        val logging = HttpLoggingInterceptor()
        logging.level = HttpLoggingInterceptor.Level.NONE
        // Keep the session token out of the request logs
        logging.redactHeader("Authorization")

        // Interceptors run in the order added: the server URL setting interceptor first, then
        // authentication, then logging, so the logger would see the added headers. Connect and
        // read timeouts are both 120 seconds.
        return OkHttpClient.Builder()
            .addInterceptor(com.tordezo.pac.ServerUrlSetting.interceptor)
            .addInterceptor(interceptor = interceptor)
            .addInterceptor(logging)
            .connectTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build()
    }

    @Provides
    fun getNetworkWrapper(networkClient: OkHttpClient): Retrofit {
        // Unscoped, so each injection builds a new Retrofit around the shared client, using Gson
        // to parse response bodies.
        return Retrofit.Builder()
            .baseUrl("${PACModule.BASE_URL_scheme}:${PACModule.BASE_URL_host}")
            .client(networkClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Exposes RestNetworkMediator under its interface so consumers depend only on NetworkMediator.
     */
    @Provides
    fun getNetworkMediator(mediator: RestNetworkMediator): NetworkMediator {
        return mediator
    }

}
