/*
 * Fetches member plans through MemberPlansCall in an async child of the caller's scope and reports
 * an empty result through the shared noResult flag.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACPlanResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class MemberPlansAwait(private val noResult: Ref.BooleanRef, private val fragment: PurchaseWebViewFragment, private val clubAt: String, private val promoCode: String) {
    suspend operator fun invoke(scope: CoroutineScope): List<PACPlanResponse> {
        // The await suspends until the call finishes; an empty list then sets noResult.element to
        // false, while a non-empty list leaves it untouched.
        return scope.async {
            MemberPlansCall(fragment, clubAt, promoCode)()
        }.await().also { list ->
            if (list.isEmpty()) { noResult.element = false }
        }
    }
}
