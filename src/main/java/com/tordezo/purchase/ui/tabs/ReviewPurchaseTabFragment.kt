/*
 * Shows the review step of an add-on purchase: the amounts due now, the kid care and guest
 * privileges charges and tax, the new monthly dues list and the chosen payment method, then
 * submits the purchase. Construction arguments decide which price rows are hidden up front. A
 * one-time snapshot of the view model's purchase data fills the texts and builds the monthly dues
 * list. Observers choose a billing method, wire the purchase button, and react to purchase results
 * and signatures. The signature-required and signature-received flags are shared by the checkbox
 * handlers and the button-enabling check, and the purchase button is only enabled when every
 * required waiver is checked.
 */
package com.tordezo.purchase.ui.tabs

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.extensions.linkSpan
import com.tordezo.extensions.toDollarString
import com.tordezo.model.AddonPurchaseInfo
import com.tordezo.pac.models.members.Due
import com.tordezo.payment.model.PaymentMethodModel
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import com.tordezo.popup.SignaturePopup
import com.tordezo.purchase.R
import com.tordezo.purchase.adapter.PurchaseAddonsAdapter
import com.tordezo.purchase.interfaces.Stepper
import com.tordezo.purchase.model.PurchaseDataManager.PurchaseState
import com.tordezo.purchase.viewmodel.tabs.ReviewPurchaseTabViewModel
import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Work runs in the usual fragment order: onCreate reads the tab arguments, onCreateView resolves
 * views and hides sections, and onViewCreated registers observers before binding the purchase
 * snapshot.
 */
class ReviewPurchaseTabFragment(listener: Stepper? = null) : AbstractVasaFragment() {
    // Rebuilt by the fragment manager through the no-arg constructor, it takes its parent, the checkout.
    private val listener: Stepper by lazy { listener ?: requireParentFragment() as Stepper }

    companion object {
        
        const val TAG = "PurchaseSummaryTabFragment"
        
        /**
         * Stores the add-on info under "purchase_tab", the same key onCreate reads back, and keeps
         * the listener for the lazy property.
         */
        fun newInstance(listener: Stepper, tabParameters: AddonPurchaseInfo?): ReviewPurchaseTabFragment {
            val fragment = ReviewPurchaseTabFragment(listener)
            val args = Bundle()
            args.putParcelable("purchase_tab", tabParameters)
            fragment.arguments = args
            return fragment
        }
        
        /**
         * Request code that onActivityResult matches to recognise the payment method picker's
         * reply.
         */
        const val SELECT_PAYMENT_METHOD_ACTIVITY = 93
        
        /**
         * Extra key under which the kid care description is returned in the success result intent.
         */
        const val KID_CARE_PURCHASE = "KidCarePurchase"
        
    }
    
    /**
     * Koin resolves the view model lazily on first access and scopes it to this fragment.
     */
    private val viewModelReview: ReviewPurchaseTabViewModel by viewModel()
    /**
     * Assigned only in onCreate when arguments exist; hideSections reads it, so the fragment must
     * be created through newInstance.
     */
    private lateinit var tabParameters: AddonPurchaseInfo
    /**
     * Both popups are built with the fragment, so their signature data can be observed in
     * onViewCreated before either is ever shown.
     */
    private val kidCareSignature = SignaturePopup()
    private val guestServicesSignature = SignaturePopup()
    /**
     * Amount due now plus the current bill, computed during binding and shown as the new bill
     * total.
     */
    private var monthlyBillPlusTotalDue = 0.0
    /**
     * Set to true during binding only when the matching plan exists, and never reset; a false flag
     * means that waiver never blocks the purchase button.
     */
    private var kidCareSignatureRequired = false
    private var guestPrivilegesSignatureRequired = false
    /**
     * Turned true by the signature observers; the checkbox handlers use them to choose between
     * asking for a signature and simply showing the terms.
     */
    private var kidCareSignatureReceived: Boolean = false
    private var guestPrivilegesSignatureReceived: Boolean = false
    /**
     * Copied from the purchase snapshot so the success handler can return it as "newMonthly".
     */
    private var newBillMonthlyTotal = 0.0
    /**
     * Rebuilt on each binding: cleared, then filled with add-on dues, followed by the kid care and
     * guest entries from setMonthlyDues.
     */
    private val newMonthlyDues = mutableListOf<Due>()
    
