/*
 * Describes one scanned document record; rowId, scanClubLocation and scanDescription are typed
 * Any, so any value fits.
 */
package com.tordezo.pac.models.members

class DocumentWaiver(
    val scanType: String,
    val entered: String,
    val rowId: Any,
    val description: String,
    val clubAt: String,
    val fileName: String,
    val scanClubLocation: Any,
    val documentNumber: String,
    val scanDescription: Any,
    val imageType: String,
)
