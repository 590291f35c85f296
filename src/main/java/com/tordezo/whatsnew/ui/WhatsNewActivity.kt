/*
 * Hosts the What's New screen by placing a WhatsNewFragment in the layout's container and calling
 * trackPageView with "What's New" on each resume.
 */
package com.tordezo.whatsnew.ui

import android.os.Bundle
import com.tordezo.whatsnew.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class WhatsNewActivity : com.tordezo.whatsnew.ui.Hilt_WhatsNewActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whats_new)
        // Using replace with the fragment's TAG means a recreated activity swaps the container
        // content rather than stacking a second fragment.
        supportFragmentManager.beginTransaction().replace(R.id.container, WhatsNewFragment.newInstance(), WhatsNewFragment.TAG).commit()
    }

    override fun onResume() {
        super.onResume()
        trackPageView(this, "What's New")
    }
}
