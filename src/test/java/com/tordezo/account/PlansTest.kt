package com.tordezo.account

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity
import com.tordezo.account.ui.plans.purchase.PurchaseActivity
import com.tordezo.location.ui.LocationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Plans tab: plan type, member since, home gym and benefits; its buttons to change the plan
 *  and to the home gym and other gyms; a delinquent member gets the popup instead. */
@RunWith(RobolectricTestRunner::class)
class PlansTest {
    @get:Rule
    val app = AppDriver()

    private fun plansTab(email: String, password: String): Fragment {
        val account = app.accountScreen(email, password)
        val plans = app.waitFor { account.childFragmentManager.findFragmentByTag("PlansFragment")?.takeIf { it.view != null } }
        app.waitFor { plans.requireView().findViewById<android.widget.TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        while (shadowOf(plans.requireActivity()).nextStartedActivity != null) continue
        return plans
    }

    @Test
    fun aMemberSeesThePlanAndItsLinks() {
        val plans = plansTab("alex.rivera@example.com", "Member#2024")
        val view = plans.requireView()
        val texts = app.texts(view)
        for (expected in listOf("Membership type: STUDIO", "Home gym TORDEZO DOWNTOWN", "Gym Access", "Studio Classes", "JAMIE RIVERA")) {
            assertTrue("$expected in $texts", texts.contains(expected))
        }
        view.findViewById<View>(R.id.homeGymView).performClick()
        val toHomeGym = app.waitFor { shadowOf(plans.requireActivity()).nextStartedActivity }
        assertEquals(LocationsActivity::class.java.name, toHomeGym.component?.className)
        view.findViewById<View>(R.id.home_gym_button).performClick()
        val toOtherGyms = app.waitFor { shadowOf(plans.requireActivity()).nextStartedActivity }
        assertEquals("otherGyms", toOtherGyms.getStringExtra("toLocationTab"))
        view.findViewById<View>(R.id.planButton).performClick()
        val toPurchase = app.waitFor { shadowOf(plans.requireActivity()).nextStartedActivity }
        assertEquals(PurchaseActivity::class.java.name, toPurchase.component?.className)
        assertEquals("gym", toPurchase.getStringExtra("arg_purchase_process"))
    }

    @Test
    fun theKidCareAddOnHandsTheAccountToManageKids() {
        val plans = plansTab("sam.patel@example.com", "Family#2024")
        val kidCare = app.waitFor { plans.parentFragmentManager.findFragmentByTag("KidCarePlansFragment")?.view }
        kidCare.findViewById<View>(R.id.manageKidCareButton).performClick()
        val toManage = app.nextScreen(plans.requireActivity(), RegisterKidActivity::class.java)
        assertEquals("sam.patel@example.com", toManage.getParcelableExtra<VasaAccount>("arg_vasa_account")?.email)
    }

    @Test
    fun comingBackToThePlansTabListsEachFamilyMemberOnce() {
        val plans = plansTab("alex.rivera@example.com", "Member#2024")
        // the member leaves the screen and comes back, twice
        repeat(2) {
            plans.parentFragmentManager.beginTransaction().setMaxLifecycle(plans, Lifecycle.State.STARTED).commitNow()
            plans.parentFragmentManager.beginTransaction().setMaxLifecycle(plans, Lifecycle.State.RESUMED).commitNow()
            app.waitFor<Boolean> { true }
        }
        val texts = app.texts(plans.requireView())
        assertEquals(texts.toString(), 1, texts.count { it == "JAMIE RIVERA" })
    }

    @Test
    fun aDelinquentMemberGetsThePopupInsteadOfThePurchase() {
        val plans = plansTab("dana.brooks@example.com", "PastDue#2024")
        plans.requireView().findViewById<View>(R.id.planButton).performClick()
        val popup = app.waitFor { plans.childFragmentManager.findFragmentByTag("customDialog") as? androidx.fragment.app.DialogFragment }
        val texts = app.texts(app.waitFor { popup.dialog?.window?.decorView })
        assertTrue(texts.toString(), texts.contains(plans.getString(R.string.delinquent_message)))
    }
}
