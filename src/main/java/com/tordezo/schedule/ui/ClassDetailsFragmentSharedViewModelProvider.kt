/*
 * A function object that resolves SharedViewModel from the fragment's Koin container each time it
 * is invoked. The qualifier, saved-state bundle factory, owner provider and parameters are passed
 * through unchanged.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordezo.SharedViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner

class ClassDetailsFragmentSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> SharedViewModel {
    /**
     * The store that the owner lambda returns scopes the instance, so repeated calls with the same
     * owner and qualifier give back the same view model.
     */
    override fun invoke(): SharedViewModel = fragment.getKoin().getViewModel(qualifier, state, owner, SharedViewModel::class, parameters)
}
