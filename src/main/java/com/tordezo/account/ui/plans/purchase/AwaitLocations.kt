/*
 * Loads region locations through requestLocations in a child coroutine of the receiver scope and
 * returns them once it completes.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.locations.PACLocationResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

suspend fun CoroutineScope.awaitLocations(
    noResult: Ref.BooleanRef,
    fragment: PurchaseWebViewFragment
): List<PACLocationResponse> {
    val list = async { requestLocations(fragment) }.await()
    // Only an empty list writes false to the shared noResult flag; otherwise the flag keeps its
    // prior value.
    if (list.isEmpty()) {
        noResult.element = false
    }
    return list
}
