/*
 * Hosts a WebView that runs the purchase page bundled in the app's assets and answers its calls
 * through a JavaScript bridge. Each bridge call starts a coroutine on the main thread that asks
 * PurchaseViewModel for data. The calling thread then polls every 250 ms until the result arrives
 * and returns it to the page as Gson JSON. The ViewModel's state LiveData supplies the user
 * session that authenticate() reads. Two flags in WebViewLoadingStatus, together with inPlans,
 * decide when the loading dialog is hidden. Choosing a payment method opens
 * ViewPaymentMethodActivity and waits for onActivityResult to hand back its result.
 */
package com.tordezo.account.ui.plans.purchase

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader

import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.model.plans.purchase.AuthenticatedUser
import com.tordezo.account.model.plans.purchase.WebViewLoadingStatus
import com.tordezo.account.ui.webinterface.AnalyticsWebInterface
import com.tordezo.account.ui.webinterface.WebAppInterface
import com.tordezo.account.viewmodel.plans.PurchaseViewModel
import com.tordezo.pac.members.epic.EpicAmenitiesData as PACAmenities
import com.tordezo.pac.members.PACGetBillingDetailsResponse as PACBillingDetailsResponse
import com.tordezo.pac.secure.PACContractRequest
import com.tordezo.pac.secure.PACContractResponse
import com.tordezo.pac.contracts.PACTermsAndConditionsResponse as PACContractTerms
import com.tordezo.pac.members.PACMemberContractsResponse as PACContractsGetResponse
import com.tordezo.pac.guests.PACGetGuestDemoResponse as PACGuestDemographicsResponse
import com.tordezo.pac.contracts.PACPlanResponse as PACGuestPlanResponse
import com.tordezo.pac.members.PACGetMemberDemoResponse as PACMemberDemographicsResponse
import com.tordezo.pac.members.PACEmergencyContactsResponse as PACMemberEmergencyResponse
import com.tordezo.pac.contracts.PACPlanResponse as PACMemberPlanResponse
import com.tordezo.pac.models.members.MemberAmenity as PACMemberServicesResponse
import com.tordezo.pac.members.PACMemberAccountStatus as PACMemberStatusResponse
import com.tordezo.pac.locations.PACPaymentTypesResponse
import com.tordezo.pac.locations.PACLocationResponse as PACSearch
import com.tordezo.payment.ui.ViewPaymentMethodActivity

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * PaymentListener and AnalyticsListener are the callbacks that WebAppInterface and
 * AnalyticsWebInterface forward page calls to, so every override below is entered from JavaScript,
 * not from the fragment's own lifecycle.
 */
class PurchaseWebViewFragment : AbstractVasaFragment(), PaymentListener, AnalyticsListener  {

    companion object {
        const val TAG = "PurchaseWebViewFragment"
        const val ARG_PURCHASE_PROCESS = "arg_purchase_process"
        const val PURCHASE_PTC = "ptc"
        const val PURCHASE_PT = "pt"
        const val PURCHASE_GYM = "gym"
        const val EXTRA_PAYMENT_METHOD = "paymentMethod"
        /**
         * Passed to startActivityForResult in getBillingInfo and matched in onActivityResult, so
         * both places must use the same value.
         */
        const val REQUEST_CODE = 12

        /**
         * @param purchaseProcess id of the purchase flow, e.g. [PURCHASE_GYM], [PURCHASE_PT] or [PURCHASE_PTC].
         *
         * @return A new instance of the [PurchaseWebViewFragment].
         */
        fun newInstance(purchaseProcess: String, activityListener: PurchaseActivityListener): PurchaseWebViewFragment {
            // The flow id goes into the arguments bundle, but the activity listener is set
            // directly on the instance field and is not stored in the bundle.
            val bundle = Bundle()
            bundle.putString(ARG_PURCHASE_PROCESS, purchaseProcess)
            val fragment = PurchaseWebViewFragment()
            fragment.arguments = bundle
            fragment.purchaseActivityListener = activityListener
            return fragment
        }
    }

    /**
     * Set by the state observer before bindWebClient runs, so authenticate() can read the session,
     * club and member fields once the page calls it.
     */
    internal lateinit var userState: UserState
    internal val viewModel: PurchaseViewModel by viewModel()
    internal lateinit var scope: CoroutineScope
    private val purchaseGson = Gson()
    /**
     * Holds the getDemographics and plan flags that loadingStatus() checks; a new one is created
     * each time the view is created.
     */
    private lateinit var webViewLoadingStatus: WebViewLoadingStatus
    /**
     * An empty string means a payment method is still awaited; getBillingInfo clears it and
     * onActivityResult fills it.
     */
    private var paymentObservable:String = ""
    private var job: CompletableJob = Job()
    private lateinit var purchaseProcess: String
    private lateinit var purchaseView: WebView
    /**
     * Set by authenticate(). The first plan fetch after it clears the flag without marking plans
     * as loaded, and a later fetch sets webViewLoadingStatus.plan.
     */
    private var inPlans = true
    private lateinit var purchaseActivityListener: PurchaseActivityListener

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val v = inflater.inflate(R.layout.fragment_purchase_web_view, container, false)

