/*
 * Picks which home-screen callback to fire from the account type and gathers its inputs, starting
 * independent lookups as async jobs on the given scope so they overlap. The vending-machine check
 * starts before the branch, and every path awaits it. Prospects need a single guest lookup.
 * Members load status, services, plans and two referral results, then make one of four
 * onMemberDataReceived calls, chosen by whether status and its task end date exist. Each path
 * fires exactly one callback and then ends.
 */
package com.tordezo.home.viewmodel

import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.extensions.replaceFirstChar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Loads all data needed for the home screen based on the user's account type.
 * Prospect users get guest info; all other accounts get membership data.
 *
 * The task badge row id is only passed on while the task end date lies after today;
 * otherwise 0 is passed.
 */
internal suspend fun HomeViewModel.loadUserData(scope: CoroutineScope, userState: UserState) {
    // Launched first so it runs alongside every other lookup in both branches.
    val hasVendingDeferred = scope.async { hasVendingMachine(this@loadUserData) }

    when {
        userState.accountTypeIs(AccountType.Prospect) -> {
            val guestDeferred = scope.async { prospectStatusFor(this@loadUserData) }
            val guest = guestDeferred.await()
            // A missing guest or first name sends an empty name instead of skipping the callback.
            val firstName = guest?.firstName?.replaceFirstChar() ?: ""
            onProspectDataReceived(firstName, hasVendingDeferred.await())
        }
        else -> {
            // Status and services load one after the other in this coroutine, so the plan and
            // referral jobs below start only after both finish.
            val status = loadMemberStatus()
            val services = loadMemberServices()
            val planDeferred = scope.async { loadMembershipPlansFor(this@loadUserData) }
            val referredStatusDeferred = scope.async { referralStatusFor(this@loadUserData, userState) }
            val referredWaiverDeferred = scope.async { referralWaiverFor(this@loadUserData, userState) }

            if (status == null) {
                // Without status, the name, description and membership type are sent empty, the
                // pending-unlink fields null and the badge id 0, while plan and referral results
                // still come through.
                onMemberDataReceived(
                    "", services, 0,
                    hasVendingDeferred.await(),
                    null, null,
                    planDeferred.await(),
                    "", "",
                    referredStatusDeferred.await(),
                    referredWaiverDeferred.await()
                )
                return
            }

            val taskEndDateStr = status.taskEndDate
            if (taskEndDateStr == null) {
                // With no end date there is nothing to compare against today, so the badge id
                // falls back to 0.
                onMemberDataReceived(
                    status.firstName?.replaceFirstChar() ?: "",
                    services, 0,
                    hasVendingDeferred.await(), status.pendingUnlink, status.pendingUnlinkDays,
                    planDeferred.await(), status.statusDescription ?: "",
                    status.membershipType ?: "", referredStatusDeferred.await(), referredWaiverDeferred.await()
                )
                return
            }

            val taskEndDate = LocalDate.parse(taskEndDateStr, DateTimeFormat.forPattern("MM/dd/yyyy"))
            // The comparison is inclusive: an end date equal to today counts as expired, so the
            // badge id is dropped on the final day too.
            val taskExpired = taskEndDate <= LocalDate.now()
            val taskBadgeId = status.taskBadgeRowId

            if (taskExpired && taskBadgeId != null) {
                onMemberDataReceived(
                    status.firstName?.replaceFirstChar() ?: "",
                    services, 0,
                    hasVendingDeferred.await(), status.pendingUnlink, status.pendingUnlinkDays,
                    planDeferred.await(), status.statusDescription ?: "",
                    status.membershipType ?: "", referredStatusDeferred.await(), referredWaiverDeferred.await()
                )
            } else {
                // A date still in the future keeps the badge id, for example end date tomorrow
                // with badge row id 7 sends 7, while a null id still becomes 0.
                onMemberDataReceived(
                    status.firstName?.replaceFirstChar() ?: "",
                    services, taskBadgeId ?: 0,
                    hasVendingDeferred.await(), status.pendingUnlink, status.pendingUnlinkDays,
                    planDeferred.await(), status.statusDescription ?: "",
                    status.membershipType ?: "", referredStatusDeferred.await(), referredWaiverDeferred.await()
                )
            }
        }
    }
}
