/*
 * Stores a guest photo's flag and decoded bitmap in the shared view model. Unlike the member path,
 * exceptions are not caught here.
 */
package com.tordezo.login.ui.fragment

import android.graphics.Bitmap
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.guests.PACGetGuestPhotoResponse

internal fun LoginFragment.applyProspectPhoto(response: PACGetGuestPhotoResponse, decodedImage: Bitmap) {
    sharedViewModel.run {
        setHasProfileImage(response.hasPhoto.safeBoolean())
        setProfileImage(decodedImage)
    }
}
