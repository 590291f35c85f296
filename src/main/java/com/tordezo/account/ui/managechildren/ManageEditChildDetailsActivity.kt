/*
 * Hosts ManageEditChildDetailsFragment for one child, that child's guardian and the emergency
 * contacts, all read from intent extras. The toolbar's cancel icon finishes the activity.
 */
package com.tordezo.account.ui.managechildren

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tordezo.account.R
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.account.model.managechildren.GuardianInfo
import com.tordezo.pac.models.members.MemberKids
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ManageEditChildDetailsActivity : Hilt_ManageEditChildDetailsActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_edit_child_details)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)

        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            finish()
        }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val titleText = findViewById<TextView>(R.id.toolbarText)

        titleText.text = getString(R.string.manage_kids)
        setStatusBarWhite()

        // The !! makes a missing child, guardian or contact list throw NullPointerException here,
        // so the launching code must supply all three extras.
        val childInfo = intent.getParcelableExtra<MemberKids>("edit_child")!!
        val guardianInfo = intent.getParcelableExtra<GuardianInfo>("edit_guardian")!!
        val emergencyContact = intent.getParcelableArrayListExtra<EmergencyContact>("edit_emergency_contact")!!

        // Only the first creation adds the fragment; after recreation the FragmentManager restores
        // the existing one with its own state, so it is not replaced.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ManageEditChildDetailsFragment.newInstance(childInfo, guardianInfo, emergencyContact))
                .commit()
        }
    }

}
