/*
 * Drives the check-in screen by loading a member's data over the network and publishing it as
 * LiveData view states. On creation it reads the current UserState from the data manager and
 * launches, in order, membership information (a remote status file and the barcode), account
 * status, amenities and visit history. Each step copies the shared viewData and posts a new Ready
 * state, so observers of checkInPageData may get several Ready states, each with more fields
 * filled in. Account status also feeds barCodeStatus. Barcode activation, freeze removal and photo
 * upload each run their call off the main thread and post the result to their own LiveData. Every
 * network call reads userState, so it must be set before any call runs.
 */
package com.tordezo.checkin.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.checkin.R
import com.tordezo.myactivity.model.UserHistory
import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.extensions.safeBoolean
import com.tordezo.model.StatusContainer
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.GetVasaUserStateUseCase
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberHistoryRequest
import com.tordezo.pac.members.PACMemberHistoryResponse
import com.tordezo.pac.models.members.History
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.users.PACChangePhotoRequest
import java.io.StringReader
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import retrofit2.Response

/**
 * ViewModel for the check-in page.
 */
@HiltViewModel
class CheckInViewModel @Inject constructor(
    private val pacService: PACService,
    userDataManager: PACUserDataManager,
    private val stringResourcesProvider: AndroidStringResourcesProvider,
    private val getVasaUserStateUseCase: GetVasaUserStateUseCase
) : ViewModel() {

    /**
     * Carries the loading and then the result state of a freeze removal; read outside through
     * removeFreezeViewState.
     */
    private val removeFreezeData = MediatorLiveData<RemoveFreezeViewState>()
    /**
     * Receives SystemErrorViewState(true, true) when the freeze-removal request throws while
     * executing.
     */
    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()
    /**
     * The single stream behind checkInPageData, where every load step posts a Ready state built
     * from the current viewData.
     */
    private val externalData = MediatorLiveData<CheckInPageState>()
    /**
     * Receives the barcode, liveness-photo and member summary built from the first account status
     * entry.
     */
    private val externalDataBarCodeStatus = MediatorLiveData<barCodeAndLiveNessPhotoViewState>()
    private val internalData = MediatorLiveData<CheckInPageState>()
    /**
     * Set to true only when a photo upload returns a successful response; false on failure or
     * exception.
     */
    internal val externalDataProfileImagePosted = MediatorLiveData<Boolean>()
    private val externalBarcodeActivation = MediatorLiveData<BarcodeActivationViewState>()
    /**
     * Written by removeFrozenMembershipsCall and read afterwards by removeFrozenMemberships, so it
     * only holds the message of the most recent removal call.
     */
    private var unfrozenMessage: String = ""
    /**
     * Accumulated page data: each handler replaces it with a copy that changes only its own
     * fields, so later posts keep what earlier steps set.
     */
    internal var viewData = CheckInPageViewData()

    /**
     * Both handlers get the manager's current value; a null value still triggers the loads, but
     * userState stays unset.
     */
    init {
        viewModelScope.launch {
            onUserDataReceived(userDataManager.getStateData().value)
            onUserStatusDataReceived(userDataManager.getStateData().value)
        }
        // Any value posted to internalData is forwarded into externalData, so both feed
        // checkInPageData.
        externalData.addSource(internalData) { data -> externalData.value = data }
    }

    private var hasCalledAmenitiesService = false
    /**
     * Only this class sets it. Calls that read it before the first non-null UserState arrives
     * throw, because it is lateinit.
     */
    lateinit var userState: UserState
        private set

    /**
     * Stores the state only when it is non-null, then runs membership, account status and
     * amenities in sequence in one coroutine. Visit history starts its own coroutine and can
     * finish in any order with them.
     */
    private fun onUserDataReceived(userData: UserState?) {
        if (userData != null) {
            this.userState = userData
        }
        viewModelScope.launch {
            handleMembershipInformation(userData)
            handleAccountStatus(userData)
            handleAmenities()
            handleVisitHistory()
        }
    }

    /**
     * Reloads only the account status part, as refreshStatusPage does.
     */
    private fun onUserStatusDataReceived(userData: UserState?) {
        viewModelScope.launch {
            handleAccountStatus(userData)
        }
    }

    /**
     * The history is fetched on a background dispatcher, but viewData is replaced on Main. This
     * keeps its writes on the same thread as the other handlers, which run in viewModelScope.
     */
    private fun handleVisitHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            val visitHistory = withContext(Dispatchers.Default) {
                getMemberCheckInHistory()
            }
            withContext(Dispatchers.Main) {
                viewData = viewData.copy(visitHistory = visitHistory)
            }
            externalData.postValue(CheckInPageState.Ready(viewData))
        }
    }

    /**
     * The amenities call suspends the caller, and the resulting comma-joined string goes into an
     * AmenitiesViewState.
     */
    private suspend fun handleAmenities() {
        viewData = viewData.copy(
            amenities = Builder().amenities(getAmenities()).buildAmenitiesViewState()
        )
        externalData.postValue(CheckInPageState.Ready(viewData))
    }

    /**
     * Only the first entry of the returned list is used. A null or empty list leaves viewData and
     * barCodeStatus unchanged and posts nothing.
     */
    private suspend fun handleAccountStatus(userState: UserState?) {
        getAccountStatus()?.takeIf { it.isNotEmpty() }?.get(0)?.let { accountStatus ->
            val formattedName = "${accountStatus.firstName?.trim()} ${accountStatus.lastName!![0]}"
            val lastVisitDays = getLastTimeVisited(accountStatus.lastVisitDays)
            val membershipType = userState?.membershipType?.uppercase()
            // A missing description becomes an empty string, which maps to NONE.
            val status = getStatusEnum(accountStatus.statusDescription.orEmpty())
            val freezeDaysLeft = accountStatus.freezeDaysLeft
            val formattedId =
                stringResourcesProvider.getString(R.string.member_id, accountStatus.memberNumber.toString())
            // Passed as-is, so a null showBarcode stays null here but becomes false in the barcode
            // state below.
            val statusContainer = accountStatus.showBarcode

            val barCodeAndLiveNessPhotoData = barCodeAndLiveNessPhotoViewState(
                accountStatus.showBarcode ?: false,
                accountStatus.liveNessPhotoRequired ?: false,
                lastVisitDays,
                formattedId,
                formattedName,
                membershipType,
                status,
                freezeDaysLeft,
                accountStatus.barcodeActivationRequired ?: false
            )
            externalDataBarCodeStatus.postValue(barCodeAndLiveNessPhotoData)
            // The same values also go into a MemberViewState inside viewData, so the page and the
            // barcode observer see one account status.
            viewData = viewData.copy(
                memberAccountStatus = Builder()
                    .memberName(formattedName)
                    .lastCheckIn(lastVisitDays)
                    .memberId(formattedId)
                    .membershipType(membershipType)
                    .statusDescription(status)
                    .freezeDaysLeft(freezeDaysLeft)
                    .showBarCode(statusContainer)
                    .buildMemberViewState()
            )
            externalData.postValue(CheckInPageState.Ready(viewData))
        }
    }

    /**
     * Takes the barcode from the user state if it is present, else from GetVasaUserStateUseCase,
     * and stores it with the status file.
     */
    private suspend fun handleMembershipInformation(userState: UserState?) {
        // The status file is fetched over the network, so keep it off the main thread
        val statusContainer = withContext(Dispatchers.IO) { getStatusContainerData() }
        // When safeBoolean of the blank check is true, the barcode comes from the use case.
        // Otherwise the stored barcode is trimmed, and a null from either branch becomes an empty
        // string.
        val barcodeText = if (userState?.barcode?.isBlank().safeBoolean()) {
            getVasaUserStateUseCase()?.barcode
        } else {
            userState?.barcode?.trim()
        } ?: ""
        viewData = viewData.copy(
            memberStatusInformation = statusContainer,
            barCode = Builder()
                .barcodeText(barcodeText)
                .buildBarcodeViewState()
        )
        externalData.postValue(CheckInPageState.Ready(viewData))
    }

    val removeFreezeViewState: LiveData<RemoveFreezeViewState> get() = removeFreezeData
    val systemErrorData: LiveData<SystemErrorViewState> get() = externalSystemError
    val checkInPageData: LiveData<CheckInPageState> get() = externalData
    val barCodeStatus: LiveData<barCodeAndLiveNessPhotoViewState> get() = externalDataBarCodeStatus
    val profileImagePostedData: LiveData<Boolean> get() = externalDataProfileImagePosted

    val barCodeActivationData: LiveData<BarcodeActivationViewState> get() = externalBarcodeActivation

    /**
     * Each returned entry is converted through PACMemberAmenitiesResponse.fromDto; the session key
     * is sent as a Bearer token.
     */
    private suspend fun loadMemberServices(): List<MemberAmenity> {
        return pacService.getMemberServices(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        ).map { PACMemberAmenitiesResponse.fromDto(it) }
    }

    /**
     * Joins the trimmed, non-null descriptions with ", "; for example " Pool ", null and "Sauna"
     * give "Pool, Sauna", and no services give an empty string.
     */
    private suspend fun getAmenities(): String {
        var result = ""

        val itemsAvailable = loadMemberServices()
        for (item in itemsAvailable) {
            val description = item.description?.trim()

            if (description != null) {
                // The separator is added only before a second or later entry, so the result never
                // starts or ends with ", ".
                if (result.isNotEmpty()) {
                    result += ", "
                }

                result += description
            }
        }

        return result
    }

    /**
     * The argument order differs from the other member calls: the token comes before clubAt.
     */
    private suspend fun getAccountStatus(): List<PACMemberAccountStatus>? {
        return pacService.getMemberAccountStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer ${userState.sessionKey}",
            userState.clubAt
        )
    }

    /**
     * The loading state is posted at once, before the coroutine starts, so observers can show
     * progress straight away.
     */
    fun activateBarcode(empNumber: String) {
        externalBarcodeActivation.postValue(BarcodeActivationViewState(isLoading = true))
        viewModelScope.launch(Dispatchers.IO) {
            // The blocking call runs in a child coroutine on the IO dispatcher, and its result is
            // awaited before the final state is built.
            val isSuccess = async { barcodeActivationCall(empNumber = empNumber) }.await()
            val viewState = BarcodeActivationViewState(
                isLoading = false,
                success = isSuccess,
                message = ""
            )
            externalBarcodeActivation.postValue(viewState)
        }
    }

    /**
     * Runs the request synchronously on the calling thread. Any exception, including from the !!
     * checks on clubId or memberNumber, gives false.
     */
    internal fun barcodeActivationCall(empNumber: String): Boolean {
        return try {
            pacService.barcodeActivation(
                userState.clubId!!,
                userState.memberNumber!!,
                "Bearer ${userState.sessionKey}",
                empNumber,
                userState.clubAt
            )
                .execute()
                .isSuccessful
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * After trimming, the match is exact and case-sensitive; for example "Frozen " gives FROZEN,
     * but "frozen" gives NONE.
     */
    private fun getStatusEnum(statusString: String): AccountStatusDescription {
        return when (statusString.trim()) {
            GOOD ->  AccountStatusDescription.GOOD
            DELINQUENT ->  AccountStatusDescription.DELINQUENT
            FROZEN -> AccountStatusDescription.FROZEN
            "Canceled" -> AccountStatusDescription.CANCELED
            else -> AccountStatusDescription.NONE
        }
    }

    /**
     * Null gives the "not available" text, 0 or less gives today, 1 gives yesterday, and 5 gives
     * the date five days before today as MM/dd/yyyy, each wrapped in the last_check_in_time
     * string.
     */
    private fun getLastTimeVisited(lastVisitDays: Int?): String {
        if (lastVisitDays != null && lastVisitDays < 1) {
            val today = stringResourcesProvider.getString(R.string.today)
            return stringResourcesProvider.getString(
                R.string.last_check_in_time,
                today
            )
        }
        return if (lastVisitDays == 1) {
            val yesterday = stringResourcesProvider.getString(R.string.yesterday)
            stringResourcesProvider.getString(
                R.string.last_check_in_time,
                yesterday
            )
        } else if ((lastVisitDays ?: 0) > 1) {
            stringResourcesProvider.getString(
                R.string.last_check_in_time,
                LocalDate.now().minusDays(lastVisitDays ?: 0).toString("MM/dd/yyyy")
            )
        } else {
            stringResourcesProvider.getString(R.string.last_check_in_is_not_available)
        }
    }

    /**
     * Runs the request synchronously. It returns true only for a successful response and leaves
     * the message to show in unfrozenMessage.
     */
    internal fun removeFrozenMembershipsCall(): Boolean {
        try {
            val call = pacService.removeFrozenMemberships(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer " + userState.sessionKey
            )

            var response: Response<Any>? = null
            try {
                response = call.execute()
            } catch (ex: Exception) {
                // After this the response stays null, so control falls into the failure branch
                // below and the message ends up empty.
                externalSystemError.postValue(SystemErrorViewState(true, true))
            }

            if (response != null && response.isSuccessful) {
                // The success message is the body's toString, whatever object Gson produced.
                unfrozenMessage = response.body().toString()
                return true
            } else {
                // The failure message is parsed from the error body as PACErrorResponse. With no
                // body or message it is empty.
                val gson = Gson()
                // Gson returns null for a null JSON string, so a missing response or error body
                // leaves error null rather than throwing.
                val error = gson.fromJson(response?.errorBody()?.string(), PACErrorResponse::class.java)
                unfrozenMessage = error?.message ?: ""
                Log.e(TAG, "Response was unsuccessful for removeFrozenMemberships")
                return false
            }
        } catch (ex: Exception) {
            // Any exception from building the call or parsing the error body ends up here and
            // gives false, leaving unfrozenMessage as it was.
            Log.d(this.javaClass.name, "An exception happened")
            return false
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun getStatusContainerData(): StatusContainer? {
        try {
            // The address goes through ServerUrlSetting.rewrite before use, and readText blocks
            // until the whole body is read.
            val url = URL(com.tordezo.pac.ServerUrlSetting.rewrite("https://gym.example/paused_membership.json"))
            val text = url.readText()
            val reader = JsonReader(StringReader(text))
            // Lenient reading lets Gson accept JSON that is not strictly formed, such as unquoted
            // names.
            reader.isLenient = true
            return Gson().fromJson(reader, StatusContainer::class.java)
        } catch (e: Exception) {
            // Fall back to no status information when the file can't be loaded or parsed
            println("CheckIn Status Json not found or failed to convert to json object.")
        }
        return null
    }

    /**
     * Runs synchronously and asks for the history of the current calendar month only. Any failure
     * gives an empty list rather than an exception.
     */
    internal fun getMemberCheckInHistory(): List<History> {
        try {
            val dtfOut = DateTimeFormat.forPattern("MM/dd/yy")
            // The first and last day of the current month, each formatted as MM/dd/yy for the
            // request.
            val startDate = DateTime().dayOfMonth().withMinimumValue()
            val startDateString = LocalDate(startDate).toString(dtfOut)

            val endDate = DateTime().dayOfMonth().withMaximumValue()
            val endDateString = LocalDate(endDate).toString(dtfOut)

            val pacMemberHistoryRequest =
                PACMemberHistoryRequest.toDto(startDateString, endDateString)

            Log.d(TAG, pacMemberHistoryRequest.toString())

            val call = pacService.getMemberHistory(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer " + userState.sessionKey,
                pacMemberHistoryRequest
            )

            var response: Response<List<PACMemberHistoryResponse>>? = null

            try {
                // If execution throws, response stays null, and the else branch below logs the
                // failure again.
                response = call.execute()
            } catch (ex: Exception) {
                Log.d(TAG, "Response was unsuccessful for getHistoryInformation")
            }

            if (response != null && response.isSuccessful) {
                val memberHistoryResponse: MutableList<History> = mutableListOf()
                response.body()?.let { response ->
                    for (item in response) {
                        // Entries whose description contains "referred:" or "redeemed:", in any
                        // case, are left out. A null description throws here and ends in the outer
                        // catch, which gives an empty list.
                        if (!item.description?.contains("referred:", true)!!
                            && !item.description?.contains("redeemed:", true)!!
                        ) memberHistoryResponse.add(PACMemberHistoryResponse.fromDto(item))
                    }
                }
                return memberHistoryResponse
            } else {
                Log.d(TAG, "Response was unsuccessful for getHistoryInformation")
            }
        } catch (ex: Exception) {
            Log.e(TAG, "Response was unsuccessful for getHistoryInformation", ex)
        }
        return emptyList()
    }

    /**
     * Turns history entries into display rows: the date is parsed from dateTime and reformatted as
     * MM/dd/yy. Check-in entries show the club name, and the rest show their description.
     */
    fun getHistoryModel(history: List<History>): List<UserHistory> {
        val formattedHistory = mutableListOf<UserHistory>()
        if (history.isNotEmpty()) {
            for (item in history) {
                val date = DateTime.parse(item.dateTime).toString("MM/dd/yy")

                var location = item.description
                // The match ignores case, so "Check-In" also counts; a null clubName gives an
                // empty location.
                if (item.description?.contains("check-in", true) == true) {
                    location = item.clubName.orEmpty()
                }

                formattedHistory.add(
                    UserHistory(
                        date,
                        location,
                        item.time
                    )
                )
            }
        }
        return formattedHistory
    }

    /**
     * Stores the given state and reruns every load step, posting fresh Ready states.
     */
    fun refreshPage(userState: UserState) {
        onUserDataReceived(userState)
    }

    fun refreshStatusPage(userState: UserState) {
        onUserStatusDataReceived(userState)
    }

    /**
     * Posts loading first, then the call's result along with the message that the call left in
     * unfrozenMessage. The message is read only after the call returns.
     */
    fun removeFrozenMemberships() {
        viewModelScope.launch(Dispatchers.IO) {
            removeFreezeData.postValue(RemoveFreezeViewState(isLoading = true))
            val result = withContext(Dispatchers.Default) {
                removeFrozenMembershipsCall()
            }
            val viewState = RemoveFreezeViewState(
                isLoading = false,
                success = result,
                message = unfrozenMessage
            )
            removeFreezeData.postValue(viewState)
        }
    }

    fun submitPhoto(newPhotoStream: UByteArray) {
        // Each unsigned byte becomes an Int from 0 to 255; for example 0xFFu gives 255.
        val imageBytes: IntArray = newPhotoStream.map { it.toInt() and 0xFF }.toIntArray()
        val changePhotoRequest = PACChangePhotoRequest(imageBytes)
        viewModelScope.launch(Dispatchers.IO) {
            // Prospect accounts upload through the guest endpoint keyed by guestId; all others go
            // through the member endpoint.
            val call = if (userState.accountTypeIs(AccountType.Prospect)) {
                pacService.postGuestPhoto(
                    userState.guestId.toString(),
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    changePhotoRequest
                )
            } else {
                pacService.postMemberPhoto(
                    userState.clubId,
                    userState.memberNumber,
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    changePhotoRequest,
                    true
                )
            }
            // An exception while executing gives null, which is reported below as false.
            val response = try {
                call.execute()
            } catch (ex: Exception) {
                null
            }
            viewModelScope.launch(Dispatchers.IO) {
                externalDataProfileImagePosted.postValue(response?.isSuccessful == true)
            }
        }
    }

    /**
     * Wraps the screen data given to checkInPageData; the load steps in this class post only
     * Ready.
     */
    sealed class CheckInPageState {
        object Loading : CheckInPageState()
        object Idle : CheckInPageState()
        class Ready(val page: CheckInPageViewData) : CheckInPageState()
    }

    /**
     * Immutable snapshot of the page, replaced through copy by each load step; fields stay null
     * until their step has run.
     */
    data class CheckInPageViewData(
        val isLoading: Boolean = true,
        val memberStatusInformation: StatusContainer? = null,
        val barCode: ViewState? = null,
        val memberAccountStatus: ViewState? = null,
        val amenities: ViewState? = null,
        val visitHistory: List<History>? = null
    )

    /**
     * Base for the page's sections, where type holds one of the AMENITIES, BARCODE or MEMBER
     * constants from the companion object.
     */
    abstract class ViewState(val exception: Exception?, val type: Int)
    class AmenitiesViewState(
        exception: Exception?,
        val amenities: String
    ): ViewState(exception, AMENITIES)

    class BarcodeViewState(
        val barcodeNumber: String,
        exception: Exception?,
    ) : ViewState(exception, BARCODE)

    /**
     * Combined state for barCodeStatus, where missing flags from the account status arrive as
     * false.
     */
    class barCodeAndLiveNessPhotoViewState(
        val isBarcode: Boolean = false,
        val liveNessPhoto: Boolean = false,
        val lastCheckIn: String,
        val memberId: String,
        val memberName: String,
        val memberType: String?,
        val statusDescription: AccountStatusDescription?,
        val freezeDaysLeft: Int?,
        val isActivationRequired: Boolean = false
    )

    class MemberViewState(
        val lastCheckIn: String,
        val memberId: String,
        val memberName: String,
        val memberType: String?,
        val statusDescription: AccountStatusDescription?,
        val freezeDaysLeft: Int?,
        val showBarCode: Boolean?,
        exception: Exception?
    ): ViewState(exception, MEMBER)


    /**
     * Collects fields for the three section states, with defaults for any that are not set. There
     * is no setter for exception, so every built state gets null for it.
     */
    class Builder {
        private var exception: Exception? = null
        private var amenities: String = ""
        private var barcodeText: String = ""
        private var lastCheckIn: String = ""
        private var memberId: String = ""
        private var memberName: String = ""
        private var memberType: String? = ""
        private var statusDescription: AccountStatusDescription? = AccountStatusDescription.NONE
        private var freezeDaysLeft: Int? = 0
        private var showBarCode: Boolean? = false
        fun amenities(amenities: String) = apply { this.amenities = amenities }
        fun barcodeText(barcodeText: String) = apply { this.barcodeText = barcodeText }
        fun lastCheckIn(lastCheckIn: String) = apply { this.lastCheckIn = lastCheckIn }
        fun memberName(memberName: String) = apply { this.memberName = memberName }
        fun memberId(memberId: String) = apply { this.memberId = memberId }
        fun membershipType(memberType: String?) = apply { this.memberType = memberType }
        fun statusDescription(statusDescription: AccountStatusDescription?) = apply { this.statusDescription = statusDescription }
        fun freezeDaysLeft(freezeDaysLeft: Int?) = apply { this.freezeDaysLeft = freezeDaysLeft }
        fun showBarCode(isShowBarCode: Boolean?) = apply {  this.showBarCode = isShowBarCode }
        fun buildMemberViewState() = MemberViewState(
            lastCheckIn,
            memberId,
            memberName,
            memberType,
            statusDescription,
            freezeDaysLeft,
            showBarCode,
            exception
        )
        /**
         * Only barcodeText is used from what was set, so a fresh Builder is enough for this state.
         */
        fun buildBarcodeViewState() = BarcodeViewState(barcodeText, exception)
        fun buildAmenitiesViewState() = AmenitiesViewState(exception, amenities)
    }

    /**
     * Starts as loading, and the final state carries the call result and the message from
     * unfrozenMessage.
     */
    class RemoveFreezeViewState(
        val isLoading: Boolean = true,
        val success: Boolean = false,
        val message: String = ""
    )
    /**
     * Always built with an empty message in activateBarcode, so only success carries the outcome.
     */
    class BarcodeActivationViewState(
        val isLoading: Boolean,
        val success: Boolean = false,
        val message: String = ""
    )
    /**
     * Posted with both flags true when the freeze-removal request throws.
     */
    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false,
        val isUnfreeze: Boolean = false
    )
    companion object {
        const val AMENITIES = 0
        const val BARCODE = 1
        const val MEMBER = 2
        /**
         * Compared with the trimmed status description in getStatusEnum.
         */
        const val DELINQUENT = "Delinquent"
        const val FROZEN = "Frozen"
        const val GOOD = "Good"
        const val TAG = "CheckInViewModel"
    }
}
