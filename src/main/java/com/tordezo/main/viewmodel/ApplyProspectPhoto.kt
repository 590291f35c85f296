/*
 * Stores a guest photo's flag and bitmap in the shared view model; unlike the member version, no
 * permission or message is copied.
 */
package com.tordezo.main.viewmodel

import android.graphics.Bitmap
import com.tordezo.SharedViewModel
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.guests.PACGetGuestPhotoResponse

internal fun applyProspectPhoto(
    sharedViewModel: SharedViewModel,
    response: PACGetGuestPhotoResponse,
    image: Bitmap
) {
    sharedViewModel.setHasProfileImage(response.hasPhoto.safeBoolean())
    sharedViewModel.setProfileImage(image)
}
