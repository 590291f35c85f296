/*
 * Each call resolves a SharedViewModel from the fragment's Koin container, passing the qualifier,
 * the optional state supplier, the owner supplier and the parameters through unchanged. The owner
 * supplier decides which store holds the instance, so callers sharing one owner get the same
 * SharedViewModel.
 */
package com.tordezo.account.ui.plans

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.tordezo.SharedViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class PlansSharedViewModelProvider(private val fragment: Fragment, private val qualifier: Qualifier?, private val state :(() -> Bundle)?, private val owner : () -> ViewModelOwner, private val parameters :ParametersDefinition?) : Function0<ViewModel> {
        override fun invoke(): ViewModel =fragment.getKoin().getViewModel(
            qualifier,
            state,
            owner,
            SharedViewModel::class,
            parameters
        )
    }
