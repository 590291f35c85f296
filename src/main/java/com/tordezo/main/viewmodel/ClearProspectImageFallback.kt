package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

/**
 * Performs exactly the same reset as clearProspectImage.
 */
private fun clearProspectImageFallback(sharedViewModel: SharedViewModel) {
    sharedViewModel.hasProfileImage = false
    sharedViewModel.profileImage = null
}
