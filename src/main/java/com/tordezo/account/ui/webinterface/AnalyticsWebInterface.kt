/*
 * Passes analytics events and user properties from page JavaScript to an AnalyticsListener.
 * setAnalyticsListener must run before any bridge call, or reading the lateinit listener throws.
 */
package com.tordezo.account.ui.webinterface

import android.webkit.JavascriptInterface
import com.tordezo.account.ui.plans.purchase.AnalyticsListener

class AnalyticsWebInterface {
    private lateinit var listener: AnalyticsListener

    fun setAnalyticsListener(listener: AnalyticsListener) {
        this.listener = listener
    }

    @JavascriptInterface
    fun logEvent(name: String, param: String) {
        this.listener.logEvent(name, param)
    }

    @JavascriptInterface
    fun setUserProperty(name: String, value: String) {
        this.listener.setUserProperty(name, value)
    }
}
