/*
 * Carries a trainer's profile: contact and address details, employment identifiers, bio and
 * coaching text, approval and denial flags, and certification and specialty lists.
 */
package com.tordezo.pac.members

/**
 * Every property is nullable with a null default, so instances can be built from any subset of
 * fields.
 */
data class TrainerBioResponse(
    val address: String? = null,
    val address2: String? = null,
    val bio: String? = null,
    val bioApproved: Boolean? = null,
    val birthDate: String? = null,
    val cellPhone: String? = null,
    val certifications: List<Certification>? = null,
    val city: String? = null,
    val clubAt: String? = null,
    val coachingApproach: String? = null,
    val corpId: String? = null,
    val denied: Boolean? = null,
    val email: String? = null,
    val employeeId: String? = null,
    val homePhone: String? = null,
    val jobClass: String? = null,
    val jobClassDescription: String? = null,
    val name: String? = null,
    val reason: String? = null,
    val specialties: List<Specialty>? = null,
    val state: String? = null,
    val testimonial: String? = null,
    val workPhone: String? = null,
    val zip: String? = null
)
