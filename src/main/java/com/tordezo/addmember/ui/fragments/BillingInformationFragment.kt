/*
 * Shows the billing summary for adding linked memberships and, once the user signs, sends one
 * contract request for each member matched to a prorate item. onCreate decodes the member list and
 * plan type from JSON arguments, and onCreateView binds the views and buttons. onResume wires the
 * view-model LiveData: account status arrives first and gates the prorate observer, billing
 * details fill the payment method list, and user state plus host member data are kept for later.
 * The prorate response drives the one-time fee list, the monthly total and the billed-yearly list.
 * Tapping agree opens the signature popup, whose submitButtonPressed callback builds and sends the
 * requests, followed by a success dialog or a retry dialog.
 */
package com.tordezo.addmember.ui.fragments

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordezo.AbstractVasaFragment
import com.tordezo.PaymentMethod
import com.tordezo.UserState
import com.tordezo.addmember.R
import com.tordezo.addmember.adapters.BilledYearlyListAdapter
import com.tordezo.addmember.adapters.BillingLinkedMembershipsListAdapter
import com.tordezo.addmember.adapters.OneTimeFeeListAdapter
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.addmember.viewmodel.InsertContractViewModel
import com.tordezo.addmember.viewmodel.MemberAccountStatusViewModel
import com.tordezo.addmember.viewmodel.ProratedAmountViewModel
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.models.linkedMember.ProratedAmountItem
import com.tordezo.pac.models.linkedMember.insertcontract.InsertContractRequestModal
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.MemberDetails
import com.tordezo.pac.secure.PACContractMemberInfoResponse
import com.tordezo.payment.adapter.PaymentMethodAdapter
import com.tordezo.payment.contract.PaymentMethodClickListener
import com.tordezo.payment.model.PaymentMethodModel
import com.tordezo.payment.ui.EditPaymentActivity
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import com.tordezo.popup.CustomConfirmationPopUpParent
import com.tordezo.popup.PaymentMethodSignaturePopup
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.UByteArray
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The fragment is its own PaymentMethodClickListener for the payment list adapter and the
 * CustomConfirmationPopUpParent that the signature popup reports to, so selection, edit and
 * signature callbacks all land here.
 */
class BillingInformationFragment : AbstractVasaFragment(), PaymentMethodClickListener, CustomConfirmationPopUpParent {
    private lateinit var addPaymentMethodButton: TextView
    private lateinit var recyclerView: RecyclerView
    private var fromPage: String? = null
    /**
     * Set by getPaymentInformation and reset to null on every onResume.
     */
    private var selectedPaymentMethod: PaymentMethodModel? = null
    /**
     * Decoded from the "memberDetails" argument in onCreate; stays empty when the fragment has no
     * arguments.
     */
    private var memberDetailsList: ArrayList<MemberDetails> = ArrayList()
    private var planTypeViewModel: PlanTypeViewModel? = null
    private lateinit var agreeButton: MaterialButton
    private lateinit var cancelButton: MaterialButton
    private lateinit var tvMemberName: TextView
    private lateinit var tvPlanName: TextView
    private lateinit var tvPlanPrice: TextView
    private lateinit var tvDiscountPrice: TextView
    private lateinit var tvGrandTotalPrice: TextView
    private lateinit var rvLinkedMemberList: RecyclerView
    private lateinit var rvOneTimeFeeMemberList: RecyclerView
    private lateinit var rvBilledYearlyList: RecyclerView
    private val viewModel: ViewPaymentMethodViewModel by viewModel()
    private lateinit var tvLinkedMembershipDiscount: TextView
    private lateinit var tvTotalPrice: TextView
    /**
     * Collects each linked member's add-on credit; only its maximum is used as the discount. It is
     * not cleared between prorate updates, so repeated values leave the maximum unchanged.
     */
    private val planTempArray = ArrayList<Float>()
    /**
     * Largest add-on credit among the linked members, subtracted once from the monthly total.
     */
    var discountPriceMember: Float = 0f
    /**
     * Host's monthly contract price, taken from the prorate item whose plan text contains the host
     * membership type.
     */
    private var totalDueHostMember: Float = 0f
    /**
     * Running one-time totals; each updateOneTimeTotalAmounts call adds onto these fields rather
     * than starting again from zero.
     */
    private var totalProratedAmount: Float = 0f
    private var totalEnrollmentFee: Float = 0f
    /**
     * Built in insertContract and sent by makeInsertContractServiceCall; nothing here clears it,
     * so a retry resends the same requests.
     */
    private val insertContractRequestList = ArrayList<InsertContractRequestModal>()
    /**
     * Latest value from insertContractViewModel.userState; requests are built only when this and
     * hostMemberDetail are both set.
     */
    private var userState: UserState? = null
    private var hostMemberDetail: PACGetMemberDemoResponse? = null
    private val proRatedViewModel: ProratedAmountViewModel by viewModel()
    private val insertContractViewModel: InsertContractViewModel by viewModel()
    private val memberAccountStatusViewModel: MemberAccountStatusViewModel by viewModel()
    /**
     * Set by onMemberAccountDataReceived; onProrateDataReceived needs its joinedDate and rgfPreTax
     * to be non-null.
     */
    private var memberAccountStatus: MemberAccountStatus? = null

