/*
 * Fetches the member's check-in history and stores it in a copied viewData, leaving every other
 * field of viewData unchanged.
 */
package com.tordezo.checkin.viewmodel

import kotlinx.coroutines.CoroutineScope

class VisitHistoryUpdate(
    private val model: CheckInViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val memberCheckInHistory = model.getMemberCheckInHistory()
        model.viewData = model.viewData.copy(visitHistory = memberCheckInHistory)
    }
}
