/*
 * OkHttp interceptor that adds Authorization as a Bearer token and a ClubAt header from stored
 * credentials, then forwards the request. Any failure that is not an IOException is wrapped in
 * one.
 */
package com.tordezo.pac.di

import android.util.Log
import com.tordezo.pac.AuthenticationDataProvider
import java.io.IOException
import java.net.UnknownHostException
import javax.inject.Inject
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AuthenticationInterceptor @Inject constructor(
    private val authenticationDataProvider: AuthenticationDataProvider
) : Interceptor {

    private fun Request.Builder.addHeaderIfNotBlank(name: String, value: () -> String) {
        val headerValue = value()
        // Skips blank values and leaves a header the caller already set; build() is called only to
        // inspect existing headers.
        if (headerValue.isNotBlank() && build().headers(name).isEmpty()) {
            header(name, headerValue)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()

        requestBuilder.addHeaderIfNotBlank(
            name = "Authorization"
        ) { authenticationDataProvider.getToken().let { if (it.isNullOrBlank()) "" else "Bearer $it" } }

        requestBuilder.addHeaderIfNotBlank(
            name = "ClubAt"
        ) { authenticationDataProvider.getClub() }

        return try {
            chain.proceed(request = requestBuilder.build())
        } catch (e: UnknownHostException) {
            Log.e("AuthenticationIntercept", "UnknownHostException: ${e.message}")
            throw e
        } catch (e: IOException) {
            throw e
        } catch (e: Exception) {
            // Keeps every failure within IOException, the type OkHttp's call path propagates.
            throw IOException(e)
        }
    }
}
