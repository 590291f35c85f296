/*
 * Events the tanning waiver view model handles: AddDetails only stores the entered details, while
 * CallApi submits them.
 */
package com.tordezo.account.viewmodel.tanningwaiver

import com.tordezo.account.model.tanningwaiver.TanningWaiverDetails

sealed class TanningWaiverEvents {
    data class AddDetails(val tanningWaiverDetails: TanningWaiverDetails) : TanningWaiverEvents()

    data class CallApi(val tanningWaiverDetails: TanningWaiverDetails) : TanningWaiverEvents()
}
