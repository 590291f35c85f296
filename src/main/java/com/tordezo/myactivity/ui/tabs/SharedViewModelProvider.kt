/*
 * Resolves SharedViewModel through Koin on each call and forwards the stored qualifier, state
 * supplier, owner supplier and parameters. The instance returned depends on the store that the
 * owner supplier gives, so a fragment-based owner ties it to that fragment.
 */
package com.tordezo.myactivity.ui.tabs

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.tordezo.SharedViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedViewModelProvider (private val fragment : Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?
): (() -> ViewModel) {

    override fun invoke(): ViewModel {
        return with(fragment) {
            // This is the same lookup as the badges provider, except for the class it requests.
            getKoin().getViewModel(qualifier, state, owner, SharedViewModel::class, parameters)
        }
    }
}
