package com.tordezo.account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.composeTexts
import com.tordezo.settleCompose
import com.tordezo.tapComposeText
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An add-on member unlinks the membership from the host's account on the Plans tab: after the
 *  confirmation the button goes, and the next read shows the pending-unlink card. */
@RunWith(RobolectricTestRunner::class)
class UnlinkFromHostTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun anAddOnMemberUnlinksFromTheHost() {
        val account = app.accountScreen("riley.hale@example.com", "AddOn#2024")
        val plans = app.accountTab(account, "Plans", "PlansFragment")
        app.waitFor { plans.requireView().findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        val unlink = app.waitFor { plans.requireView().findViewById<View>(R.id.unlinkMembershipButton).takeIf { it.isShown } }
        assertTrue(app.composeTexts(plans.requireView().findViewById(R.id.unlinkedMemberInfoView)).isEmpty())
        unlink.performClick()

        val confirm = app.waitFor { (plans.childFragmentManager.findFragmentByTag("modalPopup") as? DialogFragment)?.view }
        app.settleCompose()
        assertTrue(app.composeTexts(confirm).toString(), "UNLINK MEMBERSHIP" in app.composeTexts(confirm))
        val calls = app.server.requestCount()
        app.tapComposeText(confirm, "CONFIRM")
        assertFalse(unlink.isShown)
        app.waitFor { (app.server.requestCount() >= calls + 2).takeIf { it } } // the host look-up, then the unlink
        Thread.sleep(200)

        // the next read: a new Plans tab shows the pending-unlink card and no unlink button
        app.accountTab(account, "My Info", "AccountInfoFragment")
        val again = app.accountTab(account, "Plans", "PlansFragment")
        app.waitFor { again.requireView().findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        val card = again.requireView().findViewById<View>(R.id.unlinkedMemberInfoView)
        val texts = app.waitForDrawn { app.composeTexts(card).takeIf { it.isNotEmpty() } }
        assertTrue(texts.toString(), texts.any { it.startsWith("Your membership has been unlinked from the host account.") })
        assertFalse(again.requireView().findViewById<View>(R.id.unlinkMembershipButton).isShown)
    }
}
