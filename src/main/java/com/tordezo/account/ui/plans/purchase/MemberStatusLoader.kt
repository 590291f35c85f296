/*
 * Runs MemberStatusAsync on the IO dispatcher in the fragment's scope and stores its list in the
 * shared response holder, so callers read the result through that Ref after run returns.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACMemberAccountStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class MemberStatusLoader(
    private val response: Ref.ObjectRef<List<PACMemberAccountStatus>>,
    private val fragment: PurchaseWebViewFragment,
    private val noResult: Ref.BooleanRef,
) {
    suspend fun run() {
        response.element = fragment.scope
            .async(Dispatchers.IO) {
                MemberStatusAsync(noResult, fragment).run(this)
            }
            .await()
    }
}
