package com.tordezo.account

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Kid Care tab of the member with kids: the plan and the kids; manage kids opens the
 *  children list, where a child is deleted after its confirmation. */
@RunWith(RobolectricTestRunner::class)
class KidCareTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theKidCareTabShowsTheKidsAndManageKidsDeletesOne() {
        val account = app.accountScreen("sam.patel@example.com", "Family#2024")
        val tab = app.accountTab(account, "Kid Care", "KidCareTabFragment")
        val texts = app.waitFor { app.texts(tab.requireView()).takeIf { t -> t.any { it.contains("Mia", true) } } }
        assertTrue(texts.toString(), texts.containsAll(listOf("MIA PATEL", "( Mimi )", "Age 8", "LEO PATEL", "Age 1")))

        while (shadowOf(tab.requireActivity()).nextStartedActivity != null) continue
        tab.requireView().findViewById<View>(R.id.kidCareManageKidsButton).performClick()
        val intent = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(RegisterKidActivity::class.java.name, intent.component?.className)
        val manage = app.open(intent) as FragmentActivity
        val list = app.waitFor { manage.findViewById<RecyclerView>(R.id.recycler_view_register_children).takeIf { it.adapter?.itemCount == 2 } }
        app.layOut(list)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cancel_button).performClick()
        val confirm = app.waitFor { manage.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("delete_child") as? DialogFragment }?.view }
        confirm.findViewById<View>(R.id.delete_button).performClick()
        app.waitFor { list.adapter?.itemCount?.takeIf { it == 1 } }
        app.layOut(list)
        val left = app.texts(list)
        assertTrue(left.toString(), left.any { it.contains("Mia", true) } && left.none { it.contains("Leo", true) })
    }
}
