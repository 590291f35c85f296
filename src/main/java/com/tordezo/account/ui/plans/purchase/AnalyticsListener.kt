/*
 * Callback contract for reporting user properties and named events to analytics.
 */
package com.tordezo.account.ui.plans.purchase

interface AnalyticsListener {
    fun setUserProperty(name: String, value: String)
    fun logEvent(name: String, param: String)
}
