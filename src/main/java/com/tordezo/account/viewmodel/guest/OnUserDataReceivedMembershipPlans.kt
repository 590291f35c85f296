package com.tordezo.account.viewmodel.guest

/**
 * Non-suspending extension that simply delegates to the view model's loadMembershipPlans.
 */
fun GuestTabViewModel.onUserDataReceivedMembershipPlans() = loadMembershipPlans()