    @Inject
    lateinit var preferences: SharedPreferences

    private val allPaymentMethods = mutableListOf<PaymentMethod>()
    private var billingDetails = listOf<BillingDetail>()
    /**
     * Prorate items accumulate here across responses; insertContract and the fee totals both read
     * this list.
     */
    private var proRateDataResponse = ArrayList<ProratedAmountItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_billing_information, container, false)
        setReferences(view)
        // The change link asks for confirmation first, and only the confirm callback opens the
        // payment method screen, passing FROM_BILLING_INFO under VISIT_FROM; the dismiss action
        // does nothing.
        addPaymentMethodButton.setOnClickListener {
            showDeleteDialog(
                callBack = {
                    startActivity(Intent(requireContext(), ViewPaymentMethodActivity::class.java).putExtra(VISIT_FROM, FROM_BILLING_INFO))
                },
                {},
                getString(R.string.change_payment),
                getString(R.string.change_payment_desc)
            )
        }
        // Agreeing does not submit anything directly: the contract is sent only after the
        // signature popup calls back submitButtonPressed.
        agreeButton.setOnClickListener{
          createSignaturePopup()
        }
        // Cancel finishes the whole hosting activity, not just this fragment.
        cancelButton.setOnClickListener{
            requireActivity().finish()

        }
        return view
    }


    /**
     * Any child fragment tagged "pauseCancel" is removed in the same transaction that shows the
     * popup. Adding the transaction to the back stack lets Back pop the popup. The popup gets this
     * fragment as its parent, which is how the signature reaches submitButtonPressed.
     */
    private fun createSignaturePopup() {
        val popup = PaymentMethodSignaturePopup(this, "billingInformation","")
        val transaction = childFragmentManager.beginTransaction()
        val fragment = childFragmentManager.findFragmentByTag("pauseCancel")
        if (fragment != null) {
            transaction.remove(fragment)
        }
        transaction.addToBackStack(null)
        popup.show(transaction, "signaturePopup")
    }

    /**
     * Sends each queued request through the view model, one call per request; if userState is
     * still null, nothing is sent. Results come back through the insertContractData observer.
     */
    private fun makeInsertContractServiceCall() {

        insertContractRequestList.forEach { request ->
            userState?.let {
                insertContractViewModel.onInsertContractService(
                    it, request
                )
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * A loading state shows the dialog. A non-empty result replaces billingDetails and rebuilds
     * the payment list, while a null or empty result keeps the previous list. The dialog is hidden
     * on every non-loading state, empty ones included.
     */
    private fun onBillingDetailsReceived(viewState: ViewPaymentMethodViewModel.ViewState) {
        if (viewState.isLoading) {
            showLoadingDialog()
        } else if (viewState.billingDetails?.isNotEmpty() == true) {
            this.billingDetails = viewState.billingDetails!!
            initiateRecyclerView()
        }
        if (!viewState.isLoading) {
            hideLoadingDialog()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both arguments are JSON strings written by newInstance; the member list goes through a
        // TypeToken so Gson knows its element type.
        arguments?.let { bundle ->
            val memberDetails = bundle.getString("memberDetails")
            val selectedPlanType = bundle.getString("selectedPlanType")
            memberDetailsList = Gson().fromJson(
                memberDetails, object : TypeToken<List<MemberDetails>>() {}.type
            )
            planTypeViewModel = Gson().fromJson(selectedPlanType, PlanTypeViewModel::class.java)
            Log.d("memberDetailsList", "onCreate: " + Gson().toJson(memberDetailsList))
        }
    }

    override fun onResume() {
        // A payment selection made before the pause is dropped on every resume;
        // viewModel.onActivityResumed runs before the observers are attached.
        selectedPaymentMethod = null
        viewModel.onActivityResumed()
        super.onResume()
        // The observers use this fragment as lifecycle owner, so they deliver only while it is
        // started.
        memberAccountStatusViewModel.data.observe(this) { viewState ->
            onMemberAccountDataReceived(viewState)
            // the prorate rows read the account status (joined date, rate guarantee), so they wait for it
            if (memberAccountStatus != null && !proRatedViewModel.data.hasObservers()) {
                proRatedViewModel.data.observe(this) { viewState ->
                    onProrateDataReceived(viewState)
                }
            }
        }
        viewModel.state.observe(this) { viewState ->
            onBillingDetailsReceived(viewState)
        }
        // Each emitted user state is kept for building requests and is also passed to
        // makePurchase.
        insertContractViewModel.userState.observe(this) { data ->
            userState = data
            insertContractViewModel.makePurchase(data)
        }
        insertContractViewModel.hostMemberData.observe(this) {
            // Only the first host record is kept; an empty response leaves the previous value in
            // place.
            if (it.response.isNotEmpty()) {
                hostMemberDetail = it.response.first()
            }
        }


        insertContractViewModel.insertContractData.observe(this){
            // Success means the string "true" in any letter case; anything else shows the system
            // error dialog, whose retry resends the whole request list.
            if (it.pacContractResponse.success.equals("true",true)){
                this@BillingInformationFragment.hideLoadingDialog()
                showSuccessDialog(
                    {
                        // MainActivity is looked up by class name at runtime, so Class.forName
                        // throws ClassNotFoundException if that class is absent. It is started
                        // with the linked-member flag, and this activity is finished so it does
                        // not stay underneath.
                        val mainActivityClass = Class.forName("com.tordezo.main.ui.MainActivity")
                        startActivity(
                            Intent(requireContext(), mainActivityClass).putExtra("isLinkedMember",true)
                                .putExtra("memberName", "")
                        )
                        requireActivity().finish()
                    }, getString(R.string.membership_successfully_linked),
                    getString(R.string.receive_an_email)
                )
            }else{
                this@BillingInformationFragment.showSystemErrorDialog {
                    makeInsertContractServiceCall()
                }

            }
        }
    }

    /**
     * For each linked member, every prorate item whose checked description equals the member's
     * checked contract type, ignoring case, adds one request, so a member can yield several
     * requests or none. A request is added only when userState and hostMemberDetail are both
     * present. billingDetails.first() throws NoSuchElementException if no billing details have
     * loaded. After both loops, every queued request is sent.
     */
    private fun insertContract(signature: UByteArray) {
        showLoadingDialog()
        var contractInfoResponse : PACContractMemberInfoResponse
        memberDetailsList.forEach { secondaryMember ->
            proRateDataResponse.forEach { item ->
                val formatString = checkPlanName(item.description.toString())
                val plan = checkPlanName(secondaryMember.contractType.toString())
                if (plan.equals(formatString, ignoreCase = true)) {
                    val dateFormatter =  SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
                    // The birth date comes from the first member in the list for every request,
                    // formatted MM/dd/yyyy in the default locale; a null dob stays null.
                    val dobValue = memberDetailsList.first().dob?.let { dateFormatter.format(it) }

                    // Every signature slot of the matched item gets the same signature bytes; the
                    // !! throws if the item has no signatures list.
                    item.signatures?.indices!!.forEach { index ->
                        item.signatures!![index].image = signature }
                    userState?.let { user ->
                        hostMemberDetail?.let { hostMember ->
                            val billingInfo = billingDetails.first()
                                contractInfoResponse =  PACContractMemberInfoResponse(  secondaryMember.firstName,
                                    secondaryMember.lastName,dobValue, secondaryMember.emailAddress,
                                    secondaryMember.gender?.getGender(),
                                    secondaryMember.phoneNumber)
                                // a missing or zero guest id falls back to the signed-in user's guest id
                                val guestId = if (secondaryMember.guestId != null && secondaryMember.guestId != 0) {
                                    secondaryMember.guestId!!
                                } else {
                                    userState!!.guestId
                                }
                                // Example of the guest id rule above: a member guestId of 512 is
                                // used as is, while null or 0 takes the signed-in user's guestId.
                                insertContractRequestList.add(item.toInsertContractRequest(user, hostMember,billingInfo,contractInfoResponse,item,guestId))
                        }
                    }
                }
            }
        }
        makeInsertContractServiceCall()

    }



    /**
     * Maps only the listed spellings: "Male" or "m" gives "M", "Female" or "f" gives "F", and
     * anything else, including "MALE", gives "U".
     */
    private fun String.getGender(): String {
        return when (this) {
            "male", "Male", "m","M" -> "M"
            "female", "Female", "f", "F"-> "F"
            else -> "U"
        }
    }

    /**
     * Holds one matched pair of fees for a member and prorate item, summed by
     * updateOneTimeTotalAmounts.
     */
    class OneTimeFee(var proRateAmount: Float, var enrollmentAmount: Float)

    /**
     * Loading shows the dialog. A non-empty response is appended and refreshes the one-time fee
     * list and totals. Everything after the dialog handling runs on every emission, loading ones
     * included: it recomputes the monthly summary and rebuilds the linked and billed-yearly lists.
     */
    private fun onProrateDataReceived(viewState: ProratedAmountViewModel.ProRatedAmountListViewState) {
        if (viewState.isLoading) {
            showLoadingDialog()
        } else if (viewState.proRatedAmountResponse.isNotEmpty()) {
             proRateDataResponse.addAll(viewState.proRatedAmountResponse)
                rvOneTimeFeeMemberList.layoutManager = LinearLayoutManager(requireContext())
                val onetimeFeeAdapter = OneTimeFeeListAdapter(memberDetailsList, proRateDataResponse)
                rvOneTimeFeeMemberList.adapter = onetimeFeeAdapter
            updateOneTimeTotalAmounts(memberDetailsList, proRateDataResponse)
        }
        if (!viewState.isLoading) {
            hideLoadingDialog()
        }
        memberDetailsList.forEach { memberDetails ->
            memberDetails.addOnCreditAmount?.let { planTempArray.add(it) }
        }
        /**
         * Example: credits of 10 and 25 give a discount of 25; with no credits, the discount keeps
         * its earlier value, which starts at 0.
         */
        val maxCreditAmount = planTempArray.maxOrNull()
        if (maxCreditAmount != null) {
            discountPriceMember = maxCreditAmount
        } else {
            println("The array is empty")
        }
        /**
         * An item matches the host when its checked description contains the membership type,
         * ignoring case. When several items match, the last one sets the price text and
         * totalDueHostMember. With no status, the type compared is the text "null".
         */
        for (item in proRateDataResponse) {
            val formatString = checkPlanName(item.description.toString())
            val plan = memberAccountStatus?.membershipType.toString()
            if (formatString.uppercase(Locale.ROOT).contains(plan.uppercase(Locale.ROOT), ignoreCase = true)) {
                val contractPrice = String.format(Locale.US, "%.2f", item.contractPrice)
                var planPrice = "$$contractPrice/mo"
                tvPlanPrice.text = planPrice
                totalDueHostMember = item.contractPrice ?: 0.0f
            }
        }
        /**
         * The discount and total use the default locale's decimal separator, while the plan price
         * is fixed to Locale.US.
         */
        val formattedDiscount = String.format("%.2f", discountPriceMember)
        tvDiscountPrice.text = "-$$formattedDiscount"
        /**
         * Monthly total = each linked member's contractPrice (null counts as 0) + host price −
         * discount; for example, members at 30 and 20, host at 50 and a discount of 25 give
         * "$75.00/mo".
         */
        var totalPlanPrice = 0.0
        memberDetailsList.forEach { memberDetail ->
            totalPlanPrice += memberDetail.contractPrice?.toDouble() ?: 0.0
        }
        totalPlanPrice += totalDueHostMember
        totalPlanPrice -= discountPriceMember
        val formattedTotalPlanPrice = String.format("%.2f", totalPlanPrice)
        tvTotalPrice.text = "$$formattedTotalPlanPrice/mo"
        rvLinkedMemberList.layoutManager = LinearLayoutManager(requireContext())
        rvBilledYearlyList.layoutManager = LinearLayoutManager(requireContext())
        val adapter = BillingLinkedMembershipsListAdapter(memberDetailsList)
        rvLinkedMemberList.adapter = adapter
        /**
         * The billed-yearly list puts a host row first, built only from the account status name,
         * followed by the linked members; a null name becomes the text "null".
         */
        val localMemberList = ArrayList<MemberDetails>().apply {
            val memberDetails = MemberDetails().apply {
                firstName = memberAccountStatus?.firstName.toString()
                lastName = memberAccountStatus?.lastName.toString()
            }
            add(0, memberDetails)
            addAll(memberDetailsList)
        }
        val joiningDate  =  memberAccountStatus?.joinedDate
        val rgf = memberAccountStatus?.rgfPreTax
        /**
         * joinedDate and rgfPreTax must be non-null here, or the !! throws.
         */
        val billedAdapter = BilledYearlyListAdapter(localMemberList, joiningDate!!, rgf!!)
        rvBilledYearlyList.adapter = billedAdapter
    }

    /**
     * Each pair of member and item where the checked description contains the member's
     * contractType, ignoring case, adds its prorated amount and enrollment fee, with null counting
     * as 0. For example, one match with 12.50 prorated and 49.00 enrollment shows "$61.50" when
     * the fields start at zero.
     */
    private fun updateOneTimeTotalAmounts(memberList: ArrayList<MemberDetails>, proRateData: ArrayList<ProratedAmountItem>) {
        val oneTimeFeeList = ArrayList<OneTimeFee>()
        for (memberDetails in memberList) {
            for (item in proRateData) {
                val formatString = checkPlanName(item.description.toString())
                val plan = memberDetails.contractType.toString()
                if (formatString.uppercase(Locale.ROOT).contains(plan.uppercase(Locale.ROOT), ignoreCase = true)) {
                    val oneTimeFee = OneTimeFee(
                        proRateAmount = item.proratedAmount ?: 0.0f,
                        enrollmentAmount = item.enrollmentFee ?: 0.0f
                    )
                    oneTimeFeeList.add(oneTimeFee)
                }
            }
        }
        for (feeItem in oneTimeFeeList) {
            totalProratedAmount += feeItem.proRateAmount
            totalEnrollmentFee += feeItem.enrollmentAmount
        }
        val grandTotal = totalProratedAmount + totalEnrollmentFee
        val formattedGrandTotal = String.format(Locale.US, "%.2f", grandTotal)
        tvGrandTotalPrice.text = "$$formattedGrandTotal"
    }


    /**
     * "#.##" keeps at most two decimals and drops trailing zeros: 3.456 gives "3.46" and 2.0 gives
     * "2".
     */
    private fun limitDecimalDigits(input: Double): String {
        val decimalFormat = DecimalFormat("#.##")
        return decimalFormat.format(input)
    }

    /**
     * A non-null status is stored and fills the plan name and member name; storing it is what lets
     * onResume attach the prorate observer. Loading shows the dialog, and any non-loading state
     * hides it.
     */
    private fun onMemberAccountDataReceived(viewState: MemberAccountStatusViewModel.MemberAccountStatusViewState) {
        if (viewState.isLoading) {
            showLoadingDialog()
        } else {
            if (viewState.pacMemberAccountStatus != null) {
                viewState.pacMemberAccountStatus.let {
                    memberAccountStatus = it
                    tvPlanName.text = it.membershipType.toString() + " " + formatText("Membership")
                    tvMemberName.text = it.fullName.toString()
                }
            }
        }

        if (!viewState.isLoading) {
            hideLoadingDialog()
        }
    }


    /**
     * Must run before the click listeners are set and before any observer callback writes to these
     * views.
     */
    private fun setReferences(view: View) {
        addPaymentMethodButton = view.findViewById(R.id.tv_change)
        recyclerView = view.findViewById(R.id.recyclerPaymentMethodView)
        agreeButton = view.findViewById(R.id.agree_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        tvMemberName = view.findViewById(R.id.tv_memberName)
        tvPlanName = view.findViewById(R.id.tv_PlanName)
        tvPlanPrice = view.findViewById(R.id.tv_PlanPrice)
        tvLinkedMembershipDiscount = view.findViewById(R.id.tv_linkedMembershipDiscount)
        tvDiscountPrice = view.findViewById(R.id.tv_discountPrice)
        tvGrandTotalPrice = view.findViewById(R.id.tv_grandTotalPrice)
        tvTotalPrice = view.findViewById(R.id.tv_totalPrice)
        rvLinkedMemberList = view.findViewById(R.id.rvLinkedMemberList)
        rvBilledYearlyList = view.findViewById(R.id.rvBilledYearlyList)
        rvOneTimeFeeMemberList = view.findViewById(R.id.rvOneTimeFeeMemberList)
    }

    /**
     * Rebuilds the payment list from scratch each time billing details arrive.
     */
    private fun initiateRecyclerView() {
        allPaymentMethods.clear()
        for (billingDetail in billingDetails) {
            // The expiration text is blank only when month and year are both null; otherwise both
            // are put into the text as they are.
            var expirationDate =
                if (billingDetail.expirationMonth == null && billingDetail.expirationYear == null) {
                    ""
                } else {
                    val prefix =
                        if (safeBoolean(billingDetail.isExpired)) getString(com.tordezo.payment.R.string.expired) else getString(com.tordezo.payment.R.string.expires)
                    "$prefix ${billingDetail.expirationMonth}/${billingDetail.expirationYear}"
                }
            // Masking swaps each "X" for "*", so "XXXX1234" becomes "****1234"; a null account
            // number stays null.
            var maskedAccountNumber = billingDetail.accountNumber?.replace("X", "*")?.trim()
            var icon = R.drawable.icon_card_generic
            // The icon is chosen from the trimmed, lowercased description; any kind not listed
            // keeps the generic card icon.
            when (billingDetail.description?.trim()?.lowercase(Locale.US)) {
                "master card" -> icon = R.drawable.mastercard
                "visa" -> icon = R.drawable.icon_card_visa
                "american express" -> icon = R.drawable.americanexpress
                "discover" -> icon = R.drawable.discover
                "savings account" -> icon = R.drawable.bank
                "checking account" -> icon = R.drawable.bank
                else -> {}
            }
            var color = R.color.vsSecondaryText


            // Expired methods get the red expiration colour; a null isExpired is passed through
            // safeBoolean.
            if (safeBoolean(billingDetail.isExpired)) {
                color = R.color.vsRed
            }

            val paymentMethod = PaymentMethod(
                image = icon,
                accountTypeIdentifier = billingDetail.eftType.toString(),
                accountType = billingDetail.description?.trim(),
                accountNumber = maskedAccountNumber,
                cardHolder = billingDetail.accountName,
                expireDate = expirationDate,
                expirationMonth = billingDetail.expirationMonth,
                expirationYear = billingDetail.expirationYear,
                routingNumber = billingDetail.routingNumber,
                panNumber = billingDetail.pan,
                expirationColor = color,
                defaultBilling = billingDetail.defaultBilling
            )

            allPaymentMethods.add(paymentMethod)
        }

        // Initialize and set the RecyclerView's LayoutManager and adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = PaymentMethodAdapter(recyclerView.context, allPaymentMethods, fromPage, this)
    }

    /**
     * Opens the edit screen with the tapped method as the "arg_payment_method" extra.
     */
    override fun presentEditPaymentMethod(paymentMethod: PaymentMethod) {
        val intent = Intent(requireContext(), EditPaymentActivity::class.java).apply {
            putExtra("arg_payment_method", paymentMethod)
        }
        startActivity(intent)
    }

    /**
     * Keeps the tapped method; onResume resets it.
     */
    override fun getPaymentInformation(paymentMethod: PaymentMethodModel) {
        selectedPaymentMethod = paymentMethod
    }


    /**
     * Called by the signature popup; insertContract writes these signature bytes into each matched
     * item's signature images, and externalData is only logged.
     */
    override fun submitButtonPressed(
        externalData: androidx.lifecycle.LiveData<UByteArray>,
        signatureArray: UByteArray
    ) {

        Log.d("TAG", "submitButtonPressed: "+Gson().toJson(signatureArray)+" \n "+Gson().toJson(externalData))
        insertContract(signatureArray)
    }
    companion object {
        const val VISIT_FROM = "visitFrom"
        const val FROM_BILLING_INFO = "fromBillingInfo"

        /**
         * Stores both values under the keys that onCreate reads: a JSON list of MemberDetails and
         * a JSON PlanTypeViewModel.
         */
        @JvmStatic
        fun newInstance(memberDetailsList: String, planTypeViewModel: String): BillingInformationFragment {
            val fragment = BillingInformationFragment()
            val args = Bundle()
            args.putString("memberDetails", memberDetailsList)
            args.putString("selectedPlanType",planTypeViewModel)
            fragment.arguments = args
            return fragment
        }
        const val TAG = "BillingInformationActivity"
    }
}

/**
 * These hold the same text as the literal keys used by newInstance and onCreate.
 */
private const val ARG_planTypeViewModel = "selectedPlanType"
private const val ARG_memberDetails = "memberDetails"
