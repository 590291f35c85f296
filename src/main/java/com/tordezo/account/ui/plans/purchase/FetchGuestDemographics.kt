/*
 * Runs queryGuestDemographics on the IO dispatcher in the fragment's scope, suspends until it
 * finishes, and passes the list back through the response reference.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.guests.PACGetGuestDemoResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun fetchGuestDemographics(
    response: Ref.ObjectRef<List<PACGetGuestDemoResponse>?>,
    fragment: PurchaseWebViewFragment,
    noResult: Ref.BooleanRef
) {
    val list = fragment.scope
        .async(Dispatchers.IO) { queryGuestDemographics(noResult, fragment) }
        .await()
    // The result is delivered only by writing this reference, because the function returns
    // nothing.
    response.element = list
}
