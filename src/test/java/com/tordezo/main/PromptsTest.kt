package com.tordezo.main

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.settleCompose
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import com.tordezo.location.ui.GymDetailsActivity
import com.tordezo.schedule.button
import com.tordezo.schedule.card
import com.tordezo.schedule.dialogText
import com.tordezo.schedule.scheduleTab
import com.tordezo.schedule.settle
import com.tordezo.schedule.shown
import com.tordezo.schedule.subTab
import com.tordezo.schedule.views
import com.urbanairship.UAirship
import com.urbanairship.push.PushMessage
import com.tordezo.main.ui.MainActivity
import com.tordezo.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.time.LocalDate

/** What the app asks of the person on its own: the notification permission (with the app's
 *  notification channel) when the main screen opens, the system-error dialog, whose "try
 *  again" repeats the call, when the server can't be reached, why it wants the location in the
 *  background, a review after three bookings, the reward tracker after a check-in, and why a
 *  home gym can't change without a payment method. */
@RunWith(RobolectricTestRunner::class)
class PromptsTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theMainScreenAsksForNotificationsAndMakesItsChannel() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val manager = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel("my_channel_id"))
        val asked = shadowOf(main).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.POST_NOTIFICATIONS))
    }

    @Test
    fun anUnreachableServerShowsTheSystemErrorAndTryAgainSignsIn() {
        val login = app.loginScreen() as FragmentActivity
        val port = app.server.port()
        app.server.stop()
        app.signIn(login, "alex.rivera@example.com", "Member#2024")
        val fragment = login.supportFragmentManager.findFragmentByTag("LoginFragment")!!
        val error = app.waitFor { fragment.childFragmentManager.findFragmentByTag("system_error")?.view }
        assertEquals(login.getString(R.string.system_error_title), error.findViewById<TextView>(R.id.title).text.toString())

        app.server = StubServer.start(port)
        error.findViewById<View>(R.id.reload_Button).performClick()
        val next = app.waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
    }

    /** The fragment with [tag] shown by the main screen or one of its tabs, once it has its view. */
    private fun shownFragment(main: FragmentActivity, tag: String): Fragment = app.waitForDrawn {
        app.fragments(main).firstOrNull { it.tag == tag && it.view != null }
    }

    @Test
    fun refusingBackgroundLocationShowsWhyAndGoToSettingsAsksAgainOnlyOnceAMonth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        var answered: Any? = null
        fun refuseBackground() {
            val asked = app.waitForDrawn { shadowOf(main).lastRequestedPermission?.takeIf { it !== answered && Manifest.permission.ACCESS_BACKGROUND_LOCATION in it.requestedPermissions } }
            answered = asked
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        refuseBackground()
        val popup = shownFragment(main, "backgroundPermissionDialog")
        assertTrue(app.texts(popup.requireView()).containsAll(listOf("Permission Requested", "GO TO SETTINGS", "NOT NOW")))
        app.tapText(popup.requireView(), "GO TO SETTINGS")
        assertNull(main.supportFragmentManager.findFragmentByTag("backgroundPermissionDialog"))
        // asked again; refused again within the month, the reason is not shown again
        refuseBackground()
        app.settleCompose()
        assertNull(main.supportFragmentManager.findFragmentByTag("backgroundPermissionDialog"))
    }

    @Test
    fun theDeviceTurningWhileTheBackgroundLocationReasonShowsLeavesNoDeadPopup() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        // (its ask for the notifications still open, the system refuses the background location at once)
        shownFragment(main, "backgroundPermissionDialog")
        // the rebuilt screen may show the reason again; what it shows closes with "NOT NOW"
        val turned = app.recreate(main) as FragmentActivity
        turned.supportFragmentManager.findFragmentByTag("backgroundPermissionDialog")?.let { app.tapText(it.requireView(), "NOT NOW") }
        assertNull(turned.supportFragmentManager.findFragmentByTag("backgroundPermissionDialog"))
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp") // tall enough that every class of the day is laid out
    fun afterThreeBookingsTheAppAsksForAReviewAndLaterWaits() {
        var main = app.scheduleTab("alex.rivera@example.com", "Member#2024")
        app.subTab(main, 1)
        // Yoga Flow tomorrow and three and four days on (the seeded booking is the day after tomorrow)
        var month = LocalDate.now().monthValue
        for (day in listOf(1L, 3L, 4L).map { LocalDate.now().plusDays(it) }) {
            if (day.monthValue != month) {
                main.findViewById<View>(R.id.nextMonthArrow).performClick()
                app.settle()
                month = day.monthValue
            }
            (main.shown(R.id.dayText).first { (it as TextView).text.toString() == day.dayOfMonth.toString() }.parent as View).performClick()
            app.settle()
            main.card("Yoga Flow").button(R.id.book_button).performClick()
            app.waitFor { main.dialogText(R.id.title)?.takeIf { it == "YOUR CLASS IS BOOKED" } }
            app.tapInDialog(R.id.confirm_Button)
        }
        // the Activity tab asks a few seconds after it opens
        main.findViewById<View>(R.id.action_activity).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        shownFragment(main, "inAppModalDialog")
        // the device turns while it asks: the rebuilt screen (on its home tab) asks again on the tab
        main = app.recreate(main) as FragmentActivity
        main.findViewById<View>(R.id.action_activity).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val review = shownFragment(main, "inAppModalDialog")
        assertTrue(app.texts(review.requireView()).containsAll(listOf("LOVE OUR APP?", "RATE NOW", "MAY BE LATER")))
        app.tapText(review.requireView(), "MAY BE LATER")
        assertFalse(review.isAdded)
        // "later" is a week away: the Account tab doesn't ask
        main.findViewById<View>(R.id.action_account).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertNull(main.supportFragmentManager.findFragmentByTag("AccountFragment")!!.childFragmentManager.findFragmentByTag("inAppModalDialog"))
    }

    @Test
    fun aCheckInShortOfTheGoalShowsTheRewardTracker() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        main.findViewById<View>(R.id.account_check_in).performClick()
        app.waitForDrawn { app.texts(main.window.decorView).takeIf { "0101100234" in it } }
        // the check-in result arrives as a push: 2 of the 4 check-ins of the month's reward
        val push = Bundle().apply {
            putString("type", "reward"); putString("visits", "2"); putString("goal", "4"); putString("com.urbanairship.title", "Protein Bar")
        }
        UAirship.shared().pushManager.deliver(PushMessage(push), true)
        val tracker = shownFragment(main, "CheckInTrackerDialog").requireView()
        assertEquals(main.getString(R.string.rewards_check_ins_so_far, 2), tracker.findViewById<TextView>(R.id.check_in_so_far).text.toString())
        assertEquals(main.getString(R.string.encourage_message_50p), tracker.findViewById<TextView>(R.id.encourage_message).text.toString())
        tracker.findViewById<View>(R.id.cancel_button).performClick()
        app.settleCompose()
        assertNull(main.supportFragmentManager.findFragmentByTag("CheckInFragment")!!.childFragmentManager.findFragmentByTag("CheckInTrackerDialog"))
    }

    @Test
    fun aBasicMemberWithNoPaymentMethodIsToldWhyTheHomeGymCantChange() {
        // reese.cole: BASIC, no payment method on file
        val main = app.mainScreen("reese.cole@example.com", "NoCard#2024")
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.location_link, 0)
        val locations = app.open(app.waitFor { shadowOf(main).nextStartedActivity }) as FragmentActivity
        app.waitFor { locations.shown(R.id.gym_name_label).firstOrNull() }
        locations.findViewById<TabLayout>(R.id.locationTabs).getTabAt(1)!!.select()
        app.settle(5)
        val prompt = shadowOf(locations).lastRequestedPermission
        locations.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
            IntArray(prompt.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        var card = app.waitFor { locations.shown(R.id.gym_name_label).firstOrNull { (it as TextView).text.toString().uppercase() == "TORDEZO RIVERSIDE" } }
        while (views(card).none { it.id == R.id.view_button }) card = card.parent as View
        views(card).first { it.id == R.id.view_button }.performClick()
        val toDetails = app.waitFor { shadowOf(locations).nextStartedActivity }
        assertEquals(GymDetailsActivity::class.java.name, toDetails.component?.className)
        val details = app.open(toDetails) as FragmentActivity
        app.waitFor { details.shown(R.id.make_home_gym_button).firstOrNull() }.performClick()
        val info = shownFragment(details, "ChangeHomeGymDialog").requireView()
        assertEquals("Cannot change home gym", info.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("No payment method on file.", info.findViewById<TextView>(R.id.content_2).text.toString())
        assertTrue(info.findViewById<TextView>(R.id.content_1).text.toString().startsWith("A transfer fee of $"))
        info.findViewById<TextView>(R.id.navigate_button).apply { assertEquals("Add payment method", text.toString()) }.performClick()
        assertEquals(ViewPaymentMethodActivity::class.java.name, app.waitFor { shadowOf(details).nextStartedActivity }.component?.className)
    }
}
