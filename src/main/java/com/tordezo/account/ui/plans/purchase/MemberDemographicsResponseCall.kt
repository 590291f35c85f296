/*
 * Non-suspending wrapper that passes the fragment's userState to the view model's
 * loadMemberDemoGraphics and returns that list unchanged.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACGetMemberDemoResponse

internal class MemberDemographicsResponseCall(private val fragment: PurchaseWebViewFragment) {
    fun invoke(): List<PACGetMemberDemoResponse> {
        return fragment.viewModel.loadMemberDemoGraphics(fragment.userState)
    }
}
