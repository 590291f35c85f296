/*
 * Koin module that builds the set-new-password and settings view models. Each view model gets its
 * constructor arguments from get() calls, which resolve by type: three for the first view model
 * and two for the second.
 */
package com.tordezo.login.module

import com.tordezo.login.viewmodel.SetNewPasswordViewModel
import com.tordezo.main.viewmodel.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class LoginModule {
    companion object {
        val loginModules = module {
            viewModel {
                SetNewPasswordViewModel(
                    get(),
                    get(),
                    get()
                )
            }
            viewModel {
                SettingsViewModel(
                    get(),
                    get()
                )
            }
        }
    }
}
