package com.tordezo.main

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.launch
import com.tordezo.ui.components.TextInputSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A member with a past-due balance is asked to pay it when the main screen opens, pays it with a
 *  card, sees the success message, and is not asked again. */
@RunWith(RobolectricTestRunner::class)
class PastDuePaymentTest {
    @get:Rule
    val app = AppDriver()

    /** Taps the [position]th entry of the spinner's drop-down. */
    private fun pick(spinner: TextInputSpinner, position: Int) {
        spinner.setText(spinner.adapter.getItem(position).toString(), false)
        spinner.onItemClickListener.onItemClick(null, null, position, 0L)
    }

    /** The past-due popup [due]'s pay button, then the card form once its card types have come,
     *  with the number, name and zip typed; the expiry is left to the caller. */
    private fun cardForm(main: FragmentActivity, due: View): View {
        due.findViewById<View>(R.id.savePaymentButton).performClick()
        val pay = app.waitFor { main.supportFragmentManager.findFragmentByTag("class_makePayment_popup")?.view }
        Thread.sleep(300) // the card types the form asks the server for
        shadowOf(Looper.getMainLooper()).idle()
        pay.findViewById<EditText>(R.id.creditCardNumber).setText("4111111111111111")
        pay.findViewById<EditText>(R.id.nameOnCard).setText("DANA BROOKS")
        pay.findViewById<EditText>(R.id.ZipCode).setText("84403")
        return pay
    }

    @Test
    fun aCardExpiringInAnEarlierMonthOfALaterYearIsTaken() {
        var main = app.mainScreen("dana.brooks@example.com", "PastDue#2024") as FragmentActivity
        app.waitFor { main.supportFragmentManager.findFragmentByTag("class_makeDuePayment_popup")?.view }
        // the device turns while it asks: the rebuilt screen asks again, with a popup that works
        main = app.recreate(main) as FragmentActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val pay = cardForm(main, app.waitFor { main.supportFragmentManager.findFragmentByTag("class_makeDuePayment_popup")?.view })
        // the year first, then January: a card that runs for two more years
        pick(pay.findViewById(R.id.ccYearSpinner), 2)
        pick(pay.findViewById(R.id.ccMonthSpinner), 0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(pay.findViewById<View>(R.id.savePaymentButton).isEnabled)
    }

    @Test
    fun aPastDueMemberPaysTheBalanceWithACard() {
        val main = app.mainScreen("dana.brooks@example.com", "PastDue#2024") as FragmentActivity
        val due = app.waitFor { main.supportFragmentManager.findFragmentByTag("class_makeDuePayment_popup")?.view }
        assertEquals("$26.98", due.findViewById<TextView>(R.id.tvPastDue).text.toString())

        val pay = cardForm(main, due)
        assertTrue("no error before paying", listOf(R.id.tvOops, R.id.tvErrorMsg).none { pay.findViewById<View>(it).visibility == View.VISIBLE })
        pick(pay.findViewById(R.id.ccMonthSpinner), 11)
        pick(pay.findViewById(R.id.ccYearSpinner), 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val submit = pay.findViewById<View>(R.id.savePaymentButton)
        assertTrue(submit.isEnabled)
        submit.performClick()

        val success = app.waitFor { main.supportFragmentManager.findFragmentByTag("payment_success_popup")?.view }
        assertEquals(main.getString(R.string.payment_success_title), success.findViewById<TextView>(R.id.tvOops).text.toString())
        // the device turns while it shows: the rebuilt screen drops it
        val turned = app.recreate(main) as FragmentActivity
        assertNull(turned.supportFragmentManager.findFragmentByTag("payment_success_popup"))

        // the next start finds nothing past due
        val again = app.open(app.launch()) as FragmentActivity
        val header = again.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0)
        app.waitFor { header.findViewById<TextView>(R.id.memberName).text?.toString()?.takeIf { it.isNotBlank() } }
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("class_makeDuePayment_popup"))
    }
}
