/*
 * Loads the data shown on a purchase review screen and sends the purchase as add-on contracts.
 * When the user data manager emits a user state, billing details and two sets of terms are fetched
 * in parallel on the IO dispatcher. The results reach `state` as one `ViewState` through a
 * mediator. `makePurchase` reads the plans held by `PurchaseDataManager` and sends one contract
 * per plan present. Each contract uses the first member demographics record, and the outcomes are
 * reported back through `purchaseCompleted`. `userState` must have been received before
 * `makePurchase` runs, and the last billing method is kept so `retryPurchase` can repeat the
 * attempt.
 */
package com.tordezo.purchase.viewmodel.tabs

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.pac.PACService
import com.tordezo.pac.contracts.PACTermsAndConditionsResponse
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.secure.PACContractRequest
import com.tordezo.purchase.model.PurchaseDataManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class ReviewPurchaseTabViewModel(
    application: Application,
    private val service: PACService,
    userDataManager: PACUserDataManager,
    val purchaseDataManager: PurchaseDataManager
) : AndroidViewModel(application) {

    /**
     * Written only by `makePurchase`. While it is null, `retryPurchase` does nothing.
     */
    private var lastBillingMethod: BillingDetail? = null

    /**
     * Assigned only in `onUserDataReceived`, so calling `makePurchase` or the loaders before the
     * first user-state emission throws `UninitializedPropertyAccessException`.
     */
    private lateinit var userState: UserState

    /**
     * The defaults (empty list, empty terms) apply only to the loading state. The loaded state can
     * carry null terms when a terms request yields no items.
     */
    class ViewState(
        val isLoading: Boolean,
        val billingDetails: List<BillingDetail> = emptyList(),
        val kidCarePACTermsAndConditions: String? = "",
        val guestPrivilegesPACTermsAndConditions: String? = ""
    )

    companion object {
        private val TAG = "ReviewPurchaseTabVM"
    }

    /**
     * `externalData` is what observers see. `internalData` is posted from the background load, and
     * the mediator forwards each value unchanged.
     */
    private val externalData = MediatorLiveData<ViewState>()
    private val internalData = MutableLiveData<ViewState>()

    val purchaseData: LiveData<PurchaseDataManager.PurchaseState>
        get() = purchaseDataManager.purchaseState

    val state: LiveData<ViewState>
        get() = externalData

    init {
        // Set before any source is added, so observers see a loading state until the first load
        // finishes.
        externalData.value = ViewState(isLoading = true)
        // Every user-state emission starts a fresh load. The `!!` means a null emission throws
        // instead of being skipped.
        externalData.addSource(userDataManager.stateData) { userState -> onUserDataReceived(userState!!) }
        externalData.addSource(internalData) { viewState ->
            externalData.value = viewState
        }
    }

    private fun onUserDataReceived(userState: UserState) {
        this.userState = userState

        // The three requests run concurrently, and nothing is posted until all three finish. The
        // screen therefore moves from loading to loaded in a single update.
        viewModelScope.launch(Dispatchers.IO) {

            val billingDetailsResponse = async {
                loadBillingDetails()
            }


            val kidCarePACTermsAndConditionsResponse = async {
                loadTerms(userState, "PL")
            }

            val guestPrivilegesPACTermsAndConditionsResponse = async {
                loadTerms(userState, "GM")
            }

            val billingDetails = billingDetailsResponse.await()
            val list = kidCarePACTermsAndConditionsResponse.await()
            // Only the first terms entry is used. An empty list, which the loader returns on any
            // failure, gives null terms.
            val kidCareTermsAndConditionsResponse = list.firstOrNull()
            val guestPrivilegesTermsAndConditionsResponse =
                guestPrivilegesPACTermsAndConditionsResponse.await()
                    .firstOrNull()
            // `postValue` is used because this runs on an IO thread. The value is delivered to
            // `internalData` on the main thread and then forwarded to `externalData`.
            internalData.postValue(
                ViewState(
                    isLoading = false,
                    billingDetails = billingDetails,
                    kidCarePACTermsAndConditions = kidCareTermsAndConditionsResponse?.termsAndConditions,
                    guestPrivilegesPACTermsAndConditions = guestPrivilegesTermsAndConditionsResponse?.termsAndConditions
                )
            )
        }
    }

    /**
     * A null service result becomes an empty list through `orEmpty`. Any exception is logged
     * without its cause and also gives an empty list.
     */
    private fun loadBillingDetails(): List<BillingDetail> {
        try {
            return service.getBillingDetails(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                userState.sessionKey
            ).orEmpty()
        } catch (cause: Exception) {
            Log.e(TAG, "Response call for getBillingDetails was unsuccessful.")
        }
        return emptyList()
    }


    private fun loadTerms(
        userState: UserState,
        contractTermsAndConditionsId: String
    ): List<PACTermsAndConditionsResponse> {
        // The call object is created outside the `try`, so only failures from `execute` are caught
        // and turned into an empty list.
        val pacTermsAndConditionsResponse = service.getTermsAndConditions(
            contractTermsAndConditionsId,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        try {

            val response = pacTermsAndConditionsResponse.execute()
            // A non-successful status or a null body falls through to the empty list, the same as
            // an exception.
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    return responseBody
                }
            }
        } catch (cause: Exception) {
            Log.e(TAG, "Response call was not successful for terms service", cause)
        }
        return emptyList()
    }


    fun retryPurchase() {
        lastBillingMethod?.let {
            makePurchase(it)
        }
    }

    /**
     * Runs in the background and returns at once. The outcome arrives only through
     * `purchaseDataManager.purchaseCompleted`.
     */
    fun makePurchase(currentPaymentMethod: BillingDetail) {
        // kept so retryPurchase can repeat the last attempt
        lastBillingMethod = currentPaymentMethod

        // Demographics are requested once, and every contract job awaits the same `Deferred`, so
        // both plans reuse a single response.
        viewModelScope.launch(Dispatchers.IO) {
            val memberDemosResponse = async {
                loadMemberDemoGraphics(userState)
            }
            when {
                // Exactly one branch matches for each combination of plans: only kid care, only
                // guest services, or both. With neither plan set, no branch runs and
                // `purchaseCompleted` is never called.
                purchaseData.value?.guestServicesPlan == null && purchaseData.value?.kidCarePlan != null -> {
                    purchaseData.value?.kidCarePlan?.let { kidCarePlan ->
                        val kidCareMembershipAddOnContractResponse = async {
                            // With no demographics record, this plan's result is `false` and the
                            // contract service is not contacted.
                            val memberDemo = memberDemosResponse.await().firstOrNull() ?: return@async false
                            val pacContractRequest = kidCarePlan.toContractPACContractRequest(
                                userState,
                                memberDemo,
                                currentPaymentMethod
                            )
                            loadSendMemberContract(userState, pacContractRequest)
                        }
                        // The arguments pair a flag for each plan sent with that plan's result.
                        // For example, a kid-care-only purchase whose contract succeeds reports
                        // `true, true, false, false`.
                        purchaseDataManager.purchaseCompleted(
                            true,
                            kidCareMembershipAddOnContractResponse.await(),
                            false,
                            false
                        )
                    }
                }
                purchaseData.value?.guestServicesPlan != null && purchaseData.value?.kidCarePlan == null -> {
                    purchaseData.value?.guestServicesPlan?.let { guestServicesPlan ->
                        val guestServicesMembershipAddOnContractResponse = async {
                            val memberDemo = memberDemosResponse.await().firstOrNull() ?: return@async false
                            val pacContractRequest = guestServicesPlan.toContractPACContractRequest(
                                userState,
                                memberDemo,
                                currentPaymentMethod
                            )
                            loadSendMemberContract(userState, pacContractRequest)
                        }
                        // Mirrors the kid care branch. A guest-only purchase whose contract fails
                        // reports `false, false, true, false`.
                        purchaseDataManager.purchaseCompleted(
                            false,
                            false,
                            true,
                            guestServicesMembershipAddOnContractResponse.await()
                        )
                    }
                }
                // Both contracts are sent concurrently. They share one demographics record and the
                // same billing method.
                purchaseData.value?.guestServicesPlan != null && purchaseData.value?.kidCarePlan != null -> {
                    purchaseData.value?.guestServicesPlan?.let { guestServicesPlan ->
                        purchaseData.value?.kidCarePlan?.let { kidCarePlan ->
                            val guestServicesMembershipAddOnContractResponse = async {
                                val memberDemo = memberDemosResponse.await().firstOrNull() ?: return@async false
                                val pacContractRequest = guestServicesPlan.toContractPACContractRequest(
                                    userState,
                                    memberDemo,
                                    currentPaymentMethod
                                )
                                loadSendMemberContract(userState, pacContractRequest)
                            }
                            val kidCareMembershipAddOnContractResponse = async {
                                val memberDemo = memberDemosResponse.await().firstOrNull() ?: return@async false
                                val pacContractRequest = kidCarePlan.toContractPACContractRequest(
                                    userState,
                                    memberDemo,
                                    currentPaymentMethod
                                )
                                loadSendMemberContract(userState, pacContractRequest)
                            }
                            // The kid care result is awaited before the guest result. Both jobs
                            // are already running, so this order does not delay either one.
                            purchaseDataManager.purchaseCompleted(
                                true,
                                kidCareMembershipAddOnContractResponse.await(),
                                true,
                                guestServicesMembershipAddOnContractResponse.await()
                            )
                        }
                    }
                }
            }

        }
    }

    /**
     * Follows the same pattern as `loadTerms`: any failure, non-successful status or null body
     * gives an empty list, which makes every contract job return `false`.
     */
    private fun loadMemberDemoGraphics(userState: UserState): List<PACGetMemberDemoResponse> {
        val pacMemberDemographics = service.getMemberDemographics(
            userState.clubId, userState.memberNumber, userState.clubAt, "Bearer ${userState.sessionKey}"
        )
        try {
            val response = pacMemberDemographics.execute()
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    return responseBody
                }
            }
        } catch (cause: Exception) {
            Log.e(TAG, "Response call was not successful for member demo service", cause)
        }
        return emptyList()
    }

    /**
     * Returns `true` only for a successful status with a non-null body. A successful response with
     * no body counts as a failed purchase.
     */
    private fun loadSendMemberContract(
        userState: UserState,
        pacContractRequest: PACContractRequest
    ): Boolean {
        val sendMemberContract = service.sendMemberContract(
            pacContractRequest,
            userState.clubId,
            userState.memberNumber,
            userState.clubAt,
            "Bearer ${userState.sessionKey}"
        )
        try {

            val response = sendMemberContract.execute()
            if (response.isSuccessful) {
                val responseBody = response.body()
                if (responseBody != null) {
                    // `response.isSuccessful` is always true at this point, so this returns
                    // `true`.
                    return response.isSuccessful
                }
            }
        } catch (cause: Exception) {
            Log.e(TAG, "Response call was not successful for addons purchase", cause)
        }
        return false
    }
}
