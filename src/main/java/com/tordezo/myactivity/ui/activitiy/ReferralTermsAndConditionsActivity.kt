/*
 * Shows the referral terms and conditions below a right-to-left toolbar whose back image finishes
 * the activity. onCreate sets up the toolbar, reads the "referral_terms_and_conditions" string
 * from the intent and passes it to ReferralTermsAndConditionsFragment in the container.
 */
package com.tordezo.myactivity.ui.activitiy

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.myactivity.R
import com.tordezo.myactivity.ui.tabs.ReferralTermsAndConditionsFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReferralTermsAndConditionsActivity : Hilt_ReferralTermsAndConditionsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral_terms_and_conditions)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        findViewById<ImageView>(R.id.toolbar_image).setOnClickListener {
            finish()
        }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        findViewById<TextView>(R.id.toolbarText).text = getString(R.string.rules_and_faq)
        setStatusBarWhite()
        // A missing extra gives null here, and the elvis below turns it into an empty string so
        // the fragment always gets a String.
        val referral = intent.getStringExtra("referral_terms_and_conditions")

        // replace removes any fragment already in the container, so only this tagged fragment is
        // left there.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                ReferralTermsAndConditionsFragment.newInstance(referral ?: ""),
                "ReferralTermsAndConditionsFragment"
            )
            .commit()
    }

}
