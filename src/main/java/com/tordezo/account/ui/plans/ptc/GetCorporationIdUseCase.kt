/*
 * Picks one of two fixed corporation ID strings, depending on whether debug is enabled in the app
 * configuration.
 */
package com.tordezo.account.ui.plans.ptc

import com.tordezo.domain.AppConfiguration
import javax.inject.Inject

class GetCorporationIdUseCase @Inject constructor(private val appConfiguration: AppConfiguration) {
    operator fun invoke(): String {
        return if (appConfiguration.isDebugEnabled) "DEBUG_CORPORATION_ID" else "RELEASE_CORPORATION_ID"
    }
}
