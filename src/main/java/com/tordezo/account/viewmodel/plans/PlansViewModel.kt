/*
 * Drives the account plans screen: each user state from the user data manager starts a load on an
 * IO coroutine, and loadMutex keeps those loads one at a time. For a prospect the load fetches
 * only the home gym. For a member it fetches the home gym, amenities, contracts, linked members,
 * plans, the paused-membership status document, account status, address and PT appointment. Most
 * loaders catch their own failures and return an empty list or null, and onDataReceived folds the
 * results into one PlansViewState posted to internalData, which externalData passes on to the
 * screen. Freeze removal and member unlinking run on their own and report through separate
 * LiveData, while failed appointment or freeze calls can post the system error state.
 */
package com.tordezo.account.viewmodel.plans

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.stream.JsonReader
import com.tordezo.AccountType
import com.tordezo.UserState
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.extensions.safeBoolean
import com.tordezo.model.StatusContainer
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.contracts.PACPlanResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.PACAppointmentsResponse
import com.tordezo.pac.members.PACGetLinkedMembersResponse
import com.tordezo.pac.members.PACGetMemberAddressResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberAmenitiesResponse
import com.tordezo.pac.members.PACMemberContractsResponse
import com.tordezo.pac.models.contracts.MembershipPlan
import com.tordezo.pac.models.linkedMember.LinkedMemberItem
import com.tordezo.pac.models.linkedMember.LinkedMemberListResponseItem
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.Appointment
import com.tordezo.pac.models.members.LinkedMember
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberAmenity
import com.tordezo.pac.models.members.MemberContract
import java.io.StringReader
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import retrofit2.Call

/**
 * Every network call goes through service, except that account status is tried through
 * accountRepository first; the user data manager is used only in init, as a source.
 */
