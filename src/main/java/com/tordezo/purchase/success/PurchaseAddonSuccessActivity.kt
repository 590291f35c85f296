/*
 * Hosts the add-on purchase confirmation screen. It blanks the toolbar title and text, sets the
 * toolbar right-to-left and places a PurchaseSuccessFragment in the container, built from the
 * due-now and new-monthly amounts read from the launching intent. A page view is recorded each
 * time the screen resumes.
 */
package com.tordezo.purchase.success

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.purchase.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PurchaseAddonSuccessActivity : Hilt_PurchaseAddonSuccessActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_success)

        val toolBar: Toolbar = findViewById(R.id.toolbar)
        toolBar.title = ""
        toolBar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        val titleText: TextView = findViewById(R.id.toolbarText)
        titleText.text = ""
        setStatusBarWhite()

        // Both extras default to 0.0 when absent, so the screen then shows zero amounts. This
        // replace runs on every onCreate, recreation included, because savedInstanceState is not
        // checked.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                PurchaseSuccessFragment.newInstance(
                    dueNow = intent.getDoubleExtra(PurchaseSuccessFragment.DUE_NOW, 0.0),
                    newMonthly = intent.getDoubleExtra(PurchaseSuccessFragment.NEW_MONTHLY, 0.0)
                ),
                PurchaseSuccessFragment.TAG
            )
            .commit()
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Purchase AddOns; Confirmation")
    }
}
