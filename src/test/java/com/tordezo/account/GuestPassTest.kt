package com.tordezo.account

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AppDriver
import com.tordezo.composeTexts
import com.tordezo.tapComposeText
import com.tordezo.R
import com.tordezo.account.ui.guest.AddGuestPassActivity
import com.tordezo.account.viewmodel.guest.GuestTabViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Send a guest pass: the Guests tab, then the guest-pass form (name, phone, e-mail, date of
 *  birth, 12 or older) -> Guest/Privileges POST; the guest list then holds the new pass, and
 *  tapping it opens the pass's details.
 *  (The tab's invite card is a Compose view; the form is opened by the intent that card sends.) */
@RunWith(RobolectricTestRunner::class)
class GuestPassTest {
    @get:Rule
    val app = AppDriver()

    private fun form(guests: androidx.fragment.app.Fragment, yearsAgo: Int): FragmentActivity {
        val form = app.open(Intent(guests.requireContext(), AddGuestPassActivity::class.java)) as FragmentActivity
        form.findViewById<EditText>(R.id.firstNameField).setText("Robin")
        form.findViewById<EditText>(R.id.lastNameField).setText("Hale")
        form.findViewById<EditText>(R.id.phoneNumberField).setText("8015557654")
        form.findViewById<EditText>(R.id.emailAddressField).setText("robin.hale@example.com")
        form.findViewById<View>(R.id.birthDate).performClick()
        val picker = app.waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        val year = Calendar.getInstance().get(Calendar.YEAR) - yearsAgo
        picker.updateDate(year, 0, 1)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        app.waitFor { true }
        return form
    }

    @Test
    fun aMemberSendsAGuestPassAndTheListHoldsIt() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val guests = app.accountTab(account, "Guests", "GuestFragement")
        val screen = form(guests, 30)
        val save = screen.findViewById<View>(R.id.save_button)
        assertTrue(listOf(R.id.firstNameFieldLayout, R.id.lastNameFieldLayout, R.id.phoneNumberFieldLayout, R.id.emailAddressFieldLayout, R.id.birthDateLayout)
            .map { screen.findViewById<TextInputLayout>(it).error }.toString() + screen.findViewById<EditText>(R.id.birthDate).text, save.isEnabled)
        save.performClick()
        val success = app.waitFor { screen.supportFragmentManager.findFragmentByTag("success_popup") as? DialogFragment }
        assertTrue(success.isAdded)
        // the device turns while it shows: the rebuilt form shows it no more
        // the device turns while it shows: the rebuilt form shows it again, and its button closes the form
        val turned = app.recreate(screen)
        app.tapInDialog(R.id.confirm_Button)
        assertTrue(turned.isFinishing)

        // the next read of the guest list: the Guests tab opened again
        app.accountTab(account, "My Info", "AccountInfoFragment")
        val again = app.accountTab(account, "Guests", "GuestFragement")
        val model = again.getViewModel<GuestTabViewModel>()
        val passes = app.waitFor { model.getGuestPassData().value?.response?.takeIf { list -> list.any { it.firstName.equals("ROBIN", true) } } }
        assertTrue(passes.any { it.lastName.equals("HALE", true) })

        // the tab lists today's pass; tapping it opens its details
        app.waitForDrawn { app.composeTexts(again.requireView()).takeIf { t -> t.any { it.contains("Robin Hale") } } }
        // an active plan, no add-on bought here: no "Resume membership", no enrolled label
        assertTrue(listOf(R.id.resume_pause_button, R.id.guest_privilege_enrolled).none { again.requireView().findViewById<View>(it).visibility == View.VISIBLE })
        val main = again.requireActivity()
        while (org.robolectric.Shadows.shadowOf(main).nextStartedActivity != null) continue
        app.tapComposeText(again.requireView(), "Robin Hale")
        val toDetails = app.waitFor { org.robolectric.Shadows.shadowOf(main).nextStartedActivity }
        assertEquals(com.tordezo.account.ui.guest.GuestDetailsActivity::class.java.name, toDetails.component?.className)
        val details = app.open(toDetails)
        val shown = app.waitForDrawn { app.composeTexts(details.window.decorView).takeIf { it.isNotEmpty() } }
        assertTrue(shown.toString(), shown.containsAll(listOf("ROBIN HALE", "Cell Phone: 8015557654", "robin.hale@example.com")))
    }

    @Test
    fun aGuestYoungerThanTwelveIsRefused() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val guests = app.accountTab(account, "Guests", "GuestFragement")
        val screen = form(guests, 10)
        assertEquals(screen.getString(R.string.member_is_too_young),
            screen.findViewById<TextInputLayout>(R.id.birthDateLayout).error.toString())
    }
}
