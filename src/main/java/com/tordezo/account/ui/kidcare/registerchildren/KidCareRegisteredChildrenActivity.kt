/*
 * Shows the list of children registered for KidCare. It uses the same toolbar setup as the add
 * screen, including the add_kids title string, and hosts KidCareRegisteredChildrenFragment with no
 * arguments.
 */
package com.tordezo.account.ui.kidcare.registerchildren

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.tordezo.account.R
import com.tordezo.account.ui.registerchildren.KidCareRegisteredChildrenFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class KidCareRegisteredChildrenActivity : Hilt_KidCareRegisteredChildrenActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kid_care_registered_children)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.layoutDirection = ViewCompat.LAYOUT_DIRECTION_RTL
        val toolbarTitle = findViewById<TextView>(R.id.toolbarText)
        toolbarTitle.text = getString(R.string.add_kids)
        setStatusBarWhite()

        // Skipped when restoring, because the FragmentManager already re-adds the fragment it
        // saved.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, KidCareRegisteredChildrenFragment.newInstance())
                .commit()
        }
    }

    /**
     * Runs on every resume, so coming back to this screen from another activity records a new page
     * view.
     */
    override fun onResume() {
        super.onResume()
        trackPageView(this, "Manage KidCare; Registered Children")
    }
}
