/*
 * Koin module that builds ResetPasswordViewModel, getting its PACService from the Koin container.
 */
package com.tordezo.main.module

import com.tordezo.login.viewmodel.ResetPasswordViewModel
import com.tordezo.pac.PACService
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class MainModule {

    companion object {
        val mainModules = module {
                viewModel {
                    ResetPasswordViewModel(get<PACService>())
                }
            }
        }
}
