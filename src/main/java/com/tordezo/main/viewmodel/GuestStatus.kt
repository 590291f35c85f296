/*
 * Private wrapper that hands the user state to loadGuestStatus and returns its guest or null.
 */
package com.tordezo.main.viewmodel

import com.tordezo.UserState
import com.tordezo.pac.models.guests.Guest

private fun MainViewModel.guestStatus(userState: UserState): Guest? {
    return this.loadGuestStatus(userState = userState)
}
