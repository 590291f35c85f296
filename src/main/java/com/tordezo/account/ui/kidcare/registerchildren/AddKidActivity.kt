/*
 * Hosts the form for adding or editing a child. onCreate builds a toolbar with a cancel icon, then
 * places AddKidFragment in R.id.container, passing along any ChildInformation the caller put under
 * the "edit_child" extra.
 */
package com.tordezo.account.ui.kidcare.registerchildren

import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat

import com.tordezo.account.R
import com.tordezo.account.model.kidcare.registerchildren.ChildInformation
import com.tordezo.account.ui.registerchildren.AddKidFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddKidActivity : Hilt_AddKidActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_kid)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // Right-to-left direction moves the cancel icon to the toolbar's right side instead of the
        // usual start.
        toolbar.layoutDirection = ViewCompat.LAYOUT_DIRECTION_RTL
        val toolbarTitle = findViewById<TextView>(R.id.toolbarText)
        toolbarTitle.text = getString(R.string.add_kids)
        setStatusBarWhite()

        // Runs only on first creation. After recreation the FragmentManager restores the existing
        // fragment, and replacing it again would discard that fragment's state. A missing extra
        // arrives here as null and is passed on unchanged.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AddKidFragment.newInstance(intent.getParcelableExtra<ChildInformation>("edit_child")))
                .commit()
        }

    }
    override fun onResume() {
        super.onResume()
        trackPageView(this, "Manage KidCare; Add/Edit Children")
    }
}
