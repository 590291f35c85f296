/*
 * Shows LocationFragment in a page with a close-icon toolbar. The launch intent's extras are
 * passed on as the fragment's arguments, so callers can choose the opening tab.
 */
package com.tordezo.location.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.location.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LocationsActivity : Hilt_LocationsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gym_details_page)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // The empty title leaves the separate TextView as the only visible title.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        val toolbarTitleView = findViewById<TextView>(R.id.toolbarText)
        toolbarTitleView.text = getString(R.string.location_activity_title)

        setStatusBarWhite()

        // Missing extras become an empty bundle, so the fragment always gets arguments.
        val arguments = intent.extras ?: Bundle()
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, LocationFragment.newInstance(arguments))
                .commit()
    }

    override fun onResume() {
        super.onResume()
        // Logs a page view each time the screen returns to the foreground.
        trackPageView(this, "Locations")
    }

}
