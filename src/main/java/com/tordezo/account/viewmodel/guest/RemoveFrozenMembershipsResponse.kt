package com.tordezo.account.viewmodel.guest

/**
 * Extension that returns whatever the view model's removeFrozenMembershipsCall returns.
 */
fun GuestTabViewModel.removeFrozenMembershipsResponse() = removeFrozenMembershipsCall()
