/*
 * Holds a linked member's barcode, ids, names and display fields.
 */
package com.tordezo.pac.models.members

class LinkedMember(
        val barcode: String?,
        val clubId: String?,
        val memberId: String?,
        val firstName: String?,
        val lastName: String?,
        val stopLight: String?,
        val icon: String?,
        val IconColor: String?
        ) {

    /**
     * A null name part is rendered as the text "null", so a missing last name gives "Ann null".
     */
    fun getFullName(): String {
        return firstName + " " + lastName
    }
}
