package com.tordezo.payment

import android.app.Activity
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.addmember.ui.activities.ReactivateMemberActivity
import com.tordezo.composeTexts
import com.tordezo.payment.ui.LinkedMemberAddPayment
import com.tordezo.payment.ui.LinkedMemberViewPaymentActivity
import com.tordezo.tapComposeText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The payment review of a reactivation: the method on file that will carry the chosen plan, and
 *  "Add New Payment Method", which saves a card with the plan kept and comes back to the review. */
@RunWith(RobolectricTestRunner::class)
class PaymentReviewTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theReviewShowsTheMethodOnFileAndAddsANewOne() {
        val main = app.mainScreen("jamie.ortiz@example.com", "Lapsed#2024")
        val prompt = main.findViewById<View>(com.tordezo.R.id.reactivate_container)
        app.waitForDrawn { app.composeTexts(prompt).takeIf { "REACTIVATE" in it } }
        app.tapComposeText(prompt, "REACTIVATE")
        val plans = app.open(app.nextScreen(main, ReactivateMemberActivity::class.java))
        val list = plans.findViewById<RecyclerView>(com.tordezo.addmember.R.id.plan_types_container)
        app.waitFor { list.findViewHolderForAdapterPosition(0)?.itemView }.findViewById<View>(com.tordezo.addmember.R.id.container).performClick()
        plans.findViewById<View>(com.tordezo.addmember.R.id.save_button).performClick()

        val review = app.open(app.nextScreen(plans, LinkedMemberViewPaymentActivity::class.java))
        val shown = app.waitForDrawn { app.composeTexts(review).takeIf { texts -> texts.any { it.endsWith("1111") } } }
        assertTrue(shown.toString(), shown.containsAll(listOf("PAYMENT METHOD", "JAMIE ORTIZ", "Expires 08/2029", "CONTINUE")))

        // a new card: the add screen keeps the plan, saves the card and comes back here
        app.tapComposeText(review, "Add New Payment Method")
        val addIntent = app.nextScreen(review, LinkedMemberAddPayment::class.java)
        assertEquals("Reactivation", addIntent.getStringExtra("visitFrom"))
        val form = app.open(addIntent)
        app.waitFor { form.findViewById<AutoCompleteTextView>(R.id.accountTypeSpinner)?.adapter }
        app.typeCard(form, "5555555555554444", "Jamie Ortiz")
        form.findViewById<View>(R.id.savePaymentButton).performClick()
        app.tapInDialog(com.tordezo.R.id.confirm_Button)
        app.waitFor { form.takeIf { it.isFinishing } }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        assertEquals(addIntent.getStringExtra("membershipPlanItem"), shadowOf(form).resultIntent.getStringExtra("membershipPlanItem"))

        shadowOf(review).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(form).resultIntent)
        app.waitFor { app.texts(review).firstOrNull { it == review.getString(R.string.billing_updated_successfully) } }
        assertTrue(app.waitForDrawn { app.composeTexts(review).takeIf { it.contains("CONTINUE") } }.any { it.endsWith("1111") })
    }
}
