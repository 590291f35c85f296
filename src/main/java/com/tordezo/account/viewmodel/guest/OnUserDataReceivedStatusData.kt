package com.tordezo.account.viewmodel.guest

/**
 * Extension that returns whatever the view model's getStatusContainerData returns.
 */
fun GuestTabViewModel.onUserDataReceivedStatusData() = getStatusContainerData()
