/*
 * A plain holder for one kid appointment's id, date, duration and club.
 */
package com.tordezo.schedule.model

class KidAppTracker(
    val kidId: Int,
    val appDate: String,
    val appDuration: Int,
    val appClub: String
)
