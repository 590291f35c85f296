package com.tordezo.account.viewmodel.guest

/**
 * Non-suspending extension that simply delegates to the view model's loadGuestStatus.
 */
fun GuestTabViewModel.onUserDataReceivedGuestStatus() = loadGuestStatus()
