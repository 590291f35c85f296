/*
 * Resolves the club credit view model through the fragment's Koin container, and only when
 * invoked.
 */
package com.tordezo.home.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tordezo.home.viewmodel.ClubCreditViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class ClubCreditViewModelProvider(private val fragment: Fragment,private val qualifier: Qualifier?,private val state: Function0<Bundle>?,private val owner: Function0<ViewModelOwner>,
                                           private val parameters: Function0<ParametersHolder>?) : Function0<ClubCreditViewModel> {

    /**
     * The nullable qualifier, state producer and parameters are forwarded as they are. The owner
     * producer decides which store caches the instance, so repeat calls against it share one view
     * model.
     */
    override fun invoke() = fragment.getKoin().getViewModel(qualifier, state, owner, ClubCreditViewModel::class, parameters)
}
