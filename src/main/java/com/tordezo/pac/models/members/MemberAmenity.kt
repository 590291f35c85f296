/*
 * Holds one amenity's description, rate, usage counts and sharing flags.
 */
package com.tordezo.pac.models.members

/**
 * No parameter has a default, so callers must pass each one.
 */
class MemberAmenity (
    val description: String?,
    val sessionRate: Number?,
    val available: String?,
    val scheduled: Number?,
    val timesUsed: Number?,
    val trackable: Boolean?,
    val shareable: Boolean?,
    val clubService: String?
)
