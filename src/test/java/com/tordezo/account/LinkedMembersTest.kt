package com.tordezo.account

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Linked Members tab: the add-on members from AddOns; opening one and adding a member. */
@RunWith(RobolectricTestRunner::class)
class LinkedMembersTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theHostSeesItsLinkedMemberAndOpensIt() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val tab = app.accountTab(account, "Linked Members", "LinkedMembersFragment")
        val list = app.waitFor { tab.requireView().findViewById<RecyclerView>(R.id.addOnLinkedMemberRV).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 2000)
        val row = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
            .first { it.findViewById<TextView>(R.id.member_name).text.contains("JAMIE", true) }
        assertTrue(tab.requireView().findViewById<TextView>(R.id.tv_linkedMember).text.endsWith("(${list.adapter!!.itemCount})"))

        while (shadowOf(tab.requireActivity()).nextStartedActivity != null) continue
        row.findViewById<View>(R.id.unlink_button).performClick()
        val detail = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals("com.tordezo.addmember.ui.activities.LinkedMemberDetailActivity", detail.component?.className)
        assertTrue(detail.getStringExtra("response")!!.contains("JAMIE", true))
        tab.requireView().findViewById<View>(R.id.btnAddMember).performClick()
        assertEquals("PolicyAgreementActivity", shadowOf(tab.requireActivity()).nextStartedActivity.component?.shortClassName?.substringAfterLast('.'))
    }
}
