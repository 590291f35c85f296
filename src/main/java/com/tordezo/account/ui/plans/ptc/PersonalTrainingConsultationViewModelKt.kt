package com.tordezo.account.ui.plans.ptc

/**
 * Internal, so only code in this module can read it.
 */
internal const val PTC_DURATION = 1L
