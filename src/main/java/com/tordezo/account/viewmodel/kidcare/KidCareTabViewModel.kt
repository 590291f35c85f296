/*
 * Drives a kid-care tab screen. Each user state emitted by the user data manager is stored and
 * then handled in one of two ways: prospects get a fixed guest view state, and everyone else gets
 * a member load. The member load fetches kids, account status, contracts, amenities and a status
 * container, then combines them into one KidCareViewState. Loaded states are posted to
 * internalData, which the init block forwards into externalData, the LiveData returned by getData.
 * Child deletion and freeze removal run blocking Retrofit calls off the main thread and report
 * through their own LiveData. userState is lateinit, so the member calls and currentClubId only
 * work after a user state has arrived.
 */
package com.tordezo.account.viewmodel.kidcare

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.model.GymInfo
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.model.StatusContainer
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.PACGetMemberKidsResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberContractsResponse
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.MemberContract
import com.tordezo.pac.models.members.MemberKids
import com.tordezo.util.MembershipType

import java.io.StringReader
import java.net.URL
import java.util.Locale

import kotlin.text.Charsets

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.LocalDate

import retrofit2.Call
import retrofit2.Response

/**
 * service and accountRepository supply the member data; userDataManager is used only in init, to
 * subscribe to its stateData.
 */
