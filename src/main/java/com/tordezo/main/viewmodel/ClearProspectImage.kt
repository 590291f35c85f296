package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

/**
 * Clears the flag and the bitmap together; other photo fields keep their values.
 */
private fun clearProspectImage(sharedViewModel: SharedViewModel) {
    sharedViewModel.hasProfileImage = false
    sharedViewModel.profileImage = null
}
