/*
 * Runs the amenities call as a child coroutine of the caller's scope and suspends until it
 * finishes.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.members.epic.EpicAmenitiesResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class AmenitiesFetchBlock(
    private val noResult: Ref.BooleanRef,
    private val fragment: PurchaseWebViewFragment,
    private val clubAt: String
) {
    /**
     * A non-null response sets the shared noResult flag to false; a null response leaves the flag
     * as the caller set it.
     */
    internal suspend operator fun invoke(scope: CoroutineScope): EpicAmenitiesResponse? {
        return scope.async {
            AmenitiesCallBlock(fragment, clubAt).invoke()
        }.await().also { response ->
            if (response != null) noResult.element = false
        }
    }
}
