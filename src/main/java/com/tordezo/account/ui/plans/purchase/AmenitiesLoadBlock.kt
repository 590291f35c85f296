package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.epic.EpicAmenitiesResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

internal class AmenitiesLoadBlock(
    private val response: Ref.ObjectRef<EpicAmenitiesResponse>,
    private val fragment: PurchaseWebViewFragment,
    private val noResult: Ref.BooleanRef,
    private val clubAt: String
) {
    /**
     * Runs the fetch on Dispatchers.IO and stores it in the shared holder; a null result is
     * stored as it is.
     */
    internal suspend operator fun invoke() {
        response.element = fragment.scope.async(Dispatchers.IO) {
            AmenitiesFetchBlock(noResult, fragment, clubAt).invoke(this)
        }.await()
    }
}
