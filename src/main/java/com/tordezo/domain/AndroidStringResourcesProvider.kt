package com.tordezo.domain

import androidx.annotation.ArrayRes
import androidx.annotation.StringRes

/**
 * Reads string resources for classes that hold no Context, such as view models.
 */
interface AndroidStringResourcesProvider {
    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String

    fun getStringArray(@ArrayRes resId: Int): Array<String>
}
