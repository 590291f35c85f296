/*
 * Resolves the badge progress tracker view model through the fragment's Koin container, and only
 * when invoked.
 */
package com.tordezo.home.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordezo.home.viewmodel.BadgeProgressTrackerViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class BadgeProgressTrackerViewModelProvider(private val fragment: Fragment,private val qualifier: Qualifier?,private val state: Function0<Bundle>?,private val owner: Function0<ViewModelOwner>,
                                                     private val parameters: Function0<ParametersHolder>?) : Function0<BadgeProgressTrackerViewModel> {

    /**
     * The qualifier, the state producer and the parameter producer pass through unchanged and may
     * be null. The owner producer picks the store, so invoking again against the same store reuses
     * one view model.
     */
    override fun invoke() = fragment.getKoin().getViewModel(qualifier, state, owner, BadgeProgressTrackerViewModel::class, parameters)
}
