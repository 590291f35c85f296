/*
 * Runs the billing details fetch on Dispatchers.IO within the fragment's scope and stores the
 * awaited list in the shared response holder.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACGetBillingDetailsResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class BillingDetailsLoadBlock(
    private val response: Ref.ObjectRef<List<PACGetBillingDetailsResponse>>,
    private val fragment: PurchaseWebViewFragment,
    private val noResult: Ref.BooleanRef
) {
    /**
     * The holder is written only after await returns, so callers read it once invoke completes.
     */
    internal suspend operator fun invoke() {
        response.element = fragment.scope.async(Dispatchers.IO) {
            BillingDetailsFetchBlock(noResult, fragment).invoke(this)
        }.await()
    }
}
