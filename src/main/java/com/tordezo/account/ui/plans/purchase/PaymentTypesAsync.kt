/*
 * Loads payment types through PaymentTypesCall in a child coroutine of the given scope and returns
 * the list unchanged.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.locations.PACPaymentTypesResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class PaymentTypesAsync(
    private val noResult: Ref.BooleanRef,
    private val fragment: PurchaseWebViewFragment,
) {
    suspend fun run(scope: CoroutineScope): List<PACPaymentTypesResponse> {
        val response = scope
            .async {
                PaymentTypesCall(fragment).run()
            }
            .await()

        // An empty list sets the shared noResult flag to false; otherwise the flag keeps its
        // value.
        if (response.isEmpty()) {
            noResult.element = false
        }

        return response
    }
}
