/*
 * Runs the guest demographics call as a child coroutine of the scope it is given, suspends until
 * the list arrives, then updates the shared noResult flag.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.guests.PACGetGuestDemoResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class GuestDemographicsFetchBlock(
    private val noResult: Ref.BooleanRef,
    private val fragment: PurchaseWebViewFragment
) {

    /**
     * Cancelling the given scope cancels the call.
     */
    internal suspend operator fun invoke(scope: CoroutineScope): List<PACGetGuestDemoResponse> =
        scope.async {
            GuestDemographicsCallBlock(fragment).invoke()
        }.await().also { response ->
            if (response.isEmpty()) noResult.element = false
        }

}
