/*
 * Suspending wrapper returning hasRewardVendingMachine's answer for the given user state.
 */
package com.tordezo.main.viewmodel

import com.tordezo.UserState

private suspend fun MainViewModel.hasVendingMachine(userState: UserState): Boolean {
    return this.hasRewardVendingMachine(userState)
}
