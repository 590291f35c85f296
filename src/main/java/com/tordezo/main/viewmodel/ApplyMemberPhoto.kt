/*
 * Pushes a member photo response and its bitmap into the shared view model, where screens read the
 * image and its flags.
 */
package com.tordezo.main.viewmodel

import android.graphics.Bitmap
import com.tordezo.SharedViewModel
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.members.PACMemberPhotoResponse

internal fun applyMemberPhoto(
    sharedViewModel: SharedViewModel,
    response: PACMemberPhotoResponse,
    image: Bitmap
) {
    sharedViewModel.setHasProfileImage(response.hasPhoto.safeBoolean())
    sharedViewModel.setProfileImage(image)

    // A null field keeps whatever value the view model already held.
    response.canChangePhoto?.let {
        sharedViewModel.canShowImage = it
    }
    response.message?.let {
        sharedViewModel.cannotShowMessage = it
    }
}
