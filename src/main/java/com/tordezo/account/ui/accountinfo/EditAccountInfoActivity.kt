/*
 * Hosts the edit-my-info screen. It sets up a toolbar whose cancel icon finishes the activity,
 * then places an EditAccountInfoFragment built from the VasaAccount passed under the
 * arg_vasa_account extra. It reports a page view on every resume.
 */
package com.tordezo.account.ui.accountinfo

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditAccountInfoActivity : Hilt_EditAccountInfoActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_account_info)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // Right-to-left direction puts the navigation icon at the toolbar's right-hand end.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        findViewById<TextView>(R.id.toolbarText).text = getString(R.string.my_account)

        setStatusBarWhite()

        // Only on first creation; after recreation, a fresh fragment here would replace the
        // restored one and drop its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container,
                    EditAccountInfoFragment.newInstance(intent.getParcelableExtra<VasaAccount>("arg_vasa_account")))
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "My Account; My Info; Edit My Info")
    }
}
