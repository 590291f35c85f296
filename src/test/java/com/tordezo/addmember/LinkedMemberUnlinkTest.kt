package com.tordezo.addmember

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.settleCompose
import com.tordezo.tapComposeText
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A linked member's details from the Linked Members tab: unlink, confirmed, and the 30-day notice. */
@RunWith(RobolectricTestRunner::class)
class LinkedMemberUnlinkTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theHostUnlinksJamieIsToldItTakes30DaysAndCannotAskTwice() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val tab = app.accountTab(account, "Linked Members", "LinkedMembersFragment")
        val list = app.waitFor { tab.requireView().findViewById<RecyclerView>(R.id.addOnLinkedMemberRV).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        while (shadowOf(tab.requireActivity()).nextStartedActivity != null) continue
        rows(list).first { it.findViewById<TextView>(R.id.member_name).text.contains("JAMIE", true) }
            .findViewById<View>(R.id.unlink_button).performClick()
        val opened = shadowOf(tab.requireActivity()).nextStartedActivity
        val detail = app.open(opened) as FragmentActivity
        assertTrue(app.texts(detail).toString(), app.texts(detail).any { it.contains("JAMIE", true) })

        detail.findViewById<View>(R.id.btnDeleteMember).performClick()
        val modal = app.waitFor { detail.supportFragmentManager.findFragmentByTag("modalPopup")?.view }
        app.settleCompose()
        app.tapComposeText(modal, "CONFIRM")
        val main = app.open(app.waitFor { shadowOf(detail).nextStartedActivity })
        val notice = app.waitFor { app.texts(main).firstOrNull { it.contains("unlinked from your account in 30 days") } }
        assertTrue(notice, notice.startsWith("JAMIE", true))

        // the server now holds the unlink: asking again shows its refusal in the error popup
        val again = app.open(opened) as FragmentActivity
        again.findViewById<View>(R.id.btnDeleteMember).performClick()
        app.tapComposeText(app.waitFor { again.supportFragmentManager.findFragmentByTag("modalPopup")?.view }.also { app.settleCompose() }, "CONFIRM")
        val error = app.waitFor { (again.supportFragmentManager.findFragmentByTag("delete_popup") as? androidx.fragment.app.DialogFragment)?.dialog }
        assertTrue(app.texts(error.window!!.decorView).toString(), app.texts(error.window!!.decorView).any { it.contains("already being unlinked") })
        // the device turns while it shows: the rebuilt details drop the rebuilt popup and show the refusal in a new one
        val rebuilt = app.recreate(again) as FragmentActivity
        val shown = app.waitFor { (rebuilt.supportFragmentManager.findFragmentByTag("delete_popup") as? androidx.fragment.app.DialogFragment)?.dialog?.window?.decorView?.let { app.texts(it) }?.takeIf { it.isNotEmpty() } }
        assertTrue(shown.toString(), shown.any { it.contains("already being unlinked") })
    }
}
