/*
 * Holds two mutable flags, getDemographics and plan, both starting false.
 */
package com.tordezo.account.model.plans.purchase

class WebViewLoadingStatus(var getDemographics:Boolean = false,var plan: Boolean = false)
