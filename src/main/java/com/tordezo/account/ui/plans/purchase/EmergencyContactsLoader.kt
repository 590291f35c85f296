/*
 * Loads emergency contacts for the fragment's user in two ways. invoke(scope) runs the view-model
 * call in a child coroutine and returns the list. The no-argument invoke runs
 * loadMemberEmergencyContacts on the IO dispatcher and writes its result into a Ref holder. Both
 * paths report back through Ref objects that the caller can also hold.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.PACEmergencyContactsResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class EmergencyContactsLoader(
    private val fragment: PurchaseWebViewFragment,
    private val noResult: Ref.BooleanRef
) {
    /**
     * Starts as a fresh holder, and the secondary constructor replaces it with the caller's own
     * holder so the caller can read what invoke() writes.
     */
    private var response: Ref.ObjectRef<List<PACEmergencyContactsResponse>?> = Ref.ObjectRef()

    constructor(response: Ref.ObjectRef<List<PACEmergencyContactsResponse>?>, fragment: PurchaseWebViewFragment, noResult: Ref.BooleanRef) : this(fragment, noResult) {
        this.response = response
    }

    suspend fun invoke(scope: CoroutineScope): List<PACEmergencyContactsResponse> {
        val emergencyContacts = scope.async { EmergencyContactsResponseCall(fragment).invoke() }.await()
        // Only an empty list changes the flag, setting it to false. A non-empty list leaves its
        // earlier value in place.
        if (emergencyContacts.isEmpty()) {
            noResult.element = false
        }
        return emergencyContacts
    }

    suspend operator fun invoke() {
        response.element = fragment.scope.async(Dispatchers.IO) {
            loadMemberEmergencyContacts(noResult, fragment)
        }.await()
    }
}
