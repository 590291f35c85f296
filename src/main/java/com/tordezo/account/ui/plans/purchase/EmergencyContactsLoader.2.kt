package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACEmergencyContactsResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class EmergencyContactsLoader(private val response: Ref.ObjectRef<List<PACEmergencyContactsResponse>?>, private val fragment: PurchaseWebViewFragment, private val noResult: Ref.BooleanRef) {
    suspend operator fun invoke() {
        // Awaited immediately on Dispatchers.IO, so response.element holds the contacts once
        // invoke returns.
        response.element = fragment.scope.async(Dispatchers.IO) {
            loadMemberEmergencyContacts(noResult, fragment)
        }.await()
    }
}
