/*
 * Loads member plans on Dispatchers.IO within the fragment's scope and stores the resulting list
 * in the shared response reference.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACPlanResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class MemberPlansLoader(private val response: Ref.ObjectRef<List<PACPlanResponse>?>, private val fragment: PurchaseWebViewFragment, private val noResult: Ref.BooleanRef, private val clubAt: String, private val promoCode: String) {
    suspend operator fun invoke() {
        response.element = fragment.scope.async(Dispatchers.IO) {
            // MemberPlansAwait gets this IO coroutine as its scope, so the plans call runs as its
            // child and response is written only after both finish.
            MemberPlansAwait(noResult, fragment, clubAt, promoCode)(this)
        }.await()
    }
}
