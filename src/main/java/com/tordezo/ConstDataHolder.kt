/*
 * Groups compile-time constants: two request codes and one argument key string.
 */
package com.tordezo

class ConstDataHolder {
    companion object {
        const val PURCHASE_KID_CARE_REQUEST_CODE = 16
        const val PURCHASE_GUEST_REQUEST_CODE = 15

        const val ARG_ADDON_PURCHASE = "arg_addon_purchase"
    }
}
