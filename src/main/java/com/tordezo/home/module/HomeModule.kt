/*
 * Declares the Koin module that builds six home-package view models, each through a viewModel
 * factory so Koin ties instances to the requesting owner's lifecycle. Each get() is resolved by
 * type from definitions outside this module, so those must be loaded alongside homeModules.
 */
package com.tordezo.home.module

import com.tordezo.home.viewmodel.AppointmentMemberCardViewModel
import com.tordezo.home.viewmodel.BadgeProgressTrackerViewModel
import com.tordezo.home.viewmodel.ClubCreditViewModel
import com.tordezo.home.viewmodel.FreeClassViewModel
import com.tordezo.home.viewmodel.MemberCardViewModel
import com.tordezo.home.viewmodel.RewardProgressTrackerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class HomeModule {

    companion object {
        val homeModules = module {
            viewModel {
                MemberCardViewModel(get(), get())
            }

            viewModel {
                AppointmentMemberCardViewModel(get(), get())
            }

            viewModel {
                RewardProgressTrackerViewModel(get(), get())
            }

            viewModel {
                BadgeProgressTrackerViewModel(get(), get())
            }

            viewModel {
                // Unlike the others, FreeClassViewModel takes three injected dependencies.
                FreeClassViewModel(get(), get(), get())
            }

            viewModel {
                ClubCreditViewModel(get(), get())
            }
        }
    }

}
