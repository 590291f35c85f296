/*
 * Holds one trainer's profile and open appointments for the consultation screen. trainerName,
 * isSelected, trainerId and appointments are fixed, while the profile fields are var and may be
 * null.
 */
package com.tordezo.account.ui.plans.ptc

import com.tordezo.pac.members.Certification
import com.tordezo.pac.members.Specialty

data class Trainer(
    val trainerName: String,
    val isSelected: Boolean,
    val trainerId: String,
    var image: String? = null,
    var clubId: String? = null,
    var corporation: String? = null,
    var bio: String? = null,
    var specialties: List<Specialty>?,
    var certifications: List<Certification>?,
    var testimonial: String? = null,
    var coachingApproach: String? = null,
    val appointments: List<OpenAppointment>
)
