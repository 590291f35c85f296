/*
 * Runs MemberServicesCall on Dispatchers.IO in the fragment's scope, suspends until it returns,
 * and stores its list in the shared response reference, which is left unchanged if the call
 * throws.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.models.members.MemberAmenity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class MemberServicesLoader(private val response: Ref.ObjectRef<List<MemberAmenity>?>, private val fragment: PurchaseWebViewFragment, private val noResult: Ref.BooleanRef) {
    suspend operator fun invoke() {
        response.element = fragment.scope.async(Dispatchers.IO) {
            MemberServicesCall(fragment, noResult)()
        }.await()
    }
}
