/*
 * Builds the billing tab's view state from the signed-in user's dues, account status, contracts
 * and, for add-on accounts, linked members. The init block subscribes to the user data manager's
 * state stream. Each emission stores the user state and launches an IO coroutine that gathers the
 * remote data and merges it in onDataReceived. The merged state is posted to
 * internalDataBillingTab and forwarded through externalDataBillingTab, which data exposes. Private
 * grouping helpers collapse dues by date and by an add-on name and member number key, summing
 * unpaid amounts and joining descriptions.
 */
package com.tordezo.account.viewmodel.billing

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberContractsResponse
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.models.linkedMember.LinkedMemberItem
import com.tordezo.pac.models.linkedMember.LinkedMemberListResponseItem
import com.tordezo.pac.models.members.Due
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberContract
import com.tordezo.pac.models.members.MonthlyDues

import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

/**
 * userDataManager is used only inside init to subscribe; service and accountRepository are called
 * from the loaders inside the IO coroutine.
 */
class BillingViewModel(
    application: Application,
    private val service: PACService,
    private val accountRepository: AccountRepository,
    userDataManager: PACUserDataManager
) : AndroidViewModel(application) {

    companion object {
        /**
         * Stands in for null amounts so that every sum below counts a missing value as zero.
         */
        private const val defaultValueDouble = 0.0
    }

    private val externalData = MediatorLiveData<UserState>()

    /**
     * Assigned in onUserDataReceived before the coroutine starts; loadAccountStatus,
     * loadMemberStatus and loadContracts read it, so calling them before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userState: UserState
        private set

    /**
     * Written from the IO coroutine with postValue, so it may be set off the main thread; the
     * source added in init forwards each value to externalDataBillingTab.
     */
    private val internalDataBillingTab = MutableLiveData<BillingTabViewState>()
    private val externalDataBillingTab = MediatorLiveData<BillingTabViewState>()

    init {
        val liveSource = userDataManager.stateData
        externalData.addSource(liveSource) { userState -> externalData.value = userState }

        val billingLivedata = userDataManager.stateData
        // The non-null assertion means a null emission from stateData throws NullPointerException
        // instead of loading billing data.
        externalDataBillingTab.addSource(billingLivedata) { onUserDataReceived(it!!) }

        // Initial billing tab view state
        externalDataBillingTab.value = BillingTabViewState(
            isLoading = true,
            isGuestUser = false
        )

        // This source is added after the loading state is set, so the loading state stays visible
        // until the first posted result replaces it.
        externalDataBillingTab.addSource(internalDataBillingTab) {
            externalDataBillingTab.value = it
        }
    }

    /**
     * Exposes the mediator as read-only LiveData so callers cannot push states themselves.
     */
    val data: LiveData<BillingTabViewState>
        get() = externalDataBillingTab


    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState

        // Both dues requests start at once through async, while account status and then contracts
        // load one after the other in this coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            val monthlyDuesD =
                    async { service.getMonthlyDues(userState) }

            val linkedMonthlyDuesD =
                    async { service.getLinkedMonthlyDues(userState) }


            // Account status must load before linked members because its isAddOn flag decides
            // whether they are fetched; a null status gives an empty list.
            val accountStatus = loadAccountStatus()
            val contracts = loadContracts()
            val linkedMembers =
                if (accountStatus?.isAddOn == true) {
                    loadLinkedMembers(userState)
                } else {
                    emptyList()
                }

            // Each await rethrows its request's failure, in which case onDataReceived does not run
            // and no new state is posted.
            onDataReceived(
                    monthlyDues = monthlyDuesD.await(),
                    linkedMonthlyDues = linkedMonthlyDuesD.await(),
                    accountStatus = accountStatus,
                    contracts = contracts,
                    linkedMembers = linkedMembers
            )
        }
    }

    /**
     * Reads from the repository first and calls the service only when the repository returns null,
     * mapping either result to MemberAccountStatus.
     */
    private suspend fun loadMemberStatus(): MemberAccountStatus? {
        val response = accountRepository.getMemberStatus(
            clubId = userState.clubId,
            memberNumber = userState.memberNumber,
            authorization = "Bearer ${userState.sessionKey}",
            clubAt = userState.clubAt
        )
        return response?.let {
            PACMemberAccountStatus.fromDto(it)
        } ?: service.getMemberAccountStatus(
            clubId = userState.clubId,
            memberNumber = userState.memberNumber,
            authorization = "Bearer ${userState.sessionKey}",
            clubAt = userState.clubAt
        ).mapToMemberAccountStatus()
    }

    /**
     * Maps each linked member DTO with fromDto; clubAt comes before the authorization header in
     * this call's argument order.
     */
    private suspend fun loadLinkedMembers(userState: UserState)  =
        service.getAddonLinkedMemberList(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        ).map {
            LinkedMemberListResponseItem.fromDto(it)
        }

    private suspend fun loadAccountStatus() : MemberAccountStatus? {
        val response = accountRepository.getMemberStatus(
            clubId = userState.clubId,
            memberNumber = userState.memberNumber,
            authorization = "Bearer ${userState.sessionKey}",
            clubAt = userState.clubAt
        )
        // The service fallback runs only when the repository response is null, so a non-null
        // repository result always wins.
        return response?.let {
            PACMemberAccountStatus.fromDto(it)
        } ?: service.getMemberAccountStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer ${userState.sessionKey}",
            userState.clubAt
        ).mapToMemberAccountStatus()
    }

    /**
     * Maps each contract DTO into a MemberContract; the result feeds the GM next-payment check in
     * onDataReceived.
     */
    private suspend fun loadContracts() =
        service.getMemberContracts(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        ).map {
            PACMemberContractsResponse.fromDto(it)
        }

    /**
     * Derives all totals and groupings from the fetched data, then posts one complete
     * BillingTabViewState with loading off.
     */
    private fun onDataReceived(
        monthlyDues: MonthlyDues,
        linkedMonthlyDues: MonthlyDues,
        accountStatus: MemberAccountStatus?,
        contracts: List<MemberContract>,
        linkedMembers: List<LinkedMemberItem>
    ) {
        // Null unpaid amounts count as zero, e.g. overdue items of 20.0 and null sum to 20.0.
        val overDueTotal =
            monthlyDues.overDue.sumOf { it.amountUnpaid ?: defaultValueDouble }

        val linkedOverDueTotal =
            linkedMonthlyDues.overDue.sumOf { it.amountUnpaid ?: defaultValueDouble }

        val addOnsTaxTotal = monthlyDues.addonDues.sumOf { it.taxDue ?: defaultValueDouble }

        // Unlike thisMonthsTotal below, this combined figure has no add-on credit subtracted.
        val monthlyDueTotal =
            monthlyDues.thisMonthsDuesTotal + linkedMonthlyDues.thisMonthsDuesTotal

        // Uses only the member's own current dues and own overdue total; linked members' amounts
        // are not included here.
        val beforeCreditTotal =
            monthlyDues.thisMonthsDues.sumOf { it.totalAmountDue ?: defaultValueDouble } +
                    overDueTotal

        val creditAmountApplied =
            monthlyDues.thisMonthsDues.sumOf { it.creditAmountApplied ?: defaultValueDouble }

        //region show next payment logic
        var isValidGMorSP = true
        // Only contracts whose type is exactly "GM" are checked; one matching contract is enough
        // to clear the flag, and having no GM contracts leaves it true.
        contracts.filter { it.contractType == "GM" }.forEach { contract ->
            val pendingCancelGM = contract.pendingCancel
            val lastBillingDateGM = contract.lastBillingDate
            val nextDueDateGM = contract.nextDue

            // A GM contract pending cancellation whose last billing date is not after its next due date clears the flag
            if (lastBillingDateGM != null && nextDueDateGM != null && pendingCancelGM == true) {
                if (lastBillingDateGM.isEqual(nextDueDateGM) || lastBillingDateGM.isBefore(nextDueDateGM)) {
                    isValidGMorSP = false
                }
            }
        }

        val showNextPayment = when {
            isValidGMorSP -> true
            else -> false
        }
        //endregion

        //region New AddOn Info
        monthlyDues.thisMonthsDues.forEach { it.addOnName = accountStatus?.fullName }
        // These three loops change the fetched Due objects in place, giving the member's own dues
        // the account's full name, or null without a status; linked dues keep their own name, and
        // this name is part of the grouping key used below.
        monthlyDues.nextMonthsDues.forEach { it.addOnName = accountStatus?.fullName }
        monthlyDues.overDue.forEach { it.addOnName = accountStatus?.fullName }

        //region Addons Credits
        val thisMonthsAddonCredit =
            if (monthlyDues.thisMonthsDues.isNotEmpty()) monthlyDues.thisMonthsDues.maxOf { it.addOnCredit!! } else 0.0
        // Each credit is the largest addOnCredit in its list, not a sum, e.g. credits 5.0 and 5.0
        // give 5.0; an empty list gives 0.0, and a null credit in a non-empty list throws.
        val nextMonthsAddonCredit =
            if (monthlyDues.nextMonthsDues.isNotEmpty()) monthlyDues.nextMonthsDues.maxOf { it.addOnCredit!! } else 0.0
        val membershipAddonCredit =
            if (monthlyDues.membershipDues.isNotEmpty()) monthlyDues.membershipDues.maxOf { it.addOnCredit!! } else 0.0
        //endregion

        val primaryMember =
            if (linkedMembers.isNotEmpty()) linkedMembers.first { it.isPrimaryMember == true } else null

        //region Original Monthly Dues
        val groupedByDateThisMonthDues = groupByDateAndMember(
                monthlyDues.thisMonthsDues + linkedMonthlyDues.thisMonthsDues,
                thisMonthsAddonCredit
        )
        // Own plus linked totals less the credit, e.g. 50.0 + 30.0 − 5.0 = 75.0; the same credit
        // is also taken off the last date group inside groupByDateAndMember.
        val thisMonthsTotal = monthlyDues.thisMonthsDuesTotal + linkedMonthlyDues.thisMonthsDuesTotal - thisMonthsAddonCredit

        val groupedByDateNextMonthsDues = groupByDateAndMember(
                monthlyDues.nextMonthsDues + linkedMonthlyDues.nextMonthsDues,
                nextMonthsAddonCredit
        )
        // Same rule as this month, e.g. 40.0 + 0.0 − 5.0 = 35.0.
        val nextDueTotal = monthlyDues.nextMonthsDuesTotal + linkedMonthlyDues.nextMonthsDuesTotal - nextMonthsAddonCredit

        // Overdue dues from both sources are merged into one entry per add-on name and member
        // number, with only unpaid items counted.
        val groupedOverduePayments =
                groupByMember(monthlyDues.overDue + linkedMonthlyDues.overDue)

        // Only the first membership due and the first PT due are shown; empty lists give null.
        val membershipPayment = monthlyDues.membershipDues.firstOrNull()
        val ptPayment = monthlyDues.ptDues.firstOrNull()

        val familyMemberships = monthlyDues.hasLinkedContracts
        val addOns = monthlyDues.addonDues + linkedMonthlyDues.addonDues

        // The typical month totals have the membership add-on credit taken off, e.g. 60.0 + 25.0 −
        // 5.0 = 80.0.
        val monthlyChargesTotal =
                monthlyDues.typicalMonthTotal + linkedMonthlyDues.typicalMonthTotal - membershipAddonCredit

        val groupedMembershipDues =
            groupByMember(monthlyDues.membershipDues + linkedMonthlyDues.membershipDues)

        val isAddOnUser = accountStatus?.isAddOn ?: false
        // With no primary member this is a single space; the first call above throws
        // NoSuchElementException if linked members exist but none is marked primary.
        val addOnHostName =
                "${primaryMember?.firstName?.trim() ?: ""} ${primaryMember?.lastName?.trim() ?: ""}"

        val pendingUnlink = accountStatus?.pendingUnlink ?: false
        // Without an account status these fall back to no pending unlink and zero days.
        val pendingUnlinkDays = accountStatus?.pendingUnlinkDays ?: 0

        //endregion

        //endregion

        internalDataBillingTab.postValue(
            BillingTabViewState(
                isLoading = false,
                hasData = true,
                isGuestUser = false,
                thisMonthsBills = groupedByDateThisMonthDues,
                thisMonthTotal = thisMonthsTotal,
                nextDueBills = groupedByDateNextMonthsDues,
                nextDueTotal = nextDueTotal,
                totalOverdue = overDueTotal + linkedOverDueTotal,
                overDuePayments = groupedOverduePayments,
                membershipPayment = membershipPayment,
                ptPayment = ptPayment,
                familyMemberships = familyMemberships,
                addons = addOns,
                addonsSalesTax = addOnsTaxTotal,
                monthlyChargesTotal = monthlyChargesTotal,
                monthlyDueTotal = monthlyDueTotal,
                beforeCreditTotals = beforeCreditTotal,
                creditAmountApplied = creditAmountApplied,
                showNextPayment = showNextPayment,
                membershipDues = groupedMembershipDues,
                thisMonthAddonCredit = thisMonthsAddonCredit,
                nextMonthAddonCredit = nextMonthsAddonCredit,
                membershipAddonCredit = membershipAddonCredit,
                isAddon = isAddOnUser,
                hostName = addOnHostName,
                pendingUnlink = pendingUnlink,
                pendingUnlinkDays = pendingUnlinkDays
            )
        )
    }


    /**
     * Unlike the other helpers, this changes the first Due of each date group in place instead of
     * a copy, and it sums paid and unpaid amounts alike.
     */
    private fun groupByDate(dues: List<Due>) : List<Due> {
        return dues
                .groupBy { it.dateDue }
                .entries
                .map { mapEntry ->
                    mapEntry.value.first().also { due ->
                        var description = ""
                        var amountUnpaid = defaultValueDouble

                        mapEntry.value.forEach {
                            // toString turns a null description into the text "null" rather than
                            // skipping it.
                            val desc = it.description.toString().trim()
                            description +=
                                    if (description == "") desc else ", $desc"
                            amountUnpaid += it.amountUnpaid ?: defaultValueDouble
                        }

                        due.description = description
                        due.amountUnpaid = amountUnpaid
                    }
                }
                .toList()
    }

    /**
     * The key joins name and member number with a dash, and a null part prints as "null", e.g. no
     * name and member 12 give "null-12"; dues with equal keys merge.
     */
    private fun groupByAddOnAndMemberId(dues: List<Due>) : Map<String, List<Due>> {
        return dues
                .groupBy { "${it.addOnName}-${it.addOnMembNum}" }
    }

    // for overdue and membership dues
    private fun groupByMember(dues: List<Due>) : List<Due> {
        val groupedDues = groupByAddOnAndMemberId(dues)

        // The first due is deep-copied so the fetched lists keep their values; paid dues are
        // skipped, so a group where every due is paid ends with an empty description and amounts
        // of 0.0.
        return groupedDues.entries.map { mapEntry ->
            mapEntry.value.first().deepCopy().also { due ->
                var descriptions = ""
                var fullOngoingDues = defaultValueDouble
                var amountUnpaid = defaultValueDouble

                mapEntry.value.filter { due -> due.isPaid == false }.forEach {
                    val description = getDueDescription(it)

                    val desc =
                            if (descriptions == "") description
                            else ", $description"

                    descriptions += desc
                    fullOngoingDues += it.fullOngoingDues ?: defaultValueDouble
                    amountUnpaid += it.amountUnpaid ?: defaultValueDouble
                }

                due.description = descriptions
                due.fullOngoingDues = fullOngoingDues
                due.amountUnpaid = amountUnpaid
            }
        }.toList()
    }

    /**
     * Sorting before groupBy keeps date groups in ascending order, because groupBy preserves
     * first-seen order; dues with a null date sort first.
     */
    private fun groupByDateAndMember(dues: List<Due>, discount: Double) : List<DueGroupedByDate> {
        val dueGroupedByDate = dues
                .sortedBy { it.dateDue }
                .groupBy { it.dateDue }

        // The first due of each date group is copied only to read its dateDue for the new group.
        val duesGrouped = dueGroupedByDate.entries.map { mapEntry ->
            mapEntry.value.first().deepCopy().let { due ->

                val dueGroup = DueGroupedByDate(dateDue = due.dateDue, dues = emptyList(), amountUnpaid = defaultValueDouble)
                val dues = mutableListOf<Due>()
                val groupedDues = groupByAddOnAndMemberId(mapEntry.value)
                var amountUnpaidDueGroup = defaultValueDouble

                groupedDues.entries.forEach { mapEntry ->
                    mapEntry.value.first().deepCopy().let { due ->

                        var description = ""
                        var amountUnpaidDue = defaultValueDouble

                        // Only unpaid dues add up, e.g. unpaid 10.0 and 15.0 with a paid 40.0 give
                        // 25.0, and their descriptions join with ", ".
                        mapEntry.value.filter { due -> due.isPaid == false }.forEach {
                            amountUnpaidDue += it.amountUnpaid ?: defaultValueDouble
                            description =
                                description +
                                        if (description == "") getDueDescription(it)
                                        else ", ${getDueDescription(it)}"
                        }
                        // The group total is the sum of its per-member totals, so it also excludes
                        // paid dues.
                        amountUnpaidDueGroup += amountUnpaidDue
                        due.description = description
                        due.amountUnpaid = amountUnpaidDue
                        dues += due
                    }
                }
                dueGroup.dues = dues
                dueGroup.amountUnpaid = amountUnpaidDueGroup
                dueGroup
            }
        }.toList()

        // apply discount to the last item
        if (duesGrouped.isNotEmpty()) {
            // Only the latest date group loses the discount, and its inner dues keep their
            // amounts, e.g. groups of 30.0 and 20.0 with a 5.0 discount become 30.0 and 15.0.
            duesGrouped.last().amountUnpaid = duesGrouped.last().amountUnpaid?.minus(discount)
        }
        return duesGrouped
    }

    /**
     * Only the loading flag and the guest flag have no default; every other field starts empty,
     * zero or false, except showNextPayment, which starts true.
     */
    class BillingTabViewState (
        val isLoading: Boolean,
        val hasData: Boolean = false,
        val isGuestUser: Boolean,

        // original monthly dues stuff
        val thisMonthsBills: List<DueGroupedByDate> = emptyList(),
        val thisMonthTotal: Double= 0.0,
        val nextDueBills: List<DueGroupedByDate> = emptyList(),
        val nextDueTotal: Double= 0.0,
        val totalOverdue: Double= 0.0,
        val overDuePayments: List<Due> = emptyList(),
        val membershipPayment: Due? = null,
        val ptPayment: Due? = null,
        val familyMemberships: Boolean= false,
        val addons: List<Due> = emptyList(),
        val addonsSalesTax: Double= 0.0,
        val monthlyChargesTotal: Double= 0.0,
        val monthlyDueTotal: Double= 0.0,
        val beforeCreditTotals: Double= 0.0,
        val creditAmountApplied: Double= 0.0,
        val showNextPayment: Boolean = true,

        // new addon dues
        val membershipDues: List<Due> = emptyList(),
        // new credits when addon user
        val thisMonthAddonCredit: Double = 0.0,
        val nextMonthAddonCredit: Double = 0.0,
        val membershipAddonCredit: Double = 0.0,
        val isAddon : Boolean = false,
        val hostName : String = "",
        val pendingUnlink : Boolean = false,
        val pendingUnlinkDays : Int = 0
    )

    /**
     * The fields are mutable so groupByDateAndMember can create a group empty and fill in its dues
     * and total afterwards.
     */
    class DueGroupedByDate(
        var dateDue: LocalDate?,
        var dues: List<Due>,
        var amountUnpaid: Double?
    )

    /**
     * Adds " Membership" only when the contract type mentions membership, the type is exactly
     * "CONTRACT" and the description lacks the word, e.g. "Gold" under "Monthly Membership" gives
     * "Gold Membership"; a null description gives the text "null".
     */
    private fun getDueDescription(due: Due) : String {
        val dueContractTypeDescription = due.contractTypeDescription?.trim()?.lowercase(Locale.ROOT)
        return if (dueContractTypeDescription?.contains("membership") == true
            && due.type == "CONTRACT"
            && due.description?.trim()?.lowercase(Locale.ROOT)?.contains("membership") == false
        )
            "${due.description} Membership"
        else
            "${due.description}"
    }
}
