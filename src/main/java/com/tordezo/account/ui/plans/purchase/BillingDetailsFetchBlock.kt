/*
 * Runs the billing details call as a child coroutine of the scope it is given, suspends until the
 * list arrives, then updates the shared noResult flag.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACGetBillingDetailsResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class BillingDetailsFetchBlock(
    private val noResult: Ref.BooleanRef,
    private val fragment: PurchaseWebViewFragment
) {

    /**
     * When BillingDetailsLoadBlock calls this, the scope is its IO coroutine.
     */
    internal suspend operator fun invoke(scope: CoroutineScope): List<PACGetBillingDetailsResponse> =
        scope.async {
            BillingDetailsCallBlock(fragment).invoke()
        }.await().also { response ->
            if (response.isEmpty()) noResult.element = false
        }

}
