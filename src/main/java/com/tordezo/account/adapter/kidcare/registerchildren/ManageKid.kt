/*
 * Callbacks that RegisterChildAdapter uses to ask for a kid's deletion or detail screen by kidId.
 */
package com.tordezo.account.adapter.kidcare.registerchildren

interface ManageKid {
    fun deleteChild (kidId:Int)
    fun goToManageChildDetails (kidId:Int)
}
