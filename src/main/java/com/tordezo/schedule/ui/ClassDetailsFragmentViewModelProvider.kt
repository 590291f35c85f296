/*
 * A function object that resolves ClassDetailsViewModel through the fragment's Koin container when
 * invoked. It forwards the optional qualifier, state bundle factory and parameters along with the
 * owner provider.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordezo.schedule.viewmodel.ClassDetailsViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner

class ClassDetailsFragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : () -> ClassDetailsViewModel {
    /**
     * Koin looks up the view model in the owner's store and creates it only if none exists, so the
     * same owner keeps one instance.
     */
    override fun invoke(): ClassDetailsViewModel = fragment.getKoin().getViewModel(qualifier, state, owner, ClassDetailsViewModel::class, parameters)
}
