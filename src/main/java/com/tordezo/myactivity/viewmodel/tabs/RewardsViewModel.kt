/*
 * Loads a user's check-in rewards for the current calendar month and publishes them as one
 * RewardsViewModelState through stateData. Each user-state emission from the user data manager
 * starts a background load: members get their reward status plus a service lookup that sets the
 * bundle flag, and prospects get the prospect reward call and no lookup. Both results meet in
 * onPACResponsesReceived, which splits reward details into current and past and posts the state to
 * an internal LiveData that the exposed one mirrors. updateRedeemedStatus reuses the same pieces
 * to poll about once a second until a reward shows as redeemed or a shared retry counter runs out.
 */
package com.tordezo.myactivity.viewmodel.tabs

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope

import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.locations.PACRulesAndFaqsResponse
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberRewardsResponse
import com.tordezo.pac.members.PACRewardDetailResponse
import com.tordezo.pac.members.PACRewardsDateRangeRequest
import com.tordezo.pac.models.locations.Faqs
import com.tordezo.pac.models.members.MemberAmenity

import java.util.Timer

import kotlin.concurrent.schedule

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.joda.time.LocalDate

/**
 * service backs every network call here, while userDataManager is only read in init to hook up its
 * state as a source.
 */
class RewardsViewModel(
    application: Application,
    private val service: PACService,
    userDataManager: PACUserDataManager
) : AndroidViewModel(application) {

    /**
     * Assigned on each user-data emission before any request starts, so calling
     * updateRedeemedStatus before the first emission throws UninitializedPropertyAccessException.
     */
    lateinit var userState: UserState
        private set
    /**
     * Written only through postValue, so it can be fed from IO and Timer threads;
     * externalStateData re-emits each value unchanged.
     */
    private val internalStateData = MediatorLiveData<RewardsViewModelState>()
    /**
     * Merges two sources: user-data changes, which start a reload and emit nothing themselves, and
     * internal state, which is copied through.
     */
    private val externalStateData = MediatorLiveData<RewardsViewModelState>()
    /**
     * These are the first and last day of the month current at construction, e.g. day 1 through
     * day 28 to 31 depending on the month; they are never recomputed, and their ISO strings go
     * into every request.
     */
    private var startDate: LocalDate = LocalDate().dayOfMonth().withMinimumValue()
    private var endDate: LocalDate = LocalDate().dayOfMonth().withMaximumValue()
    /**
     * Remaining re-polls for updateRedeemedStatus, shared by every polling chain, decremented
     * before each repeat and reset to 20 when a chain publishes.
     */
    var retry = 20

    init {
        externalStateData.addSource(userDataManager.stateData) {
            onUserDataReceived(it)
        }

        externalStateData.addSource(internalStateData) {
            externalStateData.value = it
        }
    }

    val stateData: LiveData<RewardsViewModelState>
        get() = externalStateData

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        // Both requests run concurrently on the IO dispatcher, and nothing is published until both
        // awaits return, so one slow call delays the whole state.
        viewModelScope.launch(Dispatchers.IO) {
            val rewardsRequest: Deferred<PACMemberRewardsResponse?>
            val servicesRequest: Deferred<Boolean>
            // Prospect accounts skip the service lookup and get false for the bundle flag.
            if (userState.accountTypeIsNot(AccountType.Prospect)) {
                rewardsRequest = async {
                    getMemberRewardStatus(
                        userState,
                        PACRewardsDateRangeRequest(
                            startDate.toString(),
                            endDate.toString(),
                            "CHECKIN"
                        )
                    )
                }
                servicesRequest = async {
                    loadMemberServices()
                }
            } else {
                rewardsRequest = async {
                    getProspectRewardStatus(
                        userState,
                        PACRewardsDateRangeRequest(
                            startDate.toString(),
                            endDate.toString(),
                            "CHECKIN"
                        )
                    )
                }
                servicesRequest = async {
                    false
                }
            }

            val memberRewards = rewardsRequest.await()
            val hasTeamTraining = servicesRequest.await()
            val isGuest = userState.accountTypeIs(AccountType.Prospect)

            onPACResponsesReceived(
                memberRewards,
                hasTeamTraining,
                isGuest,
                this@RewardsViewModel.userState.clubId
            )
        }
    }

    /**
     * Runs the call synchronously with execute(), blocking the calling thread, which is why
     * callers invoke it inside IO-dispatcher coroutines.
     */
    private fun getProspectRewardStatus(
        userState: UserState,
        dateRangeRequest: PACRewardsDateRangeRequest
    ): PACMemberRewardsResponse? {
        val getRewardStatusRequest =
            service.getProspectRewardStatus(
                userState,
                dateRangeRequest
            )
        try {
            val response = getRewardStatusRequest.execute()
            // A body with several entries keeps only the first, and an empty or null body counts
            // as no result.
            return if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                response.body()?.firstOrNull()
            } else {
                Log.d("RewardsViewModel", "Response call was not successful for Get Rewards")
                null
            }
        } catch (ioException: Exception) {
            Log.e("RewardsViewModel", "Response call was not successful for Get Rewards", ioException)
        }
        return null
    }

    /**
     * Same contract as getProspectRewardStatus against the member endpoint; updateRedeemedStatus
     * calls it whatever the account type.
     */
    private fun getMemberRewardStatus(
        userState: UserState,
        dateRangeRequest: PACRewardsDateRangeRequest
    ): PACMemberRewardsResponse? {
        val getRewardStatusRequest = service.getMemberRewardStatus(
            userState,
            dateRangeRequest
        )
        try {
            val response = getRewardStatusRequest.execute()
            return if (response.isSuccessful && !response.body().isNullOrEmpty()) {
                response.body()?.firstOrNull()
            } else {
                Log.d("REFERRALS_VIEW_MODEL", "Response call was not successful for Get Rewards")
                null
            }
        } catch (ioException: Exception) {
            Log.e("REFERRALS_VIEW_MODEL", "Response call was not successful for Get Rewards", ioException)
        }
        return null
    }

    private fun onPACResponsesReceived(
        rewardsResponse: PACMemberRewardsResponse?,
        hasTeamTrainingBundle: Boolean,
        isGuest: Boolean,
        clubId: String
    ) {
        val allRewardDetails = mutableListOf<PACRewardDetailResponse>()
        val allRewardDetailsPast = mutableListOf<PACRewardDetailResponse>()

        // A null detail or one whose priorCampaign is null lands in neither list.
        rewardsResponse?.rewardDetails?.forEach { rewardDetail ->
            if (rewardDetail?.priorCampaign == true) {
                allRewardDetailsPast.add(rewardDetail)
            }
        }

        // The forEach only fills allRewardDetails; let discards its Unit result, and faqs comes
        // from rewardFaqs, null when the response or that field is null.
        val faqs = rewardsResponse?.rewardDetails?.forEach { rewardDetail ->
            if (rewardDetail?.priorCampaign == false) {
                allRewardDetails.add(rewardDetail)
            }
        }.let {
            rewardsResponse?.rewardFaqs?.let {
                PACRulesAndFaqsResponse.fromDto(it)
            }
        }

        // postValue is used because this runs off the main thread; if several posts arrive before
        // the main thread handles them, only the last is delivered. A null response still gives a
        // full state of zero earned, a maximum of 12, empty strings and empty lists.
        internalStateData.postValue(
            RewardsViewModelState(
                earned = rewardsResponse?.earned ?: 0.0,
                maximum = rewardsResponse?.maximum ?: 12.0,
                rewardsType = rewardsResponse?.rewardsType ?: "",
                rulesHTML = rewardsResponse?.rulesHTML ?: "",
                gracePeriod = rewardsResponse?.gracePeriod ?: 0.0,
                rewardDetails = allRewardDetails.toList(),
                pastRewardDetails = allRewardDetailsPast.toList(),
                guestMessage = rewardsResponse?.message ?: "",
                hasTeamTrainingBundle = hasTeamTrainingBundle,
                isGuest = isGuest,
                faqs = faqs,
                clubId = userState.clubId
            )
        )
    }

    /**
     * Suspending service call with the session key sent as a bearer token; each returned item is
     * converted with fromDto.
     */
    private suspend fun loadServicesProvided(): List<MemberAmenity> {
        val clubId = userState.clubId
        val memberNumber = userState.memberNumber
        val clubAt = userState.clubAt
        val sessionKey = "Bearer ${userState.sessionKey}"

        return service.getMemberServices(clubId, memberNumber, clubAt, sessionKey)
            .map { PACMemberAmenitiesResponse.fromDto(it) }
    }

    /**
     * True when any service's trimmed name contains TTBBUNDLE or TEAMBNDL, ignoring case; an empty
     * list or null names give false.
     */
    private suspend fun loadMemberServices(): Boolean {
        return loadServicesProvided().any {
            (it.clubService?.trim()?.contains("TTBBUNDLE", true) ?: false) ||
                    (it.clubService?.trim()?.contains("TEAMBNDL", true) ?: false)
        }
    }

    /**
     * True only if some non-null detail with the same rewardId is marked redeemed; a null
     * response, or matches that are all unredeemed, give false.
     */
    private fun isRedeemed(
        rewardsResponse: PACMemberRewardsResponse?,
        rewardData: PACRewardDetailResponse
    ): Boolean {
        rewardsResponse?.rewardDetails?.forEach { rewardDetailResponse ->
            if (rewardDetailResponse != null && rewardDetailResponse.rewardId == rewardData.rewardId) {
                if (rewardDetailResponse.redeemed)
                    return true
            }
        }
        return false
    }

    /**
     * Does nothing unless rewardData is non-null and not yet redeemed. Each call fetches member
     * rewards once, and both awaits below return that same result.
     */
    fun updateRedeemedStatus(rewardData: PACRewardDetailResponse?) {
        viewModelScope.launch(Dispatchers.IO) {
            if (rewardData?.redeemed == false) {
                val rewardsRequest = async {
                    getMemberRewardStatus(
                        userState,
                        PACRewardsDateRangeRequest(
                            startDate.toString(),
                            endDate.toString(),
                            "CHECKIN"
                        )
                    )
                }
                val memberRewards = rewardsRequest.await()
                val redeemed = isRedeemed(memberRewards, rewardData)
                val memberRewardsFresh = rewardsRequest.await()

                viewModelScope.launch(Dispatchers.Main) {
                    // Check again after a second until the reward is redeemed or the retries run out
                    val timer = Timer()
                    // The task runs on the Timer's own background thread after 1000 ms, not on
                    // Main, and cancelling inside it ends that thread once this single task
                    // finishes. Starting from 20, each check that sees no redemption counts down
                    // to 0, so a chain fetches at most 21 times before publishing.
                    timer.schedule(1000) {
                        timer.cancel()
                        if (!redeemed && retry > 0) {
                            // The recursive call launches a new coroutine with a new fetch, so
                            // each repeat sees current server data.
                            retry--
                            updateRedeemedStatus(rewardData)
                        } else {
                            retry = 20
                            // The state published after polling keeps the bundle flag of the state
                            // before it, and isGuest follows the account type as on first load.
                            onPACResponsesReceived(
                                memberRewardsFresh,
                                stateData.value?.hasTeamTrainingBundle == true,
                                userState.accountTypeIs(AccountType.Prospect),
                                userState.clubId
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each post replaces the whole snapshot rather than changing fields of the previous one; faqs
     * is null when no FAQ data came back.
     */
    class RewardsViewModelState(
        val earned: Double,
        val maximum: Double,
        val rewardsType: String,
        val rulesHTML: String,
        val gracePeriod: Double,
        val rewardDetails: List<PACRewardDetailResponse>,
        val pastRewardDetails: List<PACRewardDetailResponse>,
        val guestMessage: String,
        val hasTeamTrainingBundle: Boolean,
        val isGuest: Boolean,
        val faqs: ArrayList<Faqs>? = null,
        val clubId: String
    )
}
