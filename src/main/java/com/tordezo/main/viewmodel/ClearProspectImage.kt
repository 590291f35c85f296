/*
 * Marks the shared view model as having no profile image and no bitmap.
 */
package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

internal fun clearProspectImage(sharedViewModel: SharedViewModel) {
    sharedViewModel.setHasProfileImage(false)
    sharedViewModel.setProfileImage(null)
}
