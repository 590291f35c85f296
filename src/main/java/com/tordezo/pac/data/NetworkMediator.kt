/*
 * Declares how to get a service implementation for an interface class, optionally for another
 * server.
 */
package com.tordezo.pac.data

interface NetworkMediator {
    fun <T> getServices(clazz: Class<T>, server: String? = null): T
}
