package com.tordezo.addmember.ui.fragments

/**
 * Private top-level constants are file-scoped, so these names never clash.
 */
private const val ARG_planTypeViewModel = "selectedPlanType"
private const val ARG_memberDetails = "memberDetails"
