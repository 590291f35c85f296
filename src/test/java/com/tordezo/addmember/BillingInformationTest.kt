package com.tordezo.addmember

import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.main.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Checkout of the cart: the host's plan, the linked rows and totals, the signature and the link. */
@RunWith(RobolectricTestRunner::class)
class BillingInformationTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theHostSignsAndTheNewMemberIsLinked() {
        val cart = app.cartScreen()
        cart.findViewById<View>(R.id.addMemberButton).performClick()
        var billing = app.open(shadowOf(cart).nextStartedActivity) as FragmentActivity
        app.waitFor { billing.findViewById<RecyclerView>(R.id.recyclerPaymentMethodView)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        app.waitFor { billing.findViewById<TextView>(R.id.tv_PlanPrice)?.text?.toString()?.takeIf { it.startsWith("$") } }
        val shown = app.texts(billing)
        assertTrue(shown.toString(), "-$5.00" in shown && "Linked memberships" in shown)
        assertTrue(shown.toString(), shown.any { it.contains("Riley", true) })

        // "change" asks first, then opens the payment methods to pick from
        billing.findViewById<View>(R.id.tv_change).performClick()
        app.tapInDialog(R.id.confirm_Button)
        val methods = shadowOf(billing).nextStartedActivity
        assertEquals(com.tordezo.payment.ui.ViewPaymentMethodActivity::class.java.name, methods.component?.className)
        assertEquals("fromBillingInfo", methods.getStringExtra("visitFrom"))

        // the fee's tooltip and the signature shown, then the device turns: the rebuilt screen
        // shows neither, and asks for the signature again
        app.waitFor { billing.findViewById<RecyclerView>(R.id.rvOneTimeFeeMemberList).takeIf { (it.adapter?.itemCount ?: 0) > 0 }?.let { rows(it).first() } }
            .findViewById<View>(R.id.ib_Prorated_amount).performClick()
        billing.findViewById<View>(R.id.agree_button).performClick()
        app.waitFor { billing.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.findFragmentByTag("signaturePopup")?.view }
        assertNotNull(billing.supportFragmentManager.findFragmentByTag("tooltip"))
        billing = app.recreate(billing) as FragmentActivity
        assertNull(billing.supportFragmentManager.findFragmentByTag("tooltip"))
        val fragment = billing.supportFragmentManager.findFragmentById(R.id.container)!!
        assertNull(fragment.childFragmentManager.findFragmentByTag("signaturePopup"))
        billing.findViewById<View>(R.id.agree_button).performClick()
        val popup = app.waitFor { fragment.childFragmentManager.findFragmentByTag("signaturePopup") as? DialogFragment }
        val pad = app.waitFor { popup.dialog?.findViewById<View>(R.id.signature_pad) }
        app.sign(pad)
        app.tapInDialog(R.id.submitAndFinishButton_kidcare_popup)

        val success = app.waitFor { (fragment.childFragmentManager.findFragmentByTag("success_popup") as? DialogFragment)?.dialog }
        assertTrue(app.texts(success.window!!.decorView).toString(), app.texts(success.window!!.decorView).isNotEmpty())
        app.tapInDialog(R.id.confirm_Button)
        val main = shadowOf(billing).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component?.className)

        // the main screen it opens reads the Linked Members tab again: she is listed
        val home = app.open(main) as FragmentActivity
        val list = app.waitFor {
            val account = home.supportFragmentManager.findFragmentByTag("AccountFragment")
            account?.childFragmentManager?.findFragmentByTag("LinkedMembersFragment")?.view
                ?.findViewById<RecyclerView>(R.id.addOnLinkedMemberRV)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 }
        }
        assertTrue(rows(list).any { app.texts(it).any { t -> t.contains("RILEY", true) } })
    }
}
