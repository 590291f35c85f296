/*
 * Declares the Koin definitions for the payment view models. Each get() resolves one constructor
 * argument from the container when a view model is created.
 */
package com.tordezo.payment.module

import com.tordezo.payment.viewmodel.AddPaymentMethodViewModel
import com.tordezo.payment.viewmodel.EditPaymentViewModel
import com.tordezo.payment.viewmodel.MonthlyDuesViewModel
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class PaymentModule {
    companion object {
        /**
         * This module must be loaded into Koin before any of these view models is requested.
         */
        val paymentModules = module {
            viewModel { ViewPaymentMethodViewModel(get(), get(), get(), get()) }
            viewModel { AddPaymentMethodViewModel(get(), get()) }
            viewModel { MonthlyDuesViewModel(get(), get(), get()) }
            viewModel { EditPaymentViewModel(get()) }
        }
    }
}
