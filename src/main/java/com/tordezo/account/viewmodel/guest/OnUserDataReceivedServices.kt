package com.tordezo.account.viewmodel.guest

/**
 * Suspending extension that simply delegates to the view model's loadServicesProvided.
 */
suspend fun GuestTabViewModel.onUserDataReceivedServices() = loadServicesProvided()
