/*
 * Hosts the password reset screen with a white status bar. It adds the reset fragment only on
 * first creation and logs a page view on each resume.
 */
package com.tordezo.login.ui

import android.os.Bundle
import com.tordezo.R
import com.tordezo.login.ui.fragment.ResetPasswordFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ResetPasswordActivity : Hilt_ResetPasswordActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reset_password)
        setStatusBarWhite()

        // Runs on first creation only, so after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, ResetPasswordFragment(), "ResetPasswordFragment")
                .commit()
        }
    }

    /**
     * This fires every time the activity returns to the foreground, not only once per launch.
     */
    override fun onResume() {
        super.onResume()
        trackPageView(this, "Reset Password")
    }
}
