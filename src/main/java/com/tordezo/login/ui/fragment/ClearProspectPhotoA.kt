/*
 * Resets the shared view model so that it holds no profile image.
 */
package com.tordezo.login.ui.fragment

internal fun LoginFragment.clearProspectPhotoA() {
    sharedViewModel.setHasProfileImage(false)
    sharedViewModel.setProfileImage(null)
}
