/*
 * Hosts the screen for adding or editing a kid's emergency contact. It sets up a cancel toolbar
 * whose heading lives in a separate text view, then places KidEmergencyContactFragment in the
 * container with any contact sent in the launching intent. It also logs a page view on each
 * resume.
 */
package com.tordezo.account.ui.kidcare.registerchildren

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.account.R
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.account.ui.registerchildren.KidEmergencyContactFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class KidEmergencyContactActivity : Hilt_KidEmergencyContactActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_kid_emergency_contact)

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // Blanks the built-in title so the heading shows only through the custom toolbarText view.
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // Right-to-left direction puts the cancel icon on the toolbar's right edge.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val toolbarText: TextView = findViewById(R.id.toolbarText)
        toolbarText.text = getString(R.string.add_kids)
        setStatusBarWhite()

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and replacing it would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.container,
                    KidEmergencyContactFragment.newInstance(
                        intent.getParcelableExtra<EmergencyContact>("edit_emergency_contact"),
                    )
                )
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this@KidEmergencyContactActivity, "Manage KidCare; Add/Edit Emergency Contact")
    }
}
