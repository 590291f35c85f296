package com.tordezo.domain

/**
 * Build-dependent settings of the app.
 */
interface AppConfiguration {
    val isDebugEnabled: Boolean
}
