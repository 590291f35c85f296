/*
 * Immutable summary of a member's dues, split into membership, PT, add-on, this month's, next
 * month's and overdue lists. The totals and flags are passed in, not computed from the lists here.
 */
package com.tordezo.pac.models.members

class MonthlyDues(val membershipDues: List<Due>,
                  val ptDues: List<Due>,
                  val thisMonthsDues: List<Due>,
                  val thisMonthsDuesTotal: Double,
                  val nextMonthsDues: List<Due>,
                  val nextMonthsDuesTotal: Double,
                  val typicalMonthTotal: Double,
                  val overDue: List<Due>,
                  val hasOverDue: Boolean,
                  val hasLinkedContracts: Boolean,
                  val addonDues: List<Due>)
