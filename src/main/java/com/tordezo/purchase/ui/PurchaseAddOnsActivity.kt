/*
 * Hosts the add-on checkout flow. It sets up the toolbar with a checkout title and a cancel action
 * that returns RESULT_CANCELED, then places a PurchaseAddOnsFragment built from the
 * AddonPurchaseInfo extra. The toolbar back image is routed to that fragment's navigateBack, which
 * decides whether the activity finishes. A page view is recorded on each resume.
 */
package com.tordezo.purchase.ui

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.purchase.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PurchaseAddOnsActivity : Hilt_PurchaseAddOnsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_purchase_add_ons)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)

        val cancelButton: TextView = findViewById(R.id.cancelButton)
        cancelButton.setOnClickListener {
            // The result is set before finish so the caller receives RESULT_CANCELED when checkout
            // is dismissed.
            setResult(Activity.RESULT_CANCELED)
            finish()
        }
        toolbar.layoutDirection = View.LAYOUT_DIRECTION_RTL

        val titleText: TextView = findViewById(R.id.toolbarText)
        titleText.text = getString(R.string.checkout)
        setStatusBarWhite()

        // The extra can be missing, which gives null, but the fragment's stepper setup needs it
        // non-null on first creation.
        val addonPurchaseInfo: AddonPurchaseInfo? =
            intent.getParcelableExtra("arg_addon_purchase")
        // After recreation the restored fragment is kept, and the toolbar back goes to it.
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? PurchaseAddOnsFragment
            ?: PurchaseAddOnsFragment.newInstance(addonPurchaseInfo)

        // The transaction runs only on first creation, so a restored fragment is never swapped for
        // a new instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }

        val navBack = findViewById<ImageView>(R.id.toolbar_image)
        navBack.setOnClickListener {
            fragment.navigateBack()
        }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Purchase AddOns")
    }
}
