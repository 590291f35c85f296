package com.tordezo.pac

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor

/**
 * The one switch that points the app at another server, such as the replacement server in
 * stubs/server for local runs and tests: the JVM system property "tordezo.server.url", e.g.
 * "http://127.0.0.1:8080/". When it is set, every request keeps its path and query but goes to
 * that scheme, host and port; when it is not set, every URL stays as the code names it.
 */
object ServerUrlSetting {

    /** Read on each use, so a test may set the property after this object is loaded. */
    private val server: HttpUrl?
        get() = System.getProperty("tordezo.server.url")?.toHttpUrlOrNull()

    fun rewrite(url: HttpUrl): HttpUrl {
        val target = server ?: return url
        return url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build()
    }

    fun rewrite(url: String): String = url.toHttpUrlOrNull()?.let { rewrite(it).toString() } ?: url

    /** Put first on a client so every call, whatever host the code chose, goes to the setting's server. */
    val interceptor = Interceptor { chain ->
        val request = chain.request()
        chain.proceed(request.newBuilder().url(rewrite(request.url)).build())
    }
}
