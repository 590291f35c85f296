/*
 * Hosts the member reactivation flow in a view-based layout. It wires the toolbar and the close
 * button, places MemberReactivationPlanFragment in the container once, and reports a page view on
 * each resume.
 */
package com.tordezo.addmember.ui.activities

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.tordezo.addmember.R
import com.tordezo.addmember.ui.fragments.MemberReactivationPlanFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReactivateMemberActivity : Hilt_ReactivateMemberActivity() {
    lateinit var toolbar: Toolbar
    lateinit var toolbarText: TextView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_reactivation)
        toolbar = findViewById(R.id.toolbar)
        toolbarText = findViewById<TextView>(R.id.toolbarText)
        // The empty title keeps the action bar from showing the activity label.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        setStatusBarWhite()
        // The close icon takes the same path as system back.
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            onBackPressed()
        }
        // Runs on first creation only, so after recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            val reactivationPlanFragment = MemberReactivationPlanFragment()
            bindMemberReactivationPlan(reactivationPlanFragment)
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Member Reactivation")
    }

    /**
     * replace removes any fragment already in R.id.container. The transaction is not added to the
     * back stack, so pressing back leaves the activity rather than popping the fragment.
     */
    fun bindMemberReactivationPlan(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /**
     * finish runs after super has handled back, so the activity closes.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }
}
