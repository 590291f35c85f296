/*
 * Suspending private wrapper that passes a strength portal request and its sig unchanged to
 * getStrengthPortalLinkService and returns the response.
 */
package com.tordezo.main.viewmodel

import com.tordezo.pac.models.StrengthPortalRequest
import com.tordezo.pac.secure.PACStrengthPortalResponse

private suspend fun MainViewModel.linkedAddonMemberResponse(strengthPortalRequest: StrengthPortalRequest, sig: String): PACStrengthPortalResponse {
    return this.getStrengthPortalLinkService(strengthPortalRequest, sig)
}
