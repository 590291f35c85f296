package com.tordezo.addmember

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.addmember.ui.activities.BillingInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The cart of members added so far: its rows, removing one after the confirmation, continuing. */
@RunWith(RobolectricTestRunner::class)
class LinkedMembersCartTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theCartListsTheAddedMemberAndContinuesToBilling() {
        val cart = app.cartScreen()
        assertEquals("LINKED MEMBERSHIPS (1)", cart.findViewById<TextView>(R.id.tv_linkedMember).text.toString())
        val row = rows(cart.findViewById(R.id.rv_linkedMember)).single()
        assertTrue(app.texts(row).toString(), app.texts(row).any { it.contains("Riley", true) })

        cart.findViewById<View>(R.id.addMemberButton).performClick()
        val billing = shadowOf(cart).nextStartedActivity
        assertEquals(BillingInformationActivity::class.java.name, billing.component?.className)
        assertTrue(billing.getStringExtra("memberDetailsList")!!.contains("Riley"))
    }

    @Test
    fun removingTheMemberAfterConfirmingEmptiesTheCart() {
        val cart = app.cartScreen()
        val list = cart.findViewById<RecyclerView>(R.id.rv_linkedMember)
        rows(list).single().findViewById<View>(R.id.close_button).performClick()
        app.tapInDialog(R.id.confirm_Button)
        assertEquals(0, list.adapter!!.itemCount)
        assertTrue(cart.findViewById<TextView>(R.id.tv_linkedMember).text.toString().equals("LINKED MEMBERSHIPS", true))
    }

    @Test
    fun removingTheLastMemberTurnsOffContinuingToBilling() {
        val cart = app.cartScreen()
        rows(cart.findViewById(R.id.rv_linkedMember)).single().findViewById<View>(R.id.close_button).performClick()
        app.tapInDialog(R.id.confirm_Button)
        assertFalse(cart.findViewById<View>(R.id.addMemberButton).isEnabled)
    }
}
