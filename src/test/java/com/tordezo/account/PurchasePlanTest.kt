package com.tordezo.account

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.webinterface.WebAppInterface
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Membership purchase: the Plans tab's button opens the purchase page; the page's calls to the
 *  bridge (plans, billing info, submit) reach the view model and its contract POST, and the new
 *  plan is the member's on the next read. Robolectric runs no page script, so the test calls the
 *  bridge as the page does, from the WebView's bridge thread. */
@RunWith(RobolectricTestRunner::class)
class PurchasePlanTest {
    @get:Rule
    val app = AppDriver()

    private fun <T> onBridgeThread(call: () -> T): T {
        var result: Any? = null
        val thread = Thread { result = call() }.apply { start() }
        app.waitFor { if (thread.isAlive) null else true }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun aMemberBuysAnotherPlanThroughThePurchasePage() {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val plans = app.waitFor { account.childFragmentManager.findFragmentByTag("PlansFragment")?.takeIf { it.view != null } }
        app.waitFor { plans.requireView().findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        while (shadowOf(plans.requireActivity()).nextStartedActivity != null) continue
        plans.requireView().findViewById<View>(R.id.planButton).performClick()
        val purchase = app.open(shadowOf(plans.requireActivity()).nextStartedActivity) as FragmentActivity
        val web = app.waitFor { purchase.findViewById<WebView>(R.id.purchaseWebView) }
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/assets/dist/vasa-fitness-member-app-angular/index.html?id=gym"))
        val bridge = shadowOf(web).getJavascriptInterface("android") as WebAppInterface

        // the page: the member's status, the plans, the billing info on file, then the chosen plan
        val status = onBridgeThread { bridge.getMemberStatus() }
        assertTrue(status, status.contains("\"MembershipType\":\"STUDIO\""))
        val offered = onBridgeThread { bridge.getMemberPlans("0101", "GYM") }
        assertTrue(offered, offered.contains("\"Description\":\"FITNESS\""))
        val billing = onBridgeThread { bridge.getBillingDetails() }
        assertTrue(billing, billing.contains("\"Pan\":\"PAN-1001\""))
        val sent = onBridgeThread {
            bridge.sendMemberContract("""{"ClubId":"0101","MembershipId":[{"Id":302}],"RecurringEFT":{"Token":"PAN-1001"},"DownPayment":{"Token":"PAN-1001"}}""")
        }
        assertTrue(sent, sent.contains("\"Success\":\"true\""))
        onBridgeThread { bridge.purchaseSuccessful(); bridge.closeWindow() }
        app.waitFor { purchase.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(purchase).resultCode)

        // the next read: the plan is the member's
        val after = onBridgeThread { bridge.getMemberStatus() }
        assertTrue(after, after.contains("\"MembershipType\":\"FITNESS\""))
    }
}
