/*
 * Koin module that builds WhatsNewViewModel, resolving both of its constructor arguments from the
 * Koin graph.
 */
package com.tordezo.whatsnew.module

import com.tordezo.whatsnew.viewmodel.WhatsNewViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class WhatsNewModule {
    companion object{
        val whatsNewModule = module {
            viewModel {
                WhatsNewViewModel(get(),get())
            }
        }
    }
}
