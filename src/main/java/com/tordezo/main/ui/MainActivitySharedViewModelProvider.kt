/*
 * Lazily resolves the SharedViewModel from the activity's Koin container, passing along the
 * qualifier, saved-state producer, owner producer and parameters it was built with.
 */
package com.tordezo.main.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.tordezo.SharedViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainActivitySharedViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> SharedViewModel {
    /**
     * Each invocation queries Koin anew; any sharing of one SharedViewModel instance comes from
     * the ViewModelStore the owner producer returns.
     */
    override fun invoke(): SharedViewModel =
        activity.getKoin().getViewModel(
            qualifier,
            state,
            owner,
            SharedViewModel::class,
            parameters,
        )
}
