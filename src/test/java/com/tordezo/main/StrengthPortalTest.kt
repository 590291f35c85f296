package com.tordezo.main

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.navigation.NavigationView
import com.tordezo.AppDriver
import com.tordezo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's Strength Portal: the app signs the member's portal id with the member's key, the
 *  portal answers with a one-time login link, and the main screen shows that page. */
@RunWith(RobolectricTestRunner::class)
class StrengthPortalTest {
    @get:Rule
    val app = AppDriver()

    @Test
    fun theStrengthPortalItemShowsTheSignedLoginLinkInsideTheApp() {
        val main = app.mainScreen("alex.rivera@example.com", "Member#2024") as FragmentActivity
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        app.waitFor { menu.findItem(R.id.ptpButton).takeIf { it.isVisible } }
        Thread.sleep(500) // the portal's answer to the signed request

        main.findViewById<View>(R.id.rlHumbergurMenu).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        menu.performIdentifierAction(R.id.ptpButton, 0)
        val portal = app.waitFor { main.supportFragmentManager.findFragmentByTag("STRENGTHPORTAL")?.view }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.webviewcontainer).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.container).visibility)
        val url = shadowOf(portal.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertTrue(url, url.contains("/sp/login/"))
    }
}
