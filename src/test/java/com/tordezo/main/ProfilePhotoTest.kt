package com.tordezo.main

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer header's camera with the camera and photo permissions refused: the next tap shows
 *  the popup that points to the app's settings. */
@RunWith(RobolectricTestRunner::class)
class ProfilePhotoTest {
    @get:Rule
    val app = AppDriver()

    private fun tapCamera(main: Activity) {
        main.findViewById<View>(R.id.rlHumbergurMenu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<View>(R.id.cameraImage).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun refusedPermissionsShowThePopupThatPointsToTheSettings() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        tapCamera(main)
        val asked = shadowOf(main).lastRequestedPermission
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { -1 })
        tapCamera(main)
        assertNotNull(app.waitFor { main.supportFragmentManager.findFragmentByTag("permissionsRejected")?.view })
    }
}
