/*
 * Each call resolves a PlansViewModel through the fragment's Koin container, passing the
 * qualifier, the optional state supplier, the owner supplier and the parameters through unchanged.
 * It matches the shared provider except for the requested class, so the owner supplier alone
 * chooses where the instance is stored.
 */
package com.tordezo.account.ui.plans

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.tordezo.account.viewmodel.plans.PlansViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlansViewModelProvider(private val fragment : Fragment, private val qualifier: Qualifier?, private val state :(() -> Bundle)?, private val owner :() -> ViewModelOwner, private val parameters :ParametersDefinition?) : Function0<ViewModel> {
    override fun invoke(): ViewModel = fragment.getKoin().getViewModel(
        qualifier,
        state,
        owner,
        PlansViewModel::class,
        parameters
    )
}
