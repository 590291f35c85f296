package com.tordezo.account

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.accountinfo.EditAccountInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Edit personal info from My Info: phones, e-mail (checked by the e-mail check call), address;
 *  save, and My Info shows the new values; bad input shows the field's error. */
@RunWith(RobolectricTestRunner::class)
class EditAccountInfoTest {
    @get:Rule
    val app = AppDriver()

    private fun openEditor(): Pair<androidx.fragment.app.Fragment, Pair<android.content.Intent, android.app.Activity>> {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val info = app.accountTab(account, "My Info", "AccountInfoFragment")
        app.waitFor { app.texts(info.requireView()).takeIf { it.contains("MARIA RIVERA") } }
        info.requireView().findViewById<View>(R.id.editPersonalInfo).performClick()
        val intent = shadowOf(info.requireActivity()).nextStartedActivity
        assertEquals(EditAccountInfoActivity::class.java.name, intent.component?.className)
        return info to (intent to app.open(intent))
    }

    @Test
    fun aMemberEditsPhoneEmailAndAddressAndMyInfoShowsThem() {
        val (info, opened) = openEditor()
        val (intent, editor) = opened
        editor.findViewById<EditText>(R.id.cellPhone).setText("8015550999")
        editor.findViewById<EditText>(R.id.address1).setText("400 W 2nd St")
        editor.findViewById<EditText>(R.id.city).setText("Ogden")
        editor.findViewById<EditText>(R.id.zipCode).setText("84401")
        editor.findViewById<EditText>(R.id.email).setText("alex.r@example.com")
        val save = editor.findViewById<View>(R.id.savePersonalInfoButton)
        app.waitFor { save.takeIf { it.isEnabled } }
        save.performClick()
        // a changed e-mail asks to confirm it first
        val confirm = app.waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        app.waitFor { editor.isFinishing.takeIf { it } }
        shadowOf(info.requireActivity()).receiveResult(intent, shadowOf(editor).resultCode, null)

        val texts = app.waitFor { app.texts(info.requireView()).takeIf { it.contains("Ogden, UT 84401") } }
        for (expected in listOf("400 W 2nd St #Apt 5", "Cell: (801) 555-0999", "Email: alex.r@example.com")) {
            assertTrue("$expected in $texts", texts.contains(expected))
        }
    }

    @Test
    fun badInputShowsTheFieldErrors() {
        val editor = openEditor().second.second
        editor.findViewById<EditText>(R.id.zipCode).setText("12")
        editor.findViewById<EditText>(R.id.city).setText("")
        assertEquals(editor.getString(R.string.error_zip_code_required),
            editor.findViewById<TextInputLayout>(R.id.zipCodeLayout).error.toString())
        assertEquals(editor.getString(R.string.error_city_required),
            editor.findViewById<TextInputLayout>(R.id.cityLayout).error.toString())
        editor.findViewById<EditText>(R.id.email).setText("alex.r@example")
        app.waitFor { editor.findViewById<TextInputLayout>(R.id.emailLayout).error }
        assertEquals(editor.getString(R.string.error_email_incorrect),
            editor.findViewById<TextInputLayout>(R.id.emailLayout).error.toString())
        assertFalse(editor.findViewById<View>(R.id.savePersonalInfoButton).isEnabled)
    }
}