    private lateinit var changePaymentMethodButton: MaterialButton
    private lateinit var billingMethodDescription: TextView
    private lateinit var purchaseTotalTopTextView: TextView
    private lateinit var purchaseTotalTextView: TextView
    private lateinit var kidCarePriceTextView: TextView
    private lateinit var guestPrivilegesTextView: TextView
    private lateinit var totalDueNowTextView: TextView
    private lateinit var newBillTotalTextView: TextView
    private lateinit var checkBoxKidCare: CheckBox
    private lateinit var checkBoxTextKidCare: TextView
    private lateinit var checkBoxKidLayout: LinearLayout
    private lateinit var checkBoxGuestPrivileges: CheckBox
    private lateinit var checkBoxGuestPrivilegesLayout: LinearLayout
    private lateinit var checkBoxGuestPrivilegesText: TextView

    //monthlyBillingsection
    private lateinit var monthlyBillingSection: View
    private lateinit var membershipTaxHeaderField: TextView
    private lateinit var membershipTaxField: TextView
    private lateinit var membershipNameLabel: TextView
    private lateinit var membershipPriceLabel: TextView


    private lateinit var changeKidCareSelectionLink: TextView
    private lateinit var changeGuestPrivilegesSelectionLink: TextView
    private lateinit var kidCarePlanDescriptionTextView: TextView
    private lateinit var kidCareGuestPrivilegesDescriptionTextView: TextView
    private lateinit var guestPrivilegesLayout: LinearLayout
    private lateinit var kidCarePrivilegesLayout: LinearLayout
    private lateinit var guestTaxesLayout: ConstraintLayout
    private lateinit var guestTaxTextView: TextView
    private lateinit var purchaseButton: MaterialButton

    private lateinit var addonsSection: View
    private lateinit var addonsSalesTaxSubView: TextView
    private lateinit var addonsPlanTaxSubHeader: TextView
    private lateinit var addonsRecyclerView: RecyclerView

    /**
     * The adapter is given newMonthlyDues at construction, before any dues have been added to it.
     */
    private val addonsAdapter = PurchaseAddonsAdapter(models = newMonthlyDues)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! makes a missing "purchase_tab" parcelable throw here instead of failing later
            // in hideSections.
            tabParameters = it.getParcelable<AddonPurchaseInfo>("purchase_tab")!!
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val summaryTabView = inflater.inflate(R.layout.fragment_purchase_summary_tab, container, false)
        // Every lateinit view must be resolved first; hideSections and all later binding touch
        // these fields.
        setReferences(summaryTabView)
        // Runs before any data arrives, so these views start hidden. Later binding only sets their
        // text and never makes them visible again.
        hideSections()

        changePaymentMethodButton.setOnClickListener {

            // The flag is set on the shared purchase data manager before the picker launches, so
            // it is already set when the result comes back.
            viewModelReview.purchaseDataManager.isReturningFromChangePaymentScreen = true
            val viewPaymentMethodActivity = Intent(context, ViewPaymentMethodActivity::class.java)
            // The reply arrives in onActivityResult with SELECT_PAYMENT_METHOD_ACTIVITY as its
            // request code.
            startActivityForResult(viewPaymentMethodActivity, SELECT_PAYMENT_METHOD_ACTIVITY)

        }

