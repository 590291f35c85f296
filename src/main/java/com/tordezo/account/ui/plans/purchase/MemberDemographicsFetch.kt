/*
 * Runs MemberDemographicsLoader on the IO dispatcher in the fragment's scope and stores the
 * returned list in response.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACGetMemberDemoResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class MemberDemographicsFetch(private val fragment: PurchaseWebViewFragment, private val noResult: Ref.BooleanRef) {
    /**
     * Stays null until invoke has completed.
     */
    var response: List<PACGetMemberDemoResponse>? = null

    suspend fun invoke() {
        // The async block's scope is passed down, so the loader's inner async becomes a child of
        // this IO job.
        response = fragment.scope.async(Dispatchers.IO) {
            MemberDemographicsLoader(fragment, noResult).invoke(this)
        }.await()
    }
}
