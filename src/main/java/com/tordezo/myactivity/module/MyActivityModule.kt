/*
 * Koin definitions that let the my-activity view model and its tab view models be built by
 * resolving their constructor arguments from the Koin container. Each viewModel block creates an
 * instance tied to its ViewModel owner, and each get() resolves one parameter by its declared
 * type. myActivityModules must be loaded into Koin before any of these view models is requested.
 */
package com.tordezo.myactivity.module

import com.tordezo.myactivity.viewmodel.MyActivityViewModel
import com.tordezo.myactivity.viewmodel.tabs.BadgeDetailsViewModel
import com.tordezo.myactivity.viewmodel.tabs.BadgesViewModel
import com.tordezo.myactivity.viewmodel.tabs.HistoryViewModel
import com.tordezo.myactivity.viewmodel.tabs.ReferralsViewModel
import com.tordezo.myactivity.viewmodel.tabs.RewardsViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class MyActivityModule {

    companion object {
        /**
         * Resolution is lazy: a missing dependency for any get() fails only when that view model
         * is first requested, not when the module is loaded.
         */
        val myActivityModules = module {
            viewModel {
                MyActivityViewModel(
                    get(),
                    get(),
                    get()
                )
            }
            viewModel {
                RewardsViewModel(
                    get(),
                    get(),
                    get()
                )
            }
            viewModel {
                ReferralsViewModel(
                    get(),
                    get(),
                    get()
                )
            }
            viewModel {
                HistoryViewModel(
                    get(),
                    get(),
                    get()
                )
            }
            // The badge view models take two dependencies and the others take three, so the number
            // of get() calls must match each constructor.
            viewModel {
                BadgesViewModel(
                    get(),
                    get()
                )
            }
            viewModel {
                BadgeDetailsViewModel(
                    get(),
                    get()
                )
            }
        }
    }
}
