package com.tordezo.checkin

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.tordezo.AppDriver
import com.tordezo.R
import com.tordezo.checkin.ui.SelfiePrivacyView
import com.tordezo.checkin.ui.activity.LivenessActivity
import com.tordezo.composeTexts
import com.tordezo.tapComposeText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A member who must take a selfie reads the privacy notice, refuses the camera (the popup that
 *  points to the settings), then allows it and goes on to the face scan; the Check In tab's photo
 *  prompt, turned with the device, is asked once again. */
@RunWith(RobolectricTestRunner::class)
class SelfiePrivacyTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun aMemberAgreesRefusesTheCameraThenAllowsIt() {
        val main = app.startScanning()
        val notice = app.open(app.waitFor { shadowOf(main).nextStartedActivity })
        app.waitForDrawn { app.composeTexts(notice).takeIf { "YOUR PRIVACY IS IMPORTANT TO US" in it } }
        app.tapText(notice.window.decorView, "Close Button") // disagree: the notice closes
        assertTrue(notice.isFinishing)

        app.tapText(main.window.decorView, "Start Scanning")
        val next = app.waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(SelfiePrivacyView::class.java.name, next.component?.className)
        val selfie = app.open(next) as FragmentActivity
        app.waitForDrawn { app.composeTexts(selfie).takeIf { "YOUR PRIVACY IS IMPORTANT TO US" in it } }

        app.tapComposeText(selfie, "CONTINUE")
        val asked = shadowOf(selfie).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions.single())
        selfie.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(selfie.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        app.tapComposeText(selfie, "CONTINUE")
        assertNotNull(app.waitFor { selfie.supportFragmentManager.findFragmentByTag("permissionsRejected")?.view })

        shadowOf(selfie.application).grantPermissions(Manifest.permission.CAMERA)
        app.tapComposeText(selfie, "CONTINUE")
        assertEquals(LivenessActivity::class.java.name, shadowOf(selfie).nextStartedActivity.component?.className)
        assertTrue(selfie.isFinishing)
    }

    @Test
    fun theDeviceTurnsWhileThePhotoPromptShowsAndTheTabAsksOnceAgain() {
        val main = app.mainScreen("lee.park@example.com", "FaceScan#2024")
        main.findViewById<View>(R.id.account_check_in).performClick()
        fun prompts() = ShadowDialog.getShownDialogs().filter { it.isShowing && "PROFILE PICTURE \nREQUIRED" in app.composeTexts(it.window!!.decorView) }
        app.waitForDrawn { prompts().singleOrNull() }
        // the rebuilt screen opens on its home tab
        app.recreate(main).findViewById<View>(R.id.account_check_in).performClick()
        app.tapText(app.waitForDrawn { prompts().singleOrNull() }.window!!.decorView, "Close Button")
        assertTrue(prompts().isEmpty())
    }
}

/** lee.park (no photo on file) on the Check In tab: the tab asks for a photo; the member closes
 *  that and taps "Start Scanning" on the card. Returns the main screen. */
fun AppDriver.startScanning(): android.app.Activity {
    val main = mainScreen("lee.park@example.com", "FaceScan#2024")
    main.findViewById<View>(R.id.account_check_in).performClick()
    val prompt = waitForDrawn { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && "PROFILE PICTURE \nREQUIRED" in composeTexts(it.window!!.decorView) } }
    tapText(prompt.window!!.decorView, "Close Button")
    tapText(main.window.decorView, "Start Scanning")
    return main
}
