/*
 * Loads a member's referral program data and exposes it as one LiveData state for a referrals
 * screen. Each user state from the user data manager starts three blocking network calls at once
 * on the IO dispatcher: enrollment status, referral history and the referral waiver. A coroutine
 * on the main dispatcher waits for all three and merges them into one ReferralsViewModelState.
 * That state is posted to an internal MediatorLiveData, and the external one that observers read
 * forwards it. Enrolling takes the same path but swaps the status lookup for an opt-in POST, and
 * every network helper logs failures and returns a fallback instead of throwing.
 */
package com.tordezo.myactivity.viewmodel.tabs

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.locations.PACWaiverResponse
import com.tordezo.pac.members.PACOptUserIntoReferralsRequest
import com.tordezo.pac.members.PACReferralEnrollmentResponse
import com.tordezo.pac.members.PACReferralResponse
import com.tordezo.pac.models.locations.Waiver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Call

class ReferralsViewModel(
    application: Application,
    private val service: PACService,
    userDataManager: PACUserDataManager
) : AndroidViewModel(application) {
    /**
     * Set on each user data emission; loadWaiver and enrollUserInReferrals read this field, so
     * they need a user state to have arrived first.
     */
    private lateinit var userState: UserState

    /**
     * Receives only the computed states from onPACResponsesReceived.
     */
    private val internalStateData = MediatorLiveData<ReferralsViewModelState>()
    /**
     * The only LiveData handed out; as a MediatorLiveData its sources, including the user data
     * feed, are observed only while it has active observers, so loading happens only while the
     * screen observes it.
     */
    private val externalStateData = MediatorLiveData<ReferralsViewModelState>()

    /**
     * Read by enrollUserInReferrals; onPACResponsesReceived assigns it after each load, and
     * reading it before any assignment throws UninitializedPropertyAccessException.
     */
    lateinit var userEnrollmentURL: String

    class ReferralsViewModelState(
        val isEnrolled: Boolean,
        val totalReferrals: Int = 0,
        val pendingReferrals: Int = 0,
        val appliedCredit: Double = 0.0,
        val pendingCredit: Double = 0.0,
        val shortLink: String,
        val referralMessage: String,
        val longLink: String,
        val referralRules: String,
        val enrollmentCreditOfferAmount: Double = 5.0,
        val enrollmentFriendsOffer: String,
        val waiverText: String,
        val referralHistoryList: List<PACReferralResponse>,
        val membershipType: String,
        val isBusinessAccount: Boolean
    )

    init {
        /**
         * Every user state emission restarts the full three-call load.
         */
        externalStateData.addSource(userDataManager.stateData) {
            onUserDataReceived(it!!)
        }

        /**
         * Forwards each computed state unchanged to external observers.
         */
        externalStateData.addSource(internalStateData) {
            externalStateData.value = it
        }
    }

    fun getStateData(): LiveData<ReferralsViewModelState> {
        return externalStateData
    }

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        // The three async calls run in parallel on IO threads, so the total wait is roughly the
        // slowest call rather than the sum.
        viewModelScope.launch(Dispatchers.IO) {
            val referralStatus = async { getReferralStatus(userState) }
            val referralHistoryList = async { getReferralHistory(userState) }
            val referralWaiver = async { loadWaiver() }

            // Awaiting here suspends until all three results are ready; no helper throws, so each
            // await always yields a value.
            viewModelScope.launch(Dispatchers.Main) {
                onPACResponsesReceived(
                    referralStatus.await(),
                    referralHistoryList.await(),
                    referralWaiver.await()
                )
            }
        }
    }

    /**
     * Needs userState and userEnrollmentURL to be set, which normally means at least one load has
     * finished.
     */
    fun enrollUserInReferrals() {
        viewModelScope.launch(Dispatchers.IO) {
            // The opt-in POST and the history GET run concurrently, so the history may be read
            // before the enrollment is recorded.
            val referralStatus = async {
                optIntoReferralsAndGetReferralHistory(
                    userState,
                    PACOptUserIntoReferralsRequest(userEnrollmentURL)
                )
            }
            val referralHistoryList = async { getReferralHistory(userState) }
            val referralWaiver = async { loadWaiver() }

            viewModelScope.launch(Dispatchers.Main) {
                onPACResponsesReceived(
                    referralStatus.await(),
                    referralHistoryList.await(),
                    referralWaiver.await()
                )
            }
        }
    }

    /**
     * Fallback shows the user as not enrolled, with empty texts and a 5.0 enrollment credit,
     * whenever the call fails, throws or returns an empty list.
     */
    private fun getReferralStatus(userState: UserState): PACReferralEnrollmentResponse {
        var pacReferralEnrollmentResponse = PACReferralEnrollmentResponse(
            isEnrolled = false,
            shortURL = "",
            longURL = "",
            referralMessageHTMLText = "",
            referralRulesHtml = "",
            friendBenefitsHtml = "",
            creditAppliedForReferrals = 5.0,
            enrollmentDate = ""
        )

        val getReferralStatusRequest: Call<List<PACReferralEnrollmentResponse>> =
            service.getMemberReferralEnrollment(userState)

        try {
            val pacReferralEnrollmentResponseResponse = getReferralStatusRequest.execute()
            // Only the first element of a non-empty successful body is used.
            if (pacReferralEnrollmentResponseResponse.isSuccessful && (pacReferralEnrollmentResponseResponse.body()?.isNotEmpty() == true)) {
                pacReferralEnrollmentResponse =
                    pacReferralEnrollmentResponseResponse.body()?.firstOrNull()
                        ?: pacReferralEnrollmentResponse
            } else {
                Log.d(TAG, "Response call was not successful for Get Referrals")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for Get Referrals", e)
        }

        return pacReferralEnrollmentResponse
    }

    /**
     * Returns an empty list on failure, on exceptions or on a null body, so the counts and sums
     * below become zero.
     */
    private fun getReferralHistory(userState: UserState): List<PACReferralResponse> {
        var referralList = listOf<PACReferralResponse>()

        val getReferralHistoryRequest: Call<List<PACReferralResponse>> =
            service.getMemberReferralHistory(userState)

        try {
            val pacReferralResponseResponse = getReferralHistoryRequest.execute()
            if (pacReferralResponseResponse.isSuccessful) {
                referralList = pacReferralResponseResponse.body() ?: referralList
            } else {
                Log.d(TAG, "Response call was not successful for Get Referral/Enrollment")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for Get Referral/Enrollment", e)
        }

        return referralList
    }

    /**
     * Requests the waiver of type "REFWAIVER" for the user's club, with the session key sent as a
     * Bearer token.
     */
    private fun loadWaiver(): Waiver? {
        try {
            val response = service.getWaiver(
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                "REFWAIVER"
            ).execute()
            if (response.isSuccessful) {
                val responseList = response.body()
                if (!responseList.isNullOrEmpty()) {
                    // Only the first waiver in the list is mapped.
                    return PACWaiverResponse.fromDto(responseList[0])
                }
            }
        } catch (ex: Exception) {
            // Exceptions are logged without the stack trace, and the method then returns null,
            // which leaves the waiver text empty.
            Log.e(TAG, "Response was unsuccessful for getMemberKids")
        }

        return null
    }


    private fun optIntoReferralsAndGetReferralHistory(
        userState: UserState,
        pacOptUserIntoReferralsRequest: PACOptUserIntoReferralsRequest
    ): PACReferralEnrollmentResponse {
        // The fallback does not assume the opt-in worked, so a failed or empty POST shows the
        // user as not enrolled, with empty links.
        var pacReferralEnrollmentResponse = PACReferralEnrollmentResponse(
            isEnrolled = false,
            shortURL = "",
            longURL = "",
            referralMessageHTMLText = "",
            referralRulesHtml = "",
            friendBenefitsHtml = "",
            creditAppliedForReferrals = 5.0,
            enrollmentDate = ""
        )

        val optUserIntoReferralsRequest: Call<List<PACReferralEnrollmentResponse>> =
            service.postMemberReferralHistory(userState, pacOptUserIntoReferralsRequest)

        try {
            val pacReferralEnrollmentResponseResponse = optUserIntoReferralsRequest.execute()
            // A successful but empty body also keeps the fallback, because firstOrNull returns
            // null.
            if (pacReferralEnrollmentResponseResponse.isSuccessful) {
                pacReferralEnrollmentResponse =
                    pacReferralEnrollmentResponseResponse.body()?.firstOrNull()
                        ?: pacReferralEnrollmentResponse
            } else {
                Log.d(TAG, "Response call was not successful for Post Referral/Enroll")
            }

        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for Post Referral/Enroll", e)
        }

        return pacReferralEnrollmentResponse
    }

    /**
     * Derives three link strings, the message HTML and the referral totals, then posts one
     * complete state.
     */
    private fun onPACResponsesReceived(
        pacReferralEnrollmentResponse: PACReferralEnrollmentResponse,
        pacReferralList: List<PACReferralResponse>,
        pacWaiverReferralResponse: Waiver?
    ) {

        val referralsMessage: String
        val longLink: String

        // Fall back to whichever link is present when only one of short/long URL is set
        if (pacReferralEnrollmentResponse.longURL.isNullOrEmpty() && !pacReferralEnrollmentResponse.shortURL.isNullOrEmpty()) {
            // Example: longURL null and shortURL "s" make shortLink, longLink and the enrollment
            // URL all "s".
            referralsMessage = pacReferralEnrollmentResponse.shortURL ?: ""
            userEnrollmentURL = pacReferralEnrollmentResponse.shortURL ?: ""
            longLink = pacReferralEnrollmentResponse.shortURL ?: ""
        } else if (pacReferralEnrollmentResponse.shortURL.isNullOrEmpty() && !pacReferralEnrollmentResponse.longURL.isNullOrEmpty()) {
            referralsMessage = pacReferralEnrollmentResponse.longURL ?: ""
            userEnrollmentURL = pacReferralEnrollmentResponse.longURL ?: ""
            longLink = pacReferralEnrollmentResponse.longURL ?: ""
        } else if (pacReferralEnrollmentResponse.shortURL.isNullOrEmpty() && pacReferralEnrollmentResponse.longURL.isNullOrEmpty()) {
            referralsMessage = ""
            userEnrollmentURL = ""
            longLink = ""
        } else {
            // With both links present, the enrollment URL prefers the long link, while shortLink
            // and longLink each keep their own value.
            userEnrollmentURL =
                pacReferralEnrollmentResponse.longURL ?: pacReferralEnrollmentResponse.shortURL
                        ?: ""
            referralsMessage = pacReferralEnrollmentResponse.shortURL ?: ""
            longLink = pacReferralEnrollmentResponse.longURL ?: ""
        }

        // When the server sends no message HTML, the message falls back to the short link chosen
        // above, or to whichever link exists.
        val referralsMessageHTML =
            if (!pacReferralEnrollmentResponse.referralMessageHTMLText.isNullOrEmpty()) {
                pacReferralEnrollmentResponse.referralMessageHTMLText
                    ?: pacReferralEnrollmentResponse.shortURL
                    ?: pacReferralEnrollmentResponse.longURL ?: ""
            } else {
                referralsMessage
            }

        // postValue delivers the state on the main thread whichever dispatcher calls it.
        internalStateData.postValue(
            ReferralsViewModelState(
                isEnrolled = pacReferralEnrollmentResponse.isEnrolled,
                totalReferrals = pacReferralList.filter { !it.creditIsPending && !it.canceled }.size,
                pendingReferrals = pacReferralList.filter { it.creditIsPending && !it.canceled }.size,
                appliedCredit = pacReferralList.sumOf { it.creditApplied },
                pendingCredit = pacReferralList.filter { it.creditIsPending }
                    .sumOf { it.creditEarned },
                shortLink = referralsMessage,
                referralMessage = referralsMessageHTML,
                longLink = longLink,
                referralRules = pacReferralEnrollmentResponse.referralRulesHtml,
                enrollmentCreditOfferAmount = pacReferralEnrollmentResponse.creditAppliedForReferrals,
                enrollmentFriendsOffer = pacReferralEnrollmentResponse.friendBenefitsHtml,
                waiverText = pacWaiverReferralResponse?.waiverText ?: "",
                referralHistoryList = pacReferralList,
                membershipType = userState.membershipType,
                isBusinessAccount = userState.isBusinessAccount
            )
        )
    }

    companion object {
        /**
         * Log tag used by every log call in this class.
         */
        const val TAG = "REFERRALS_VIEW_MODEL"
    }
}
