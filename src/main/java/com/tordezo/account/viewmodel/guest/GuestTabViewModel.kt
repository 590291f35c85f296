/*
 * Backs a guest tab screen by watching the user data manager's state stream and, for each emitted
 * user state, loading either a prospect's guest record or a member's plans, account status,
 * amenities, contracts and a remote status file, then publishing view states. Each public stream
 * is a MediatorLiveData that forwards a private internal source, so background coroutines post to
 * the internal one and observers only see the external one. The lateinit userState is shared by
 * every loader and set by each stateData callback, so loaders, activityResume and freeze removal
 * need a state to have arrived first. Freeze removal and guest-pass posting run on demand and
 * report through their own streams.
 */
package com.tordezo.account.viewmodel.guest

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
import com.tordezo.extensions.safeBoolean
import com.tordezo.model.StatusContainer
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.guests.PACGetGuestStatusResponse
import com.tordezo.pac.guests.PACGuestPrivilegesResponseItem
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberContractsResponse
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.models.guests.Guest
import com.tordezo.pac.models.guests.GuestPrivileges
import com.tordezo.pac.models.guests.GuestPrivilegesRequest
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.MemberContract
import java.io.StringReader
import java.net.URL
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import retrofit2.Response

class GuestTabViewModel(
    application: Application,
    private val service: PACService,
    private val accountRepository: AccountRepository,
    private val userDataManager: PACUserDataManager
) : AndroidViewModel(application) {
    /**
     * Starts as a loading state, then takes values from internalData, which the background loads
     * post to.
     */
    private val externalData = MediatorLiveData<GuestViewState>()
    private val internalData = MutableLiveData<GuestViewState>()

    private val externalUserStateData = MediatorLiveData<UserState>()
    private val internalUserStateData = MediatorLiveData<UserState>()
    /**
     * Read by every loader; reading it before any stateData emission throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var userState: UserState

    private val externalGuestPrivilegesData = MediatorLiveData<GuestPrivilegesViewState>()
    private val internalGuestPrivilegesData = MutableLiveData<GuestPrivilegesViewState>()
    private val externalGuestPassPostData = MediatorLiveData<String>()
    /**
     * Internal so other code in the module can push a result that observers of
     * getGuestPassPostData receive.
     */
    internal val internalGuestPassPostData = MediatorLiveData<String>()

    private val removeFreezeData = MediatorLiveData<RemoveFreezeViewState>()

    private val externalSystemError = MediatorLiveData<SystemErrorViewState>()

    internal val internalErrorPopupData = MediatorLiveData<String>()
    private val externalErrorPopupData = MediatorLiveData<String>()

    private val daysTillRenewal = 32
    /**
     * Written by removeFrozenMembershipsCall and read by removeFrozenMemberships only after that
     * call returns, so the posted message depends on that order.
     */
    private var unfrozenMessage = ""

    init {
        // A MediatorLiveData only listens to its sources while it has an active observer, so these
        // stateData callbacks, and the network loads they start, run only while the matching
        // getter's LiveData is observed. The !! makes a null state throw.
        externalUserStateData.addSource(userDataManager.stateData) { onUserStateReceived(it!!) }
        externalUserStateData.addSource(internalUserStateData) { externalUserStateData.value = it }
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        externalGuestPassPostData.addSource(internalGuestPassPostData) {
            externalGuestPassPostData.value = it
        }
        externalGuestPrivilegesData.addSource(userDataManager.stateData) {
            onGuestPrivilegesDataReceived(it!!)
        }
        // Set before the internal sources are added, so observers first get a loading state with
        // no account and no privileges.
        externalData.value = GuestViewState(null, true, false, false)
        externalGuestPrivilegesData.value = GuestPrivilegesViewState(emptyList(), true, false)

        externalData.addSource(internalData) { externalData.value = it }
        externalGuestPrivilegesData.addSource(internalGuestPrivilegesData) {
            externalGuestPrivilegesData.value = it
        }
        externalErrorPopupData.addSource(internalErrorPopupData) {
            externalErrorPopupData.value = it
        }
    }

    /**
     * Uses postValue, so the state reaches externalUserStateData later, on the main thread,
     * through the internalUserStateData source.
     */
    private fun onUserStateReceived(userState: UserState) {
        this.userState = userState
        internalUserStateData.postValue(userState)
    }

    fun getUserState(): LiveData<UserState> {
        return externalUserStateData
    }

    fun getErrorPopupData(): LiveData<String> = externalErrorPopupData

    fun getData(): LiveData<GuestViewState> = externalData

    fun getGuestPassPostData(): LiveData<String> = externalGuestPassPostData

    fun getSystemErrorData(): LiveData<SystemErrorViewState> = externalSystemError

    fun getRemoveFreezeViewState(): LiveData<RemoveFreezeViewState> = removeFreezeData

    fun getGuestPassData(): LiveData<GuestPrivilegesViewState> = externalGuestPrivilegesData

    class SystemErrorViewState(
        val showSystemErrorDialog: Boolean = false
    )

    class RemoveFreezeViewState(
        val isLoading: Boolean = true,
        val success: Boolean = false,
        val message: String = ""
    )

    class GuestPrivilegesViewState(
        val response: List<GuestPrivileges>,
        val isLoading: Boolean,
        val hasData: Boolean
    )

    class GuestViewState(
        val vasaAccount: VasaAccount?,
        val isLoading: Boolean,
        val hasData: Boolean,
        val canChangeAddon: Boolean = true,
        val amenities: List<MemberAmenity> = emptyList(),
        val contracts: List<MemberContract> = emptyList(),
        val statusData: StatusContainer? = null
    )

    /**
     * Prospects get only the guest record; everyone else gets five loads whose results are
     * combined by onDataReceived. All work runs on the IO dispatcher, and results are posted
     * rather than set.
     */
    private fun onUserDataReceived(userState: UserState) {
        this@GuestTabViewModel.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            if (this@GuestTabViewModel.userState.accountTypeIs(AccountType.Prospect)) {

                val getGuestStatus = async { loadGuestStatus() }
                onGuestDataReceived(getGuestStatus.await())

            } else {
                val servicesProvided = async { loadServicesProvided() }

                val membershipPlans = async { loadMembershipPlans() }

                // Awaited inline rather than through async, so contracts and the status file start
                // only after the account status returns, while services and plans are already
                // running.
                val accountStatus = loadAccountStatus()

                val contracts = async { loadContracts() }

                val statusData = async { getStatusContainerData() }

                onDataReceived(
                    contracts.await(),
                    servicesProvided.await(),
                    membershipPlans.await(),
                    accountStatus,
                    statusData.await()
                )

            }
        }
    }

    /**
     * Sends the request synchronously on IO, then hands the outcome to the main thread: the body's
     * string form goes to the guest-pass stream, the error body's text goes to the error popup
     * stream.
     */
    fun onPostGuestPassService(
        userState: UserState,
        guestPrivilegesRequest: GuestPrivilegesRequest
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = try {
                service.postGuestPrivileges(
                    userState.clubId,
                    userState.memberNumber,
                    userState.clubId,
                    "Bearer ${userState.sessionKey}",
                    guestPrivilegesRequest
                ).execute()
            } catch (e: Exception) {
                // A thrown call posts nothing, so neither result stream changes.
                Log.e(TAG, "Response was unsuccessful for postGuestPrivileges", e)
                return@launch
            }

            // Moves to Main because the values are assigned with setValue, which must run on the
            // main thread.
            viewModelScope.launch(Dispatchers.Main) {
                if (response.isSuccessful) {
                    internalGuestPassPostData.value = response.body().toString()
                } else {
                    // With no error body, the popup stream receives null.
                    internalErrorPopupData.value = response.errorBody()?.string()
                }
            }
        }
    }

    /**
     * Sets the shared userState, then loads privileges for that same state and posts them as a
     * loaded view state.
     */
    private fun onGuestPrivilegesDataReceived(userState: UserState) {
        this@GuestTabViewModel.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            val guestPrivilegesResponse =
                async { loadGuestPrivilegesStatus(this@GuestTabViewModel.userState) }
            onGuestPriDataReceived(
                guestPrivilegesResponse.await()
            )
        }
    }

    /**
     * Reloads guest privileges with the current shared userState, so it needs a prior stateData
     * emission.
     */
    fun activityResume() {
        viewModelScope.launch(Dispatchers.IO) {
            val guestPrivilegesResponse =
                async { loadGuestPrivilegesStatus(userState) }
            onGuestPriDataReceived(
                guestPrivilegesResponse.await()
            )
        }
    }

    /**
     * Always posts hasData true and isLoading false, even for an empty list.
     */
    private fun onGuestPriDataReceived(guestPrivileges: List<GuestPrivileges>) {
        internalGuestPrivilegesData.postValue(
            GuestPrivilegesViewState(
                guestPrivileges,
                false,
                true
            )
        )
    }

    /**
     * Builds a fresh account from the loaded pieces. canChangeAddon starts true; amenities,
     * contracts and statusData are passed through unchanged.
     */
    private fun onDataReceived(
        contracts: List<MemberContract>,
        amenities: List<MemberAmenity>,
        membershipPlans: List<MembershipPlan>,
        accountStatus: MemberAccountStatus?,
        statusData: StatusContainer?
    ) {
        val account = VasaAccount()
        val gymInfo = GymInfo()
        var canChangeAddon = true

        var daysUntilPastDue: Int? = null

        for (plan in membershipPlans) {
            // Any plan that is current and does not allow a rewrite turns add-on changes off for
            // the whole account, whatever the other plans say.
            if (plan.currentPlan.safeBoolean() && !plan.allowRewrite.safeBoolean()) {
                if (plan.contractDate?.isNotEmpty().safeBoolean()) {
                    val lastDay = LocalDate.parse(
                        plan.contractDate,
                        DateTimeFormat.forPattern("MM/dd/yyyy")
                    ).plusDays(daysTillRenewal)
                    val days = Days.daysBetween(LocalDate.now(), lastDay)
                    daysUntilPastDue = days.days
                }
                canChangeAddon = false
            }
        }

        accountStatus?.let {
            // Title-cases each space-separated word, so "GOLD PLUS" becomes "Gold Plus"; a null
            // type falls back to the localized unavailable string.
            gymInfo.membershipType = it.membershipType?.lowercase(Locale.US)
                ?.split(" ")?.joinToString(" ") { word ->
                    word.capitalize()
                } ?: getApplication<Application>().getString(R.string.unavailable)
            // Only a non-null value replaces the account's default freeze days.
            it.freezeDaysLeft?.let { days -> account.freezeDaysLeft = days }
            // A null statusDescription maps to NONE.
            account.statusDescription = getStatusEnum(it.statusDescription ?: "")
        }

        account.gymInfo = gymInfo

        internalData.postValue(
            GuestViewState(
                account,
                false,
                true,
                canChangeAddon,
                amenities,
                contracts,
                statusData
            )
        )
    }

    /**
     * A null guest still yields a loaded state with hasData true, holding an account whose GymInfo
     * has no membership type set.
     */
    private fun onGuestDataReceived(
        guest: Guest?
    ) {
        val account = VasaAccount()
        val gymInfo = GymInfo()
        guest?.let {
            account.firstName = it.firstName
            account.lastName = it.lastName
            gymInfo.membershipType = getApplication<Application>().getString(R.string.guest)
        }
        account.gymInfo = gymInfo

        internalData.postValue(
            GuestViewState(
                account,
                false,
                true
            )
        )
    }

    /**
     * Runs the request synchronously and returns false for any failure, leaving the server's
     * message, or an empty string, in unfrozenMessage.
     */
    internal fun removeFrozenMembershipsCall(): Boolean {
        var successful = true
        try {
            val call = service.removeFrozenMemberships(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}"
            )
            val response: Response<Any>? = try {
                call.execute()
            } catch (e: Exception) {
                // Shows the system error dialog, and the null response then falls into the failure
                // branch below.
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }
            if (response != null && response.isSuccessful) {
                unfrozenMessage = response.body().toString()
            } else {
                successful = false
                val gson = Gson()
                // With no error body, Gson returns null and the message is empty.
                unfrozenMessage =
                    gson.fromJson(response?.errorBody()?.string(), PACErrorResponse::class.java)
                        ?.message ?: ""
                Log.e(TAG, "Response was unsuccessful for removeFrozenMemberships")
            }
        } catch (e: Exception) {
            // Catches failures outside the inner call, such as building the request or an
            // uninitialized userState, without touching unfrozenMessage.
            Log.d(javaClass.name, "An exception happened", e)
            successful = false
        }
        return successful
    }

    /**
     * Blocks on a network read of a JSON file and returns null on any read or parse failure, so
     * callers must run it off the main thread.
     */
    internal fun getStatusContainerData(): StatusContainer? {
        return try {
            val statusJson = URL(com.tordezo.pac.ServerUrlSetting.rewrite("https://gym.example/paused_membership.json")).readText()
            val reader = JsonReader(StringReader(statusJson))
            // Lenient parsing accepts loosely formed JSON, such as unquoted names or single-quoted
            // strings.
            reader.isLenient = true
            Gson().fromJson<StatusContainer>(reader, StatusContainer::class.java)

        } catch (e: Exception) {
            Log.d(TAG, "Status Json not found or failed to convert to json object.")
            null
        }
    }

    /**
     * Uses the repository's result when it returns one; only a null result falls back to the
     * service's member status call.
     */
    suspend fun loadAccountStatus(): MemberAccountStatus? {
        return accountRepository.getMemberStatus(
            userState.clubId, userState.memberNumber, "Bearer ${userState.sessionKey}", userState.clubAt
        )?.let {
            PACMemberAccountStatus.fromDto(it)
        } ?: service.getMemberAccountStatus(
            userState.clubId, userState.memberNumber, "Bearer ${userState.sessionKey}", userState.clubAt
        ).mapToMemberAccountStatus()
    }

    /**
     * Exceptions from the service are not caught here and reach the calling coroutine.
     */
    internal suspend fun loadServicesProvided() : List<MemberAmenity> {
        return service.getMemberServices(userState.clubId, userState.memberNumber, userState.clubAt,
            "Bearer ${userState.sessionKey}").map {
                PACMemberAmenitiesResponse.fromDto(it)
        }
    }

    /**
     * Takes the state as a parameter instead of reading the shared field, so each caller decides
     * which state is used.
     */
    internal suspend fun loadGuestPrivilegesStatus(userState: UserState): List<GuestPrivileges> {
        return service.getGuestPrivileges(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        ).map {
            PACGuestPrivilegesResponseItem.fromDto(it)
        }
    }

    /**
     * Returns only the first guest in the response; an empty body, an unsuccessful response or a
     * thrown exception all give null.
     */
    internal fun loadGuestStatus(): Guest? {
        try {
            val guestStatusCall = service.getGuestStatus(
                userState.guestId.toString(),
                userState.clubAt,
                "Bearer ${userState.sessionKey}"
            )
            // Synchronous execute, so this must run off the main thread.
            val response = guestStatusCall.execute()
            if (response.isSuccessful) {
                val guests = response.body()
                if (!guests.isNullOrEmpty()) {
                    return PACGetGuestStatusResponse.fromDto(guests[0])
                }
            } else {
                Log.d(TAG, "Response call was not successful for getGuestStatus")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for getGuestStatus")
            e.printStackTrace()
        }
        return null
    }

    /**
     * Any failure, including a successful response with a null body, yields an empty list, which
     * leaves canChangeAddon true in onDataReceived.
     */
    internal fun loadMembershipPlans(): List<MembershipPlan> {
        return try {
            val call = service.getMemberPlans(
                "Bearer ${userState.sessionKey}",
                userState.clubAt,
                "GYM",
                userState.clubId,
                userState.memberNumber
            )
            val response = call.execute()
            if (response.isSuccessful) {
                response.body()?.map { PACPlanResponse.fromDto(it) } ?: listOf()
            } else {
                Log.d(TAG, "Response was unsuccessful for loadMembershipPlans")
                listOf()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for loadMembershipPlans")
            e.printStackTrace()
            listOf()
        }
    }

    /**
     * Matching is exact and case-sensitive after trimming: " Frozen " maps to FROZEN, while
     * "frozen" maps to NONE.
     */
    private fun getStatusEnum(statusString: String) : AccountStatusDescription {
        return when (statusString.trim()) {
            "Delinquent" -> AccountStatusDescription.DELINQUENT
            "Canceled" -> AccountStatusDescription.CANCELED
            "Good" -> AccountStatusDescription.GOOD
            "Frozen" -> AccountStatusDescription.FROZEN
            else -> AccountStatusDescription.NONE
        }
    }

    /**
     * Posts a loading state first, then the result with the message the call left behind.
     */
    fun removeFrozenMemberships() {
        viewModelScope.launch(Dispatchers.IO) {
            removeFreezeData.postValue(RemoveFreezeViewState())
            // Waits for the blocking call to finish, which keeps the later read of unfrozenMessage
            // after the call's write.
            val successful = withContext(Dispatchers.Default) {
                removeFrozenMembershipsCall()
            }
            removeFreezeData.postValue(RemoveFreezeViewState(false, successful, unfrozenMessage))
        }
    }

    /**
     * Maps each contract DTO in order. Exceptions from the service reach the calling coroutine.
     */
    internal suspend fun loadContracts() : List<MemberContract> {
        return service.getMemberContracts(userState.clubId, userState.memberNumber, userState.clubAt,
            "Bearer ${userState.sessionKey}").map {
                PACMemberContractsResponse.fromDto(it)
        }
    }

    companion object {
        const val TAG = "GuestTabViewModel"
    }
}
