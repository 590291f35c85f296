/*
 * Suspending helper that returns the membership plans loaded by the given view model.
 */
package com.tordezo.home.viewmodel

import com.tordezo.pac.models.contracts.MembershipPlan

suspend fun loadMembershipPlansFor(model: HomeViewModel): List<MembershipPlan> = model.loadMembershipPlans()
