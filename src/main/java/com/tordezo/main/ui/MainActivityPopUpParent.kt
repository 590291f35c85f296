/*
 * Connects a custom popup's callbacks to MainActivity: a call request opens the dialer, and
 * dismissal closes the activity's cannotChangePlanPopUp.
 */
package com.tordezo.main.ui

import android.content.Intent
import android.net.Uri
import com.tordezo.extensions.filterNumbers
import com.tordezo.popup.CustomPopUpParent

class MainActivityPopUpParent(
    private val activity: MainActivity,
) : CustomPopUpParent {
    override fun callNumber(number: String) {
        // ACTION_DIAL only fills in the dialer; filterNumbers reduces the number before it is
        // placed in the tel URI.
        activity.startActivity(
            Intent(
                Intent.ACTION_DIAL,
                Uri.parse("tel:${number.filterNumbers()}"),
            ),
        )
    }

    override fun actionButtonAction() {
    }

    override fun dismissPopUp() {
        activity.cannotChangePlanPopUp.dismiss()
    }
}
