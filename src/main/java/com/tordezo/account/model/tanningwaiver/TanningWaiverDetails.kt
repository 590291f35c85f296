/*
 * Holds one member's tanning waiver form as plain values: identity and contact details, paired
 * answer and score fields for the skin-type questions, yes/no acknowledgements, and a signature
 * kept as raw bytes.
 */
package com.tordezo.account.model.tanningwaiver

/**
 * Every property is a var with an empty, zero or false default, so an instance can be built with
 * no arguments and filled in field by field.
 */
data class TanningWaiverDetails(
    var name: String = "",
    var memberNo: String = "",
    var clubID: String = "",
    var address: String = "",
    var apt: String = "",
    var city: String = "",
    var state: String = "",
    var zip: String = "",
    var phone: String = "",
    var dob: String = "",
    var email: String = "",
    var eyeColor: String = "",
    var eyeColorScore: Int = 0,
    var hairColor: String = "",
    var hairColorScore: Int = 0,
    var skinColor: String = "",
    var skinColorScore: Int = 0,
    var freckles: String = "",
    var frecklesScore: Int = 0,
    var sunDamage: String = "",
    var sunDamageScore: Int = 0,
    var tanDegree: String = "",
    var tanDegreeScore: Int = 0,
    var faceReaction: String = "",
    var faceReactionScore: Int = 0,
    var isSunlightAllergy : Boolean = false,
    var isPregnant : Boolean = false,
    var isNegativeHealthAware : Boolean = false,
    var isExposureLimitAware : Boolean = false,
    var isAnyQuestion : Boolean = false,
    var signature: ByteArray = byteArrayOf()
)
