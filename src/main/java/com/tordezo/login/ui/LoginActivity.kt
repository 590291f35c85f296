/*
 * Hosts the login screen. It draws edge to edge, places a login fragment built from the launching
 * intent and its extras, and records a page view on each resume.
 */
package com.tordezo.login.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.core.os.bundleOf
import com.tordezo.R
import com.tordezo.login.ui.fragment.LoginFragment
import com.tordezo.popup.BarCodeCheckInDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginActivity : Hilt_LoginActivity() {

    private var email: String? = null
    private var passwordChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations, so the layout
        // runs under the status and navigation bars.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )

        // The container is replaced on every create, including after recreation, so a fresh
        // fragment with fresh arguments takes the place of any restored one.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                LoginFragment.newInstance(intent).apply {
                    // Keeps the intent's extras (e-mail, deep links) that newInstance set. The flag
                    // is null when the intent has no extras, and false when only this key is missing.
                    arguments = bundleOf(
                        BarCodeCheckInDialog.networkErrorFlag to intent.extras?.getBoolean(
                            BarCodeCheckInDialog.networkErrorFlag
                        )
                    ).apply { intent.extras?.let { putAll(it) } }
                },
                "LoginFragment"
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Login")
    }
}
