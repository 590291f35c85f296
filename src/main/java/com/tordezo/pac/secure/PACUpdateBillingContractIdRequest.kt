/*
 * Wraps one contract id as a Float, for the contract list in a billing update.
 */
package com.tordezo.pac.secure

class PACUpdateBillingContractIdRequest(
    val contractId: Float
) {
}
