/*
 * Runs PaymentTypesAsync on the IO dispatcher in the fragment's scope and stores its list in the
 * shared response holder; run suspends until that store is done.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.locations.PACPaymentTypesResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class PaymentTypesLoader(
    private val response: Ref.ObjectRef<List<PACPaymentTypesResponse>>,
    private val fragment: PurchaseWebViewFragment,
    private val noResult: Ref.BooleanRef,
) {
    suspend fun run() {
        response.element = fragment.scope
            .async(Dispatchers.IO) {
                PaymentTypesAsync(noResult, fragment).run(this)
            }
            .await()
    }
}
