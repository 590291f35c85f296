/*
 * Immutable snapshot of the tanning waiver screen; the view model replaces it by copy on every
 * change, and isLoading spans a submission until its result is stored.
 */
package com.tordezo.account.viewmodel.tanningwaiver

import com.tordezo.UserState
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.tanningwaiver.TanningWaiverDetails
import com.tordezo.pac.models.members.Address

data class TanningWaiverState(
    val tanningWaiverDetails: TanningWaiverDetails = TanningWaiverDetails(),
    val userData: UserState? = null,
    val vasaAccount: VasaAccount? = null,
    val address: Address? = null,
    val isLoading: Boolean = false,
    val isTanningWaiverRegistered: Boolean = false
)
