package com.tordezo.addmember

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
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

    @Test
    fun theStudioPlanListsTheClubsStudios() {
        val form = app.addMemberScreen() as FragmentActivity
        rows(form.findViewById<RecyclerView>(R.id.plan_types_container))
            .first { app.texts(it).any { t -> t.contains("ADD-ON STUDIO") } }
            .findViewById<View>(R.id.viewAmenities).performClick()
        val fragment = form.supportFragmentManager.findFragmentById(R.id.container)!!
        val popup = app.waitFor { (fragment.childFragmentManager.findFragmentByTag("ViewAmenitiesDialogPopup") as? DialogFragment)?.view }
        val shown = app.waitFor { app.texts(popup).takeIf { it.contains("Cycle Studio") } }
        assertTrue(shown.toString(), "ADD-ON STUDIO Membership" in shown)
        assertTrue(shown.toString(), "Studio RED" in shown)
    }
}
