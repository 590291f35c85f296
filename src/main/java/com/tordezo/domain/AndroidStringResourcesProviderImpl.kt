package com.tordezo.domain

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class AndroidStringResourcesProviderImpl @Inject constructor(
    @ApplicationContext private val context: Context
) : AndroidStringResourcesProvider {

    override fun getString(resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    override fun getStringArray(resId: Int): Array<String> =
        context.resources.getStringArray(resId)
}
