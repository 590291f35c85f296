package com.tordezo.account.model

/**
 * What has been typed into the guest pass form so far; dob is the picked birth date as MM/dd/yy.
 */
class GuestPassMemberDetails(
    var firstName: String? = null,
    var lastName: String? = null,
    var phoneNumber: String? = null,
    var emailAddress: String? = null,
    var dob: String? = null
)