        // Main dispatcher plus the fragment's own Job, so every bridge coroutine runs on the UI
        // thread and belongs to that one job.
        scope = CoroutineScope(Dispatchers.Main + job)

        webViewLoadingStatus = WebViewLoadingStatus()

        // A missing or blank argument falls back to the gym flow, so a bundle holding "" gives
        // "gym".
        purchaseProcess = if(arguments?.getString(ARG_PURCHASE_PROCESS).isNullOrBlank()) PURCHASE_GYM else arguments?.getString(ARG_PURCHASE_PROCESS)!!

        purchaseView = v.findViewById(R.id.purchaseWebView)

        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each emission of state stores the user, shows the dialog and rebuilds the WebView client
        // and bridges. A second emission therefore loads the gym page again.
        viewModel.state.observe(viewLifecycleOwner) {
            userState = it
            showLoadingDialog()
            bindWebClient()
        }
    }

    /**
     * Hides the dialog only when both demographics and plans are marked loaded; otherwise it shows
     * or keeps the dialog up, so calls made before both flags are set leave it visible.
     */
    private fun loadingStatus(){
        if(webViewLoadingStatus.getDemographics && webViewLoadingStatus.plan){
            hideLoadingDialog()
        } else {
            showLoadingDialog()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun bindWebClient() {
        // Serves /assets/ and /res/ paths on the asset loader's default domain from the app's own
        // assets and resources, which is how the page URL below resolves to a bundled file.
        val assetLoader: WebViewAssetLoader = WebViewAssetLoader.Builder()
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context!!))
            .addPathHandler("/res/", WebViewAssetLoader.ResourcesPathHandler(context!!))
            .build()

        purchaseView.webViewClient = PurchasingViewClient(assetLoader)

        // JavaScript must be on for the bridge. File URL access is turned off because content
        // comes through the asset loader's domain instead.
        purchaseView.settings.apply {
            javaScriptEnabled = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true

        }

        val webAppInterface = WebAppInterface()
        val analyticsInterface = AnalyticsWebInterface()
        webAppInterface.setViewPaymentListener(this)
        analyticsInterface.setAnalyticsListener(this)
        // These names become globals in the page, for example android.getLocations() or
        // analytics.logEvent(...).
        purchaseView.addJavascriptInterface(analyticsInterface, "analytics")
        purchaseView.addJavascriptInterface(webAppInterface, "android")

        // The training flows load no page here
        when(purchaseProcess) {
            // The PT and PTC flows get the bridge but no page. Any other id, gym included, loads
            // the bundled app with the id in the query string.
            PURCHASE_PT, PURCHASE_PTC -> Unit
            else ->  purchaseView.loadUrl("https://appassets.androidplatform.net/assets/dist/vasa-fitness-member-app-angular/index.html?id=$purchaseProcess")
        }

    }

    /**
     * Two fields are sent as empty strings and the user type is fixed as "Member". The call also
     * resets inPlans so the next plan fetch counts as the first one.
     */
    override fun authenticate(): String {
        inPlans = true
        return purchaseGson.toJson(AuthenticatedUser(userState.sessionKey, "", "", userState.clubAt, userState.clubId, userState.memberNumber, userState.guestId, "Member"))
    }

    /**
     * WebView calls bridge methods on its own background thread, so this thread sleeps in 250 ms
     * steps while the coroutine runs on main. The loop ends once the list is non-empty or loading
     * has finished, and an empty result is returned as "[]".
     */
    override fun getLocations(): String {
        var list : List<PACSearch> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getLocations()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        return purchaseGson.toJson(list)
    }

    override fun getAmenities(clubAt: String): String {
        var list : List<PACAmenities>? = null
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getAmenities(clubAt)
            isLoading = false
        }
        // Only the loading flag is checked here because the list starts as null. If the ViewModel
        // returns null, Gson writes "null".
        while (isLoading) {
            Thread.sleep(250)
        }
        return purchaseGson.toJson(list)
    }

    override fun getMemberPlans(clubAt: String, promoCode: String): String {
        showLoadingDialog()
        var list : List<PACMemberPlanResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getMemberPlans(clubAt, promoCode)
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        // Right after authenticate() the first call only hides the dialog. A second call hides it
        // and sets plan, which lets loadingStatus() keep it hidden once demographics are also
        // loaded.
        if(inPlans) {
            inPlans = false
            hideLoadingDialog()
        } else{
            hideLoadingDialog()
            webViewLoadingStatus.plan = true
        }
        return purchaseGson.toJson(list)
    }

    override fun getGuestPlans(clubAt: String, promoCode: String): String {
        var list : List<PACGuestPlanResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getGuestPlans(clubAt, promoCode)
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        // Shares the inPlans handshake with getMemberPlans, so a member fetch followed by a guest
        // fetch marks plans loaded on the guest call.
        if(inPlans) {
            inPlans = false
            hideLoadingDialog()
        } else{
            hideLoadingDialog()
            webViewLoadingStatus.plan = true
        }
        return purchaseGson.toJson(list)
    }

    override fun getTerms(contractType: String, clubId: String, membNum: String): String {
        var list : List<PACContractTerms> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getTerms(contractType, clubId, membNum)
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        // Rechecks the two flags after the fetch so the dialog reflects whichever loads have
        // finished so far.
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getGuestDemographics(): String {
        var list : List<PACGuestDemographicsResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getGuestDemographics()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        // One of two calls that mark demographics loaded; getMemberEmergencyContact sets the same
        // flag.
        webViewLoadingStatus.getDemographics = true
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getPaymentTypes(): String {
        var list : List<PACPaymentTypesResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getPaymentTypes()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getMemberServices(): String {
        var list : List<PACMemberServicesResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getMemberServices()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getMemberDemographics(): String {
        var list : List<PACMemberDemographicsResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getMemberDemographics()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getMemberEmergencyContact(): String {
        var list : List<PACMemberEmergencyResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getMemberEmergencyContact()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        // Sets getDemographics even though the data fetched is emergency contacts, so either this
        // call or getGuestDemographics satisfies that half of loadingStatus().
        webViewLoadingStatus.getDemographics = true
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getBillingDetails(): String {
        var list : List<PACBillingDetailsResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getBillingDetails()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getMemberContracts(): String {
        var list : List<PACContractsGetResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getMemberContracts()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getMemberStatus(): String {
        var list : List<PACMemberStatusResponse> = listOf()
        var isLoading = true
        scope.launch(Dispatchers.Main) {
            list = viewModel.getMemberStatus()
            isLoading = false
        }
        while (list.isEmpty() && isLoading) {
            Thread.sleep(250)
        }
        loadingStatus()
        return purchaseGson.toJson(list)
    }

    override fun getBillingInfo(): String {
        // Cleared first so the poll below waits for this request's result and not for a value left
        // from an earlier selection.
        paymentObservable = ""
        val intent = Intent(context, ViewPaymentMethodActivity::class.java)
        intent.putExtra("visitFrom", "fromPurchaseFlow")
        startActivityForResult(intent, REQUEST_CODE)
        // Blocks until onActivityResult delivers the chosen payment method
        while (paymentObservable.isEmpty()){
            Thread.sleep(250)
        }
        loadingStatus()
        return paymentObservable
    }

    /**
     * Reports success to the host activity and closes it, which ends the whole purchase screen
     * rather than just this fragment.
     */
    override fun closeWindow() {
        activity?.setResult(Activity.RESULT_OK)
        activity?.finish()
    }

    override fun sendMemberContract(request: String): String {
        showLoadingDialog()
        // The page's JSON is parsed into PACContractRequest before the coroutine starts, so only
        // the typed request reaches the ViewModel.
        val contractRequest = purchaseGson.fromJson(request, PACContractRequest::class.java)
        var result: PACContractResponse? = null
        scope.launch(Dispatchers.Main) {
            result = viewModel.sendMemberContract(contractRequest)
        }
        // Unlike the list calls there is no loading flag, so the wait lasts until
        // sendMemberContract returns a non-null response.
        while (result == null ) {
            Thread.sleep(250)
        }
        hideLoadingDialog()
        return purchaseGson.toJson(result)
    }

    override fun purchaseSuccessful() {
        // Calls back into the host activity so the user cannot cancel after the purchase has gone
        // through.
        purchaseActivityListener.hideCancelButton()
    }

    override fun sendGuestContract(request: String): String {
        showLoadingDialog()
        val contractRequest = purchaseGson.fromJson(request, PACContractRequest::class.java)
        var result: PACContractResponse? = null
        scope.launch(Dispatchers.Main) {
            result = viewModel.sendGuestContract(contractRequest)
        }
        // Same wait as for member contracts; the dialog shown at the start is hidden only after a
        // non-null response.
        while (result == null ) {
            Thread.sleep(250)
        }
        hideLoadingDialog()
        return purchaseGson.toJson(result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            // toString() turns a missing Intent or extra into the text "null". That is non-empty,
            // so getBillingInfo stops waiting and returns it.
            paymentObservable = data?.getStringExtra(EXTRA_PAYMENT_METHOD).toString()
        }
    }

    override fun logEvent(name: String, param: String) {
        // The event name is not used; only param is sent, and it is sent as a page view.
        customTrackPageView(requireActivity(), param)
    }

    override fun setUserProperty(name: String, value: String) {
        // Passes the page's name and value straight to the base fragment's user-property tracking.
        trackUserProperty(name, value)
    }

}
