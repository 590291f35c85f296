/*
 * Same reset as clearProspectImage: flag false and bitmap null on the shared view model.
 */
package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

internal fun clearProspectImageFallback(sharedViewModel: SharedViewModel) {
    sharedViewModel.setHasProfileImage(false)
    sharedViewModel.setProfileImage(null)
}
