/*
 * Hosts the purchase screen. onCreate reads the purchase process string from the intent and passes
 * it, with the activity as listener, to PurchaseWebViewFragment. It also wires a cancel button
 * that closes the screen with a cancelled result, which the fragment can later hide through
 * PurchaseActivityListener.
 */
package com.tordezo.account.ui.plans.purchase

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.tordezo.account.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PurchaseActivity : Hilt_PurchaseActivity(), PurchaseActivityListener {

    private lateinit var purchaseProcess: String
    private lateinit var cancelButton: TextView

    companion object {
        const val EXTRA_PURCHASE_PROCESS = "extra_purchase_process"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_purchase)

        // A missing extra gives an empty string, but an extra that is present with a null value
        // makes the !! throw.
        purchaseProcess = if (intent.hasExtra("arg_purchase_process"))
            intent.getStringExtra("arg_purchase_process")!!
        else
            ""

        supportFragmentManager.beginTransaction()
            .replace(
                R.id.container,
                PurchaseWebViewFragment.newInstance(purchaseProcess, this),
                "PurchaseWebViewFragment"
            )
            .commit()

        cancelButton = findViewById(R.id.cancelButton)
        cancelButton.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    override fun hideCancelButton() {
        // Posted to the UI thread so the listener can safely be called from any thread.
        runOnUiThread { cancelButton.visibility = View.GONE }
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "Purchase Flow")
    }
}
