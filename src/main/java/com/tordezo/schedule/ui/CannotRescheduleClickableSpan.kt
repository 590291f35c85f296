/*
 * A clickable text span that opens the phone dialer with the location's phone number, started from
 * the hosting ClassDetailsFragment, and shows its link text in a fixed color.
 */
package com.tordezo.schedule.ui

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.tordezo.extensions.filterNumbers
import com.tordezo.location.model.LocationInfo

class CannotRescheduleClickableSpan(val gymInfo: LocationInfo?, private val fragment: ClassDetailsFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        // ACTION_DIAL only fills in the dialer and the user still places the call, so no call
        // permission is needed.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${gymInfo?.phoneNumber?.filterNumbers()}"))
        fragment.startActivity(intent)
    }

    override fun updateDrawState(ds: TextPaint) {
        // This is set before the superclass call, which copies linkColor into the text color and
        // underlines the text.
        ds.linkColor = Color.parseColor("#E31C37")
        super.updateDrawState(ds)
    }
}
