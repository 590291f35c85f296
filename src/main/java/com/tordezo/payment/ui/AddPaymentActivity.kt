/*
 * Hosts AddPaymentMethodFragment under a toolbar whose cancel icon closes the screen. onCreate
 * builds the toolbar, then passes the launching intent's "visitFrom" extra to the fragment as an
 * argument. onResume records a page view.
 */
package com.tordezo.payment.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.payment.R
import com.tordezo.payment.ui.fragment.AddPaymentMethodFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AddPaymentActivity : Hilt_AddPaymentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_payment_method)
        setStatusBarWhite()
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        // The toolbar title is emptied so that only the toolbarText view shows the page title.
        toolbar.setTitle("")
        toolbar.setNavigationIcon(R.drawable.form_cancel)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { (this).finish() }
        // With right-to-left direction the navigation icon sits at the toolbar's right end,
        // whatever the device locale.
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val toolbarText = findViewById<TextView>(R.id.toolbarText)
        toolbarText.text = this.getString(R.string.payment_methods_page_title)
        val bundle = Bundle()
        // The key is written even when the extra is missing, so the fragment then reads null for
        // "visitFrom".
        bundle.putString("visitFrom",intent.getStringExtra("visitFrom"))
        // Runs on first creation only, so a fragment restored after recreation is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, AddPaymentMethodFragment.newInstance(bundle),"AddPaymentMethodFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including returns from other screens, not only on first
        // display.
        trackPageView(this,"Manage Payment Methods; Add Payment Methods")
    }
}
