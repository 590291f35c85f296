/*
 * Rewrites every outgoing request so its scheme and host come from PACModule's BASE_URL_scheme and
 * BASE_URL_host, read at request time, keeping path, query and headers unchanged.
 */
package com.tordezo.pac.module

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class BaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestUrl: HttpUrl = original.url.newBuilder()
            .scheme(PACModule.BASE_URL_scheme)
            .host(PACModule.BASE_URL_host)
            .build()
        val request = original.newBuilder()
            .url(requestUrl)
            .build()
        return chain.proceed(request)
    }
}
