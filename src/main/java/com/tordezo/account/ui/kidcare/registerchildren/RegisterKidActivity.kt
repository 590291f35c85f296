/*
 * Opens the kid-management screen. It configures the toolbar with a cancel icon and a separate
 * title view, then fills the container with RegisterKidFragment built from the account passed in
 * the launching intent. It logs a page view on every resume.
 */
package com.tordezo.account.ui.kidcare.registerchildren

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.ui.registerchildren.RegisterKidFragment

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RegisterKidActivity : Hilt_RegisterKidActivity() {

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_children)

        setStatusBarWhite()
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        // The cancel icon closes the activity directly rather than going through onBackPressed.
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val toolbarText: TextView = findViewById(R.id.toolbarText)
        toolbarText.text = getString(R.string.manage_kids)
        setStatusBarWhite()

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                RegisterKidFragment.newInstance(
                    intent.getParcelableExtra<VasaAccount>("arg_vasa_account"),
                )
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to this screen logs another view.
        trackPageView(this@RegisterKidActivity, "Manage KidCare")
    }
}
