/*
 * Hosts LinkedMemberAddPaymentFragment under a cancel-icon toolbar, set up the same way as the
 * regular add-payment screen. onCreate copies two launching-intent extras into the fragment's
 * arguments. "membershipPlanItem" is copied only if present, while "visitFrom" is always copied,
 * possibly as null. onResume records a page view under its own label.
 */
package com.tordezo.payment.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.payment.R
import com.tordezo.payment.ui.fragment.LinkedMemberAddPaymentFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LinkedMemberAddPayment : Hilt_LinkedMemberAddPayment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_method)
        setStatusBarWhite()
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.setTitle("")
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        // Tapping the navigation icon finishes this activity and returns to whichever screen
        // launched it.
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val toolbarText = findViewById<TextView>(R.id.toolbarText)
        toolbarText.text = this.getString(R.string.payment_methods_page_title)
        val bundle = Bundle()
        // Because of the hasExtra guard, a missing plan item leaves the key absent from the bundle
        // instead of mapping it to null.
        if(intent!=null && intent.hasExtra("membershipPlanItem")) {
            bundle.putString(
                "membershipPlanItem",
                intent.getStringExtra("membershipPlanItem")
            )
        }
        // There is no guard here, so a missing extra stores null under "visitFrom".
        bundle.putString("visitFrom",intent.getStringExtra("visitFrom"))
        // Runs on first creation only, so a restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, LinkedMemberAddPaymentFragment.newInstance(bundle),"LinkedMemberAddPaymentFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // The label differs from the regular add screen, so the two flows are counted separately.
        trackPageView(this, "Manage Payment Methods; Add Linked Member Payment Methods")
    }
}
