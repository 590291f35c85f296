/*
 * Gives Gson an instance for Lazy-typed values: a Lazy whose value computes to null.
 */
package com.tordezo.main.ui

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

class LazyInstanceCreator : InstanceCreator<Lazy<*>> {
    override fun createInstance(type: Type): Lazy<*> {
        return lazy { null }
    }
}
