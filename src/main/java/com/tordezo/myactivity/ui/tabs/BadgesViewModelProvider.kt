/*
 * Supplies a BadgesViewModel on demand. Each call asks Koin for that class and forwards the stored
 * qualifier, state supplier, owner supplier and parameter supplier unchanged. As a () -> ViewModel
 * function, it fits wherever a view model factory lambda is expected.
 */
package com.tordezo.myactivity.ui.tabs

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.tordezo.myactivity.viewmodel.tabs.BadgesViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BadgesViewModelProvider (private val fragment : Fragment, private val qualifier: Qualifier?, private val state: (() -> Bundle)?, private val owner: () -> ViewModelOwner, private val parameters: (() -> ParametersHolder)?
): (() -> ViewModel) {

    override fun invoke(): ViewModel {
        return with(fragment) {
            // with(fragment) makes getKoin resolve against the fragment, which is the receiver the
            // Koin Android extension needs.
            getKoin().getViewModel(qualifier, state, owner, BadgesViewModel::class, parameters)
        }
    }
}
