package com.tordezo.account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.kidcare.registerchildren.AddKidActivity
import com.tordezo.account.ui.kidcare.registerchildren.KidCareRegisteredChildrenActivity
import com.tordezo.account.ui.kidcare.registerchildren.KidEmergencyContactActivity
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity
import com.tordezo.account.ui.kidcare.registerchildren.ViewWaiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Registering a child from Manage kids: the kid-care waiver, the child form (with its age
 *  rule), a kid's emergency contact, the signature, then Kids/Add; the children list then holds
 *  the new child. */
@RunWith(RobolectricTestRunner::class)
class RegisterChildrenTest {
    @get:Rule
    val app = AppDriver()

    private fun pickBirthDate(form: FragmentActivity, daysAgo: Int) {
        val field = form.findViewById<View>(R.id.birthDate)
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val picker = app.waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -daysAgo) }
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        app.waitFor { true }
    }

    @Test
    fun aParentRegistersAChildAndSigns() {
        val account = app.accountScreen("sam.patel@example.com", "Family#2024")
        val tab = app.accountTab(account, "Kid Care", "KidCareTabFragment")
        val main = tab.requireActivity()
        while (shadowOf(main).nextStartedActivity != null) continue
        tab.requireView().findViewById<View>(R.id.kidCareManageKidsButton).performClick()
        val manage = app.open(app.nextScreen(main, RegisterKidActivity::class.java)) as FragmentActivity
        val kids = app.waitFor { manage.findViewById<RecyclerView>(R.id.recycler_view_register_children).takeIf { it.adapter?.itemCount == 2 } }

        // the waiver
        manage.findViewById<View>(R.id.add_children_button).performClick()
        val waiver = app.open(app.nextScreen(manage, ViewWaiverActivity::class.java))
        val html = app.waitFor { shadowOf(waiver.findViewById<WebView>(R.id.waiver_text)).lastLoadDataWithBaseURL?.data?.takeIf { it.isNotBlank() } }
        assertTrue(html, html.contains("supervise my children"))
        waiver.findViewById<View>(R.id.agree_waiver).performClick()
        val registration = app.open(app.nextScreen(waiver, KidCareRegisteredChildrenActivity::class.java)) as FragmentActivity

        // the child: too young first, then a valid date of birth
        registration.findViewById<View>(R.id.add_child).performClick()
        val toForm = app.nextScreen(registration, AddKidActivity::class.java)
        val form = app.open(toForm) as FragmentActivity
        form.findViewById<EditText>(R.id.firstName).setText("Nora")
        form.findViewById<EditText>(R.id.lastName).setText("Patel")
        form.findViewById<View>(R.id.radioButtonNo).performClick()
        form.findViewById<View>(R.id.radioButtonYesImmune).performClick()
        pickBirthDate(form, 10)
        assertEquals(form.getString(R.string.child_is_to_young), form.findViewById<TextInputLayout>(R.id.birthDateLayout).error.toString())
        pickBirthDate(form, 4 * 365)
        form.findViewById<View>(R.id.saveChildInfoButton).performClick()
        shadowOf(registration).receiveResult(toForm, shadowOf(form).resultCode, shadowOf(form).resultIntent)

        // the kid's emergency contact
        registration.findViewById<View>(R.id.add_emergency_contact).performClick()
        val toContact = app.nextScreen(registration, KidEmergencyContactActivity::class.java)
        val contact = app.open(toContact)
        contact.findViewById<EditText>(R.id.first_name_kid_add_emergency_contact).setText("Priya")
        contact.findViewById<EditText>(R.id.last_name_kid_add_emergency_contact).setText("Patel")
        contact.findViewById<EditText>(R.id.phone_number_kid_add_emergency_contact).setText("8015553002")
        contact.findViewById<EditText>(R.id.city_kid_add_emergency_contact).setText("Salt Lake City")
        contact.findViewById<View>(R.id.save_emergency_contact_button_kid_add_emergency_contact).performClick()
        shadowOf(registration).receiveResult(toContact, shadowOf(contact).resultCode, shadowOf(contact).resultIntent)
        val contacts = app.waitFor { registration.findViewById<RecyclerView>(R.id.emergency_recyclerView).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        app.layOut(contacts)
        contacts.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<CheckBox>(R.id.check_box).performClick()

        // the signature
        val sign = registration.findViewById<View>(R.id.saveAndSignButton)
        assertTrue(sign.isEnabled)
        sign.performClick()
        val popup = app.waitFor { registration.supportFragmentManager.findFragmentByTag("signaturePopup") as? DialogFragment }
        val pad = app.waitFor { popup.dialog?.findViewById<View>(R.id.signature_pad) ?: popup.view?.findViewById(R.id.signature_pad) }
        app.sign(pad)
        (popup.dialog?.findViewById(R.id.submitAndFinishButton_kidcare_popup) ?: popup.requireView().findViewById<View>(R.id.submitAndFinishButton_kidcare_popup)).performClick()
        app.waitFor { registration.supportFragmentManager.findFragmentByTag("confirmationPopup") }

        // the next read: the children list holds the new child
        val again = app.open(Intent(main, RegisterKidActivity::class.java))
        app.waitFor { again.findViewById<RecyclerView>(R.id.recycler_view_register_children).takeIf { it.adapter?.itemCount == 3 } }
        assertEquals(2, kids.adapter?.itemCount)
    }
}
