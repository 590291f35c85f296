/*
 * Resolves a PACService from Koin each time it is invoked, using the given qualifier and
 * parameters.
 */
package com.tordezo.login.ui.fragment

import android.content.ComponentCallbacks
import com.tordezo.pac.PACService
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PACServiceProvider(
    val callbacks: ComponentCallbacks,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?,
) : () -> PACService? {
    /**
     * Koin's get throws when no matching definition exists instead of returning null.
     */
    override fun invoke(): PACService = callbacks.getKoin().scopeRegistry.rootScope.get(qualifier = qualifier, parameters = parameters)
}
