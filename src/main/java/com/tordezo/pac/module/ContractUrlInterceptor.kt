/*
 * Redirects each request to PACModule's current BASE_URL_scheme and BASE_CONTRACT_URL_host, read
 * when the request runs, so later host changes reach clients already built while path and query
 * stay.
 */
package com.tordezo.pac.module

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

internal class ContractUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val requestUrl: HttpUrl = original.url.newBuilder()
            .scheme(PACModule.BASE_URL_scheme)
            .host(PACModule.BASE_CONTRACT_URL_host)
            .build()
        val request = original.newBuilder()
            .url(requestUrl)
            .build()
        return chain.proceed(request)
    }
}
