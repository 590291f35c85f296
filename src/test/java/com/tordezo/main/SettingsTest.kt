package com.tordezo.main

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.account.ui.changepassword.ChangePasswordActivity
import com.tordezo.main.ui.SettingsActivity
import com.tordezo.pac.module.PACModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The drawer's Settings: the badge and reward notification switches (kept on the server), the
 *  change-password link and, with the device's developer options on, the test-host switch. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val app = AppDriver()

    private fun settings(main: Activity): Activity {
        main.findViewById<View>(R.id.rlHumbergurMenu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.settings_item, 0)
        val next = shadowOf(main).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, next.component?.className)
        val settings = app.open(next)
        app.waitFor { settings.findViewById<View>(R.id.badge_notification_switch).takeIf { it.isEnabled } }
        return settings
    }

    @Test
    fun turningBadgeNotificationsOffIsKeptOnTheServer() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024")
        val settings = settings(main)
        val badges = settings.findViewById<SwitchCompat>(R.id.badge_notification_switch)
        assertTrue(badges.isChecked)
        assertTrue(settings.findViewById<View>(R.id.reward_notification_switch).isShown)
        badges.performClick()
        assertFalse(badges.isChecked)
        Thread.sleep(300) // the switch's call to the server

        val again = settings(main)
        assertFalse(again.findViewById<SwitchCompat>(R.id.badge_notification_switch).isChecked)
        assertTrue(again.findViewById<SwitchCompat>(R.id.reward_notification_switch).isChecked)

        again.findViewById<View>(R.id.setting_change_password_linear_layout).performClick()
        assertEquals(ChangePasswordActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }

    @Test
    fun aBasicMemberHasNoRewardRowAndDeveloperOptionsSwitchToTheTestHosts() {
        Settings.Secure.putInt(RuntimeEnvironment.getApplication().contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 1)
        val main = app.mainScreen("dana.brooks@example.com", "PastDue#2024")
        val settings = settings(main)
        assertFalse(settings.findViewById<View>(R.id.reward_notification_switch).isShown)

        val testHosts = settings.findViewById<CheckBox>(R.id.setting_checkbox)
        assertTrue(testHosts.isShown)
        testHosts.performClick()
        assertEquals("test.pacapi.example", PACModule.BASE_URL_host)
        assertEquals(settings.getString(R.string.use_test_services), settings.findViewById<TextView>(R.id.setting_api_in_use).text.toString())
        assertTrue(settings.getSharedPreferences("apiSetting", 0).getBoolean("use_test_endpoints", false))
    }
}
