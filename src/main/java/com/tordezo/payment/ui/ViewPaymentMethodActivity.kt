/*
 * Hosts the payment-methods screen. It sets up a right-to-left toolbar whose cancel icon closes
 * the activity, and forwards the launching intent's "TOAST_MESSAGE" and "visitFrom" extras to a
 * ViewPaymentMethodFragment in a bundle. The fragment is added only on a fresh start, and each
 * resume records a page view.
 */
package com.tordezo.payment.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.tordezo.payment.R
import com.tordezo.payment.ui.fragment.ViewPaymentMethodFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ViewPaymentMethodActivity : Hilt_ViewPaymentMethodActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_payment_method)

        // Set status bar color to white
        setStatusBarWhite()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle("") // Remove the enclosed text
        toolbar.setNavigationIcon(R.drawable.form_cancel);

        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        // Set some text beside the main icon
        val toolbarTextView = findViewById<TextView>(R.id.toolbarText)
        toolbarTextView.setText(getString(R.string.payment_methods_page_title));

        // visitFrom is copied in both branches, so only the toast message depends on its extra
        // being present; a missing visitFrom is stored as null.
        val bundle = bundleOf()
        if (intent.hasExtra("TOAST_MESSAGE")) {
            bundle.putString(
                "TOAST_MESSAGE",
                intent.getStringExtra("TOAST_MESSAGE")
            )
            bundle.putString(
                "visitFrom",
                intent.getStringExtra("visitFrom")
            )
        } else {
            bundle.putString(
                "visitFrom",
                intent.getStringExtra("visitFrom")
            )
        }

        // On recreation the fragment manager restores the existing fragment, so adding another
        // here would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment: ViewPaymentMethodFragment =
                ViewPaymentMethodFragment.newInstance(bundle)
            supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from other screens, not just on first
        // launch.
        trackPageView(this, "Manage Payment Methods")
    }
}
