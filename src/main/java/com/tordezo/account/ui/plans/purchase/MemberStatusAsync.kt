/*
 * Fetches member account statuses from the fragment in a child coroutine of the given scope and
 * returns the list unchanged.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACMemberAccountStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class MemberStatusAsync(
    private val noResult: Ref.BooleanRef,
    private val fragment: PurchaseWebViewFragment,
) {
    suspend fun run(scope: CoroutineScope): List<PACMemberAccountStatus> {
        val response = scope
            .async {
                fragment.fetchMemberStatus()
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
