/*
 * Registers how Koin builds each view model of the account screens. Each `viewModel` block is a
 * factory that Koin runs when a screen asks for that type. Each `get()` inside it is filled, from
 * the parameter's type, by a definition that some other loaded module must supply. The module has
 * to be loaded into Koin before any of these view models is requested.
 */
package com.tordezo.account.module

import com.tordezo.account.viewmodel.AccountViewModel
import com.tordezo.account.viewmodel.accountinfo.AccountInfoViewModel
import com.tordezo.account.viewmodel.accountinfo.EditEmergencyContactsViewModel
import com.tordezo.account.viewmodel.billing.BillingViewModel
import com.tordezo.account.viewmodel.changepassword.ChangePasswordViewModel
import com.tordezo.account.viewmodel.guest.GuestTabViewModel
import com.tordezo.account.viewmodel.kidcare.KidCareRegisteredChildrenViewModel
import com.tordezo.account.viewmodel.kidcare.KidCareTabViewModel
import com.tordezo.account.viewmodel.kidcare.registerchildren.AddKidEmergencyContactViewModel
import com.tordezo.account.viewmodel.kidcare.registerchildren.AddKidViewModel
import com.tordezo.account.viewmodel.kidcare.registerchildren.RegisterKidViewModel
import com.tordezo.account.viewmodel.kidcare.registerchildren.WaiverViewModel
import com.tordezo.account.viewmodel.linkedmember.LinkedMemberListViewModel
import com.tordezo.account.viewmodel.managechildren.ManageChildDetailsViewModel
import com.tordezo.account.viewmodel.managechildren.ManageEditChildDetailsViewModel
import com.tordezo.account.viewmodel.plans.PlansViewModel
import com.tordezo.account.viewmodel.plans.PurchaseViewModel
import com.tordezo.account.viewmodel.plans.cancelfreezeplan.CancelFreezeViewModel
import com.tordezo.account.viewmodel.tanningwaiver.TanningWaiverViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class AccountModule {
    /**
     * The companion object lets callers use `AccountModule.accountModules` without creating an
     * `AccountModule`.
     */
    companion object {
        /**
         * The list is built once, when the companion is first used, but no view model is created
         * until a screen requests one.
         */
        val accountModules = module {
            // Koin infers each `get()` from the constructor parameter it fills; if no definition
            // matches, the error appears only when this view model is first requested, not when
            // the module loads.
            viewModel { AccountInfoViewModel(get(), get(), get()) }
            viewModel { AccountViewModel(get(), get(), get(), get()) }
            viewModel { PlansViewModel(get(), get(), get()) }
            viewModel { BillingViewModel(get(), get(), get(), get()) }
            viewModel { KidCareTabViewModel(get(), get(), get(), get()) }
            viewModel { PurchaseViewModel(get(), get()) }
            viewModel { EditEmergencyContactsViewModel(get(), get()) }
            viewModel { WaiverViewModel(get(), get()) }
            // No dependencies, so Koin only calls the no-argument constructor.
            viewModel { AddKidViewModel() }
            viewModel { KidCareRegisteredChildrenViewModel(get(), get()) }
            viewModel { AddKidEmergencyContactViewModel() }
            viewModel { CancelFreezeViewModel(get()) }
            viewModel { ManageChildDetailsViewModel(get(),get()) }
            viewModel { ManageEditChildDetailsViewModel(get(),get()) }
            viewModel { ChangePasswordViewModel(get(),get()) }
            viewModel { GuestTabViewModel(get(), get(), get(), get()) }
            viewModel { RegisterKidViewModel(get(),get()) }
            viewModel { LinkedMemberListViewModel(get(), get()) }
            // The number of `get()` calls must match the constructor's parameters, here three.
            viewModel { TanningWaiverViewModel(get(), get(), get()) }

        }
    }
}
