/*
 * Turns each user state emitted by the user data manager into a single HomeViewState stream for
 * the home screen. When a state arrives it is stored, gym location setup starts on the IO
 * dispatcher, and loadUserData receives the scope and state. The internal load functions call
 * PACService or AccountRepository, falling back to null, empty or default values on failure.
 * onMemberDataReceived and onProspectDataReceived build the state and post it to internalData,
 * which externalData forwards. Every loader reads the lateinit userState, so it can only run after
 * the first emission.
 */
package com.tordezo.home.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.extensions.safeBoolean
import com.tordezo.home.R
import com.tordezo.pac.GymLocationPersistence
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.guests.PACGetGuestStatusResponse
import com.tordezo.pac.locations.PACWaiverResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACReferralEnrollmentResponse
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.models.guests.Guest
import com.tordezo.pac.models.locations.Waiver
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.schedule.model.FilterState
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

/**
 * Holds and exposes the home view state.
 */
@HiltViewModel
class HomeViewModel @Inject constructor(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    val filterDelegate: FilterState,
    private val accountRepository: AccountRepository,
    private val stringResourceProvider: AndroidStringResourcesProvider,
    private val gymLocationPersistence: GymLocationPersistence,
) : ViewModel() {

    /**
     * Returns the lateinit userState, so calling it before the first user state arrives throws
     * UninitializedPropertyAccessException.
     */
    fun getState() = userState

    /**
     * Snapshot posted to the UI. The 5.00 default credit matches the fallback referral status
     * built in getReferralStatus.
     */
    class HomeViewState(
        val services: List<MemberAmenity>,
        val welcomeMessage: String,
        val isGuestUser: Boolean,
        val locationHasVendingMachine: Boolean,
        val has30DayJourney: Int,
        val hasFreeClass: Boolean,
        val pendingUnlink: Boolean,
        val pendingUnlinkDays: Int,
        val canChangePlan: Boolean = true,
        val daysUntilChangePlan: Int? = null,
        val membershipType: String? = null,
        var statusDescription: AccountStatusDescription = AccountStatusDescription.NONE,
        val shortLink: String = "",
        val referralMessage: String = "",
        val longLink: String = "",
        val waiverText: String = "",
        val enrollmentCreditOfferAmount: Double = 5.00,
        val isBusinessAccount: Boolean = false,
    )

    /**
     * The actual data that can be mutated in this ViewModel.
     */
    private val internalData = MutableLiveData<HomeViewState>()

    /**
     * Assigned in onUserDataReceived and read by every loader for session key, club and member
     * identifiers.
     */
    private lateinit var userState: UserState
    lateinit var homeOrDefaultGym: String

    /**
     * Grace period added to the current plan's contract date. A contract signed 10 days ago gives
     * 32 − 10 = 22 days until the plan can change.
     */
    private val daysTillRenewal = 32

    fun getData(): LiveData<HomeViewState> {
        return externalData
    }

    /**
     * Has two sources, but only the internalData source writes its value; the user state source
     * only triggers loading.
     */
    private val externalData = MediatorLiveData<HomeViewState>()
    private lateinit var listOfProTips: Array<String>

    init {
        // Loaded before the sources are attached, so getRandomProTip works as soon as construction
        // ends.
        listOfProTips = stringResourceProvider.getStringArray(R.array.pro_tips)

        externalData.addSource(userDataManager.getStateData()) { state ->
            val nonNullUserState = state!!
            onUserDataReceived(nonNullUserState)
            // Runs on viewModelScope, so the work is cancelled when the view model is cleared; the
            // launched coroutine's scope is passed along.
            viewModelScope.launch {
                loadUserData(this, nonNullUserState)
            }
        }

        // Mirrors every posted HomeViewState unchanged into the exposed LiveData.
        externalData.addSource(internalData) { homeViewState ->
            externalData.value = homeViewState
        }
    }

    private fun onUserDataReceived(userState: UserState) {
        // Must be assigned before any loader runs. The coroutine launched in init starts after
        // this call returns, so the order holds.
        this.userState = userState
        homeOrDefaultGym = userState.clubAt

        // Gym location lookup runs off the main thread, concurrently with the load started in
        // init.
        viewModelScope.launch(Dispatchers.IO) {
            setupGymLocation(this@HomeViewModel, userState)
        }
    }

    /**
     * Executes the call synchronously, so it must be called off the main thread. Returns the first
     * waiver. Returns null when the list is empty, the response fails, the body is null or an
     * exception is thrown.
     */
    internal fun loadWaiver(userState: UserState): Waiver? {
        try {
            val response = service.getWaiver(
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                "REFWAIVER"
            ).execute()

            if (response.isSuccessful) {
                response.body()?.let { waiver ->
                    return if (waiver.isNotEmpty()) {
                        PACWaiverResponse.fromDto(waiver[0])
                    } else null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberKids")
        }
        return null
    }

    internal fun getReferralStatus(userState: UserState): PACReferralEnrollmentResponse {
        // Fallback returned on any failure: not enrolled, empty texts and a 5.0 credit amount.
        var referralStatus = PACReferralEnrollmentResponse(
            false, "", "", "",
            "", "", 5.0, ""
        )

        // Only executing the call is guarded; building it happens outside the try.
        val loadReferralStatus = service.getMemberReferralEnrollment(userState)
        try {
            val response = loadReferralStatus.execute()
            if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                // Takes only the first enrollment record when the body holds several.
                referralStatus = response.body()?.firstOrNull() ?: referralStatus
                return referralStatus
            }
            Log.d("REFERRALS_VIEW_MODEL", "Response call was not successful for Get Referrals")
        } catch (e: Exception) {
            Log.e("REFERRALS_VIEW_MODEL", "Response call was not successful for Get Referrals", e)
        }
        return referralStatus
    }

    /**
     * Prospects get no amenities, the guest flag, and zero or false for every member-only field.
     */
    internal fun onProspectDataReceived(name: String, hasVendingMachine: Boolean) {
        val welcomeMessage = getWelcomeMessage(name, isProspectUser = true)
        // postValue lets this run from a background thread; observers receive the value on the
        // main thread.
        internalData.postValue(
            HomeViewState(
                ArrayList(), welcomeMessage,
                isGuestUser = true,
                locationHasVendingMachine = hasVendingMachine,
                has30DayJourney = 0,
                hasFreeClass = false,
                pendingUnlink = false,
                pendingUnlinkDays = 0,
            )
        )
    }

    internal suspend fun setupGymLocationPersistence(userState: UserState) {
        // The comparison is exact and case-sensitive, so a null or differently cased type uses
        // preferredClubId; only "BASIC" uses clubAt.
        if (userState.membershipType != "BASIC")
            gymLocationPersistence.setGymLocation(
                service.getGymDetailsAtLocation(userState.preferredClubId)
            )
        else
            gymLocationPersistence.setGymLocation(
                service.getGymDetailsAtLocation(userState.clubAt)
            )
    }

    internal fun onMemberDataReceived(
        name: String,
        memberServices: List<MemberAmenity>,
        taskBadgeId: Int,
        hasVendingMachine: Boolean,
        pendingUnlink: Boolean?,
        pendingUnlinkDays: Int?,
        membershipPlans: List<MembershipPlan>,
        statusDescription: String?,
        membershipType: String?,
        referralStatus: PACReferralEnrollmentResponse,
        referralWaiver: Waiver?
    ) {
        val welcomeMessage = getWelcomeMessage(name, isProspectUser = false)
        val hasFreeClass = hasFreeClasses(memberServices)
        var canChangePlan = true
        var daysUntilChangePlan: Int? = null
        // Any current plan without rewrite permission blocks plan changes. If several match, the
        // last one with a contract date sets daysUntilChangePlan.
        membershipPlans.forEach { plan ->
            if (plan.currentPlan.safeBoolean()
                && !plan.allowRewrite.safeBoolean()
            ) {
                if (plan.contractDate?.isNotEmpty().safeBoolean()) {
                    plan.contractDate?.let { contractDate ->
                        val formatter = DateTimeFormat.forPattern("MM/dd/yyyy")
                        val dateTime = LocalDate.parse(contractDate, formatter)
                        val newDate = dateTime.plusDays(daysTillRenewal)
                        // Counts from today, so a contract 40 days old gives 32 − 40 = −8, a
                        // negative value.
                        daysUntilChangePlan = Days.daysBetween(
                            LocalDate.now(),
                            newDate
                        ).days
                    }
                }
                canChangePlan = false
            }
        }

        var shortLink = ""
        var longLink = ""
        // If only one URL is present, it fills both links. If both are present, each keeps its
        // own. If neither is present, both stay empty.
        if (referralStatus.longURL.isNullOrEmpty() && !referralStatus.shortURL.isNullOrEmpty()) {
            longLink = longLink.ifEmpty { referralStatus.shortURL ?: "" }
            shortLink = shortLink.ifEmpty { referralStatus.shortURL ?: "" }
        } else if (referralStatus.shortURL.isNullOrEmpty() && !referralStatus.longURL.isNullOrEmpty()) {
            longLink = longLink.ifEmpty { referralStatus.longURL ?: "" }
            shortLink = shortLink.ifEmpty { referralStatus.longURL ?: "" }
        } else if (!referralStatus.shortURL.isNullOrEmpty() && !referralStatus.longURL.isNullOrEmpty()) {
            longLink = longLink.ifEmpty { referralStatus.longURL ?: "" }
            shortLink = shortLink.ifEmpty { referralStatus.shortURL ?: "" }
        }

        // Without a referral message text the short link is shown instead
        val referralMessage = if (!referralStatus.referralMessageHTMLText.isNullOrEmpty()) {
            referralStatus.referralMessageHTMLText
                ?: referralStatus.shortURL
                ?: referralStatus.longURL
                ?: ""
        } else {
            shortLink
        }
        // Missing unlink data becomes false and 0. The status text is mapped to the enum, and the
        // waiver text is trimmed.
        internalData.postValue(
            HomeViewState(
                memberServices, welcomeMessage,
                isGuestUser = false,
                locationHasVendingMachine = hasVendingMachine,
                has30DayJourney = taskBadgeId,
                hasFreeClass = hasFreeClass,
                pendingUnlink = pendingUnlink ?: false,
                pendingUnlinkDays = pendingUnlinkDays ?: 0,
                canChangePlan,
                daysUntilChangePlan,
                membershipType = membershipType,
                statusDescription = getStatusEnum(statusDescription ?: ""),
                shortLink = shortLink,
                longLink = longLink,
                referralMessage = referralMessage,
                waiverText = referralWaiver?.waiverText?.toString()?.trim() ?: "",
                enrollmentCreditOfferAmount = referralStatus.creditAppliedForReferrals,
                isBusinessAccount = userState.isBusinessAccount
            )
        )
    }

    private fun getStatusEnum(statusDescription: String): AccountStatusDescription {
        // Matching is case-sensitive after trimming, so "good" or an empty string maps to NONE.
        return when (statusDescription.trim()) {
            "Good" -> AccountStatusDescription.GOOD
            "Frozen" -> AccountStatusDescription.FROZEN
            "Delinquent" -> AccountStatusDescription.DELINQUENT
            "Canceled" -> AccountStatusDescription.CANCELED
            else -> AccountStatusDescription.NONE
        }
    }

    internal fun loadMembershipPlans(): List<MembershipPlan> {
        try {
            // Synchronous call. A successful response with a null body, a failed response and an
            // exception all end in the empty list below.
            val response = service.getMemberPlans(
                "Bearer ${userState.sessionKey}",
                userState.clubAt,
                "GYM",
                userState.clubId,
                userState.memberNumber,
            ).execute()
            if (response.isSuccessful) {
                response.body()?.let { plans ->
                    val list = mutableListOf<MembershipPlan>()
                    plans.forEach {
                        list.add(PACPlanResponse.fromDto(it))
                    }
                    return list
                }
            } else {
                Log.d(TAG, "Response was unsuccessful for loadMembershipPlans")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for loadMembershipPlans")
        }
        return emptyList()
    }

    internal suspend fun loadMemberServices(): List<MemberAmenity> {
        // Any Throwable from the suspend call yields an empty list, so the mapping below then
        // returns an empty list too.
        val memberServices = try {
            service.getMemberServices(
                userState.clubId, userState.memberNumber, userState.clubAt,
                "Bearer ${userState.sessionKey}"
            )
        } catch (e: Throwable) {
            e.printStackTrace()
            emptyList()
        }
        return memberServices.map { PACMemberAmenitiesResponse.fromDto(it) }
    }

    internal suspend fun hasRewardVendingMachine(): Boolean {
        try {
            // Returns false when the location is null, its flag is null, or the call throws.
            return service.getHomeGymLocation(
                userState.clubAt, userState.sessionKey
            )?.hasRewardVendingMachine ?: false
        } catch (exception: Throwable) {
            Log.e(TAG, "Response was unsuccessful for get home gym")
        }
        return false
    }

    private fun getWelcomeMessage(name: String, isProspectUser: Boolean): String {
        // Formats the chosen template with the user's name; prospects and members get different
        // resources.
        return stringResourceProvider.getString(
            when (isProspectUser) {
                true -> R.string.prospect_late_night_text
                else -> R.string.member_late_night_text
            },
            name
        )
    }

    internal fun loadProspectStatus(): Guest? {
        try {
            // Synchronous call keyed by the guest id as text.
            val hasUserAlreadyBeenConverted = service.getGuestStatus(
                userState.guestId.toString(), userState.clubAt,
                "Bearer ${userState.sessionKey}"
            ).execute()
            if (hasUserAlreadyBeenConverted.isSuccessful) {
                hasUserAlreadyBeenConverted.body()?.let {
                    // first() throws on an empty body list. The catch below handles it, so an
                    // empty list also returns null.
                    return PACGetGuestStatusResponse.fromDto(it.first())
                }
            } else {
                Log.d(TAG, "Response was unsuccessful for getGuestStatus")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getGuestStatus")
        }
        return null
    }

    private fun hasFreeClasses(list: List<MemberAmenity>?): Boolean {
        // A null list and a list with no matching amenity both give false. The first amenity whose
        // clubService contains either code returns true.
        list?.let {
            list.forEach {
                if (it.clubService?.contains(stringResourceProvider.getString(R.string.free_studio_code)) == true
                    || it.clubService?.contains(stringResourceProvider.getString(R.string.free_team_code)) == true
                ) {
                    return true
                }
            }
        }
        return false
    }

    internal suspend fun loadMemberStatus(): MemberAccountStatus? {

        // Asks the repository first. Only a null result there leads to the direct service call
        // below.
        val accountStatusMemory = accountRepository.getMemberStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer ${userState.sessionKey}",
            userState.clubAt
        )

        if (accountStatusMemory != null) {
            return PACMemberAccountStatus.fromDto(accountStatusMemory)
        }

        return service.getMemberAccountStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer ${userState.sessionKey}",
            userState.clubAt
        ).mapToMemberAccountStatus()

    }

    fun getRandomProTip(): String {
        // Picks a uniformly random index from 0 to size − 1. With an empty tip array the range is
        // empty and random() throws.
        return listOfProTips[(0..listOfProTips.size - 1).random()]
    }

    companion object {
        private const val TAG = "HomeViewModel"
    }
}
