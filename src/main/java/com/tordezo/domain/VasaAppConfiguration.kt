package com.tordezo.domain

import com.tordezo.BuildConfig
import javax.inject.Inject

class VasaAppConfiguration @Inject constructor() : AppConfiguration {
    override val isDebugEnabled: Boolean
        get() = BuildConfig.DEBUG
}
