package com.tordezo.main

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The gyms' alert (a closed gym), fetched when the main screen opens: its title and message, and
 *  "learn more" opening the alert's page. */
@RunWith(RobolectricTestRunner::class)
class GymAlertTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aPostedAlertShowsOnTheMainScreenWithItsLearnMoreLink() {
        val page = "https://gym-app.example/closures"
        app.server.postAlert("Riverside is closed today", "A water main broke; Downtown is open as usual.", page)
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        val alert = app.waitFor { (main.supportFragmentManager.findFragmentByTag("customDialog") as DialogFragment?)?.view }
        assertEquals("Riverside is closed today", alert.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("A water main broke; Downtown is open as usual.", alert.findViewById<TextView>(R.id.message).text.toString())

        alert.findViewById<View>(R.id.popup_action_button).performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(page, opened.dataString)
    }
}
