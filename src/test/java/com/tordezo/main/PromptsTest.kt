package com.tordezo.main

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.main.ui.MainActivity
import com.tordezo.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** What the app asks of the person on its own: the notification permission (with the app's
 *  notification channel) when the main screen opens, and the system-error dialog, whose "try
 *  again" repeats the call, when the server can't be reached. */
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
}
