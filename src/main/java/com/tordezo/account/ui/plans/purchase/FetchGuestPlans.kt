/*
 * Runs awaitGuestPlans on the IO dispatcher in the fragment's scope, waits for it, and stores the
 * plans in the caller's response reference; noResult may be written along the way.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACPlanResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun fetchGuestPlans(
    response: Ref.ObjectRef<List<PACPlanResponse>?>,
    fragment: PurchaseWebViewFragment,
    noResult: Ref.BooleanRef,
    clubAt: String,
    promoCode: String
) {
    val list = fragment.scope
        .async(Dispatchers.IO) { awaitGuestPlans(noResult, fragment, clubAt, promoCode) }
        .await()
    // The reference is written only after await returns, so a failed load rethrows and leaves
    // response.element untouched.
    response.element = list
}
