/*
 * Shows BillingInformationFragment with the member list and plan-type strings forwarded from the
 * intent, or empty strings when either extra is missing. The close icon finishes the activity
 * directly. Back checks "fromActivity" to decide whether to bring AddMemberActivity forward before
 * finishing.
 */
package com.tordezo.addmember.ui.activities

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.tordezo.AbstractVasaActivity
import com.tordezo.addmember.R
import com.tordezo.addmember.ui.fragments.BillingInformationFragment

class BillingInformationActivity : AbstractVasaActivity() {

    lateinit var toolbar: Toolbar
    lateinit var toolbarText: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_information)
        toolbar = findViewById(R.id.toolbar)
        toolbarText = findViewById(R.id.toolbarText)
        toolbar.setTitle("")
        setSupportActionBar(toolbar)
        setStatusBarWhite()

        val activity = this
        val fragment: Fragment
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            activity.finish()
        }
        // Both extras are required, and if only one is present the fragment gets two empty
        // strings.
        if (intent.hasExtra("memberDetailsList") && intent.hasExtra("planTypeViewModel")) {

            fragment = BillingInformationFragment.newInstance(
                intent.getStringExtra("memberDetailsList").toString(),
                intent.getStringExtra("planTypeViewModel").toString()
            )
        } else {
            fragment = BillingInformationFragment.newInstance("", "")
        }
        // On recreation the restored fragment is kept rather than replaced.
        if (savedInstanceState == null) {
            callFragment(fragment)
        }

    }
    fun callFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment)
            .commit()
    }

    override fun onBackPressed() {
        if(intent.hasExtra("fromActivity"))
        {
            // ignoreCase=false requires an exact match, so "addmember" falls through to a plain
            // finish.
            if(intent.getStringExtra("fromActivity").equals("AddMember",ignoreCase = false))
            {

                val intent = Intent(this,AddMemberActivity::class.java)
                // If an AddMemberActivity is already in the task, CLEAR_TOP finishes the
                // activities above it, and SINGLE_TOP hands it this intent through onNewIntent
                // instead of creating a new instance.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
            }
            else{
                finish()
            }
        }
        else
        {
            finish()
        }

    }

}
