/*
 * Holds a child's profile: names, a text birth date, health flags and notes, up to three emergency
 * contacts and a doctor. Seven fields, among them isInfant and doctor, have no defaults, so
 * callers must pass them even as null.
 */
package com.tordezo.pac.models.members

class Kid(
        val id: Int? = null,
        val firstName: String? = "",
        val lastName: String? = "",
        val nickname: String? = null,
        val isInfant: Boolean?,
        val birthDate: String? = "",
        val warning: Boolean? = false,
        val waiverSigned: Boolean? = false,
        val allergies: String?,
        val medicalConditions: String?,
        val notWalking: Boolean?,
        val isImmunized: Boolean?,
        val firstEmergencyContact: EmergencyContact?,
        val secondEmergencyContact: EmergencyContact? = null,
        val thirdEmergencyContact: EmergencyContact? = null,
        val doctor: Doctor?)
