/*
 * Looks up a PACUserDataManager from Koin on each invoke, passing along the stored qualifier and
 * parameters.
 */
package com.tordezo.login.ui.fragment

import android.content.ComponentCallbacks
import com.tordezo.pac.datamanagers.PACUserDataManager
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PACUserDataManagerProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
) : () -> PACUserDataManager? {
    /**
     * Resolution always goes through the root scope, whatever scope the callbacks object might
     * have.
     */
    override fun invoke(): PACUserDataManager = callbacks.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
}
