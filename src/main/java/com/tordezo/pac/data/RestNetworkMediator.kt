/*
 * Creates Retrofit service proxies for an interface class. With no server it uses the injected
 * Retrofit; with a server URL it builds a fresh Retrofit on that URL, reusing the injected
 * OkHttpClient and adding a Gson converter.
 */
package com.tordezo.pac.data

import javax.inject.Inject

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RestNetworkMediator @Inject constructor(
    private val retrofit: Retrofit,
    private val networkClient: OkHttpClient
) : NetworkMediator {
    fun <T> getServices(clazz: Class<T>): T {
        return retrofit.create(clazz)
    }

    override fun <T> getServices(clazz: Class<T>, server: String?): T {
        // A custom server gets its own Retrofit instance sharing the injected client
        server?.let { baseUrl ->
            val newRetrofit = Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(networkClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            // A new Retrofit is built on every call that passes a server, and nothing is cached.
            return newRetrofit.create(clazz)
        }

        // A null server falls back to the injected Retrofit and its own base URL.
        return getServices(clazz)
    }

}
