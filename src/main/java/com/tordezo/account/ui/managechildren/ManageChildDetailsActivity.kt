/*
 * Hosts ManageChildDetailsFragment for the child passed in the intent under "arg_selected_child",
 * under a toolbar whose cancel icon finishes the activity.
 */
package com.tordezo.account.ui.managechildren

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tordezo.account.R
import com.tordezo.pac.models.members.MemberKids
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ManageChildDetailsActivity : Hilt_ManageChildDetailsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_child_details)

        val toolbar = findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)

        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Lays the toolbar out right to left, so its navigation icon is placed from the right
        // edge.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val titleText = findViewById<TextView>(R.id.toolbarText)

        titleText.text = getString(R.string.manage_kids)
        setStatusBarWhite()

        // Runs on every creation, recreation included, and replaces any restored fragment with a
        // new one; a missing extra passes null to newInstance.
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, ManageChildDetailsFragment.newInstance(intent.getParcelableExtra<MemberKids>("arg_selected_child")))
            .commit()
    }
}
