package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

/**
 * Same reset as clearMemberImage; canShowImage and cannotShowMessage keep their values.
 */
private fun clearMemberImageFallback(sharedViewModel: SharedViewModel) {
    sharedViewModel.hasProfileImage = false
    sharedViewModel.profileImage = null
}
