package com.tordezo.account

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity
import com.tordezo.account.ui.managechildren.ManageChildDetailsActivity
import com.tordezo.account.ui.managechildren.ManageEditChildDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A child's details from Manage kids, its edit (the Kids POST) and its delete (Kids/Delete): the
 *  children list then shows the change. */
@RunWith(RobolectricTestRunner::class)
class ChildDetailsTest {
    @get:Rule
    val app = AppDriver()

    /** sam.patel's Kid Care tab → Manage kids → the child at [position]: the main screen and the details. */
    private fun childDetails(position: Int): Pair<Activity, Activity> {
        val account = app.accountScreen("sam.patel@example.com", "Family#2024")
        val tab = app.accountTab(account, "Kid Care", "KidCareTabFragment")
        val main = tab.requireActivity()
        while (shadowOf(main).nextStartedActivity != null) continue
        tab.requireView().findViewById<View>(R.id.kidCareManageKidsButton).performClick()
        val manage = app.open(app.nextScreen(main, RegisterKidActivity::class.java))
        val kids = app.waitFor { manage.findViewById<RecyclerView>(R.id.recycler_view_register_children).takeIf { it.adapter?.itemCount == 2 } }
        app.layOut(kids)
        kids.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.kidCard).performClick()
        return main to app.open(app.nextScreen(manage, ManageChildDetailsActivity::class.java))
    }

    @Test
    fun aParentOpensAChildAndEditsIt() {
        val (main, details) = childDetails(0)
        val texts = app.waitFor { app.texts(details.window.decorView).takeIf { t -> t.any { it.contains("MIA", true) } } }
        assertTrue(texts.toString(), texts.any { it.contains("Sam", true) })

        details.findViewById<View>(R.id.editChildInfo).performClick()
        val edit = app.open(app.nextScreen(details, ManageEditChildDetailsActivity::class.java))
        edit.findViewById<EditText>(R.id.ManageNickName).setText("Bee")
        val contacts = edit.findViewById<RecyclerView>(R.id.emergency_recyclerView)
        app.layOut(contacts)
        val box = contacts.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<CheckBox>(R.id.check_box)
        if (box != null && !box.isChecked) box.performClick()
        val update = edit.findViewById<View>(R.id.ManageUpdateChildInformation)
        app.waitFor { true }
        assertTrue(app.texts(edit.window.decorView).toString(), update.isEnabled)
        update.performClick()
        app.waitFor { edit.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)

        val again = app.open(Intent(main, RegisterKidActivity::class.java))
        val list = app.waitFor { again.findViewById<RecyclerView>(R.id.recycler_view_register_children).takeIf { it.adapter?.itemCount == 2 } }
        app.layOut(list)
        app.waitFor { app.texts(list).takeIf { it.contains("( Bee )") } }
    }

    @Test
    fun aParentChangesTheChildsBirthDateWithThePicker() {
        val (_, details) = childDetails(0)
        app.waitFor { app.texts(details.window.decorView).takeIf { t -> t.any { it.contains("MIA", true) } } }
        details.findViewById<View>(R.id.editChildInfo).performClick()
        val edit = app.open(app.nextScreen(details, ManageEditChildDetailsActivity::class.java)) as FragmentActivity
        val birthDate = edit.findViewById<EditText>(R.id.ManageBirthDate)
        val now = SystemClock.uptimeMillis()
        birthDate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        birthDate.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
        val picker = app.waitFor { (edit.supportFragmentManager.findFragmentByTag("DatePickerFragment") as? DialogFragment)?.dialog as? DatePickerDialog }
        picker.updateDate(2019, 4, 20)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        app.waitFor { birthDate.text.toString().takeIf { it == "05/20/2019" } }
    }

    @Test
    fun aParentDeletesAChildFromItsDetails() {
        val (main, opened) = childDetails(1)
        var details = opened as FragmentActivity
        app.waitFor { app.texts(details.window.decorView).takeIf { t -> t.any { it.contains("LEO", true) } } }
        fun deleteChild() = details.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("delete_child") as? DialogFragment }

        details.findViewById<View>(R.id.manage_delete_child_button).performClick()
        app.waitFor { deleteChild()?.view }
        // the device turns while it asks: the rebuilt details drop the question, and ask it again
        details = app.recreate(details) as FragmentActivity
        assertNull(deleteChild())
        details.findViewById<View>(R.id.manage_delete_child_button).performClick()
        val confirm = app.waitFor { deleteChild()?.view }
        confirm.findViewById<View>(R.id.delete_button).performClick()
        app.waitFor { details.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        assertEquals(details.getString(R.string.success_child_deleted), shadowOf(details).resultIntent.getStringExtra("toast_message"))

        // the next read lists only Mia
        val again = app.open(Intent(main, RegisterKidActivity::class.java))
        val list = app.waitFor { again.findViewById<RecyclerView>(R.id.recycler_view_register_children).takeIf { it.adapter?.itemCount == 1 } }
        app.layOut(list)
        assertTrue(app.texts(list).none { it.contains("Leo", true) })
    }
}
