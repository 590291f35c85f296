/*
 * Hosts the registration screen. It sets a white status bar, shows a new registration fragment in
 * the container and logs a page view on each resume.
 */
package com.tordezo.login.ui

import android.os.Bundle
import com.tordezo.R
import com.tordezo.login.ui.fragment.RegisterNewUserFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterNewUserActivity : Hilt_RegisterNewUserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_new_user)
        setStatusBarWhite()

        // This runs on every create, so after recreation the restored fragment is replaced by a
        // new one.
        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.container,
                RegisterNewUserFragment(),
                "RegisterNewUserFragment"
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Register")
    }
}
