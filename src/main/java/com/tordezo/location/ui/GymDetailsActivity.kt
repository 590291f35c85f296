/*
 * Shows the gym detail screen. It reads the gym id and billing extras from the launching intent,
 * sets up a toolbar whose cancel icon finishes the activity, and passes every extra to
 * GymDetailsFragment in the container view. Each resume logs a page view.
 */
package com.tordezo.location.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.google.gson.Gson
import com.tordezo.location.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GymDetailsActivity : Hilt_GymDetailsActivity() {

    private var gymId = ""
    private val gymGson = Gson()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the extra is absent, gymId stays empty, so the fragment still gets a non-null id.
        if (intent.getStringExtra("gymId") != null) {
            gymId = intent.getStringExtra("gymId").toString()
        }
        val statusDescription = intent.getStringExtra("statusDescription")
        val membershipType = intent.getStringExtra("membershipType")
        val billingDetails = intent.getParcelableArrayExtra("billingDetails")
        // Falls back to 0.0 when the intent carries no transferFee.
        val transferFee = intent.getDoubleExtra("transferFee", 0.00)

        setContentView(R.layout.activity_gym_details_page)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title is blanked so that only the centered toolbarText view shows the heading.
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Right-to-left layout moves the navigation icon to the opposite edge of the toolbar.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val centerTitle = findViewById<TextView>(R.id.toolbarText)
        centerTitle.text = getString(R.string.gym_details)
        setStatusBarWhite()
        // replace drops any fragment already in the container, including one restored after
        // recreation, so two copies never stack.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, GymDetailsFragment.newInstance(gymId, statusDescription, membershipType, billingDetails, transferFee))
            .commit()
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Locations; Gym Details")
    }
}