class KidCareTabViewModel(
    application: Application,
    private val service: PACService,
    private val accountRepository: AccountRepository,
    userDataManager: PACUserDataManager
) : AndroidViewModel(application) {

    /**
     * Has no sources; deleteChild writes to it directly, first a loading state and then the
     * outcome.
     */
    private val externalOnDeleteData = MediatorLiveData<OnDeleteSuccessViewState>()
    /**
     * Fed by internalData through the init block, and set directly by getRefreshData for its
     * loading placeholder.
     */
    private val externalData = MediatorLiveData<KidCareViewState>()
    /**
     * Receives states posted from background threads; the init block copies each one into
     * externalData on the main thread.
     */
    private val internalData = MutableLiveData<KidCareViewState>()
    /**
     * Written only by removeFrozenMemberships: first a loading state, then the result with its
     * message.
     */
    private val removeFreezeData = MediatorLiveData<RemoveFreezeViewState>()
    /**
     * Set to a dialog request when executing the freeze-removal request throws.
     */
    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()

    /**
     * Assigned on each user-state emission; reading it before the first one throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userState: UserState
    /**
     * Holds the last message from the freeze-removal call. It is not reset per call, so a call
     * that fails before assigning it leaves the previous text for removeFrozenMemberships to post.
     */
    private var unfrozenMessage = ""

    val childDeletedData: LiveData<OnDeleteSuccessViewState>
        get() = externalOnDeleteData
    val systemErrorData: LiveData<SystemErrorViewState> get() = externalSystemError
    val removeFreezeViewState: LiveData<RemoveFreezeViewState> get() = removeFreezeData
    /**
     * Prospect accounts get the static guest state with no network work. Every other account type
     * triggers a full member load, once per emission.
     */
    private fun onUserDataReceived(state: UserState) {
        this.userState = state
        if (state.accountTypeIs(AccountType.Prospect)) {
            onGuestReceived()
        } else {
            onMemberReceived()
        }
    }

    /**
     * Throws if read before the first user state is received.
     */
    val currentClubId: String
        get() = userState.clubId

    /**
     * Kids, contracts and the status container run as async children. Account status and amenities
     * are awaited inline between them, so those two run one after the other. loadKidsOnFile and
     * getStatusContainerData catch their own errors; an exception from the other loads propagates
     * out of this coroutine, and no view state is posted. Awaiting contracts twice returns the
     * same finished result.
     */
    private fun onMemberReceived() {
        viewModelScope.launch(Dispatchers.IO) {
            val kidsOnFileData: Deferred<List<MemberKids>> = async{ loadKidsOnFile()}
            val accountStatusData = loadAccountStatus()
            val contracts: Deferred<List<MemberContract>> = async { loadContracts() }
            val amenities = loadServicesProvided()
            val statusData = async { getStatusContainerData() }
            val hasKidCareBundle = hasKidCareAddon(contracts.await())
            onDataReceived(
                kidsOnFileData.await(),
                accountStatusData,
                hasKidCareBundle,
                amenities,
                contracts.await(),
                statusData.await()
            )
        }
    }

    /**
     * Suspends on the service call and maps each DTO. Errors are not caught here, so the caller
     * receives the exception.
     */
    suspend fun loadContracts(): List<MemberContract> {
        val response =
            service.getMemberContracts(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}"
            )
        return response.map { PACMemberContractsResponse.fromDto(it) }
    }

    // Only the first contract of the add-on type decides; it counts while its status flag is active
    private fun hasKidCareAddon(contracts: List<MemberContract>): Boolean {
        val addOnId = "PL"
        for (contract in contracts) {
            if (contract.contractType == addOnId) {
                return contract.statusFlag == "A"
            }
        }
        return false
    }

    /**
     * Uses the repository's member status and calls the service only when the repository returns
     * null. This endpoint takes the bearer token before clubAt, unlike the contract and services
     * calls.
     */
    private suspend fun loadAccountStatus(): MemberAccountStatus? {
        val cachedMemberStatus = accountRepository.getMemberStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer ${userState.sessionKey}",
            userState.clubAt
        )
        return if (cachedMemberStatus != null)
            PACMemberAccountStatus.fromDto(cachedMemberStatus)
        else {
            val response =
                service.getMemberAccountStatus(
                    userState.clubId,
                    userState.memberNumber,
                    "Bearer ${userState.sessionKey}",
                    userState.clubAt
                )
            mapToMemberAccountStatus(response)
        }
    }

    /**
     * The amenities feed the guest-privileges check in onDataReceived; service errors are not
     * caught here.
     */
    private suspend fun loadServicesProvided(): List<MemberAmenity> {
        val response = service.getMemberServices(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        return response.map {
            PACMemberAmenitiesResponse.fromDto(it)
        }
    }

    /**
     * Runs on the IO coroutine, so it publishes with postValue rather than setValue.
     */
    private fun onDataReceived(
        kidsOnFile: List<MemberKids>,
        accountStatus: MemberAccountStatus?,
        hasKidCareBundle: Boolean,
        amenities: List<MemberAmenity>?,
        contracts: List<MemberContract>,
        container: StatusContainer?
    ) {
        val gymInfo = GymInfo()
        // Each load builds its own account for the view state it posts, so states that were
        // already delivered do not change.
        val vasaAccount = VasaAccount()

        var isDelinquent = false
        var membershipType = MembershipType.None
        // True when any amenity description contains the localized guest_privileges_bundle text.
        // Null amenities give null, which becomes false below, and a null description never
        // matches.
        val guestPrivilegesBundle =
            amenities?.any {
                it.description?.contains(
                    getApplication<Application>().resources
                        .getString(R.string.guest_privileges_bundle)
                ) == true
            }
        var hasGuestPrivilegesBundle = false
        if (guestPrivilegesBundle != null) {
            hasGuestPrivilegesBundle = guestPrivilegesBundle
        }

        if (accountStatus != null) {
            // A missing description is treated as empty, which maps to NONE.
            val description = accountStatus.statusDescription ?: ""
            // Only an exact, case-sensitive Delinquent status (after trimming) sets the flag.
            isDelinquent = (getStatusEnum(description) == AccountStatusDescription.DELINQUENT)

            if (accountStatus.membershipType != null) {
                // The type is uppercased with the device locale before lookup, and a null result
                // from CREATOR.from falls back to None.
                membershipType =
                    MembershipType.CREATOR.from(
                        getApplication<Application>(),
                        accountStatus.membershipType!!.uppercase(Locale.getDefault())
                    )
                        ?: MembershipType.None
            }

        } else {
            // Without an account status, the check-in text becomes the unavailable string.
            gymInfo.lastCheckIn = getApplication<Application>().getString(R.string.unavailable)
        }

        // A null status leaves name and email null and, below, sets the status to NONE.
        vasaAccount.firstName = accountStatus?.firstName
        vasaAccount.lastName = accountStatus?.lastName
        vasaAccount.email = accountStatus?.email
        // freezeDaysLeft keeps the account's default when the status has no value.
        accountStatus?.freezeDaysLeft?.let { vasaAccount.freezeDaysLeft = it }
        vasaAccount.statusDescription = getStatusEnum(accountStatus?.statusDescription ?: "")

        // hasData is true even when the status or amenity loads returned nothing, because those
        // values fall back to the defaults set above.
        internalData.postValue(
            KidCareViewState(
                isLoading = false,
                hasData = true,
                vasaAccount = vasaAccount,
                kids = kidsOnFile,
                isGuestUser = false,
                accountType = userState.accountType,
                membershipType = membershipType,
                hasKidCareBundle = hasKidCareBundle,
                hasGuestPrivilegesBundle = hasGuestPrivilegesBundle,
                isDelinquent = isDelinquent,
                contracts = contracts,
                statusData = container
            )
        )
    }

    /**
     * Can run from the init observer on the main thread or from getRefreshData on IO; postValue
     * works from both.
     */
    private fun onGuestReceived() {
        internalData.postValue(
            KidCareViewState(
                isLoading = false,
                hasData = false,
                vasaAccount = null,
                kids = emptyList(),
                isGuestUser = true,
                accountType = AccountType.Prospect,
                membershipType = MembershipType.None
            )
        )
    }

    /**
     * MediatorLiveData observes its sources only while externalData has an active observer, so
     * user-state handling starts once getData is observed. Each user-state emission triggers a
     * load, and internalData emissions are copied out unchanged.
     */
    init {
        externalData.addSource(userDataManager.stateData) { userState: UserState ->
            this@KidCareTabViewModel.onUserDataReceived(
                userState
            )
        }
        externalData.addSource(internalData) { viewState: KidCareViewState ->
            externalData.value = viewState
        }
    }

    /**
     * Immutable snapshot rendered by the tab. isLoading with hasData false marks the refresh
     * placeholder, and isGuestUser with hasData false marks a prospect.
     */
    class KidCareViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val vasaAccount: VasaAccount? = null,
        val kids: List<MemberKids> = emptyList(),
        val isGuestUser: Boolean = false,
        val accountType: AccountType = AccountType.Other,
        val membershipType: MembershipType,
        val hasKidCareBundle: Boolean = false,
        val hasGuestPrivilegesBundle: Boolean = false,
        val isDelinquent: Boolean = false,
        val contracts: List<MemberContract> = emptyList(),
        val statusData: StatusContainer? = null
    )

    /**
     * isLoading true marks a pending deletion; isSuccessful only carries a result once isLoading
     * is false.
     */
    class OnDeleteSuccessViewState(
        val isLoading: Boolean,
        val isSuccessful: Boolean = false
    )

    /**
     * The no-argument form is the in-progress state, since isLoading defaults to true.
     */
    class RemoveFreezeViewState(
        val isLoading: Boolean = true,
        val success: Boolean = false,
        val message: String = ""
    )

    /**
     * Constructed with true only when the freeze-removal request throws.
     */
    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false
    )

    /**
     * Observing this activates the user-state subscription set up in init.
     */
    fun getData(): LiveData<KidCareViewState> {
        return externalData
    }

    /**
     * Blocks on call.execute, so it is run inside an IO async. It returns an empty list on a
     * failed response, a null body or any exception; otherwise it returns one MemberKids per DTO,
     * in response order.
     */
    fun loadKidsOnFile(): List<MemberKids> {
        try {
            val call = service.getMemberKids(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}"
            )
            val response = call.execute()
            if (response.isSuccessful) {
                val kids = response.body()
                if (kids != null) {
                    val kidList = mutableListOf<MemberKids>()
                    if (kids.isNotEmpty()) {
                        for (kid in kids) {
                            val newKid = PACGetMemberKidsResponse.fromDto(kid)
                            kidList.add(newKid)
                        }
                    }
                   return kidList
                }
            } else {
                Log.d("KidCareViewModel", "Response was unsuccessful for getMemberKids")
            }

        } catch (e: java.lang.Exception) {
            Log.e("KidCareViewModel", "Response was unsuccessful for getMemberKids", e)
        }
        return emptyList()
    }

    /**
     * Example: 2021-03-22 gives the march resource, then 22 followed by ordinal_second, then 2021,
     * all inserted into member_since_date_new_line. A null date yields null.
     */
    private fun formatJoinDate(joinedDate: LocalDate?): String? {
        return if (joinedDate != null) {
            val formattedDate: String = parseMonth(joinedDate) + " " +
                    joinedDate.dayOfMonth +
                    parseOrdinalDaySuffix(joinedDate.dayOfMonth) + " " +
                    joinedDate.year
            (getApplication<Application>().getString(
                R.string.member_since_date_new_line,
                formattedDate
            ))
        } else {
            null
        }

    }

    private fun parseMonth(date: LocalDate): String {
        // Joda months run from 1 to 12, so the else branch only keeps the when exhaustive.
        return when (date.monthOfYear) {
            1 -> getApplication<Application>().resources.getString(R.string.january)
            2 -> getApplication<Application>().resources.getString(R.string.february)
            3 -> getApplication<Application>().resources.getString(R.string.march)
            4 -> getApplication<Application>().resources.getString(R.string.april)
            5 -> getApplication<Application>().resources.getString(R.string.may)
            6 -> getApplication<Application>().resources.getString(R.string.june)
            7 -> getApplication<Application>().resources.getString(R.string.july)
            8 -> getApplication<Application>().resources.getString(R.string.august)
            9 -> getApplication<Application>().resources.getString(R.string.september)
            10 -> getApplication<Application>().resources.getString(R.string.october)
            11 -> getApplication<Application>().resources.getString(R.string.november)
            12 -> getApplication<Application>().resources.getString(R.string.december)
            else -> getApplication<Application>().resources.getString(R.string.january)
        }
    }

    /**
     * The 10 to 19 range is checked first, so 11, 12 and 13 take the regular suffix. Otherwise the
     * last digit decides: 1, 21 and 31 take first, 2 and 22 take second, and 3 and 23 take third.
     */
    private fun parseOrdinalDaySuffix(dayOfMonth: Int): String {
        return when {
            dayOfMonth in 10..19 -> getApplication<Application>().resources.getString(R.string.ordinal_regular)
            dayOfMonth % 10 == 1 -> getApplication<Application>().resources.getString(R.string.ordinal_first)
            dayOfMonth % 10 == 2 -> getApplication<Application>().resources.getString(R.string.ordinal_second)
            dayOfMonth % 10 == 3 -> getApplication<Application>().resources.getString(R.string.ordinal_third)
            else -> getApplication<Application>().resources.getString(R.string.ordinal_regular)
        }
    }

    /**
     * Blocks on execute. Returns true only for a successful HTTP response, and false for an error
     * status or any exception.
     */
    fun deleteMembersKid(kidId: Int): Boolean {
        try {
            val call = service.deleteMembersKid(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                kidId,
            )
            val response = call.execute()
            if (response.isSuccessful) {
                return true
            } else {
                Log.e("ChildDetailsViewModel", "Response was unsuccessful for deleteMembersKid")
            }

        } catch (e: java.lang.Exception) {
            Log.e("ChildDetailsViewModel", "Response was unsuccessful for deleteMembersKid", e)
        }
        return false
    }

    /**
     * Matching is exact and case-sensitive after trimming: " Frozen " maps to FROZEN, while
     * "frozen" maps to NONE.
     */
    private fun getStatusEnum(statusString: String): AccountStatusDescription {
        return when (statusString.trim()) {
            "Delinquent" -> AccountStatusDescription.DELINQUENT
            "Canceled" -> AccountStatusDescription.CANCELED
            "Good" -> AccountStatusDescription.GOOD
            "Frozen" -> AccountStatusDescription.FROZEN
            else -> AccountStatusDescription.NONE
        }
    }

    /**
     * Blocking call run from removeFrozenMemberships on Dispatchers.Default. It returns success
     * and leaves the message to show in unfrozenMessage.
     */
    fun removeFrozenMembershipsCall(): Boolean {
        var success = false
        var response: Response<Any>? = null
        try {
            val call: Call<Any> = service.removeFrozenMemberships(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}"
            )

            // When execute throws, the only effect is the system error dialog. response stays
            // null, and the else branch then runs with no error body.
            try {
                response = call.execute()
            } catch (e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
            }
            if (response != null && response.isSuccessful) {
                success = true
                // A null body becomes the text null through Kotlin's nullable toString.
                unfrozenMessage = response.body().toString()
            } else {
                val gson = Gson()
                // Gson returns null for a null string, so a missing error body ends as an empty
                // message. An unparseable body throws and lands in the outer catch.
                val errorResponse =
                    gson.fromJson(response?.errorBody()?.string(), PACErrorResponse::class.java)
                unfrozenMessage = errorResponse?.message ?: ""
                Log.e("KidCareViewModel", "Response was unsuccessful for removeFrozenMemberships")
            }
        } catch (e: Exception) {
            Log.d(javaClass.name, "An exception happened", e)
        }
        return success
    }

    /**
     * Must be called on the main thread, because it sets externalData directly, and only after a
     * user state has arrived. The placeholder carries over the last shown membership type, or None
     * if nothing was shown yet.
     */
    fun getRefreshData() {
        val accountType = userState.accountType
        val membershipType = getData().value?.membershipType ?: MembershipType.None
        externalData.value =
            KidCareViewState(
                isLoading = true,
                hasData = false,
                accountType = accountType,
                membershipType = membershipType
            )

        // Repeats onUserDataReceived's branch, using the stored user state.
        viewModelScope.launch(Dispatchers.IO) {
            if (userState.accountTypeIs(AccountType.Prospect)) {
                onGuestReceived()
            } else {
                onMemberReceived()
            }
        }
    }

    /**
     * Sets the loading state synchronously, so it must run on the main thread, and posts the
     * result from IO. Because the result is awaited at once, the delete runs sequentially.
     */
    fun deleteChild(kidId: Int) {
        externalOnDeleteData.value = OnDeleteSuccessViewState(true)
        viewModelScope.launch(Dispatchers.IO) {
            val deleteResponse: Deferred<Boolean> = async{ deleteMembersKid(kidId)}
            externalOnDeleteData.postValue(
                OnDeleteSuccessViewState(
                    isLoading = false,
                    isSuccessful = deleteResponse.await()
                )
            )
        }
    }

    /**
     * Blocking read of a remote JSON document, parsed leniently into StatusContainer; any network
     * or parse failure yields null.
     */
    private fun getStatusContainerData(): StatusContainer? {
        var statusContainer: StatusContainer? = null
        try {
            val rawJsonString =
                URL(com.tordezo.pac.ServerUrlSetting.rewrite("https://gym.example/paused_membership.json")).readText(charset = Charsets.UTF_8)
            val reader = JsonReader(StringReader(rawJsonString))
            reader.isLenient = true
            val gson = Gson()
            statusContainer = gson.fromJson(reader, StatusContainer::class.java)
        } catch (e: java.lang.Exception) {
            Log.d("KidCareViewModel", "Status Json not found or failed to convert to json object.")
        }
        return statusContainer
    }

    /**
     * Posts the loading state, runs the blocking call on Dispatchers.Default, then posts the
     * outcome with unfrozenMessage, which is already written once withContext returns.
     */
    fun removeFrozenMemberships() {
        viewModelScope.launch(Dispatchers.IO) {
            removeFreezeData.postValue(RemoveFreezeViewState())
            val success: Boolean = withContext(Dispatchers.Default) {
                removeFrozenMembershipsCall()
            }
            removeFreezeData.postValue(
                RemoveFreezeViewState(
                    isLoading = false,
                    success = success,
                    message = unfrozenMessage
                )
            )
        }
    }

    companion object {
        private const val TAG = "KidCareViewModel"
    }
}
