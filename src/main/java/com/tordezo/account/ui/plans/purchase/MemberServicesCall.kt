/*
 * Loads the services provided for the fragment's userState through its viewModel, and writes false
 * into the shared noResult flag when the returned list is empty.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.models.members.MemberAmenity
import kotlin.jvm.internal.Ref

internal class MemberServicesCall(private val fragment: PurchaseWebViewFragment, private val noResult: Ref.BooleanRef) {
    suspend operator fun invoke(): List<MemberAmenity> =
        fragment.viewModel.loadServicesProvided(fragment.userState).also { list ->
            if (list.isEmpty()) { noResult.element = false }
        }
}
