package com.tordezo.account.ui.plans.ptc

/**
 * Month-day-year pattern for the dates sent in OpenAppointmentsRequest.
 */
const val PTC_FORMAT = "MM-dd-yyyy"
