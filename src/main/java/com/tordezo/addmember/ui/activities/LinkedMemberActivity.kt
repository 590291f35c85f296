/*
 * Reads the member list and selected plan type from JSON string extras with Gson, logs them,
 * re-encodes them and passes them, together with fromActivity, to LinkedMembersFragment. Back
 * returns to AddMemberActivity only when fromActivity names the AddMember or EditMember flow, and
 * otherwise just finishes.
 */
package com.tordezo.addmember.ui.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordezo.AbstractVasaActivity
import com.tordezo.addmember.R
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.addmember.ui.fragments.LinkedMembersFragment
import com.tordezo.pac.models.members.MemberDetails

class LinkedMemberActivity : AbstractVasaActivity() {

    lateinit var toolbar: Toolbar
    lateinit var toolbarText: TextView
    val EXTRA_CLEAR_BACKSTACK = "clear_backstack"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_linked_member)
        toolbar = findViewById(R.id.toolbar)
        toolbarText = findViewById(R.id.toolbarText)
        toolbar.setTitle("")
        setSupportActionBar(toolbar)
        setStatusBarWhite()

        val activity = this
        val fragment: Fragment
        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            activity.onBackPressed()
        }
        // This activity reads the plan under "selectedPlanType", while the other activities use
        // "planTypeViewModel".
        if (intent.hasExtra("memberDetailsList") && intent.hasExtra("selectedPlanType")
        ) {
            // The anonymous TypeToken keeps the generic List<MemberDetails> type at runtime, which
            // Gson needs to build MemberDetails objects rather than maps. Malformed JSON makes
            // fromJson throw JsonSyntaxException inside onCreate.
            var memberDetailsList: List<MemberDetails> =
                Gson().fromJson(
                    intent.getStringExtra("memberDetailsList"),
                    object : TypeToken<List<MemberDetails>>() {}.type
                )
            var planType: PlanTypeViewModel =
                Gson().fromJson(
                    intent.getStringExtra("selectedPlanType"),
                    PlanTypeViewModel::class.java
                )
            // Writes both decoded values under the log tag "linked".
            Log.d(
                "linked",
                "onCreate: " + Gson().toJson(memberDetailsList) + "\n" + Gson().toJson(planType) + " "
            )

            // If fromActivity is absent, getStringExtra returns null and toString() yields the
            // text "null".
            val fromActivity = intent.getStringExtra("fromActivity").toString()
            // The round trip passes the fragment JSON as Gson writes it from the models, so JSON
            // fields with no matching property in MemberDetails or PlanTypeViewModel are dropped.
            fragment = LinkedMembersFragment.newInstance(
                Gson().toJson(memberDetailsList),
                Gson().toJson(planType),
                fromActivity
            )


        } else {
            fragment = LinkedMembersFragment.newInstance(
               "", "", ""
            )
        }
        if (savedInstanceState == null) {
            callFragment(fragment)
        }
    }


    fun callFragment(fragment: Fragment) {
        // The fragment is not added to the back stack, so Back is handled by onBackPressed below.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }

    override fun onBackPressed() {
        if (intent.hasExtra("fromActivity")) {
            // Both comparisons are case-sensitive, so only "AddMember" or "EditMember" exactly
            // lead back to AddMemberActivity.
            if (intent.getStringExtra("fromActivity").equals("AddMember", ignoreCase = false) ||
                intent.getStringExtra("fromActivity").equals("EditMember", ignoreCase = false)
            ) {
                // No flags or extras are set here, so the started AddMemberActivity takes its
                // fallback branch and shows an empty form.
                startActivity(Intent(this, AddMemberActivity::class.java))
                finish()
            } else {

                finish()
            }

        } else {
            finish()
        }
    }
}
