package com.tordezo.purchase.viewmodel.tabs

/**
 * Promotion IDs for getPlansByPromoId. The membership values are matched against
 * UserState.membershipType.
 */
const val promotionId = "KID"
const val promotionStudioId = "STUDIOKID"
const val STUDIO_MEMBERSHIP = "STUDIO"
const val VASAFIT_MEMBERSHIP = "VASAFIT"
