/*
 * Builds one Koin module that registers factories for seven add-member view models. Each get() is
 * resolved from the Koin container by the constructor parameter's type when a view model is
 * requested, so this module must be loaded and those dependencies declared before any of them is
 * created.
 */
package com.tordezo.addmember.module

import com.tordezo.addmember.viewmodel.AddMemberDetailsViewModel
import com.tordezo.addmember.viewmodel.InsertContractViewModel
import com.tordezo.addmember.viewmodel.MemberAccountStatusViewModel
import com.tordezo.addmember.viewmodel.ProratedAmountViewModel
import com.tordezo.addmember.viewmodel.ReactivationPlanViewModel
import com.tordezo.addmember.viewmodel.UnlinkMembersViewModel
import com.tordezo.addmember.viewmodel.ViewAmenitiesViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class AddMemberModule {

        companion object {
                /**
                 * Held in the companion so callers can reach it without creating an
                 * AddMemberModule.
                 */
                val addMemberModules = module {
                        viewModel { AddMemberDetailsViewModel(get(), get()) }
                        viewModel { ViewAmenitiesViewModel(get(), get()) }
                        viewModel { ProratedAmountViewModel(get(), get()) }
                        viewModel { MemberAccountStatusViewModel(get(), get(), get()) }
                        viewModel { UnlinkMembersViewModel(get(), get()) }
                        viewModel { InsertContractViewModel(get(), get()) }
                        viewModel { ReactivationPlanViewModel(get(), get()) }
                }
        }
}