class PlansViewModel(
        private val service: PACService,
        private val accountRepository: AccountRepository,
        userDataManager: PACUserDataManager
) : ViewModel() {
    companion object {
        private const val TAG = "PlansViewModel"
    }

    /**
     * The single stream the screen observes; it merges reactions to user state changes with the
     * finished states forwarded from internalData.
     */
    private val externalData = MediatorLiveData<PlansViewState>()
    /**
     * Written only with postValue from background coroutines; its observer in init copies each
     * value into externalData on the main thread.
     */
    private val internalData = MutableLiveData<PlansViewState>()
    private val removeFreezeData = MediatorLiveData<RemoveFreezeViewState>()
    internal val removeLinkedMemberData = MediatorLiveData<RemoveLinkedMemberViewState>()
    internal val externalSystemError = MediatorLiveData<SystemErrorViewState>()
    /**
     * Written by removeFrozenMembershipsCall and read by removeFrozenMemberships right after that
     * call returns, so it always holds the message of the latest freeze removal.
     */
    private var unfrozenMessage = ""
    /**
     * Read by every loader and by the screen; reading it before the first user state has arrived
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userState : UserState
        private set

    /**
     * Days added to a current plan's contract date to get the date when the plan may be changed.
     */
    private val daysTillRenewal = 32

    /**
     * One instance reused by every member load: onDataReceived overwrites its fields and posts
     * this same object, so states posted earlier see the newer values too.
     */
    private val vasaAccount = VasaAccount()

    /**
     * Lets only one load run at a time, so userState and vasaAccount are not shared between loads.
     */
    private val loadMutex = Mutex()

    init {
        // Every emission, including a repeated state, starts a full reload through
        // onUserDataReceived.
        externalData.addSource(userDataManager.stateData) { userState ->
            onUserDataReceived(userState!!)
        }

        // Set before internalData is added as a source, so the screen's first value is a loading
        // state with no data.
        externalData.value = PlansViewState(isLoading = true, hasData = false)
        externalData.addSource(internalData) { data ->
            externalData.value = data
        }
    }

    val data: LiveData<PlansViewState> get() = externalData
    val removeFreezeViewState: LiveData<RemoveFreezeViewState> get() = removeFreezeData
    val removeLinkedMemberViewState: LiveData<RemoveLinkedMemberViewState> get() = removeLinkedMemberData
    val systemErrorData: LiveData<SystemErrorViewState> get() = externalSystemError




    /**
     * Runs on the main thread, because the MediatorLiveData delivers its sources there; the
     * loading itself happens inside the launched IO coroutine.
     */
    private fun onUserDataReceived(userState: UserState) {
        // The screen reads userState as soon as it observes data, so the first state is assigned
        // at once; later ones are assigned when their load starts.
        if (!this::userState.isInitialized) this.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            loadMutex.withLock {
                // Must be assigned before loading starts, because every loader reads this field.
                this@PlansViewModel.userState = userState
                // Prospects are treated as guests, and their home gym is looked up by clubAt
                // instead of preferredClubId.
                if (userState.accountTypeIs(AccountType.Prospect)) {
                    val guestHomeGymLocation = async { loadGuestHomeGymInformation() }
                    onGuestDataReceived(guestHomeGymLocation.await())
                } else {
                    // The first three loaders run one after another. Linked members, plans and
                    // status data start as async children while account status, address and
                    // appointments load, and all are awaited before the state is built, still
                    // under the lock.
                    val homeGymLocation = loadHomeGymInformation(userState.preferredClubId)
                    val amenities = loadServicesProvided()
                    val contracts = loadContracts()
                    val linkedMembers = async { loadFamilyPlans() }
                    val membershipPlans = async { loadMembershipPlans() }
                    val statusData = async { getStatusContainerData() }
                    val accountStatus = loadAccountStatus()
                    val address = async { loadMemberAddress() }
                    val appointments = loadMemberAppointment()
                    onDataReceived(
                            homeGymLocation,
                            amenities,
                            contracts,
                            linkedMembers.await(),
                            membershipPlans.await(),
                            statusData.await(),
                            accountStatus,
                            address.await(),
                            appointments
                    )
                }
            }
        }
    }

    private fun onGuestDataReceived(homeGymLocation : GymLocation?) {
        internalData.postValue(PlansViewState(
                isLoading = false,
                hasData = true,
                homeGymLocation = homeGymLocation,
                isGuestUser = true
        ))
    }

    private fun onDataReceived(
        homeGymLocation : GymLocation?,
        amenities : List<MemberAmenity>,
        contracts : List<MemberContract>,
        linkedMembers : List<LinkedMember>,

        membershipPlans : List<MembershipPlan>,
        statusData : StatusContainer?,
        accountStatus : MemberAccountStatus?,

        address : Address?,

        ptc : Appointment?
    ) {
        // Starts as true, so an empty plan list, or one with no current plan that forbids
        // rewriting, leaves canChangePlan true.
        var isPlanExpired = true
        var daysUntilChangePlan : Int? = null

        // Any plan that is current and does not allow rewriting clears isPlanExpired. If several
        // plans match, the last one with a contract date sets daysUntilChangePlan.
        for (plan in membershipPlans) {
            if (safeBoolean(plan.currentPlan) && !safeBoolean(plan.allowRewrite)) {
                isPlanExpired = false

                if (safeBoolean(plan.contractDate?.isNotEmpty())) {
                    val parsedChangeDate = LocalDate.parse(plan.contractDate, DateTimeFormat.forPattern("MM/dd/yyyy")).plusDays(daysTillRenewal)
                    // Example: a contract date 10 days ago gives 32 - 10 = 22 days. A contract
                    // date 40 days ago gives -8, and that negative value is passed on unchanged.
                    daysUntilChangePlan = Days.daysBetween(LocalDate.now(), parsedChangeDate).days
                }
            }
        }

        // With a null accountStatus, each of these fields is set to null.
        vasaAccount.firstName = accountStatus?.firstName
        vasaAccount.lastName = accountStatus?.lastName
        vasaAccount.email = accountStatus?.email
        vasaAccount.pendingUnlink = accountStatus?.pendingUnlink
        vasaAccount.addOn = accountStatus?.isAddOn
        vasaAccount.showAddOnPrivileges = accountStatus?.showAddOnPrivileges
        vasaAccount.tanningWaiverSignatureRequired = accountStatus?.tanningWaiverSignatureRequired
        vasaAccount.cellPhone = accountStatus?.phoneNumber
        // Updated only when a value is present; otherwise the count from an earlier load stays on
        // the shared vasaAccount.
        if(accountStatus?.freezeDaysLeft !== null)
            vasaAccount.freezeDaysLeft = accountStatus.freezeDaysLeft!!

        // A missing description becomes the empty string, which getStatusEnum maps to NONE.
        val accountStatusVar = accountStatus?.statusDescription ?: ""
        vasaAccount.statusDescription = getStatusEnum(accountStatusVar)

        var ptcDateString = ""
        // The start date has its 'T' swapped for a space and any fractional seconds dropped so it
        // fits the "yyyy-MM-dd HH:mm:ss" pattern. It is then re-rendered as MM/dd/yyyy, and isPtc
        // is derived from that string being non-blank. A missing or unparsable date gives "".
        val ptcDate = if (ptc?.isPtc == true) {
            ptcDateString = ptc.startDate?.replace('T', ' ')?.substringBefore('.') ?: ""
            try {
                // The pattern includes the time so that the full string parses, but only the date
                // part is kept.
                LocalDate.parse(ptcDateString, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))
                        .toString("MM/dd/yyyy")
            } catch (e: IllegalArgumentException) {
                ""
            }
        } else ""

        // When accountStatus is null, the add-on, unlink and pre-sales flags fall back to false
        // and pendingUnlinkDays falls back to 0.
        internalData.postValue(
                PlansViewState(
                        isLoading = false,
                        hasData = true,
                        amenities = amenities,
                        familyMembers = linkedMembers,
                        contracts = contracts,
                        homeGymLocation = homeGymLocation,
                        isGuestUser = false,
                        canChangePlan = isPlanExpired,
                        daysUntilChangePlan = daysUntilChangePlan,
                        memberStatusInformation = statusData,
                        vasaAccount = vasaAccount,
                        address = address,
                        isPtc = ptcDate.isNotBlank(),
                        ptcDate = ptcDate,
                        isAddon = accountStatus?.isAddOn ?: false,
                        pendingUnlink = accountStatus?.pendingUnlink ?: false,
                        pendingUnlinkDays = accountStatus?.pendingUnlinkDays ?: 0,
                        preSalesMember = accountStatus?.preSalesMember ?: false
                ))
    }

    /**
     * Any exception yields an empty list, so the screen cannot tell a failed request from a member
     * with no contracts.
     */
    private suspend fun loadContracts() : List<MemberContract> {
        return try {
            service.getMemberContracts(
                    userState.clubId, userState.memberNumber, userState.clubAt, "Bearer " + userState.sessionKey
            ).map(PACMemberContractsResponse::fromDto)
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberContracts")
            emptyList()
        }
    }

    /**
     * The repository answer wins when it is non-null; otherwise the service is queried directly.
     * Neither call is wrapped in a try, so an exception from either one leaves this method and
     * reaches the load coroutine.
     */
    private suspend fun loadAccountStatus(): MemberAccountStatus? {
        val dto = accountRepository.getMemberStatus(userState.clubId, userState.memberNumber, "Bearer " + userState.sessionKey, userState.clubAt)
        if (dto != null) return PACMemberAccountStatus.fromDto(dto)

        val result = service.getMemberAccountStatus(
                userState.clubId,
                userState.memberNumber,
                "Bearer " + userState.sessionKey,
                userState.clubAt
        )

        return mapToMemberAccountStatus(result)
    }

    /**
     * Runs the Retrofit Call synchronously on the calling thread. Only the first address in the
     * body is used, and an empty body, an unsuccessful response or any exception returns null.
     */
    internal fun loadMemberAddress(): Address? {
        val memberAddress = service.getMemberAddress(
                        userState.clubId,
                        userState.memberNumber,
                        userState.clubAt,
                        "Bearer " + userState.sessionKey)

        try {
            val response = memberAddress.execute()
            if (response.isSuccessful) {
                val address = response.body()
                address?.let {
                    if (address.isNotEmpty()) return PACGetMemberAddressResponse.fromDto(it[0])
                }
            } else {
                Log.d(TAG, "Response call was not successful for address")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for address")
        }
        return null
    }

    /**
     * A thrown error returns null without signalling the screen. An unsuccessful response posts
     * the system error state and then falls through; its body is null in Retrofit, so the result
     * is null too.
     */
    private suspend fun loadMemberAppointment(): Appointment? {
        val memberAppointments =
                        try {
                            service.getMemberPtAppointments(
                                            userState.clubId,
                                            userState.memberNumber,
                                            userState.clubAt,
                                            "Bearer " + userState.sessionKey
                            )
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            return null
                        }


        if(memberAppointments.isSuccessful.not()) externalSystemError.postValue(SystemErrorViewState(true))

        // Prefers the first appointment flagged as PT. Failing that it takes the first appointment
        // of any kind, and an empty or missing body gives null.
        return memberAppointments.body()?.find { it.isPtc == true }
                        ?.let(PACAppointmentsResponse::fromDto) ?: memberAppointments.body()
                        ?.map(PACAppointmentsResponse::fromDto)?.firstOrNull()
    }

    /**
     * The session key is passed without the "Bearer " prefix that the member endpoints receive; a
     * failure gives a null home gym.
     */
    private suspend fun loadHomeGymInformation(clubToSearch: String?): GymLocation? {
        return try {
            service.getHomeGymLocation(clubToSearch, userState.sessionKey)
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getClubLocations")
            e.printStackTrace()
            null
        }
    }

    /**
     * Matching is exact and case-sensitive after trimming: " Frozen " gives FROZEN, while "frozen"
     * or an empty string gives NONE.
     */
    private fun getStatusEnum(statusString: String): AccountStatusDescription {
        return when (statusString.trim()) {
            "Canceled" -> {
                AccountStatusDescription.CANCELED
            }
            "Frozen" -> {
                AccountStatusDescription.FROZEN
            }
            "Delinquent" -> {
                AccountStatusDescription.DELINQUENT
            }
            "Good" -> {
                AccountStatusDescription.GOOD
            }
            else -> {
                AccountStatusDescription.NONE
            }
        }
    }

    internal suspend fun loadGuestHomeGymInformation(): GymLocation? {
        return try {
            service.getHomeGymLocation(userState.clubAt, userState.sessionKey)
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getClubLocations")
            e.printStackTrace()
            null
        }
    }

    /**
     * Any Throwable, not only an Exception, is turned into an empty amenity list.
     */
    private suspend fun loadServicesProvided(): List<MemberAmenity> {
        val memberAmenities =
                        try {
                            service.getMemberServices(userState.clubId, userState.memberNumber,userState.clubAt, "Bearer " + userState.sessionKey)
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            return emptyList()
                        }

        return memberAmenities.map(PACMemberAmenitiesResponse::fromDto)
    }

    /**
     * Blocking call, run inside the async started in onUserDataReceived. A successful response
     * with a null body gives an empty list, as do failures.
     */
    internal fun loadFamilyPlans() : List<LinkedMember> {
        var linkedMembers : Call<List<PACGetLinkedMembersResponse>>
        try {
            linkedMembers = service.getLinkedMembers(userState.clubId, userState.memberNumber,
                    "Bearer " + userState.sessionKey,
                    userState.clubAt)
            val linkedMembersResponse = linkedMembers.execute()
            if (linkedMembersResponse.isSuccessful) {
                val familyPlansList = linkedMembersResponse.body()
                val newFamilyPlan = mutableListOf<LinkedMember>()
                familyPlansList?.forEach {
                    newFamilyPlan.add(PACGetLinkedMembersResponse.fromDto(it))
                }
                return newFamilyPlan
            } else {
                Log.d(TAG, "Response was unsuccessful for getLinkedMembers")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getLinkedMembers")
        }

        return emptyList()
    }

    /**
     * Blocking call with the same outcomes as loadFamilyPlans: each response item is mapped
     * through PACPlanResponse.fromDto, and anything but a success gives an empty list.
     */
    internal fun loadMembershipPlans() : List<MembershipPlan> {
        var membershipPlans : Call<List<PACPlanResponse>>
        try {
            membershipPlans = service.getMemberPlans("Bearer " + userState.sessionKey, userState.clubAt, "GYM", userState.clubId, userState.memberNumber)
            val membershipPlansResponse = membershipPlans.execute()
            if (membershipPlansResponse.isSuccessful) {
                val newPlanList = mutableListOf<MembershipPlan>()
                membershipPlansResponse.body()?.forEach {
                    newPlanList.add(PACPlanResponse.fromDto(it))
                }
                return newPlanList
            } else {
                Log.d(TAG, "Response was unsuccessful for loadMembershipPlans")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for loadMembershipPlans")
        }

        return emptyList()
    }

    /**
     * Returns true only for a successful response, storing the body's toString as the message. For
     * an unsuccessful response, the error body is parsed as PACErrorResponse to get its message.
     * If execute threw, the response is null, Gson.fromJson gets a null string and returns null,
     * and the message becomes "". Malformed error JSON is caught by the outer catch, which leaves
     * the previous message in place.
     */
    internal fun removeFrozenMembershipsCall(): Boolean {
        try {
            val removeFrozenMembershipsCall = service.removeFrozenMemberships(userState.clubId, userState.memberNumber, userState.clubAt, "Bearer " + userState.sessionKey)
            val removeFrozenMembershipsResponse = try {
                removeFrozenMembershipsCall.execute()
            } catch(e: Exception) {
                externalSystemError.postValue(SystemErrorViewState(true))
                null
            }
            if (removeFrozenMembershipsResponse?.isSuccessful== true) {
                unfrozenMessage = removeFrozenMembershipsResponse.body().toString()
                return true
            } else {
                val gson = Gson()
                val errorBody = removeFrozenMembershipsResponse?.errorBody()?.string()
                val errorResponse = gson.fromJson(errorBody, PACErrorResponse::class.java)
                unfrozenMessage = errorResponse?.message ?: ""
                Log.e(TAG, "Response was unsuccessful for removeFrozenMemberships")
            }
        } catch (e: Exception) {
            Log.d(javaClass.name, "An exception happened")
        }

        return false
    }

    /**
     * Any failure, from the download to the parse, returns null, so statusData may be missing from
     * an otherwise full state.
     */
    internal fun getStatusContainerData(): StatusContainer? {
        try {
            // The address is passed through ServerUrlSetting.rewrite before it is opened.
            val statusUrl = URL(com.tordezo.pac.ServerUrlSetting.rewrite("https://fitness-club.example/paused_membership.json"))
            val statusStream = statusUrl.readBytes()
            val statusString = statusStream.toString(Charsets.UTF_8)
            val statusReader = JsonReader(StringReader(statusString))
            // Lenient mode lets Gson accept JSON that strict parsing would reject, such as
            // unquoted names.
            statusReader.isLenient = true

            val statusGson = Gson()
            return statusGson.fromJson(statusReader, StatusContainer::class.java)
        } catch(e: Exception) {
            Log.d(TAG, "Status Json not found or failed to convert to json object.")
            return null
        }
    }

    /**
     * Posts the default RemoveFreezeViewState, which is the loading state, and then a final state
     * carrying success and the message.
     */
    fun removeFrozenMemberships() {
        viewModelScope.launch(Dispatchers.IO) {
            removeFreezeData.postValue(RemoveFreezeViewState())
            val success = withContext(Dispatchers.Default) { removeFrozenMembershipsCall() }
            removeFreezeData.postValue(RemoveFreezeViewState(false, success, unfrozenMessage))
        }
    }

    /**
     * The first item of the add-on linked member list is taken as the primary member. The method
     * returns without posting anything when the list cannot be loaded, is empty, or its club id or
     * member number is null.
     */
    fun unlinkMember(userState: UserState) {
        // Works with the userState passed in, not the field, and posts nothing to the screen
        // before the unlink result.
        GlobalScope.launch(Dispatchers.Main) {
            val linkedMembers = try {
                loadLinkedMembers(userState)
            } catch (e: Exception) {
                Log.e(TAG, "Response was unsuccessful for getAddonLinkedMemberList")
                return@launch
            }
            val primaryMember = linkedMembers.firstOrNull() ?: return@launch
            val primaryClubId = primaryMember.clubId
            val primaryMemberNum = primaryMember.membNum
            if(primaryClubId === null || primaryMemberNum === null)
                return@launch
            unlinkPrimaryMemberService(userState, primaryClubId, primaryMemberNum)
        }
    }

    /**
     * Exceptions from the service call are not caught here; unlinkMember catches them.
     */
    private suspend fun loadLinkedMembers(userState: UserState): List<LinkedMemberItem> {
        val response = service.getAddonLinkedMemberList(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer " + userState.sessionKey
        )
        response.run {
            return response.map(LinkedMemberListResponseItem::fromDto)
        }
    }

    /**
     * Starts its own coroutine, so it returns at once. Both a thrown exception and an unsuccessful
     * response end as success = false.
     */
    private suspend fun unlinkPrimaryMemberService(userState: UserState, primaryClubId: String, primaryMemberNum: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val response = try {
                service.unlinkPrimaryMemberService(userState.clubId, userState.memberNumber,
                    primaryClubId, primaryMemberNum, userState.clubId, "Bearer " + userState.sessionKey).execute()
            } catch (e: Exception) {
                Log.e(TAG, "Response was unsuccessful for unlinkPrimaryMemberService")
                null
            }

            // The result is published on the main thread
            viewModelScope.launch(Dispatchers.Main) {
                removeLinkedMemberData.value = RemoveLinkedMemberViewState(
                    isLoading = false,
                    success = response?.isSuccessful == true
                )
            }
        }
    }

    /**
     * The defaults describe the first loading state and the guest state; canChangePlan defaults to
     * true.
     */
    class PlansViewState(
        val isLoading : Boolean,
        val hasData : Boolean,
        val amenities : List<MemberAmenity> = emptyList(),
        val familyMembers : List<LinkedMember> = emptyList(),
        val contracts : List<MemberContract> = emptyList(),
        val homeGymLocation : GymLocation? = null,
        val isGuestUser : Boolean = false,
        val canChangePlan : Boolean = true,
        val daysUntilChangePlan : Int? = null,
        val memberStatusInformation : StatusContainer? = null,
        val vasaAccount : VasaAccount? = null,
        val address : Address? = null,
        val isPtc : Boolean? = null,
        val ptcDate : String? = null,
        val isAddon: Boolean = false,
        val pendingUnlink: Boolean = false,
        val pendingUnlinkDays: Int = 0,
        val preSalesMember: Boolean = false
    )

    /**
     * Built with no arguments, it is the in-progress state posted before the freeze call runs.
     */
    class RemoveFreezeViewState(
        val isLoading : Boolean = true,
        val success: Boolean = false,
        val message: String = ""
    )

    /**
     * Posted only once the unlink call has finished, with isLoading set to false.
     */
    class RemoveLinkedMemberViewState(
        val isLoading : Boolean = true,
        val success: Boolean = false,
        val message: String = ""
    )

    /**
     * A true flag asks the screen to show the system error dialog.
     */
    class SystemErrorViewState(
        val showSystemErrorDialog : Boolean = false
    )
}
