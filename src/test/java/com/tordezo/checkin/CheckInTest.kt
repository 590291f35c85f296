package com.tordezo.checkin

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.checkin.ui.CheckInFragment
import com.tordezo.checkin.ui.activity.SuccessAnimationActivity
import com.tordezo.observerCount
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The check-in tab: the member's card with the barcode, and what it asks for first when it must. */
@RunWith(RobolectricTestRunner::class)
class CheckInTest {
    @get:Rule
    val app = AppDriver()

    private fun checkInTab(email: String, password: String): Activity {
        val main = app.mainScreen(email, password)
        main.findViewById<View>(R.id.account_check_in).performClick()
        return main
    }

    private fun shown(main: Activity, vararg texts: String): List<String> = try {
        app.waitForDrawn { app.texts(main.window.decorView).takeIf { shown -> texts.all { it in shown } } }
    } catch (e: AssertionError) {
        throw AssertionError("${texts.toList()} not all in ${app.texts(main.window.decorView)}", e)
    }

    @Test
    fun aMemberSeesTheCheckInCardWithTheBarcode() {
        val main = checkInTab("alex.rivera@example.com", "Member#2024")
        // the page fills in as its reads come back: status, services, visits of the month
        val texts = shown(main, "ALEX R", "Last check-in: Yesterday", "0101100234", "Member ID: 100234", "STUDIO",
            "Gym Access, Team Classes, Studio Classes, Free Studio Class", "Tordezo Downtown")
        assertTrue(texts.count { it == "Tordezo Downtown" } in 1..5)
    }

    @Test
    fun aNewMemberActivatesTheBarcodeWithTheStaffCode() {
        val main = checkInTab("morgan.lee@example.com", "Welcome#2024")
        shown(main, "Enter Your Activation Code:")
        // a code no employee has: the invalid-code dialog
        app.typeInCompose(main.window.decorView, "E9999")
        app.tapText(main.window.decorView, "Enter Awesomeness!")
        // once the server has answered: until then the latest dialog is the loader shown while the code is checked
        val invalid = app.waitForDrawn { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && main.getString(R.string.invalid_code) in app.texts(it.window!!.decorView) } }
        app.tapText(invalid.window!!.decorView, main.getString(R.string.try_again).uppercase())
        // the code from the staff: the barcode shows
        app.typeInCompose(main.window.decorView, "E2001")
        app.tapText(main.window.decorView, "Enter Awesomeness!")
        shown(main, "0201101020")
        assertFalse("Enter Your Activation Code:" in app.texts(main.window.decorView))
        // the next status read has the barcode, which also ends the tab's status polling
        val fragment = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("CheckInFragment") as com.tordezo.checkin.ui.CheckInFragment
        app.waitForDrawn { fragment.isShowBarcode.takeIf { it } }
    }

    /** The requests the app makes from 2 s to 11.5 s after now: one round of the 10 s status
     *  polling for each polling loop running. */
    private fun requestsInOnePollingRound(): Int {
        fun idleFor(millis: Long) = repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        idleFor(2000)
        val before = app.server.requestCount()
        idleFor(9500)
        return app.server.requestCount() - before
    }

    @Test
    fun comingBackToTheTabKeepsOneStatusPollingForAMemberWithNoBarcodeYet() {
        val main = checkInTab("morgan.lee@example.com", "Welcome#2024")
        val onePolling = requestsInOnePollingRound()
        shown(main, "Enter Your Activation Code:")
        assertTrue(onePolling > 0)
        repeat(3) { app.pauseAndResume(main) }
        assertTrue(requestsInOnePollingRound() < 2 * onePolling)
    }

    @Test
    fun theStatusPollingKeepsOneObserverOfTheStatusAndOfThePhoto() {
        val main = checkInTab("morgan.lee@example.com", "Welcome#2024")
        shown(main, "Enter Your Activation Code:")
        val fragment = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("CheckInFragment") as CheckInFragment
        val status = observerCount(fragment.viewModel.barCodeStatus)
        val photo = observerCount(fragment.sharedViewModel.profileImage)
        repeat(2) { assertTrue(requestsInOnePollingRound() > 0) }
        assertEquals(status, observerCount(fragment.viewModel.barCodeStatus))
        assertEquals(photo, observerCount(fragment.sharedViewModel.profileImage))
    }

    @Test
    fun aCheckInThatReachesARewardGoalIsCelebrated() {
        val main = checkInTab("alex.rivera@example.com", "Member#2024")
        shown(main, "0101100234")
        // the check-in result arrives as a push
        val push = Bundle().apply {
            putString("type", "reward"); putString("visits", "4"); putString("goal", "4"); putString("com.urbanairship.title", "Protein Bar")
        }
        UAirship.shared().pushManager.deliver(PushMessage(push), true)
        val started = app.waitForDrawn { shadowOf(main).nextStartedActivity }
        assertEquals(SuccessAnimationActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("isRewardType", false))
        assertEquals("Protein Bar", started.getStringExtra("BADGE_TITLE"))
    }

    @Test
    fun aFrozenMemberResumesThePlan() {
        val main = checkInTab("casey.frost@example.com", "Frozen#2024")
        shown(main, "FROZEN", "RESUME YOUR PLAN")
        app.tapText(main.window.decorView, "RESUME YOUR PLAN")
        val fragment = (main as FragmentActivity).supportFragmentManager.findFragmentByTag("CheckInFragment")!!
        val dialog = app.waitForDrawn { fragment.childFragmentManager.findFragmentByTag("customDialog") }
        dialog.requireView().findViewById<View>(R.id.delete_button).performClick()
        val snackbar = app.waitForDrawn { main.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        assertEquals("Welcome back! Your membership is active again.", snackbar)

        // asked again, the server refuses (the plan is active now): the failure alert says why
        app.tapText(main.window.decorView, "RESUME YOUR PLAN")
        val again = app.waitForDrawn { fragment.childFragmentManager.findFragmentByTag("customDialog")?.takeIf { it !== dialog && it.view != null } }
        again.requireView().findViewById<View>(R.id.delete_button).performClick()
        val alert = app.waitForDrawn { fragment.childFragmentManager.findFragmentByTag("customDialog")?.takeIf { it !== again && it.view != null } }
        val texts = app.texts(alert.requireView())
        // (the alert reads the message as "text: link", so the server's reason shows as its link)
        assertTrue(texts.toString(), "Reactivation failed" in texts && texts.any { it.endsWith("Your membership is not frozen.") })
        // the device turns while it shows: the rebuilt screen drops the alert
        val rebuilt = app.recreate(main) as FragmentActivity
        assertNull(rebuilt.supportFragmentManager.fragments.firstNotNullOfOrNull { it.childFragmentManager.findFragmentByTag("customDialog") })
    }
}
