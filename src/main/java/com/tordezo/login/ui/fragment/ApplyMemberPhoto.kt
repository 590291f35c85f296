/*
 * Copies a member photo response and its decoded bitmap into the shared view model. canShowImage
 * and cannotShowMessage keep their old values when the response leaves those fields null.
 */
package com.tordezo.login.ui.fragment

import android.graphics.Bitmap
import android.util.Log
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.members.PACMemberPhotoResponse

internal fun LoginFragment.applyMemberPhoto(response: PACMemberPhotoResponse, decodedImage: Bitmap) {
    try {
        sharedViewModel.run {
            setHasProfileImage(response.hasPhoto.safeBoolean())
            setProfileImage(decodedImage)
            response.canChangePhoto?.let {
                canShowImage = it
            }

            response.message?.let {
                cannotShowMessage = it
            }
        }
    } catch (e: Exception) {
        // Any exception is logged and swallowed, so setters that ran before the failure keep their
        // new values.
        Log.e("LoginFragment", "Exception happened while receiving image")
    }
}
