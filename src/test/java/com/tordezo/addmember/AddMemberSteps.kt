package com.tordezo.addmember

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The steps the add-member tests take: from the Linked Members tab to the policy and the form. */

/** Signs in as the host member, opens Account → Linked Members and taps its add button. */
fun AppDriver.policyScreen(email: String = "alex.rivera@example.com", password: String = "Member#2024"): Activity {
    val account = accountScreen(email, password)
    val tab = accountTab(account, "Linked Members", "LinkedMembersFragment")
    waitFor { tab.requireView().findViewById<RecyclerView>(R.id.addOnLinkedMemberRV)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
    tab.requireView().findViewById<View>(R.id.btnAddMember).performClick()
    return open(waitFor { shadowOf(tab.requireActivity()).nextStartedActivity })
}

/** The policy's CONTINUE, then the add-member form it opens, once the plan cards show. */
fun AppDriver.addMemberScreen(): Activity {
    val policy = policyScreen()
    tapText(policy.window.decorView, "CONTINUE")
    val form = open(shadowOf(policy).nextStartedActivity)
    waitFor { form.findViewById<RecyclerView>(R.id.plan_types_container)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
    return form
}

/** Types a member's details into the form, picks a birth date [yearsOld] years ago and [gender]. */
fun AppDriver.fillMember(form: Activity, first: String, last: String, phone: String, email: String, yearsOld: Int, gender: String = "Female") {
    form.findViewById<EditText>(R.id.firstNameField).setText(first)
    form.findViewById<EditText>(R.id.lastNameField).setText(last)
    form.findViewById<EditText>(R.id.phoneNumberField).setText(phone)
    form.findViewById<EditText>(R.id.emailAddressField).setText(email)
    // a tap on the drop-down's row: its list hands the row to the field's listener
    val spinner = form.findViewById<android.widget.AutoCompleteTextView>(R.id.genderSpinner)
    val rowsList = android.widget.ListView(form).apply { adapter = spinner.adapter }
    val position = (0 until spinner.adapter.count).first { spinner.adapter.getItem(it).toString() == gender }
    spinner.setText(gender, false)
    spinner.onItemClickListener.onItemClick(rowsList, null, position, position.toLong())
    form.findViewById<View>(R.id.birthDate).performClick()
    val picker = waitFor { ShadowDialog.getLatestDialog() as? DatePickerDialog }
    val day = Calendar.getInstance().apply { add(Calendar.YEAR, -yearsOld); add(Calendar.DAY_OF_MONTH, -1) }
    picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
    picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    waitFor { true }
}

/** Taps the plan card whose title shows [title]. */
fun AppDriver.pickPlan(form: Activity, title: String) {
    val list = form.findViewById<RecyclerView>(R.id.plan_types_container)
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, 4000)
    (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        .first { texts(it).any { t -> t.contains(title, true) } }
        .findViewById<View>(R.id.container).performClick()
    waitFor { true }
}

/** Adds [first] Rivera on [plan] through the form and returns the cart that its save opens. */
fun AppDriver.cartScreen(first: String = "Riley", plan: String = "ADD-ON STUDIO"): Activity {
    val form = addMemberScreen()
    fillMember(form, first, "Rivera", "801-555-0199", "${first.lowercase()}.rivera@example.com", 20)
    pickPlan(form, plan)
    form.findViewById<View>(R.id.save_button).performClick()
    val cart = open(waitFor { shadowOf(form).nextStartedActivity?.takeIf { it.component != null } })
    waitFor { cart.findViewById<RecyclerView>(R.id.rv_linkedMember)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
    return cart
}

/** The rows of [list], laid out as the screen draws them. */
fun rows(list: RecyclerView): List<View> {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    list.layout(0, 0, 1080, 4000)
    return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
}
