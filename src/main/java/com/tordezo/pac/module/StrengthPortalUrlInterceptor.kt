/*
 * Replaces the scheme and host of each request with PACModule's BASE_URL_scheme and
 * BASE_Strength_URL_host, looked up per request, so the Strength Portal service follows host
 * changes made at runtime.
 */
package com.tordezo.pac.module

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class StrengthPortalUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestUrl: HttpUrl = original.url.newBuilder()
            .scheme(PACModule.BASE_URL_scheme)
            .host(PACModule.BASE_Strength_URL_host)
            .build()
        val request = original.newBuilder()
            .url(requestUrl)
            .build()
        return chain.proceed(request)
    }
}
