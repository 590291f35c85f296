package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

/**
 * Resets both fields together so the flag and the stored image agree.
 */
private fun clearMemberImage(sharedViewModel: SharedViewModel) {
    sharedViewModel.hasProfileImage = false
    sharedViewModel.profileImage = null
}
