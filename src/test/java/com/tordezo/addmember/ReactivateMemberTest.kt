package com.tordezo.addmember

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.addmember.ui.activities.ReactivateMemberActivity
import com.tordezo.composeTexts
import com.tordezo.main.ui.MainActivity
import com.tordezo.payment.ui.LinkedMemberViewPaymentActivity
import com.tordezo.tapComposeText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A lapsed member sees the reactivate prompt instead of the main screen, picks a restart plan,
 *  reviews the payment method that will carry it, and the contract makes the membership active. */
@RunWith(RobolectricTestRunner::class)
class ReactivateMemberTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aLapsedMemberPicksARestartPlanAndReviewsThePayment() {
        val main = app.mainScreen("jamie.ortiz@example.com", "Lapsed#2024")
        val prompt = main.findViewById<View>(R.id.reactivate_container)
        app.waitForDrawn { app.composeTexts(prompt).takeIf { "Hi JAMIE!" in it } }
        assertEquals(View.GONE, main.findViewById<View>(R.id.bottomNavigationViewParentRL).visibility)
        app.tapComposeText(prompt, "REACTIVATE")

        val next = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(ReactivateMemberActivity::class.java.name, next.component?.className)
        val plans = app.open(next)
        val list = plans.findViewById<RecyclerView>(com.tordezo.addmember.R.id.plan_types_container)
        val card = app.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }
        assertEquals("FITNESS RESTART", card.findViewById<TextView>(com.tordezo.addmember.R.id.radioButtonPlanType).text.toString())
        val save = plans.findViewById<View>(com.tordezo.addmember.R.id.save_button)
        assertFalse(save.isEnabled) // no plan picked yet
        card.findViewById<View>(com.tordezo.addmember.R.id.container).performClick()
        assertTrue(save.isEnabled)
        save.performClick()

        val review = app.waitFor { shadowOf(plans).nextStartedActivity }
        assertEquals(LinkedMemberViewPaymentActivity::class.java.name, review.component?.className)
        assertEquals("Reactivation", review.getStringExtra("visitFrom"))
        val payment = app.open(review)
        val shown = app.waitForDrawn { app.composeTexts(payment).takeIf { texts -> texts.any { it.endsWith("1111") } } }
        assertTrue(shown.toString(), "JAMIE ORTIZ" in shown)
        // CONTINUE makes it the billing method on file, then the contract for the plan
        app.tapComposeText(payment, "CONTINUE")
        // the main screen, past the notification-permission request that the screens ask along the way
        val home = app.open(app.waitFor { shadowOf(payment).nextStartedActivity?.takeIf { it.component != null } })
        assertEquals(MainActivity::class.java, home.javaClass)
        assertTrue(payment.isFinishing)
        // the next read finds the plan active: its Plans tab, and no reactivate prompt
        app.accountTab(home, "Plans")
        app.waitFor { home.findViewById<TextView>(R.id.membershipType)?.text?.toString()?.takeIf { it.contains("FITNESS RESTART") } }
        assertEquals(View.GONE, home.findViewById<View>(R.id.reactivate_container).visibility)
    }
}
