package com.tordezo.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.plans.cancelfreezeplan.CancelFreezeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Pause the plan from the Plans tab (with its fee), see the paused card, then reactivate it;
 *  the cancel, e-mail and call buttons send their intents. */
@RunWith(RobolectricTestRunner::class)
class PausePlanTest {
    @get:Rule
    val app = AppDriver()

    private fun popup(fragments: List<Fragment>): DialogFragment? = fragments.firstNotNullOfOrNull {
        (it.childFragmentManager.findFragmentByTag("customDialog") as? DialogFragment) ?: popup(it.childFragmentManager.fragments)
    }

    private fun yes(screen: FragmentActivity) {
        val dialog = app.waitFor { popup(screen.supportFragmentManager.fragments)?.dialog?.window?.decorView }
        dialog.findViewById<View>(R.id.delete_button).performClick()
    }

    private fun plansTab(): Fragment {
        val account = app.accountScreen("alex.rivera@example.com", "Member#2024")
        val plans = app.waitFor { account.childFragmentManager.findFragmentByTag("PlansFragment")?.takeIf { it.view != null } }
        app.waitFor { plans.requireView().findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        while (shadowOf(plans.requireActivity()).nextStartedActivity != null) continue
        return plans
    }

    private fun cancelFreezeScreen(plans: Fragment): Pair<Intent, FragmentActivity> {
        plans.requireView().findViewById<View>(R.id.cancelPausePlanButton).performClick()
        val intent = shadowOf(plans.requireActivity()).nextStartedActivity
        assertEquals(CancelFreezeActivity::class.java.name, intent.component?.className)
        val screen = app.open(intent) as FragmentActivity
        app.waitFor { screen.findViewById<TextView>(R.id.pausing_fee).text.takeIf { it.contains("10.00") } }
        return intent to screen
    }

    @Test
    fun aMemberPausesThePlanAndReactivatesIt() {
        val plans = plansTab()
        val main = plans.requireActivity()
        val (intent, opened) = cancelFreezeScreen(plans)
        var screen = opened
        screen.findViewById<View>(R.id.pause_your_plan_button).performClick()
        app.waitFor { popup(screen.supportFragmentManager.fragments)?.view }
        // the device turns while it asks: the rebuilt screen drops the question, and asks it again
        screen = app.recreate(screen) as FragmentActivity
        assertNull(popup(screen.supportFragmentManager.fragments))
        screen.findViewById<View>(R.id.pause_your_plan_button).performClick()
        yes(screen)
        app.waitFor { screen.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        val paused = plans.requireView().findViewById<View>(R.id.paused_membership_container)
        app.waitFor { paused.takeIf { it.isShown } }
        assertTrue(plans.requireView().findViewById<View>(R.id.re_activate_button).isShown)

        plans.requireView().findViewById<View>(R.id.re_activate_button).performClick()
        yes(main as FragmentActivity)
        app.waitFor { paused.takeIf { !it.isShown } }
        // the next read: a new Plans tab shows the plan active, with no paused card
        val account = plans.requireParentFragment()
        app.accountTab(account, "My Info", "AccountInfoFragment")
        val again = app.accountTab(account, "Plans", "PlansFragment")
        app.waitFor { again.requireView().findViewById<TextView>(R.id.membershipType).text.takeIf { it.isNotBlank() } }
        assertTrue(!again.requireView().findViewById<View>(R.id.paused_membership_container).isShown)
    }

    @Test
    fun cancelEmailAndCallSendTheirIntents() {
        val (_, screen) = cancelFreezeScreen(plansTab())
        screen.findViewById<View>(R.id.cancel_your_plan_button).performClick()
        assertEquals("gympayment.com", shadowOf(screen).nextStartedActivity.data?.host)
        screen.findViewById<View>(R.id.support_email_button).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))?.action)
        screen.findViewById<View>(R.id.member_loyalty_phone_number_button).performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(screen).nextStartedActivity.action)
    }
}
