package com.tordezo

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tordezo.login.ui.LoginActivity
import com.tordezo.login.ui.SplashActivity
import com.tordezo.main.ui.MainActivity
import com.tordezo.stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Drives the app from its start for the tests: the replacement server started and the setting
 * "tordezo.server.url" pointing the app at it, the device key-store stand-in installed, and the
 * steps a person takes (open the launcher, type, tap, wait for the app's server calls).
 */
class AppDriver : ExternalResource() {
    lateinit var server: StubServer
    @Volatile private var uncaught: Throwable? = null

    override fun before() {
        AndroidKeyStoreStandIn.install()
        // AppCenter's crash handler hands an uncaught exception on to this one instead of ending the VM
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = e }
        server = StubServer.start()
        System.setProperty("tordezo.server.url", server.baseUrl())
    }

    override fun after() {
        System.clearProperty("tordezo.server.url")
        server.stop()
        // the Application starts Koin once per process; Robolectric makes one per test
        stopKoin()
    }

    /** The launcher with no stored credentials: the login screen it opens. */
    fun loginScreen(): Activity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        return open(next)
    }

    @Suppress("UNCHECKED_CAST")
    fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    fun signIn(login: Activity, email: String, password: String) {
        login.findViewById<EditText>(R.id.emailField).setText(email)
        login.findViewById<EditText>(R.id.passwordField).setText(password)
        login.findViewById<View>(R.id.loginButton).performClick()
    }

    /** Signs in from the app's start and returns the main screen it opens, once the home tab's
     *  greeting shows. */
    fun mainScreen(email: String, password: String): Activity {
        val login = loginScreen()
        signIn(login, email, password)
        val next = waitFor { shadowOf(login).nextStartedActivity }
        assertEquals(MainActivity::class.java.name, next.component?.className)
        val main = open(next)
        waitFor { main.findViewById<TextView>(R.id.homePageHeaderLabel)?.text?.toString()?.takeIf { it.isNotBlank() } }
        return main
    }

    /** The app's calls run on background threads: lets them and the main looper run until
     *  [result] has a value. */
    fun <T> waitFor(result: () -> T?): T {
        repeat(150) {
            uncaught?.let { throw AssertionError("uncaught in the app", it) }
            shadowOf(Looper.getMainLooper()).idle()
            result()?.let { return it }
            Thread.sleep(100)
        }
        fail("timed out")
        throw IllegalStateException()
    }

    /** The main screen's Account tab, then its tab labelled [label] (e.g. "Billing"), once the
     *  account data has built the tabs. */
    fun accountTab(main: Activity, label: String) {
        main.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(R.id.bottom_nav)
            .selectedItemId = R.id.action_account
        val tabs = waitFor { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabs)?.takeIf { it.tabCount > 0 } }
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.text.toString().equals(label, ignoreCase = true) }
        tab.select()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The texts shown in [activity]'s window and in the dialogs that are open over it. */
    fun texts(activity: Activity): List<String> {
        val out = mutableListOf<String>()
        fun collect(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(activity.window.decorView)
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { collect(it.window!!.decorView) }
        return out
    }

    /** Taps the positive (or, with [positive] false, the negative) button of the last alert
     *  dialog shown. */
    fun answerDialog(positive: Boolean = true) {
        val which = if (positive) android.content.DialogInterface.BUTTON_POSITIVE else android.content.DialogInterface.BUTTON_NEGATIVE
        when (val d = waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }) {
            is androidx.appcompat.app.AlertDialog -> d.getButton(which).performClick()
            is android.app.AlertDialog -> d.getButton(which).performClick()
            else -> fail("no alert dialog: $d")
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view [id] in the last dialog shown (the app's own popups). */
    fun tapInDialog(id: Int) {
        waitFor { org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById<View>(id) }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks [item] from a drop-down field, as a tap on its list does. */
    fun pick(field: android.widget.AutoCompleteTextView, item: String) {
        val adapter = field.adapter
        val position = (0 until adapter.count).first { adapter.getItem(it).toString() == item }
        field.setText(item, false)
        field.onItemClickListener.onItemClick(null, null, position, position.toLong())
    }

    /** Lets [seconds] pass on the main thread (the forms check a field a while after typing). */
    fun settle(seconds: Long = 3) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds))
    }
}
