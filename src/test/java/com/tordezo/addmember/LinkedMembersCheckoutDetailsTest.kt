package com.tordezo.addmember

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.addmember.ui.activities.LinkedMemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** One cart member's details from its row: edit them on the form, or remove the member. */
@RunWith(RobolectricTestRunner::class)
class LinkedMembersCheckoutDetailsTest {
    @get:Rule
    val app = AppDriver()

    private fun details(): android.app.Activity {
        val cart = app.cartScreen()
        rows(cart.findViewById(R.id.rv_linkedMember)).single().performClick()
        val details = app.open(shadowOf(cart).nextStartedActivity)
        val shown = app.waitForDrawn { app.texts(details.window.decorView).takeIf { it.isNotEmpty() } }
        assertTrue(shown.toString(), "MEMBER DETAILS" in shown)
        assertTrue(shown.toString(), shown.any { it.contains("Riley") })
        return details
    }

    @Test
    fun editingTheMemberBringsTheNewNameBackToTheCart() {
        val details = details()
        app.tapText(details.window.decorView, "EDIT DETAILS")
        val form = app.open(app.waitFor { shadowOf(details).nextStartedActivity })
        app.waitFor { form.findViewById<RecyclerView>(R.id.plan_types_container)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        assertEquals("EDIT MEMBER", form.findViewById<TextView>(R.id.toolbarText).text.toString())
        assertEquals("Riley", form.findViewById<EditText>(R.id.firstNameField).text.toString())
        form.findViewById<EditText>(R.id.firstNameField).setText("Rory")
        form.findViewById<View>(R.id.save_button).performClick()
        val cart = app.open(app.waitFor { shadowOf(form).nextStartedActivity })
        val row = rows(cart.findViewById(R.id.rv_linkedMember)).single()
        assertTrue(app.texts(row).toString(), app.texts(row).any { it.contains("Rory", true) })
        assertTrue(app.texts(cart).toString(), "Member details updated" in app.texts(cart))
    }

    @Test
    fun removingTheMemberAfterConfirmingReturnsAnEmptyCart() {
        val details = details()
        app.tapText(details.window.decorView, "REMOVE MEMBER")
        app.tapInDialog(R.id.confirm_Button)
        val cart = shadowOf(details).nextStartedActivity
        assertEquals(LinkedMemberActivity::class.java.name, cart.component?.className)
        assertEquals("[]", cart.getStringExtra("memberDetailsList"))
    }
}