        return summaryTabView

    }

    @SuppressLint("UseCompatLoadingForDrawables", "FragmentLiveDataObserve")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // On each state emission, picks a billing method from the returned billing details. If the
        // list is null or empty, the current payment method is left untouched.
        viewModelReview.state.observe(viewLifecycleOwner) {

            // The first entry flagged defaultBilling wins. For example, with entries [A,
            // B(default), C(default)], B is used.
            if (it.billingDetails?.any { billingInfo -> billingInfo.defaultBilling == true } == true){
                val defaultBilling = it.billingDetails.first { billingInfo -> billingInfo.defaultBilling == true}
                viewModelReview.purchaseDataManager.setPaymentMethod(
                    PaymentMethodModel(
                    defaultBilling.eftType,
                    defaultBilling.description,
                    defaultBilling.accountNumber,
                    defaultBilling.routingNumber,
                    defaultBilling.expirationMonth,
                    defaultBilling.expirationYear,
                    defaultBilling.accountName,
                    defaultBilling.pan
                ))
            } else if (it.billingDetails?.any() == true) {
                // No entry is flagged as default, so the first entry is used.
                val defaultBilling = it.billingDetails.first()
                viewModelReview.purchaseDataManager.setPaymentMethod(
                    PaymentMethodModel(
                        defaultBilling.eftType,
                        defaultBilling.description,
                        defaultBilling.accountNumber,
                        defaultBilling.routingNumber,
                        defaultBilling.expirationMonth,
                        defaultBilling.expirationYear,
                        defaultBilling.accountName,
                        defaultBilling.pan
                    ))
            }

        }

        // Each new payment method refreshes the description and re-enables the button, depending
        // on the waivers.
        viewModelReview.purchaseDataManager.paymentMethodData.observe(viewLifecycleOwner) { paymentMethodModel ->
            billingMethodDescription.text = getString(R.string.purchase_billing_description, paymentMethodModel.accountNumber?.trim()?.takeLast(4))
            updateButtonVisibility()

            // The click listener is replaced on every emission, so a purchase always uses the most
            // recently emitted payment method.
            purchaseButton.setOnClickListener {
                showLoadingDialog()
                viewModelReview.makePurchase(paymentMethodModel.toBillingDetail())
            }
        }

        // Decides between failure and success from the per-service flags, so one emission can
        // produce a retry prompt, a finished activity or nothing at all.
        viewModelReview.purchaseDataManager.paymentSuccessData.observe(viewLifecycleOwner) { purchaseSuccess ->
            hideLoadingDialog()

            // The failure path is taken when a required service did not work, or when neither
            // service is required. The else branch therefore means at least one service was
            // required and every required one worked.
            if ((!purchaseSuccess.guestPurchaseWorked && purchaseSuccess.guestServicesRequired) || (!purchaseSuccess.kidPurchaseWorked && purchaseSuccess.kidServicesRequired) || (!purchaseSuccess.guestServicesRequired && !purchaseSuccess.kidServicesRequired)) {
                // The retry prompt appears only when every required service was attempted and at
                // least one is required. Example: guest required and worked, kid required,
                // attempted and failed → prompt. Kid not yet attempted → nothing shown on this
                // emission. Neither required → nothing shown.
                if ((purchaseSuccess.guestPurchaseAttempted || !purchaseSuccess.guestServicesRequired) && (purchaseSuccess.kidPurchaseAttempted || !purchaseSuccess.kidServicesRequired) && (purchaseSuccess.guestServicesRequired || purchaseSuccess.kidServicesRequired)) {

                    // Confirming shows the loader again and asks the view model to retry; the
                    // result returns through this same observer.
                    showCustomYesNoAlertDialog("We're Sorry, the Purchase has Failed", "Try Again?") {
                        showLoadingDialog()
                        viewModelReview.retryPurchase()
                    }
                    Log.d("purchase", "purchase failed")

                }
            } else {

                // Success result carries due-now, the new monthly total and the kid care
                // description. If the purchase snapshot is null, the intent is sent with no
                // extras.
                val intent = Intent()
                viewModelReview.purchaseData.value?.let {
                    intent.putExtra("dueNow", it.totalDueNow)
                    intent.putExtra("newMonthly", newBillMonthlyTotal)
                    intent.putExtra(KID_CARE_PURCHASE, it.kidCareDescription)
                }
                // The hosting activity is closed with RESULT_OK; the extras above are what its
                // caller receives.
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }


        // A returned signature marks the kid care waiver as signed and checks its box. The byte
        // data is then passed to the data manager.
        kidCareSignature.getByteArrayData().observe(viewLifecycleOwner) {
            // The button is enabled first, but updateButtonVisibility runs right after and
            // disables it again while the other required waiver is still unchecked.
            purchaseButton.isEnabled = true
            kidCareSignatureReceived = true
            checkBoxKidCare.setChecked(true)
            updateButtonVisibility()
            // The !! throws if the popup emits null data.
            viewModelReview.purchaseDataManager.kidCareSignatureReceived(it!!)
        }

        // Same as the kid care signature flow, for the guest privileges waiver.
        guestServicesSignature.getByteArrayData().observe(viewLifecycleOwner) {
            purchaseButton.isEnabled = true
            guestPrivilegesSignatureReceived = true
            checkBoxGuestPrivileges.setChecked(true)
            updateButtonVisibility()
            viewModelReview.purchaseDataManager.guestPrivilegesSignatureReceived(it!!)
        }


        // Reads the current snapshot only once. If purchaseData has no value yet, nothing below is
        // bound, and later changes do not rebind.
        viewModelReview.purchaseData.value?.let { purchaseData ->

            purchaseTotalTopTextView.text = purchaseData.totalDueNow.toDollarString()
            purchaseTotalTextView.text = purchaseData.totalDueNow.toDollarString(false)



            // The kid care and guest rows fall back to next month's dues, picked by the contract
            // type codes "PL" and "GP".
            val kidCareDueList = purchaseData.monthlyDues?.nextMonthsDues?.filter { due -> due.contractType == "PL" }
            val guestPrivilegeDueList = purchaseData.monthlyDues?.nextMonthsDues?.filter { due -> due.contractType == "GP" }

            // The row is hidden only when there is no selected price and no matching due. A zero
            // price with a due shows that due, for example 0.0 and amountDuePreTax 25.0 show 25.0.
            // A non-zero price shows the selection.
            if (purchaseData.kidCarePrice == .0 && kidCareDueList.isNullOrEmpty()) {
                kidCarePrivilegesLayout.visibility = View.GONE
            } else { if (purchaseData.kidCarePrice == .0) {
                kidCarePriceTextView.text = kidCareDueList?.get(0)?.amountDuePreTax.toDollarString(false)
                kidCarePriceTextView.text = kidCareDueList?.get(0)?.amountDuePreTax.toDollarString(false)
                kidCarePlanDescriptionTextView.text = kidCareDueList?.get(0)?.description
            } else {
                kidCarePriceTextView.text = purchaseData.kidCarePrice.toDollarString(false)
                kidCarePlanDescriptionTextView.text = purchaseData.kidCareDescription
            }}

            // Same rule for guest privileges: a zero price falls back to the first "GP" due, and
            // the row is hidden when there is nothing to show.
            if (purchaseData.guestServicesPrice == .0 && guestPrivilegeDueList.isNullOrEmpty()) {
                guestPrivilegesLayout.visibility = View.GONE
            } else { if (purchaseData.guestServicesPrice == .0) {
                guestPrivilegesTextView.text = guestPrivilegeDueList?.get(0)?.amountDuePreTax.toDollarString(false)
                kidCareGuestPrivilegesDescriptionTextView.text = guestPrivilegeDueList?.get(0)?.description

            } else {
                guestPrivilegesTextView.text = purchaseData.guestServicesPrice.toDollarString(false)
                kidCareGuestPrivilegesDescriptionTextView.text = purchaseData.guestServicesDescription
            }}

            // The guest tax row uses guestServicesTax, or the first "GP" due's taxDue when the tax
            // is zero, and is hidden when both are missing.
            if (purchaseData.guestServicesTax == .0 && guestPrivilegeDueList.isNullOrEmpty()) {
                guestTaxesLayout.visibility = View.GONE                
            } else { if (purchaseData.guestServicesTax == .0) {
                guestTaxTextView.text = guestPrivilegeDueList?.get(0)?.taxDue.toDollarString(false)
            } else {
                guestTaxTextView.text = purchaseData.guestServicesTax.toDollarString(false)
            }}

            // This is the same view as purchaseTotalTextView, so this text replaces the one set
            // above.
            totalDueNowTextView.text = purchaseData.totalDueNow.toDollarString()

            // Example: 30.0 due now plus a current bill of 80.0 shows 110.0 as the new bill total.
            monthlyBillPlusTotalDue = purchaseData.totalDueNow + purchaseData.currentBill
            newBillTotalTextView.text = monthlyBillPlusTotalDue.toDollarString()


            // Kept only for the success result intent; it is not shown on screen here.
            newBillMonthlyTotal = purchaseData.newBillTotal

            purchaseData.monthlyDues?.membershipDues?.let {dues ->
                if (dues.isNotEmpty()) {
                    // The name is the text before the first comma of the first due's description,
                    // so "Gold, Monthly" shows "Gold". A null description throws because of the
                    // !!.
                    membershipNameLabel.text =
                        dues.first().description!!.split(",")[0]

                    // Adds fullOngoingDues across all membership dues, with nulls counted as zero.
                    // For example, 40.0, null and 10.0 give 50.0.
                    membershipPriceLabel.text = (dues.sumOf { due -> due.fullOngoingDues ?: 0.0 }).toDollarString()
                    
                }
                
                // The membership tax header and value are hidden whenever membershipDues is
                // non-null, even when the list is empty.
                membershipTaxHeaderField.visibility = View.GONE
                membershipTaxField.visibility = View.GONE
            }


            // Clearing first stops repeated bindings from adding the same dues twice.
            newMonthlyDues.clear()

            // Both branches call setMonthlyDues. When add-on dues exist, they are added first, so
            // they come before the kid care and guest entries.
            purchaseData.monthlyDues?.addonDues?.let { addons ->
                newMonthlyDues.addAll(addons)
                setMonthlyDues(purchaseData, kidCareDueList ?: emptyList(), guestPrivilegeDueList ?: emptyList())
            } ?: run {
                setMonthlyDues(purchaseData, kidCareDueList ?: emptyList(), guestPrivilegeDueList ?: emptyList())
            }



            // Sums taxDue over the rebuilt list, with nulls as zero. For example, 1.5 and 0.75
            // give 2.25, which is shown; a total of zero hides both tax views.
            var totalTax = .0

            newMonthlyDues.forEach {
                totalTax += it.taxDue ?: 0.0
            }

            if (totalTax == 0.0) {
                addonsPlanTaxSubHeader.visibility = View.GONE
                addonsSalesTaxSubView.visibility = View.GONE
            } else {
                var taxDue = .0
                newMonthlyDues.forEach { due ->
                    taxDue += due.taxDue ?: 0.0
                }

                addonsSalesTaxSubView.text = taxDue.toDollarString()
            }



            // Both links use the Stepper to return to the tab whose label matches the given string
            // resource.
            changeKidCareSelectionLink.linkSpan {
                val tabLabel = getString(R.string.stepper_kidcare_label)
                listener.toPreviousTab(tabLabel)
            }
            changeGuestPrivilegesSelectionLink.linkSpan {
                val tabLabel = getString(R.string.stepper_guest_label)
                listener.toPreviousTab(tabLabel)
            }


            // The waiver row is shown, and its signature made required, only when a kid care plan
            // was selected.
            checkBoxKidLayout.visibility = if (purchaseData.kidCarePlan != null) View.VISIBLE else View.GONE

            if (purchaseData.kidCarePlan != null) {
                kidCareSignatureRequired = true

                val checkBoxTextKidCareString = getString(R.string.purchase_addons_summary_kidCare_terms_link)

                // Before signing, the terms dialog offers a sign action that opens the signature
                // popup. After signing, it is read-only with an OK button.
                checkBoxTextKidCare.linkSpan(checkBoxTextKidCareString) {
                    if (!kidCareSignatureReceived) {
                        // Missing state or terms text falls back to an empty string, so the dialog
                        // still opens.
                        showScrollingHTMLDialog(getString(R.string.purchase_addons_summary_kidCare_terms_link), false, viewModelReview.state.value?.kidCarePACTermsAndConditions ?: "",
                            null, null, getString(R.string.sign_agreement_text)) {
                            fragmentManager!!.beginTransaction().also { kidCareSignature.show(it, "kidCareSignature") }
                        }
                    } else {
                        showScrollingHTMLDialog(getString(R.string.purchase_addons_summary_kidCare_terms_link), false, viewModelReview.state.value?.kidCarePACTermsAndConditions ?: "",
                            null, null, getString(R.string.positive_dismiss_ok)) { }
                    }
                }
                // A tap on an unsigned waiver toggles the box on, so it is reset at once and the
                // terms are shown. Only the signature observer can check it. Once signed, taps
                // toggle it freely.
                checkBoxKidCare.setOnClickListener {
                    if (!kidCareSignatureReceived) {
                        checkBoxKidCare.setChecked(false)
                        showScrollingHTMLDialog(getString(R.string.purchase_addons_summary_kidCare_terms_link), false, viewModelReview.state.value?.kidCarePACTermsAndConditions ?: "",
                            null, null, getString(R.string.sign_agreement_text)) {
                            fragmentManager!!.beginTransaction().also { kidCareSignature.show(it, "kidCareSignature") }
                        }
                    }
                    // Re-evaluated on every tap, so unchecking a signed waiver disables the
                    // purchase button again.
                    updateButtonVisibility()

                }
            }

            // Mirrors the kid care waiver: the row is shown and the signature required only when a
            // guest services plan was selected.
            checkBoxGuestPrivilegesLayout.visibility = if (purchaseData.guestServicesPlan != null) View.VISIBLE else View.GONE

            if (purchaseData.guestServicesPlan != null) {
                guestPrivilegesSignatureRequired = true

                val checkBoxAddOnsTextGuestPrivileges = getString(R.string.purchase_addons_summary_guest_terms_link)

                // Same two-state link as kid care: it asks for a guest signature until one is
                // received, then only shows the terms.
                checkBoxGuestPrivilegesText.linkSpan(checkBoxAddOnsTextGuestPrivileges) {
                    if (!guestPrivilegesSignatureReceived) {
                        showScrollingHTMLDialog(getString(R.string.purchase_addons_summary_guest_terms_link), false, viewModelReview.state.value?.guestPrivilegesPACTermsAndConditions ?: "",
                            null, null, getString(R.string.sign_agreement_text)) {
                            fragmentManager!!.beginTransaction().also { guestServicesSignature.show(it, "guestServicesSignature") }
                        }
                    } else {
                        showScrollingHTMLDialog(getString(R.string.purchase_addons_summary_guest_terms_link), false, viewModelReview.state.value?.guestPrivilegesPACTermsAndConditions ?: "",
                            null, null, getString(R.string.positive_dismiss_ok)) { }
                    }

                }


                // Same reset-then-prompt handling as the kid care checkbox, using the guest popup
                // and the guest signature flag.
                checkBoxGuestPrivileges.setOnClickListener {
                    if (!guestPrivilegesSignatureReceived) {
                        checkBoxGuestPrivileges.setChecked(false)
                        showScrollingHTMLDialog(getString(R.string.purchase_addons_summary_guest_terms_link), false, viewModelReview.state.value?.guestPrivilegesPACTermsAndConditions ?: "",
                            null, null, getString(R.string.sign_agreement_text)) {
                            fragmentManager!!.beginTransaction().also { guestServicesSignature.show(it, "guestServicesSignature") }
                        }
                    }
                    updateButtonVisibility()

                }

            }

        }
    }

    /**
     * Adds the kid care and guest privileges entries to newMonthlyDues, and swaps in a fresh
     * LinearLayoutManager each time an entry is added.
     */
    private fun setMonthlyDues(purchaseState: PurchaseState, kidCareDues: List<Due>, guestPrivilegeDues: List<Due>) {
        // Kid care is chosen by plan presence: a selected plan gives a synthesized due; otherwise
        // the first "PL" due is used, if there is one.
        if (purchaseState.kidCarePlan != null) {
            newMonthlyDues.add(setKidCare(purchaseState))
            addonsRecyclerView.layoutManager = LinearLayoutManager(context)
        } else {
            if (kidCareDues.isNotEmpty()) {
                newMonthlyDues.add(kidCareDues[0])
                addonsRecyclerView.layoutManager = LinearLayoutManager(context)
            }
        }

        // Guest is chosen by price instead: a zero price uses the first "GP" due, and any other
        // price synthesizes a due from the plan.
        if (purchaseState.guestServicesPrice == 0.0) {
            if (guestPrivilegeDues.isNotEmpty()) {
                // This overwrites totalAmountDue on the due object taken from the purchase
                // snapshot, setting it to the pre-tax amount.
                guestPrivilegeDues[0].totalAmountDue = guestPrivilegeDues[0].amountDuePreTax
                newMonthlyDues.add(guestPrivilegeDues[0])
                addonsRecyclerView.layoutManager = LinearLayoutManager(context)
            }
        } else {
            // If the price is non-zero but no guest plan exists, the synthesized due has null
            // identifiers, a pre-tax amount of 0.0 and a null taxDue.
            val addGuestPriv = setGuestPriv(purchaseState)

            newMonthlyDues.add(addGuestPriv)
            addonsRecyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    /**
     * Builds an add-on Due dated today from the selected kid care plan. The pre-tax amount is
     * monthlyAmount minus monthlyTax, computed in Float and then widened, so 30.0 and 2.5 give
     * 27.5. totalAmountDue and fullOngoingDues both carry the full monthlyAmount.
     */
    private fun setKidCare(purchaseState: PurchaseState): Due {
        return Due(
            contractId = purchaseState.kidCarePlan?.contractId,
            contractType = purchaseState.kidCarePlan?.contractType,
            description = purchaseState.kidCareDescription,
            contractTypeDescription = purchaseState.kidCarePlan?.description,
            addOnName = purchaseState.kidCareDescription,
            dateDue = LocalDate.now(),
            amountDuePreTax = ((purchaseState.kidCarePlan?.monthlyAmount ?: 0.0f)
                - (purchaseState.kidCarePlan?.monthlyTax ?: 0.0f)).toDouble(),
            taxDue = purchaseState.kidCarePlan?.monthlyTax?.toDouble(),
            totalAmountDue = purchaseState.kidCarePlan?.monthlyAmount?.toDouble(),
            amountPaid = 0.0,
            amountPending = 0.0,
            amountUnpaid = 0.0,
            isPaid = false,
            isPending = false,
            isPastDue = false,
            linkedContractId = null,
            month = "",
            year = "",
            type = Due.TYPE_ADDON,
            paymentFrequency = purchaseState.kidCarePlan?.billingFrequency,
            isInvoiced = false,
            billingTiedToMultipleMembers = false,
            creditApplied = false,
            creditAmountApplied = 0.0,
            addOn = true,
            addOnClubId = "",
            addOnMembNum = "",
            addOnCredit = 0.0,
            fullOngoingDues = purchaseState.kidCarePlan?.monthlyAmount?.toDouble()
        )
    }

    /**
     * Builds the guest privileges Due the same way setKidCare does, from guestServicesPlan. With
     * no plan, both amounts fall back to 0.0f, so the pre-tax amount is 0.0.
     */
    private fun setGuestPriv(purchaseState: PurchaseState): Due {
        return Due(
            contractId = purchaseState.guestServicesPlan?.contractId,
            contractType = purchaseState.guestServicesPlan?.contractType,
            description = purchaseState.guestServicesDescription,
            contractTypeDescription = purchaseState.guestServicesPlan?.description,
            addOnName = purchaseState.guestServicesDescription,
            dateDue = LocalDate.now(),
            amountDuePreTax = ((purchaseState.guestServicesPlan?.monthlyAmount ?: 0.0f)
                - (purchaseState.guestServicesPlan?.monthlyTax ?: 0.0f)).toDouble(),
            taxDue = purchaseState.guestServicesPlan?.monthlyTax?.toDouble(),
            totalAmountDue = purchaseState.guestServicesPlan?.monthlyAmount?.toDouble(),
            amountPaid = 0.0,
            amountPending = 0.0,
            amountUnpaid = 0.0,
            isPaid = false,
            isPending = false,
            isPastDue = false,
            linkedContractId = null,
            month = "",
            year = "",
            type = Due.TYPE_ADDON,
            paymentFrequency = purchaseState.guestServicesPlan?.billingFrequency,
            isInvoiced = false,
            billingTiedToMultipleMembers = false,
            creditApplied = false,
            creditAmountApplied = 0.0,
            addOn = true,
            addOnClubId = "",
            addOnMembNum = "",
            addOnCredit = 0.0,
            fullOngoingDues = purchaseState.guestServicesPlan?.monthlyAmount?.toDouble()
        )
    }

    /**
     * Enabled when each required waiver is checked. Example: kid care required and checked with
     * guest not required → enabled; guest required but unchecked → disabled. Before binding, both
     * flags are false, so the button is enabled.
     */
    private fun updateButtonVisibility() {
        purchaseButton.isEnabled = (checkBoxGuestPrivileges.isChecked || !guestPrivilegesSignatureRequired) && (checkBoxKidCare.isChecked || !kidCareSignatureRequired)
    }

    /**
     * Both flags are unwrapped with !!, so a null hasKidCareAddon or hasGuestAddon in the
     * arguments throws here, during onCreateView.
     */
    private fun hideSections() {
        if (tabParameters.hasKidCareAddon!!) {
            kidCarePlanDescriptionTextView.visibility = View.GONE
            kidCarePriceTextView.visibility = View.GONE
            changeKidCareSelectionLink.visibility = View.GONE
        }
        if (tabParameters.hasGuestAddon!!) {
            kidCareGuestPrivilegesDescriptionTextView.visibility = View.GONE
            guestPrivilegesTextView.visibility = View.GONE
            changeGuestPrivilegesSelectionLink.visibility = View.GONE
            guestTaxesLayout.visibility = View.GONE

        }
    }

    /**
     * Resolves every lateinit view. The waiver and add-on child views are looked up inside their
     * section containers, not from the root.
     */
    private fun setReferences(view: View) {

        kidCarePrivilegesLayout = view.findViewById(R.id.kidCare_addon_price_section)
        guestPrivilegesLayout = view.findViewById(R.id.guest_addon_price_section)
        guestTaxesLayout = view.findViewById(R.id.taxView)
        guestTaxTextView = view.findViewById(R.id.purchase_addons_guest_plan_tax_price)

        checkBoxKidLayout = view.findViewById(R.id.kidCareWaiverAgreementLayout)
        checkBoxKidCare = checkBoxKidLayout.findViewById(R.id.kidCareWaiver_check_box)
        checkBoxTextKidCare = checkBoxKidLayout.findViewById(R.id.kidCareWaiver_check_box_textView)

        checkBoxGuestPrivilegesLayout = view.findViewById(R.id.guestPrivilegesWaiverAgreementLayout)
        checkBoxGuestPrivileges = checkBoxGuestPrivilegesLayout.findViewById(R.id.guestPrivileges_check_box)
        checkBoxGuestPrivilegesText = checkBoxGuestPrivilegesLayout.findViewById(R.id.guestPrivileges_check_box_textView)

        billingMethodDescription = view.findViewById(R.id.purchase_addons_billing_card)

        purchaseTotalTopTextView = view.findViewById(R.id.purchase_addons_total_due_now_price_top)
        purchaseTotalTextView = view.findViewById(R.id.purchase_addons_total_due_price)
        kidCarePriceTextView = view.findViewById(R.id.purchase_addons_kidcare_plan_price)
        guestPrivilegesTextView = view.findViewById(R.id.purchase_addons_guest_plan_price)

        // This resolves the same id as purchaseTotalTextView, so both fields point to one view,
        // and whichever text is set last is shown.
        totalDueNowTextView = view.findViewById(R.id.purchase_addons_total_due_price)
        newBillTotalTextView = view.findViewById(R.id.purchase_addons_monthly_bill_total)

        monthlyBillingSection = view.findViewById(R.id.purchase_review_monthly_dues)
        membershipTaxHeaderField = monthlyBillingSection.findViewById(R.id.sales_tax_my_membership)
        membershipTaxField = monthlyBillingSection.findViewById(R.id.my_membership_tax_field)
        membershipNameLabel = monthlyBillingSection.findViewById(R.id.membership_name_label)
        membershipPriceLabel = monthlyBillingSection.findViewById(R.id.membership_price_label)

        changeKidCareSelectionLink = view.findViewById(R.id.purchase_addons_change_kidcare_selection)
        changeGuestPrivilegesSelectionLink = view.findViewById(R.id.purchase_addons_change_guest_selection)

        kidCarePlanDescriptionTextView = view.findViewById(R.id.purchase_addons_kidcare_plan)
        kidCareGuestPrivilegesDescriptionTextView = view.findViewById(R.id.purchase_addons_guest_plan)

        changePaymentMethodButton = view.findViewById(R.id.purchase_addons_change_payment)
        purchaseButton = view.findViewById(R.id.purchase_button)

        // setup recycler view
        addonsSection = view.findViewById(R.id.purchase_review_plan_addons)
        addonsSalesTaxSubView = addonsSection.findViewById(R.id.purchase_add_ons_sales_tax)
        addonsPlanTaxSubHeader = addonsSection.findViewById(R.id.purchase_addons_sales_tax_subheader)
        addonsRecyclerView = addonsSection.findViewById(R.id.purchase_addons_recycler_view)

        // The adapter is attached once here; setMonthlyDues later only swaps layout managers.
        addonsRecyclerView.setHasFixedSize(false)
        addonsRecyclerView.layoutManager = LinearLayoutManager(context)
        addonsRecyclerView.adapter = addonsAdapter

    }

    /**
     * The reply is accepted whenever the request code matches and data is present. The
     * "paymentMethod" JSON extra is parsed with Gson and handed to the same setter that the state
     * observer uses.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SELECT_PAYMENT_METHOD_ACTIVITY && data != null) {
            val selectedPaymentMethod = data.getStringExtra("paymentMethod")
            viewModelReview.purchaseDataManager.setPaymentMethod(Gson().fromJson(selectedPaymentMethod, PaymentMethodModel::class.java))
        }
        // The call to super runs for every request code, after this fragment's own handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()

        // activity!! throws if the fragment is resumed while detached.
        trackPageView(activity!!, "Purchase AddOns; Summary")
    }

}
