package com.tordezo.payment.ui

import android.os.Bundle
import com.tordezo.payment.R
import com.tordezo.payment.ui.fragment.EditPaymentMethodFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditPaymentActivity : Hilt_EditPaymentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_payment_method)
        // The intent extras become the fragment arguments. This runs on first creation only, so after
        // recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, EditPaymentMethodFragment().apply { arguments = intent.extras },"EditPaymentMethodFragment")
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on each resume, not only at creation.
        trackPageView(this,"Manage Payment Methods; Edit Payment Methods")
    }
}
