package com.tordezo

import android.os.Looper
import android.view.View
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Before
    fun deviceKeyStore() = AndroidKeyStoreStandIn.install()

    @Test
    fun startWithoutStoredCredentialsShowsTheLoginForm() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)

        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        for (id in listOf(R.id.emailField, R.id.passwordField, R.id.loginButton)) {
            assertTrue(login.findViewById<View>(id).isShown)
        }
    }
}
