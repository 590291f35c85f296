/*
 * Hosts the schedule filter screen: it sets up a right-to-left toolbar whose cancel icon finishes
 * the activity, shows a title from resources and places the filters fragment in the container.
 * Hilt injects the activity, while the view model is resolved lazily through Koin on first access.
 */
package com.tordezo.schedule.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.schedule.R
import com.tordezo.schedule.viewmodel.ScheduleFiltersViewModel

import dagger.hilt.android.AndroidEntryPoint

import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class ScheduleFiltersActivity : Hilt_ScheduleFiltersActivity() {
    private val viewModel by viewModel<ScheduleFiltersViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters_page)

        // The toolbar's own title is blanked so the heading shows only in the separate toolbar
        // text view.
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val toolbarText: TextView = findViewById(R.id.toolbarText)
        toolbarText.text = getString(R.string.calendar_filters)
        setStatusBarWhite()

        // Runs on first creation only, so after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ScheduleFiltersFragment()).commit()
        }
        }
    }
}
