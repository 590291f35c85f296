package com.tordezo.account

import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.kidcare.registerchildren.RegisterKidActivity
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.purchase.ui.PurchaseAddOnsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Kid Care tab: the plan and the kids, manage kids (a child deleted after its confirmation),
 *  buy and its link to the add-on checkout, resume a paused plan. */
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
        // kid care is in the plan: the plan shows, not the buy texts nor the register-your-kids line
        assertTrue(texts.toString(), "Enrolled in Kid Care" in texts && texts.none { it.startsWith("To book Kid Care") || it.startsWith("Register your kids") })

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

    /** The Kid Care tab of a member without kids, once its data has come. */
    private fun noKidsTab(account: androidx.fragment.app.Fragment): androidx.fragment.app.Fragment {
        val tab = app.accountTab(account, "Kid Care", "KidCareTabFragment")
        app.waitFor { tab.requireView().findViewById<TextView>(R.id.registerdKidsTitle).text.toString().takeIf { it == tab.getString(R.string.kid_care_no_kids) } }
        return tab
    }

    @Test
    fun theMessagesPurchaseLinkOpensTheAddOnCheckout() {
        val account = app.accountScreen("casey.lane@example.com", "Wallet#2024")
        val tab = noKidsTab(account)
        val main = tab.requireActivity()
        app.waitFor { tab.requireView().findViewById<View>(R.id.buy_kidCare_button).takeIf { it.isShown } }
        while (shadowOf(main).nextStartedActivity != null) continue
        // the "purchase Kid Care" link in the message leads to the checkout, as the buy button does
        val message = tab.requireView().findViewById<TextView>(R.id.message_2_textView)
        (message.text as Spanned).getSpans(0, message.text.length, ClickableSpan::class.java).single().onClick(message)
        val checkout = app.nextScreen(main, PurchaseAddOnsActivity::class.java)
        assertTrue(checkout.getParcelableExtra<AddonPurchaseInfo>("arg_addon_purchase")!!.fromKidCareTab == true)
    }

    @Test
    fun aPausedMemberResumesThePlanFromTheKidCareTab() {
        val account = app.accountScreen("casey.frost@example.com", "Frozen#2024")
        val tab = noKidsTab(account)
        val resume = app.waitFor { tab.requireView().findViewById<View>(R.id.resume_pause_button).takeIf { it.isShown } }
        assertTrue(tab.requireView().findViewById<View>(R.id.paused_membership_container).isShown)
        resume.performClick()
        val confirm = app.waitFor { (tab.childFragmentManager.findFragmentByTag("customDialog") as? DialogFragment)?.dialog?.window?.decorView }
        confirm.findViewById<View>(R.id.delete_button).performClick()
        app.waitFor { resume.takeIf { !it.isShown } }
        assertTrue(!tab.requireView().findViewById<View>(R.id.paused_membership_container).isShown)
        // the next read: a new Kid Care tab shows no paused card
        app.accountTab(account, "My Info", "AccountInfoFragment")
        val again = noKidsTab(account)
        assertTrue(!again.requireView().findViewById<View>(R.id.resume_pause_button).isShown)
    }
}
