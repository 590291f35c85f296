package com.tordezo.purchase.ui.tabs

/**
 * Result code telling the launching screen that the user asked to change plan.
 */
const val CHANGE_PLAN_CODE = 111
