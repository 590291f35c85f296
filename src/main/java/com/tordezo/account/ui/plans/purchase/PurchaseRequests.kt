package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACTermsAndConditionsResponse
import com.tordezo.pac.guests.PACGetGuestDemoResponse
import com.tordezo.pac.members.PACEmergencyContactsResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/**
 * The member status for the fragment's current userState; never touches noResult.
 */
internal suspend fun PurchaseWebViewFragment.fetchMemberStatus(): List<PACMemberAccountStatus> =
    MemberStatusCall(this)()

/**
 * Runs the contacts call as a child of this scope; an empty list sets noResult to false.
 */
internal suspend fun CoroutineScope.loadMemberEmergencyContacts(
    noResult: Ref.BooleanRef,
    fragment: PurchaseWebViewFragment
): List<PACEmergencyContactsResponse> =
    EmergencyContactsLoader(fragment, noResult).invoke(this)

/**
 * Runs the guest demographics call as a child of this scope; an empty list sets noResult to false.
 */
internal suspend fun CoroutineScope.queryGuestDemographics(
    noResult: Ref.BooleanRef,
    fragment: PurchaseWebViewFragment
): List<PACGetGuestDemoResponse> =
    GuestDemographicsFetchBlock(noResult, fragment).invoke(this)

/**
 * Loads the terms for contractType in a child scope; an empty list sets noResult to false.
 */
internal suspend fun PurchaseWebViewFragment.termsRequest(
    noResult: Ref.BooleanRef,
    contractType: String,
    clubId: String,
    membNum: String
): List<PACTermsAndConditionsResponse> = coroutineScope {
    TermsAsync(noResult, this@termsRequest, contractType, clubId, membNum).run(this)
}
