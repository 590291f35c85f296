/*
 * Lazily resolves the ViewPaymentMethodViewModel from the activity's Koin container with the
 * stored qualifier, saved-state producer, owner producer and parameters.
 */
package com.tordezo.main.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.koin.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MainActivityViewPaymentMethodProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> ViewPaymentMethodViewModel {
    /**
     * Koin is queried on every call; reuse of an existing instance depends on the ViewModelStore
     * from the owner producer, and the parameters reach the definition only when Koin creates it.
     */
    override fun invoke(): ViewPaymentMethodViewModel =
        activity.getKoin().getViewModel(
            qualifier,
            state,
            owner,
            ViewPaymentMethodViewModel::class,
            parameters,
        )
}
