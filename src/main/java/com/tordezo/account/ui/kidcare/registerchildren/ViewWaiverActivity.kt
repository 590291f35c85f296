/*
 * Shows the kid waiver screen. It sets up the same cancel toolbar with its heading in a separate
 * text view, then puts ViewWaiverFragment into the container with the account from the launching
 * intent. It logs a waiver page view each time the activity resumes.
 */
package com.tordezo.account.ui.kidcare.registerchildren

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.ui.registerchildren.ViewWaiverFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ViewWaiverActivity : Hilt_ViewWaiverActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_children)

        setStatusBarWhite()
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // Cleared so the heading appears only through toolbarText.
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val toolbarText: TextView = findViewById(R.id.toolbarText)
        toolbarText.text = getString(R.string.add_kids)
        setStatusBarWhite()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                ViewWaiverFragment.newInstance(
                    intent.getParcelableExtra<VasaAccount>("arg_vasa_account"),
                )
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning here from another screen logs another view.
        trackPageView(this@ViewWaiverActivity, "Manage KidCare; Waiver")
    }
}
