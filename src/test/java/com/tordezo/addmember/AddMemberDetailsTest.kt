package com.tordezo.addmember

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.addmember.ui.activities.LinkedMemberActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The add-member form: its plan cards from the prorate call, the field checks and the save. */
@RunWith(RobolectricTestRunner::class)
class AddMemberDetailsTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theHostAddsAMemberOnAPlanAndSeesTheCart() {
        val form = app.addMemberScreen()
        val list = form.findViewById<RecyclerView>(R.id.plan_types_container)
        assertEquals(2, list.adapter!!.itemCount)
        app.fillMember(form, "Riley", "Rivera", "801-555-0199", "riley.rivera@example.com", 20)
        app.pickPlan(form, "ADD-ON STUDIO")
        val shown = app.texts(form)
        assertTrue(shown.toString(), shown.indexOf("ADD-ON STUDIO") < shown.indexOf("ADD-ON FITNESS"))
        assertTrue(shown.toString(), shown.any { it.contains("\$5/month") })

        val save = form.findViewById<View>(R.id.save_button)
        assertTrue(save.isEnabled)
        save.performClick()
        val cart = app.waitFor { shadowOf(form).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(LinkedMemberActivity::class.java.name, cart.component?.className)
        assertTrue(cart.getStringExtra("memberDetailsList")!!.contains("Riley"))
        // she was saved as a prospect, whose id the cart carries
        val saved = com.google.gson.JsonParser.parseString(cart.getStringExtra("memberDetailsList")).asJsonArray[0].asJsonObject
        assertTrue(saved.toString(), saved["guestId"].asInt > 0)
    }

    @Test
    fun aBadEmailAndATooYoungBirthDateShowTheirErrorsAndKeepSaveOff() {
        val form = app.addMemberScreen()
        app.fillMember(form, "Kit", "Rivera", "801-555-0142", "kit.rivera@", 10)
        app.pickPlan(form, "ADD-ON FITNESS")
        assertEquals("Please enter a valid email address.", form.findViewById<TextInputLayout>(R.id.emailAddressFieldLayout).error?.toString())
        assertTrue(form.findViewById<TextInputLayout>(R.id.birthDateLayout).error!!.isNotBlank())
        assertFalse(form.findViewById<View>(R.id.save_button).isEnabled)
    }
}
