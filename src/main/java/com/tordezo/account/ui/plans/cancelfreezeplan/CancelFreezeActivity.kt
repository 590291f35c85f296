/*
 * Hosts the cancel-or-freeze plan screen. It sets up a toolbar whose navigation icon closes the
 * activity, then adds CancelFreezeFragment with the account, member state and address read from
 * the launching intent's parcelable extras. The page view is tracked on every resume.
 */
package com.tordezo.account.ui.plans.cancelfreezeplan

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.pac.models.members.Address
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CancelFreezeActivity : Hilt_CancelFreezeActivity() {

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cancel_freeze)
        setStatusBarWhite()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Forcing right-to-left direction moves the close icon to the toolbar's other edge in
        // left-to-right locales.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        (findViewById<View>(R.id.toolbarText) as TextView).text =
            getString(R.string.cancel_pause_plan)

        setStatusBarWhite()

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing fragment, and replacing it again would throw away its restored
        // state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, CancelFreezeFragment.newInstance(
                    intent.getParcelableExtra<VasaAccount>("arg_vasa_account"),
                    intent.getParcelableExtra<UserState>("arg_member_state"),
                    intent.getParcelableExtra<Address>("arg_vasa_address")
                ))
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()

        trackPageView(this, "My Account; Plans; Cancel Freeze")
    }
}
