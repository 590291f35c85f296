/*
 * Resets the shared profile image flag to false and the bitmap to null.
 */
package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

internal fun clearMemberImage(sharedViewModel: SharedViewModel) {
    sharedViewModel.setHasProfileImage(false)
    sharedViewModel.setProfileImage(null)
}
