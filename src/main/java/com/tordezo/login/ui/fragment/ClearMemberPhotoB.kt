package com.tordezo.login.ui.fragment

/**
 * This is the same reset as clearMemberPhotoA: flag false, bitmap null.
 */
internal fun LoginFragment.clearMemberPhotoB() {
    sharedViewModel.hasProfileImage = false
    sharedViewModel.profileImage = null
}
