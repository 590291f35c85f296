/*
 * Suspending extension that delegates to loadGuestPrivilegesStatus with the view model's
 * userState.
 */
package com.tordezo.account.viewmodel.guest

suspend fun GuestTabViewModel.onGuestPrivilegesDataReceivedLinkedAddonMemberResponse() =
    loadGuestPrivilegesStatus(userState)
