/*
 * Runs awaitLocations on the IO dispatcher in the fragment's scope and puts its list in
 * response.element once it completes.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.locations.PACLocationResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun fetchLocations(
    response: Ref.ObjectRef<List<PACLocationResponse>?>,
    fragment: PurchaseWebViewFragment,
    noResult: Ref.BooleanRef
) {

    val list = fragment.scope
        .async(Dispatchers.IO) { awaitLocations(noResult, fragment) }
        .await()
    // Because of the await, this assignment happens after awaitLocations has updated noResult.
    response.element = list
}
