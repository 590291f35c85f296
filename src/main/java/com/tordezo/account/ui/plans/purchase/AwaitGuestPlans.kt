/*
 * Loads guest plans through requestGuestPlans in a child coroutine of the receiver scope and
 * returns them once that coroutine completes.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACPlanResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.awaitGuestPlans(
    noResult: Ref.BooleanRef,
    fragment: PurchaseWebViewFragment,
    clubAt: String,
    promoCode: String
): List<PACPlanResponse> {
    val list = async { requestGuestPlans(fragment, clubAt, promoCode) }.await()
    // An empty plan list sets the caller's shared noResult flag to false; a non-empty list leaves
    // the flag unchanged.
    if (list.isEmpty()) {
        noResult.element = false
    }
    return list
}
