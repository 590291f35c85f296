/*
 * Resolves SharedViewModel through the fragment's Koin container, and only when invoked.
 */
package com.tordezo.home.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordezo.SharedViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class SharedViewModelProvider(private val fragment: Fragment,private val qualifier: Qualifier?,private val state: Function0<Bundle>?,private val owner: Function0<ViewModelOwner>,
                                       private val parameters: Function0<ParametersHolder>?) : Function0<SharedViewModel> {

    /**
     * The nullable qualifier, state producer and parameters are passed through. Whatever owner the
     * producer returns decides the store, so that store's existing instance is reused.
     */
    override fun invoke() = fragment.getKoin().getViewModel(qualifier, state, owner, SharedViewModel::class, parameters)
}
