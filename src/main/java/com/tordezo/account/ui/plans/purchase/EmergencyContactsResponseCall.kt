/*
 * Non-suspending wrapper that passes the fragment's userState to the view model's
 * loadEmergencyContacts and returns that list unchanged.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACEmergencyContactsResponse

internal class EmergencyContactsResponseCall(private val fragment: PurchaseWebViewFragment) {
    fun invoke(): List<PACEmergencyContactsResponse> {
        return fragment.viewModel.loadEmergencyContacts(fragment.userState)
    }
}
