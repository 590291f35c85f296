/*
 * Registers purchase-flow dependencies with Koin: a single PurchaseDataManager and four view
 * models built from it plus PACService and PACUserDataManager. Because the manager is a single,
 * all four share one instance, so any state it holds carries across tabs.
 */
package com.tordezo.purchase.module

import android.app.Application
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.purchase.model.PurchaseDataManager
import com.tordezo.purchase.viewmodel.PurchaseAddOnsViewModel
import com.tordezo.purchase.viewmodel.tabs.PurchaseGuestPrivilegesTabViewModel
import com.tordezo.purchase.viewmodel.tabs.PurchaseKidCareTabViewModel
import com.tordezo.purchase.viewmodel.tabs.ReviewPurchaseTabViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

class PurchaseModule {
    companion object {
        val purchaseModules = module {
            single { PurchaseDataManager() }
            // Application, PACService and PACUserDataManager are not declared here; another loaded
            // module must supply them, or creating the view model fails.
            viewModel { PurchaseAddOnsViewModel(get<Application>(), get<PACService>(), get<PACUserDataManager>(), get<PurchaseDataManager>()) }
            viewModel { PurchaseGuestPrivilegesTabViewModel(get<Application>(), get<PACService>(), get<PACUserDataManager>(), get<PurchaseDataManager>()) }
            viewModel { PurchaseKidCareTabViewModel(get<PACService>(), get<PACUserDataManager>(), get<PurchaseDataManager>()) }
            viewModel { ReviewPurchaseTabViewModel(get<Application>(), get<PACService>(), get<PACUserDataManager>(), get<PurchaseDataManager>()) }
        }
    }
}
