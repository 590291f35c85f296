/*
 * Hosts the settings screen. It inflates the layout and clears the toolbar's built-in title so a
 * separate text view shows the label. The toolbar image finishes the activity, and
 * SettingsFragment is placed into the container. A page view is recorded each time the activity
 * comes back to the foreground.
 */
package com.tordezo.main.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The built-in title is blanked so it doesn't duplicate the custom toolbarText set below.
        toolbar.title = ""

        val backButton = findViewById<ImageView>(R.id.toolbar_image)
        backButton.setOnClickListener { finish() }

        val toolbarText = findViewById<TextView>(R.id.toolbarText)
        toolbarText.text = getString(R.string.settings)

        setStatusBarWhite()

        // After recreation the fragment manager restores the existing fragment itself, so adding
        // it again here would stack a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container,  SettingsFragment(), "SettingsFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on every return to the foreground, so a page view is tracked per visit,
        // not only on creation.
        trackPageView(this, "Settings")
    }
}
