/*
 * Builds the account-info screen state and the past-due list from a series of blocking PAC service
 * calls run on IO coroutines. Each emission of the user data manager's state stores the UserState
 * and starts two independent loads: one fills a VasaAccount from contacts, demographics, guest
 * status, emergency contacts, address and account status, and the other fetches past-due items.
 * Results are posted from background threads into LiveData that the UI observes. getData must be
 * called before a load reaches getGuestInformation, because that is what sets the credentials use
 * case, and refresh needs at least one prior state emission.
 */
package com.tordezo.account.viewmodel.accountinfo

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.account.model.VasaAccount
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.domain.account.GetCredentialsUseCase
import com.tordezo.pac.guests.PACGetGuestStatusResponse
import com.tordezo.pac.members.PACEmergencyContactsResponse
import com.tordezo.pac.members.PACGetMemberAddressResponse
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberContactsResponse
import com.tordezo.pac.models.guests.Guest
import com.tordezo.pac.models.members.Address
import com.tordezo.pac.models.members.EmergencyContact
import com.tordezo.pac.models.members.Member
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberContact
import com.tordezo.pac.secure.PastDueResponse
import com.tordezo.pac.users.PACAuthenticateUserRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import retrofit2.Call

class AccountInfoViewModel constructor(
    private val service: PACService,
    private val accountRepository: AccountRepository,
    private val userDataManager: PACUserDataManager,
) : ViewModel() {
    /**
     * Written by both stateData callbacks and read by every loader for club, member and session
     * values; being lateinit, reading it before the first emission throws.
     */
    private lateinit var userState: UserState
    /**
     * Exposed screen state: it starts in the loading state, forwards results from internalData,
     * and its stateData source is what triggers each reload, but only while the mediator has an
     * active observer.
     */
    private val externalData = MediatorLiveData<AccountViewState>()
    /**
     * Background coroutines write here with postValue; the mediator source below copies each value
     * into externalData on the main thread.
     */
    private val internalData = MutableLiveData<AccountViewState>()
    private val externalGetPastDue = MediatorLiveData<List<PastDueResponse>>()
    /**
     * Set only by getData and read only by getGuestInformation.
     */
    private lateinit var getCredentialsUseCase: GetCredentialsUseCase

    init {
        // A null emission from stateData fails at the not-null assertion instead of starting a
        // load.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        // Loading is true and there are no errors, so observers see a spinner until the first load
        // posts a result.
        externalData.value = AccountViewState(null, true, false, false)
        externalData.addSource(internalData) { accountViewState ->
            externalData.value = accountViewState
        }
        // A second, separate mediator on the same stateData, so the past-due load runs only while
        // getPastDue is being observed.
        externalGetPastDue.addSource(userDataManager.stateData) {
            userState = it
            onGetPastDataReceived(userState)
        }
    }

    /**
     * Stores the use case for later guest lookups and hands back the shared mediator, so repeated
     * calls return the same LiveData.
     */
    fun getData(getCredentialsUseCase: GetCredentialsUseCase): LiveData<AccountViewState> {
        this.getCredentialsUseCase = getCredentialsUseCase
        return externalData
    }

    /**
     * Gives the last received state back to the data manager; it throws if no state has arrived
     * yet.
     */
    fun refresh() {
        userDataManager.setMemberState(userState)
    }

    val getPastDue: LiveData<List<PastDueResponse>>
        get() = externalGetPastDue

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            val emergencyContacts = async { loadEmergencyContactInfo() }
            val accountItems = async { loadMemberInformation() }
            val address = async { loadMemberAddress() }
            // Account status loads in the launching coroutine while the three async loads run in
            // parallel; a failure here posts an error state and returns, and the sibling loads
            // still finish but their results are discarded.
            val accountStatus = try {
                loadAccountStatus()
            } catch (e: Exception) {
                Log.e(TAG, "Response call was not successful for account status", e)
                internalData.postValue(AccountViewState(null, false, true, false))
                return@launch
            }
            // Each await suspends until its load is done; the loaders catch their own network
            // errors, so these calls yield empty or null values instead of throwing.
            onAccountItemsReceived(
                emergencyContacts.await(),
                accountItems.await(),
                address.await(),
                accountStatus
            )
        }
    }

    private fun onGetPastDataReceived(userState: UserState) {
        viewModelScope.launch(Dispatchers.IO) {
            val apiData =
                async {
                    loadGetPastDue(
                        userState
                    )
                }
            // postValue is needed because this runs on an IO thread; a failed fetch posts an empty
            // list, not an error.
            externalGetPastDue.postValue(apiData.await())
        }
    }

    /**
     * Runs the call synchronously on the calling thread and returns the body only on a successful
     * response with a non-null body; HTTP errors, a null body and exceptions all end in an empty
     * list.
     */
    @VisibleForTesting
    fun loadGetPastDue(userState: UserState): List<PastDueResponse> {
        val pastDueRequest: Call<List<PastDueResponse>> =
            service.getPastDue(
                userState.clubId, userState.memberNumber,
                userState.clubAt, "Bearer " + userState.sessionKey
            )
        try {
            val response = pastDueRequest.execute()
            if (response.isSuccessful) {
                response.body()?.let {
                    return it
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for billing details service")
        }
        return emptyList()
    }

    private fun onAccountItemsReceived(
        emergencyContacts: List<EmergencyContact>,
        accountItems: VasaAccount,
        address: Address?,
        accountStatus: MemberAccountStatus?
    ) {
        // Mutates the VasaAccount built by loadMemberInformation, adding contacts and address
        // before it is published.
        accountItems.emergencyContacts = emergencyContacts
        accountItems.address = address
        // A null status, or a status with no member number, marks the user as a guest; for example
        // a status with memberNumber 1234 gives false, and a failed cache and network lookup that
        // returns null gives true.
        val isGuestUser = accountStatus?.memberNumber == null
        internalData.postValue(AccountViewState(accountItems, false, false, isGuestUser))
    }

    @VisibleForTesting
    fun loadEmergencyContactInfo(): List<EmergencyContact> {
        val emergencyContactsListCall: Call<List<PACEmergencyContactsResponse>> =
            service.getMemberEmergencyContacts(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer " + userState.sessionKey
            )
        try {
            val response = emergencyContactsListCall.execute()
            if (response.isSuccessful) {
                // map is used only for its side effect of adding each converted contact; a null
                // body leaves the list empty while still counting as success.
                return ArrayList<EmergencyContact>().apply {
                    response.body()?.map { response ->
                        add(PACEmergencyContactsResponse.fromDto(response))
                    }
                }
            } else {
                Log.d(TAG, "Response call was not successful for emergency contacts")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for emergency contacts")
        }
        return emptyList()
    }

    @VisibleForTesting
    suspend fun loadMemberInformation(): VasaAccount {
        val accountItems = VasaAccount()
        try {
            // runBlocking holds the IO thread until all three lookups finish. An exception from
            // any of them, such as from authenticateUser, which runs outside its own try
            // block, lands in the catch below and returns a VasaAccount with
            // whatever fields were set before it.
            runBlocking {
                val loadMemberContacts = async { loadMemberContacts() }
                val getMemberInformation = async { getMemberInformation() }
                val getGuestInformation = async { getGuestInformation() }
                val mMemberContact = loadMemberContacts.await()
                val memberInformation = getMemberInformation.await()
                val guestInformation = getGuestInformation.await()

                // Keeps a phone value only when its string ends in a digit: "801-555-0100" is
                // kept, while "N/A" or a null contact, whose toString is "null", becomes null.
                val regex = """.*[0-9]+$""".toRegex()
                // When a guest record exists, only the cell phone comes from it and the member
                // contact phones are ignored.
                if (guestInformation != null) {
                    accountItems.cellPhone = guestInformation.phoneNumber
                } else {
                    accountItems.homePhone =
                        if (regex.matches(mMemberContact?.homePhone.toString())) {
                            mMemberContact?.homePhone
                        } else {
                            null
                        }
                    accountItems.cellPhone =
                        if (regex.matches(mMemberContact?.cellPhone.toString())) {
                            mMemberContact?.cellPhone
                        } else {
                            null
                        }
                    accountItems.workPhone =
                        if (regex.matches(mMemberContact?.workPhone.toString())) {
                            mMemberContact?.workPhone
                        } else {
                            null
                        }
                }
                // Member demographics take priority; guest data fills names, birth date and email
                // only when demographics are null, and in that case gender is left unset.
                memberInformation?.also {
                    accountItems.firstName = it.firstName
                    accountItems.lastName = it.lastName
                    // A missing gender becomes an empty string instead of null.
                    accountItems.gender = it.gender ?: ""
                    accountItems.birthDate = it.birthDate
                    accountItems.email = it.email
                } ?: guestInformation?.also {
                    accountItems.firstName = it.firstName
                    accountItems.lastName = it.lastName
                    accountItems.birthDate = it.birthDate
                    accountItems.email = it.email
                }
            }
        } catch (e: Exception) {
            Log.d(TAG, "Blocking failed!")
        }
        return accountItems
    }

    @VisibleForTesting
    fun getMemberInformation(): Member? {
        val memberDemographicsCall =
            service.getMemberDemographics(
                userState.clubId, userState.memberNumber,
                userState.clubAt, "Bearer " + userState.sessionKey
            )
        try {
            val response = memberDemographicsCall.execute()
            if (response.isSuccessful) {
                val memberDemographicsDtos: List<PACGetMemberDemoResponse>? = response.body()
                return if (memberDemographicsDtos.isNullOrEmpty()) null
                else PACGetMemberDemoResponse.fromDto(memberDemographicsDtos[0])
            } else {
                Log.d(TAG, "Response call was not successful for member information")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for member information", e)
        }
        return null
    }

    @VisibleForTesting
    suspend fun getGuestInformation(): Guest? {
        // Missing credentials become empty strings, so the authentication request is still sent.
        val credentials = getCredentialsUseCase.getCredentials()
        val authRequest = PACAuthenticateUserRequest(
            credentials?.first ?: "",
            credentials?.second ?: "",
            "Member"
        )
        val authenticateUser = service.authenticateUser(authRequest)
        // This session key comes from a fresh authentication, not from userState, and is used only
        // for the guest status call below.
        val sessionKey = authenticateUser.body()?.sessionKey

        // The guest id is sent as its string form, whatever its type in UserState.
        val guestId = userState.guestId.toString()
        val getGuestStatusCall =
            service.getGuestStatus(guestId, userState.clubAt, "Bearer $sessionKey")
        try {
            val response = getGuestStatusCall.execute()
            if (response.isSuccessful) {
                val guest: List<PACGetGuestStatusResponse>? = response.body()
                // As with the other lookups, only the first guest entry is converted.
                return if (guest.isNullOrEmpty()) null
                else PACGetGuestStatusResponse.fromDto(guest[0])
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for guest information", e)
        }
        return null
    }

    @VisibleForTesting
    fun loadMemberContacts(): MemberContact? {
        val memberContactsCall = service.getMemberContacts(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer " + userState.sessionKey
        )
        // A network exception here is logged and returns null.
        try {
            val response = memberContactsCall.execute()
            if (response.isSuccessful) {
                val mMemberContacts: List<PACMemberContactsResponse>? = response.body()
                // The first contact entry wins; a null or empty body yields null, the same as a
                // failed request.
                return if (mMemberContacts != null && mMemberContacts.isNotEmpty()) {
                    PACMemberContactsResponse.fromDto(mMemberContacts[0])
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for member contacts", e)
        }
        return null
    }

    @VisibleForTesting
    fun loadMemberAddress(): Address? {
        val memberAddressCall =
            service.getMemberAddress(
                userState.clubId, userState.memberNumber,
                userState.clubAt, "Bearer " + userState.sessionKey
            )
        try {
            val response = memberAddressCall.execute()
            if (response.isSuccessful) {
                val memberAddress: List<PACGetMemberAddressResponse>? = response.body()
                return if (memberAddress.isNullOrEmpty()) {
                    null
                } else {
                    PACGetMemberAddressResponse.fromDto(memberAddress[0])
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
     * Asks the repository first and calls the network only when it returns null; exceptions are
     * not caught here and reach the catch in onUserDataReceived.
     */
    private suspend fun loadAccountStatus(): MemberAccountStatus? {
        val cacheResponse = accountRepository.getMemberStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer " + userState.sessionKey,
            userState.clubAt
        )
        if (cacheResponse != null) {
            return PACMemberAccountStatus.fromDto(cacheResponse)
        }

        // Note the argument order, with the bearer token before clubAt, which matches the
        // repository call above and differs from the other service calls in this class.
        val response = service.getMemberAccountStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer " + userState.sessionKey,
            userState.clubAt
        )
        // Conversion happens in the mapToMemberAccountStatus extension; a null result is treated
        // downstream as a guest user.
        return response.mapToMemberAccountStatus()
    }

    /**
     * isGuestUser is derived from the account status. hasErrors is set to true only when the
     * account status fails to load.
     */
    class AccountViewState(
        val vasaAccount: VasaAccount?,
        val isLoading: Boolean, val hasErrors: Boolean, val isGuestUser: Boolean
    )

    companion object {
        private const val TAG = "AccountInfoViewModel"
    }
}
