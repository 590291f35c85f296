/*
 * Clears the profile image flag and bitmap in the shared view model.
 */
package com.tordezo.login.ui.fragment

internal fun LoginFragment.clearProspectPhotoB() {
    sharedViewModel.setHasProfileImage(false)
    sharedViewModel.setProfileImage(null)
}
