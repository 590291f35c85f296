/*
 * Sends a member contract request through the view model on the IO dispatcher and suspends until
 * the response is returned.
 */
package com.tordezo.account.ui.plans.purchase

import com.tordezo.pac.secure.PACContractRequest
import com.tordezo.pac.secure.PACContractResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

suspend fun PurchaseWebViewFragment.sendMemberContract(
	parsedRequest : PACContractRequest?
): PACContractResponse {
	return scope.async(Dispatchers.IO) {
		async {
			// parsedRequest must be non-null by this point; otherwise the !! throws, and the outer
			// await rethrows that to the caller.
			viewModel.loadSendMemberContract(
				userState,
				parsedRequest!!
			)
		}.await()
	}.await()
}
