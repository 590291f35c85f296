/*
 * Fetches terms and conditions by running termsRequest on the IO dispatcher in the fragment's
 * scope, suspending the caller until the list returns.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.contracts.PACTermsAndConditionsResponse
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun PurchaseWebViewFragment.getTerms(
	noResult : Ref.BooleanRef,
	contractType : String,
	clubId : String,
	membNum : String
): List<PACTermsAndConditionsResponse> {
	// await suspends until the IO work finishes and rethrows any exception from termsRequest to
	// the caller.
	return scope.async(Dispatchers.IO) {
		termsRequest(
			noResult,
			contractType,
			clubId,
			membNum
		)
	}.await()

}
