/*
 * Suspend callable that hands one employee number's barcode activation to the view model and
 * returns its Boolean result.
 */
package com.tordezo.checkin.viewmodel

import kotlinx.coroutines.CoroutineScope

class BarcodeActivationCall(
    private val model: CheckInViewModel,
    private val empNumber: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Boolean{
        return model.barcodeActivationCall(empNumber)
    }
}
