/*
 * Loads terms and conditions for one contract type, club and member number through TermsCall in a
 * child coroutine of the given scope, and returns the list unchanged.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACTermsAndConditionsResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class TermsAsync(
    private val noResult: Ref.BooleanRef,
    private val fragment: PurchaseWebViewFragment,
    private val contractType: String,
    private val clubId: String,
    private val membNum: String,
) {
    suspend fun run(scope: CoroutineScope): List<PACTermsAndConditionsResponse> {
        val response = scope
            .async {
                TermsCall(fragment, contractType, clubId, membNum).run()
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
