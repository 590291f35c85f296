/*
 * Backs a payment-method screen. Each user state emitted by the user-data manager is stored, used
 * to load billing details, and used to load the member account status; the status comes from the
 * repository, or from the remote service when the repository returns null, and is then cached
 * through AccountDao as JSON. Screen actions include posting a signed waiver image, checking a
 * document type, updating a payment method, inserting a contract and loading demographics. Each
 * runs on Dispatchers.IO in viewModelScope and reports its result through LiveData. Background
 * work posts to private or internal LiveData, and MediatorLiveData sources forward those values to
 * the getters the view observes. The lateinit userState is shared between methods: it is set by
 * user-state emissions and by getMemberDocumentType, and read by loadBillingDetails and
 * updatePaymentMethodCall.
 */
package com.tordezo.payment.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.UserState
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.data.account.AccountDao
import com.tordezo.pac.data.account.AccountEntity
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.models.linkedMember.insertcontract.InsertContractRequestModal
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.secure.PACContractResponse
import com.tordezo.pac.secure.PACUpdateBillingRequest
import com.tordezo.pac.users.PACSignedWaiverRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * userDataManager is not kept as a property; it is only read in init to subscribe to its
 * stateData.
 */
class ViewPaymentMethodViewModel constructor(
    private val service: PACService,
    userDataManager: PACUserDataManager,
    private val accountDao: AccountDao,
    private val accountRepository: AccountRepository,
) : ViewModel() {

    /**
     * Read before any assignment, this throws inside the try blocks of loadBillingDetails and
     * updatePaymentMethodCall, so a billing load returns an empty list and a payment update
     * reports false.
     */
    private lateinit var userState: UserState
    val externalStatusData = MediatorLiveData<MemberAccountStatusViewState>()
    private val internalStatusData = MutableLiveData<MemberAccountStatusViewState>()

    private val externalUserStateData = MediatorLiveData<UserState>()
    private val internalUserStateData = MediatorLiveData<UserState>()

    private val externalData = MediatorLiveData<ViewState>()
    private val internalData = MutableLiveData<ViewState>()
    /**
     * The first value means loading and the second means success: (true, true) while a request
     * runs, then (false, result).
     */
    internal val updatePaymentData = MutableLiveData<Pair<Boolean, Boolean>>()

    private val externalDataSignedPosted = MediatorLiveData<String>()
    private val externalDataWaiverDocument = MediatorLiveData<String>()
    internal val internalDataWaiverDocument = MediatorLiveData<String>()
    internal val internalDataSignedPosted = MediatorLiveData<String>()

    private val externalErrorPopupData = MediatorLiveData<String>()
    internal val internalErrorPopupData = MediatorLiveData<String>()

    private val externalInsertContractData = MediatorLiveData<InsertContractViewState>()
    private val externalHostMemberData = MediatorLiveData<HostMemberResponseViewState>()


    /**
     * MediatorLiveData only observes its sources while it has an active observer, so the three
     * stateData handlers run only for outputs the view is observing.
     */
    init {

        // The !! makes a null state emission throw. The same stateData also feeds externalData and
        // externalStatusData, so each emission triggers three handlers.
        externalUserStateData.addSource(userDataManager.stateData) { onUserStateReceived(it!!) }
        externalUserStateData.addSource(internalUserStateData) { externalUserStateData.value = it }

        // Set before the sources are added, so an observer sees a loading state with an empty list
        // before any billing result arrives.
        externalData.value = ViewState(true)
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        externalData.addSource(internalData) { externalData.value = it }

        externalStatusData.addSource(userDataManager.stateData) { onUserStatusDataReceived(it!!) }
        externalStatusData.addSource(internalStatusData) { externalStatusData.value = it }

        externalDataSignedPosted.addSource(internalDataSignedPosted) {
            externalDataSignedPosted.value = it
        }

        externalDataWaiverDocument.addSource(internalDataWaiverDocument) {
            externalDataWaiverDocument.value = it
        }

        externalErrorPopupData.addSource(internalErrorPopupData) {
            externalErrorPopupData.value = it
        }
    }


    val errorPopupData: LiveData<String> get() {
        return externalErrorPopupData
    }

    fun getInsertContractData(): LiveData<InsertContractViewState> {
        return externalInsertContractData
    }

    fun getHostMemberData(): LiveData<HostMemberResponseViewState> {
        return externalHostMemberData
    }

    val state: LiveData<ViewState> get() {
        return externalData
    }

    fun getUserState(): LiveData<UserState> {
        return externalUserStateData
    }

    /**
     * This property returns the payment-update pair, whereas the getPaymentData() function below
     * returns the billing ViewState.
     */
    val getPaymentData: LiveData<Pair<Boolean, Boolean>> get() {
        return updatePaymentData
    }

    fun getData(): LiveData<MemberAccountStatusViewState> {
        return externalStatusData
    }

    /**
     * Returns the same LiveData as state.
     */
    fun getPaymentData(): LiveData<ViewState> {
        return externalData
    }

    val signedPostedData: LiveData<String> get() {
        return externalDataSignedPosted
    }

    val documentWaiverData: LiveData<String> get() {
        return externalDataWaiverDocument
    }


    /**
     * On an exception or a null status nothing is posted, so observers keep whatever value they
     * held before.
     */
    private fun onUserStatusDataReceived(userState: UserState) {
        viewModelScope.launch(Dispatchers.IO) {
            val memberAccountStatusResponse = async {
                try {
                    loadMemberAccountStatus(userState)
                } catch (e: Exception) {
                    Log.e(TAG, "Response call for member account status was unsuccessful.", e)
                    null
                }
            }
            memberAccountStatusResponse.await()?.let { onStatusDataReceived(it) }
        }
    }

    private fun onUserStateReceived(state: UserState) {
        userState = state
        externalUserStateData.postValue(state)
    }

    /**
     * Posts the view state first and then caches the status, keyed by its barcode, with the whole
     * object serialized by Gson.
     */
    private suspend fun onStatusDataReceived(pacMemberAccountStatus: MemberAccountStatus) {
        internalStatusData.postValue(
            MemberAccountStatusViewState(
                isLoading = false,
                hasData = true,
                pacMemberAccountStatus = pacMemberAccountStatus
            )
        )

        // A null barcode becomes an empty key, so every status without a barcode is stored under
        // the same key value.
        val mAccountStatusEntity =
            AccountEntity(
                pacMemberAccountStatus.barcode ?: "", Gson().toJson(pacMemberAccountStatus)
            )

        accountDao.insert(mAccountStatusEntity)
    }

    fun submitSignedWaiver(
        newPhotoStream: UByteArray,
        from: String,
        scanTypeField: String,
        fileName: String,
        userState: UserState,
    ) {
        // Widens each unsigned byte to an Int from 0 to 255. For example, the UByte 0xFF becomes
        // 255, not -1.
        val list = arrayListOf<Int>()
        for (i in 0 until newPhotoStream.size) {
            list.add(newPhotoStream[i].toInt())
        }



        val signedWaiver = if (from.equals("inAppWaiver", true)) {
            PACSignedWaiverRequest(
                fileName = fileName,
                scanType = scanTypeField,
                scanLocation = "APP",
                imageType = "png",
                imageBytes = list.toIntArray()
            )
        } else {
            PACSignedWaiverRequest(
                fileName = fileName,
                scanType = scanTypeField,
                scanLocation = "APP",
                imageType = "png",
                imageBytes = list.toIntArray()
            )
        }

        // The call runs synchronously on the IO dispatcher. If it throws, the error is logged and
        // no LiveData is updated.
        viewModelScope.launch(Dispatchers.IO) {
            val response = try {
                service.postSignatureData(
                    clubId = userState.clubId,
                    memberNumber = userState.memberNumber,
                    clubAt = userState.clubAt,
                    authorization = "Bearer ${userState.sessionKey}",
                    body = signedWaiver
                ).execute()
            } catch (e: Exception) {
                Log.e(TAG, "Response call for postSignatureData was unsuccessful.", e)
                return@launch
            }

            // A 200 response posts its body string, which signedPostedData forwards. Any other
            // code parses the error body as a PACErrorResponse and posts its message to the error
            // popup. A null error body posts nothing.
            viewModelScope.launch(Dispatchers.Main) {
                if (response.code() == 200) {
                    response.body()?.let { data -> internalDataSignedPosted.postValue(data) }
                } else {
                    response.errorBody()?.let { data ->
                        val errorRes =
                            Gson().fromJson(data.string(), PACErrorResponse::class.java)
                        internalErrorPopupData.postValue(errorRes.message)
                    }
                }
            }
        }
    }


    fun getMemberDocumentType(waiverType: String, userState: UserState) {
        // Replaces the shared state, so later billing loads and payment updates use this caller's
        // club and session.
        this.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            val response = try {
                service.getMemberDocumentType(
                    userState.clubId,
                    userState.memberNumber,
                    waiverType = waiverType,
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}"
                ).execute()
            } catch (e: Exception) {
                Log.e(TAG, "Response call for getMemberDocumentType was unsuccessful.", e)
                return@launch
            }
            viewModelScope.launch(Dispatchers.Main) {
                // Only 204 counts as success and posts the text "204" to documentWaiverData. Any
                // other code, for example 404, posts "404" to the error popup.
                if (response.code() == 204) {
                    internalDataWaiverDocument.postValue(response.code().toString())
                } else internalErrorPopupData.postValue(response.code().toString())
            }
        }
    }

    /**
     * Exceptions from either source propagate to the caller; onUserStatusDataReceived catches them
     * and treats them as no status.
     */
    internal suspend fun loadMemberAccountStatus(userState: UserState): MemberAccountStatus? {
        val accountStatus = accountRepository.getMemberStatus(
            clubId = userState.clubId,
            memberNumber = userState.memberNumber,
            authorization = "Bearer ${userState.sessionKey}",
            clubAt = userState.clubAt
        )
        // Falls back to the remote service when the repository has no status
        return if (accountStatus != null) {
            PACMemberAccountStatus.fromDto(accountStatus)
        } else {
            (
                service.getMemberAccountStatus(
                    userState.clubId,
                    userState.memberNumber,
                    "Bearer ${userState.sessionKey}",
                    userState.clubAt
                )
            ).mapToMemberAccountStatus()
        }
    }


    private fun onUserDataReceived(userState: UserState) {
        // Stored before the coroutine starts, because loadBillingDetails reads the property rather
        // than taking a parameter.
        this.userState = userState
        viewModelScope.launch(Dispatchers.IO) {
            internalData.postValue(ViewState(false, loadBillingDetails()))
        }
    }

    /**
     * Reloads with the last stored userState and posts only the finished ViewState, with no
     * loading value first.
     */
    fun onActivityResumed() {
        viewModelScope.launch(Dispatchers.IO) {
            internalData.postValue(ViewState(false, loadBillingDetails()))
        }
    }


    /**
     * A null response and a failed call both give an empty list, so the view cannot tell a failure
     * apart from a member with no billing details.
     */
    private fun loadBillingDetails(): List<BillingDetail> {
        try {
            val response = service.getBillingDetails(
                clubId = userState.clubId,
                memberNumber = userState.memberNumber,
                clubAt = userState.clubAt,
                authorization = userState.sessionKey,
            )
            return response.orEmpty()
        } catch (e: Exception) {
            Log.e(TAG, "Response call for getBillingDetails was unsuccessful.")
        }
        return emptyList()
    }


    /**
     * Runs synchronously and returns true only for a 2xx response, as reported by isSuccessful;
     * exceptions yield false.
     */
    internal fun updatePaymentMethodCall(request: PACUpdateBillingRequest): Boolean {
        return try {
            service.updateSecurePaymentMethod(
                request = request,
                clubId = userState.clubId,
                memberNumber = userState.memberNumber,
                clubAt = userState.clubAt,
                authorization = "Bearer ${userState.sessionKey}"
            ).execute().isSuccessful
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for updatePaymentMethodCall", e)
            false
        }
    }


    fun updatePaymentMethod(
        eftType: String,
        accountNumber: String,
        routingNumber: String?,
        expirationDate: String?,
        nameOnAccount: String,
        panNumber: String,
        default: Boolean,
    ) {
        // setValue requires the main thread, so this method must be called from it; the result is
        // posted later from the IO coroutine.
        updatePaymentData.setValue(Pair(true, true))
        viewModelScope.launch(Dispatchers.IO) {
            val updateRequest = PACUpdateBillingRequest(
                contractIds = null,
                eftType = eftType,
                accountNumber = accountNumber,
                routingNumber = routingNumber,
                expirationDate = expirationDate,
                nameOnAccount = nameOnAccount,
                token = panNumber,
                defaultBilling = default
            )
            // Awaited right away, so the call runs on this coroutine's dispatcher and the final
            // pair is posted only after it completes.
            val serviceCallSuccess = async {
                updatePaymentMethodCall(updateRequest)
            }
            updatePaymentData.postValue(Pair(false, serviceCallSuccess.await()))
        }
    }


    /**
     * Always posts exactly one InsertContractViewState, either with the service's response or with
     * a response built from the exception.
     */
    fun onInsertContractService(
        userState: UserState,
        insertContractRequestModal: InsertContractRequestModal,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A failed call posts a response that is not a success, so the screen shows its error.
            val contractResponse = async {
                try {
                    insertContractService(userState, insertContractRequestModal)
                } catch (e: Exception) {
                    Log.e(TAG, "Response call was not successful for insert contract service", e)
                    PACContractResponse(success = "false", error = e.message)
                }
            }
            onDataReceived(contractResponse.await())
        }
    }

    /**
     * Posts a HostMemberResponseViewState with hasData set to true even when loading failed and
     * the list is empty.
     */
    fun makePurchase(userState: UserState) {
        viewModelScope.launch(Dispatchers.IO) {
            val purchaseDemographics = async {
                loadMemberDemoGraphics(userState)
            }
            onHostMemberDataReceived(purchaseDemographics.await())
        }
    }

    /**
     * A non-success response, a null body or an exception all fall through to an empty list.
     */
    internal fun loadMemberDemoGraphics(userState: UserState): List<PACGetMemberDemoResponse> {
        val call = service.getMemberDemographics(
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        try {
            val response = call.execute()
            if (response.isSuccessful) {
                response.body()?.let { return it }
            }
        } catch (e: Exception) {
            Log.e("TAG", "Response call was not successful for member demo service", e)
        }
        return emptyList()
    }

    private fun onDataReceived(pacContractResponse: PACContractResponse) {
        // Posts straight to the external LiveData, with no internal source in between.
        externalInsertContractData.postValue(InsertContractViewState(false, true, pacContractResponse))
    }

    private fun onHostMemberDataReceived(response: List<PACGetMemberDemoResponse>) {
        externalHostMemberData.postValue(HostMemberResponseViewState(false, true, response))
    }

    /**
     * Exceptions from postInsertContract are not caught here; onInsertContractService handles
     * them. The returned object is a new PACContractResponse filled field by field from the
     * service result.
     */
    suspend fun insertContractService(
        userState: UserState,
        request: InsertContractRequestModal
    ): PACContractResponse {
        val response = service.postInsertContract(
            request,
            "INSERT_CONTRACT_KEY_PLACEHOLDER",
            userState.clubId,
            "Bearer ${userState.sessionKey}"
        )

        return PACContractResponse(
            success = response.success,
            contractNumber = response.contractNumber,
            barcode = response.barcode,
            addOnMembers = response.addOnMembers,
            error = response.error,
        )
    }

    /**
     * billingDetails defaults to an empty list, so ViewState(true) means loading with no details.
     */
    class ViewState(
        val isLoading: Boolean,
        val billingDetails: List<BillingDetail>? = emptyList(),
    )

    class HostMemberResponseViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val response: List<PACGetMemberDemoResponse>,
    )


    /**
     * hasData is true and the status is set whenever onStatusDataReceived posts one of these.
     */
    class MemberAccountStatusViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val pacMemberAccountStatus: MemberAccountStatus? = null,
    )

    companion object {
        private const val TAG = "ViewPaymentMethodVM"
    }

    /**
     * pacContractResponse is never null; a failed call carries success "false" and the exception
     * message as its error.
     */
    class InsertContractViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val pacContractResponse: PACContractResponse,
    )
}
