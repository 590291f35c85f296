/*
 * Resets the shared profile image to empty; its body matches clearMemberImage exactly.
 */
package com.tordezo.main.viewmodel

import com.tordezo.SharedViewModel

internal fun clearMemberImageFallback(sharedViewModel: SharedViewModel) {
    sharedViewModel.setHasProfileImage(false)
    sharedViewModel.setProfileImage(null)
}
