/*
 * Shows the details of one badge below a right-to-left toolbar whose back image closes the screen.
 * onCreate builds the toolbar and reads the "main_badge" parcelable from the launching intent. It
 * passes that badge, which may be null, to BadgeDetailsFragment and places the fragment in the
 * container.
 */
package com.tordezo.myactivity.ui.activitiy

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.model.Badges
import com.tordezo.myactivity.R
import com.tordezo.myactivity.ui.tabs.BadgeDetailsFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BadgeDetailsActivity : Hilt_BadgeDetailsActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badge_details)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The title stays blank so only the toolbarText view shows a heading.
        toolbar.title = ""
        findViewById<ImageView>(R.id.toolbar_image).setOnClickListener {
            finish()
        }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        findViewById<TextView>(R.id.toolbarText).text = getString(R.string.badge_details_nav_header)
        setStatusBarWhite()
        // This is null when the intent has no "main_badge" extra, and the fragment gets it
        // unchanged.
        val mainBadge: Badges? = intent.getParcelableExtra<Parcelable>("main_badge") as Badges?
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                BadgeDetailsFragment.newInstance(mainBadge),
                "BadgeDetailsFragment"
            )
            .commit()
    }

}
