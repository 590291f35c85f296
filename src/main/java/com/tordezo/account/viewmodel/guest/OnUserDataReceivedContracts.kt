package com.tordezo.account.viewmodel.guest

/**
 * Suspending extension that simply delegates to the view model's loadContracts.
 */
suspend fun GuestTabViewModel.onUserDataReceivedContracts() = loadContracts()
