/*
 * Shows rules and FAQs below a right-to-left toolbar whose back image finishes the activity.
 * onCreate reads a parcelable "Faqs" list and a "Rules" string from the intent, and either may be
 * null. It passes both to RulesAndFaqsFragment, which replaces whatever is in the container.
 */
package com.tordezo.myactivity.ui.activitiy

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.pac.models.locations.Faqs
import com.tordezo.myactivity.R
import com.tordezo.myactivity.ui.tabs.RulesAndFaqsFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RulesAndFaqsActivity : Hilt_RulesAndFaqsActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rules_and_faqs)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        findViewById<ImageView>(R.id.toolbar_image).setOnClickListener {
            finish()
        }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        findViewById<TextView>(R.id.toolbarText).text = getString(R.string.rules_and_faq)
        setStatusBarWhite()
        // The list is read with Parcelable elements and then cast to a Faqs list, and it is null
        // when there is no "Faqs" extra.
        val mainFaQs: ArrayList<Faqs>? =
            intent.getParcelableArrayListExtra<Parcelable>("Faqs") as ArrayList<Faqs>?
        val rules: String? = intent.getStringExtra("Rules")
        // The tag is "RewardsRulesFragment", so any lookup by tag has to use that name and not the
        // class name.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                RulesAndFaqsFragment.newInstance(mainFaQs,rules),
                "RewardsRulesFragment"
            )
            .commit()
    }

}
