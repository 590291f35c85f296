/*
 * Suspending helper that returns the guest the view model loads as prospect status, or null.
 */
package com.tordezo.home.viewmodel

import com.tordezo.pac.models.guests.Guest

suspend fun prospectStatusFor(model: HomeViewModel): Guest? = model.loadProspectStatus()
