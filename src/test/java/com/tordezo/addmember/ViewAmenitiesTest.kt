package com.tordezo.addmember

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A plan card's "View amenities": the club's amenities for that plan, from the amenities feed. */
@RunWith(RobolectricTestRunner::class)
class ViewAmenitiesTest {
    @get:Rule
    val app = AppDriver()

    private fun popup(form: FragmentActivity) = form.supportFragmentManager.findFragmentById(R.id.container)!!
        .childFragmentManager.findFragmentByTag("ViewAmenitiesDialogPopup") as? DialogFragment

    /** Taps "View amenities" on the plan card titled [plan]; returns the popup's view. */
    private fun viewAmenities(form: FragmentActivity, plan: String): View {
        rows(form.findViewById<RecyclerView>(R.id.plan_types_container))
            .first { app.texts(it).any { t -> t.contains(plan) } }
            .findViewById<View>(R.id.viewAmenities).performClick()
        return app.waitFor { popup(form)?.view }
    }

    @Test
    fun theStudioPlanListsTheClubsStudios() {
        val form = app.addMemberScreen() as FragmentActivity
        val popup = viewAmenities(form, "ADD-ON STUDIO")
        val shown = app.waitFor { app.texts(popup).takeIf { it.contains("Cycle Studio") } }
        assertTrue(shown.toString(), "ADD-ON STUDIO Membership" in shown)
        assertTrue(shown.toString(), "Studio RED" in shown)
    }

    @Test
    fun theFormRebuiltWhileTheAmenitiesShowDropsThem() {
        var form = app.addMemberScreen() as FragmentActivity
        viewAmenities(form, "ADD-ON STUDIO")
        // the device turns while they show: the rebuilt form drops the popup, and opens it again
        form = app.recreate(form) as FragmentActivity
        assertNull(popup(form))
        app.waitFor { form.findViewById<RecyclerView>(R.id.plan_types_container)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        val popup = viewAmenities(form, "ADD-ON STUDIO")
        app.waitFor { app.texts(popup).takeIf { it.contains("Cycle Studio") } }
    }

    @Test
    fun anAddOnAmenityIsListedAmongTheAddOnsOnly() {
        val form = app.addMemberScreen() as FragmentActivity
        val popup = viewAmenities(form, "ADD-ON FITNESS")
        val addOns = app.waitFor { app.texts(popup.findViewById<View>(R.id.addon_amenities_container)).takeIf { it.isNotEmpty() } }
        assertTrue(addOns.toString(), "Guest privileges" in addOns)
        val regular = app.texts(popup.findViewById<View>(R.id.regular_amenities_container))
        assertFalse(regular.toString(), "Guest privileges" in regular)
    }
}
