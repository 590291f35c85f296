/*
 * Shows the change-password screen: a toolbar whose image closes the activity,
 * ChangePasswordFragment in the container, and a page-view report on each resume.
 */
package com.tordezo.account.ui.changepassword

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.account.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChangePasswordActivity : Hilt_ChangePasswordActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_change_password)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // Blanked so only the toolbarText view carries the screen title.
        toolbar.title = ""

        findViewById<ImageView>(R.id.toolbar_image).setOnClickListener {
            finish()
        }

        // Forces a right-to-left toolbar layout whatever the device locale.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        findViewById<TextView>(R.id.toolbarText).apply {
            setText(R.string.change_password)
        }
        setStatusBarWhite()


        // Runs on first creation only, so after recreation the fragment restored into the container
        // is kept.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ChangePasswordFragment.newInstance())
                .commit()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from another screen counts as another view.
        trackPageView(this, "My Account; My Info; Change Password")
    }


}
