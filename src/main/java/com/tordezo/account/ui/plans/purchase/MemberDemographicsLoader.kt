/*
 * Fetches member demographics in a child coroutine of the given scope and returns them, setting
 * the shared noResult flag to false if the list is empty.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACGetMemberDemoResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class MemberDemographicsLoader(private val fragment: PurchaseWebViewFragment, private val noResult: Ref.BooleanRef) {
    suspend fun invoke(scope: CoroutineScope): List<PACGetMemberDemoResponse> {
        val response = scope.async { MemberDemographicsResponseCall(fragment).invoke() }.await()
        // A non-empty result leaves the flag as it was. When several loaders share one flag, a
        // single empty result is enough to leave it false.
        if (response.isEmpty()) {
            noResult.element = false
        }
        return response
    }
}
