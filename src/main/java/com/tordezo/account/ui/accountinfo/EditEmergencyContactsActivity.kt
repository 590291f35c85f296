/*
 * Hosts the emergency-contacts editor. It repeats the account-info toolbar setup and places an
 * EditEmergencyContactsFragment, created without arguments, in the container. Each resume reports
 * this screen's own page-view label.
 */
package com.tordezo.account.ui.accountinfo

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.account.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditEmergencyContactsActivity : Hilt_EditEmergencyContactsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reuses activity_edit_account_info, so that layout must keep the toolbar, toolbarText and
        // container ids used below.
        setContentView(R.layout.activity_edit_account_info)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        findViewById<TextView>(R.id.toolbarText).text = getString(R.string.my_account)

        setStatusBarWhite()

        // Skipped on recreation, when the restored fragment already fills the container.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, EditEmergencyContactsFragment())
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "My Account; My Info; Edit Emergency Info")
    }
}
