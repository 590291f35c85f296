/*
 * Holds a member's home, work and cell phone numbers, each nullable.
 */
package com.tordezo.pac.models.members

class MemberContact (
    val homePhone: String?,
    val workPhone: String?,
    val cellPhone: String?)
