/*
 * Hosts the set-new-password screen. It passes the e-mail address from the launching intent to its
 * fragment and logs a page view on each resume.
 */
package com.tordezo.login.ui

import android.os.Bundle
import com.tordezo.R
import com.tordezo.login.ui.fragment.SetNewPasswordFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SetNewPasswordActivity : Hilt_SetNewPasswordActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_new_password)
        setStatusBarWhite()
        // A missing extra becomes an empty string below, so the fragment always receives a
        // non-null address.
        val email = intent.getStringExtra("arg_email_address")

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                SetNewPasswordFragment.newInstance(email ?: ""),
                "SetNewPasswordFragment"
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Set New Password")
    }
}
