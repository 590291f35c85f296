package com.tordezo.account

import android.app.DatePickerDialog
import android.content.Intent
import com.tordezo.AppDriver
import com.tordezo.composeTexts
import com.tordezo.tapComposeText
import com.tordezo.typeInCompose
import com.tordezo.account.ui.guest.AddGuestDetails
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The guest form, opened by its intent (nothing in the app opens it): typed and saved, it shows
 *  what was entered. */
@RunWith(RobolectricTestRunner::class)
class AddGuestDetailsTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theGuestFormSavesWhatWasTyped() {
        val form = app.open(Intent(RuntimeEnvironment.getApplication(), AddGuestDetails::class.java))
        val root = form.window.decorView
        app.waitForDrawn { app.composeTexts(root).takeIf { it.contains("ENTER GUEST DETAILS") } }
        app.typeInCompose(root, "Guest First Name *", "Robin")
        app.typeInCompose(root, "Guest Last Name *", "Hale")
        app.typeInCompose(root, "Guest Phone Number *", "8015557654")
        app.typeInCompose(root, "Guest Email Address *", "robin.hale@example.com")
        app.tapComposeText(root, "Guest Date of Birth *")
        val picker = app.waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        picker.updateDate(1995, 3, 11)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        app.waitFor { true }
        app.tapComposeText(root, "ADD GUEST TO CHECK-IN")
        val toast = app.waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals(listOf("Robin", "Hale"), toast.lines().take(2))
        assertEquals("robin.hale@example.com", toast.lines()[3])
    }
}
