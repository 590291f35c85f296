/*
 * Suspending helper that returns the waiver the view model loads for a user state, or null.
 */
package com.tordezo.home.viewmodel

import com.tordezo.UserState
import com.tordezo.pac.models.locations.Waiver

suspend fun referralWaiverFor(model: HomeViewModel, userState: UserState): Waiver? = model.loadWaiver(userState)
