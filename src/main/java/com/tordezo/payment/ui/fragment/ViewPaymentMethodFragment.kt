/*
 * Shows a member's saved billing details as a list of payment methods, lets the user make one the
 * default or hand it back to the calling screen, and opens the add and edit screens. onCreate
 * reads the origin page and an optional message from the arguments. onCreateView binds the views
 * and their listeners. onActivityCreated subscribes to the view model's list state and to its
 * update results. Each onResume clears the selection and asks the view model to reload, and a
 * delivered list rebuilds allPaymentMethods and the adapter, whose clicks come back through
 * getPaymentInformation and presentEditPaymentMethod.
 */
package com.tordezo.payment.ui.fragment

import android.app.Activity
import android.content.Intent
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
import com.tordezo.AbstractVasaFragment
import com.tordezo.PaymentMethod
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.payment.R
import com.tordezo.payment.adapter.PaymentMethodAdapter
import com.tordezo.payment.contract.PaymentMethodClickListener
import com.tordezo.payment.model.PaymentMethodModel
import com.tordezo.payment.ui.AddPaymentActivity
import com.tordezo.payment.ui.EditPaymentActivity
import com.tordezo.payment.ui.PlanAndBillingInfo
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel.ViewState
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

class ViewPaymentMethodFragment : AbstractVasaFragment(), PaymentMethodClickListener {
    private var fromPage: String? = null
    private var toastMessage: String? = null
    private lateinit var addPaymentMethodButton: TextView
    private  lateinit var recyclerView: RecyclerView
    private  lateinit var saveDefaultPaymentMethod: MaterialButton
    private  lateinit var selectPaymentMethod: MaterialButton
    private  lateinit var btnContinue: MaterialButton
    private  lateinit var paymentMethodLabel: TextView
    private  lateinit var selectPaymentMethodLabel: TextView
    /**
     * Blocks a second launch of the add screen from repeated taps; onResume sets it back to false.
     */
    private var addNewPaymentMethodHasBeenClicked = false
    private val viewModel by viewModel<ViewPaymentMethodViewModel>()
    /**
     * Set by the adapter through getPaymentInformation and cleared on every onResume, so returning
     * from another screen starts with nothing selected.
     */
    private var selectedPaymentMethod: PaymentMethodModel? = null
    private var savePaymentModal: String? = null
    /**
     * Rebuilt from billingDetails on each non-empty state; the HomeFragment Continue button sends
     * its first element onward.
     */
    private val allPaymentMethods: MutableList<PaymentMethod> = mutableListOf()
    private var billingDetails: List<BillingDetail?>? = ArrayList()
    private  val purchaseGson: Gson = Gson()

    /**
     * Handles only a successful add result that carries an Intent. A "visitFrom" extra on the
     * returned Intent, whatever its value, turns Continue into a button that finishes the host
     * activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ADD_PAYMENT_REQUEST) {
            if (resultCode == Activity.RESULT_OK && data != null) {

                 val toastMessageResponse = data.getStringExtra("TOAST_MESSAGE")

                if (data.hasExtra("visitFrom")) {
                    btnContinue.visibility = View.VISIBLE
                    btnContinue.text = "Continue"
                    btnContinue.setOnClickListener {
                        requireActivity().finish()
                    }
                }
                // Falls back to a fixed text when the add screen sent no TOAST_MESSAGE.
                showSnackBar(toastMessageResponse ?: "Update was successful!", 1)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fromPage = arguments?.getString(VISIT_FROM)
            toastMessage = arguments?.getString("TOAST_MESSAGE")
            Log.d("fromPage", "onCreate: $fromPage $toastMessage")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?{
        val view = inflater.inflate(R.layout.fragment_view_payment_method, container, false)
        // Must run before setListeners, because the listeners are attached to these lateinit views
        // and reading them unset throws UninitializedPropertyAccessException.
        setReferences(view)
        setListeners()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The argument message is not cleared, so it appears again whenever the view is recreated.
        if (toastMessage.isNullOrEmpty().not()) {
            showSnackBar(toastMessage ?: "Update was successful!", 1)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            onBillingDetailsReceived(it)
        }

        // The emitted value is destructured into its first two components, loading flag and
        // success flag.
        viewModel.getPaymentData.observe(viewLifecycleOwner) { (isLoading, success) ->
            if (isLoading) {
                showLoadingDialog()
            }
            else {
                hideLoadingDialog()
                if (success){
                    // A successful update reloads the list so the new default shows, and the save
                    // button is hidden because the change is done.
                    viewModel.onActivityResumed()
                    showSnackBar(getString(R.string.billing_updated), 1)
                    saveDefaultPaymentMethod.visibility = View.GONE
                }
                else{
                    showSnackBar(getString(R.string.billing_updated_error), 1)
                }
            }
        }
    }

    override fun onResume() {
        addNewPaymentMethodHasBeenClicked = false
        selectPaymentMethod.visibility = View.GONE
        saveDefaultPaymentMethod.visibility = View.GONE
        selectedPaymentMethod = null
        // String?.equals with ignoreCase is false for a null fromPage, so no origin leaves the
        // Continue button untouched.
        if (fromPage.equals("HomeFragment", ignoreCase = true)) {
            btnContinue.visibility = View.VISIBLE
            btnContinue.text = "Continue"
            paymentMethodLabel.visibility = View.VISIBLE
            selectPaymentMethodLabel.visibility = View.VISIBLE
            selectPaymentMethodLabel.text="Payment Method".uppercase(Locale.ROOT)
            btnContinue.setOnClickListener {
                val intent = Intent(requireContext(), PlanAndBillingInfo::class.java)
                // first() needs at least one loaded method; with an empty list it throws
                // NoSuchElementException.
                startActivity(intent.putExtra("paymentResponse", Gson().toJson(allPaymentMethods.first())))
            }
        }

        // Triggers the reload whose state reaches onBillingDetailsReceived through the observer
        // set up in onActivityCreated.
        viewModel.onActivityResumed()
        super.onResume()
    }

    private fun setReferences(view: View) {
        addPaymentMethodButton = view.findViewById(R.id.addPaymentMethodButton)
        recyclerView = view.findViewById(R.id.recyclerPaymentMethodView)
        saveDefaultPaymentMethod = view.findViewById(R.id.save_default_payment_method)
        selectPaymentMethod = view.findViewById(R.id.select_payment_method)
        btnContinue = view.findViewById(R.id.btnContinue)
        paymentMethodLabel = view.findViewById(R.id.paymentMethodLabel)
        selectPaymentMethodLabel = view.findViewById(R.id.selectPaymentMethodLabel)
    }

    private fun setListeners() {
        addPaymentMethodButton.setOnClickListener {
            if (!addNewPaymentMethodHasBeenClicked) {

                // Origins are compared case-insensitively; "fromBillingInfo" sends that fixed
                // value, a HomeFragment match forwards fromPage as received, and any other origin
                // sends no extra.
                if (fromPage.equals("fromBillingInfo", ignoreCase = true)) {
                    startActivityForResult(Intent(context, AddPaymentActivity::class.java).putExtra("visitFrom", "fromBillingInfo"), ADD_PAYMENT_REQUEST)
                    
                } else if (fromPage.equals("HomeFragment", ignoreCase = true)) {
                    startActivityForResult(Intent(context, AddPaymentActivity::class.java).putExtra("visitFrom", fromPage), ADD_PAYMENT_REQUEST)
                } else {
                    startActivityForResult(Intent(context, AddPaymentActivity::class.java), ADD_PAYMENT_REQUEST)
                }

            }
            // Set even when no launch happened, so the flag stays true until the next onResume.
            addNewPaymentMethodHasBeenClicked = true
        }
        saveDefaultPaymentMethod.setOnClickListener {
            // Keeps the last four characters, e.g. "****1234" (length 8) gives substring(4) =
            // "1234". It needs a selection whose account number has at least four characters;
            // otherwise the !! or substring throws.
            val paymentNumber = selectedPaymentMethod?.accountNumber?.substring(selectedPaymentMethod?.accountNumber?.length?.minus(4)!!)
            // Confirm runs updatePaymentMethod; cancel passes no action.
            showDialogBox(
                R.string.default_payment_title,
                getString(R.string.default_payment_warning, paymentNumber),
                R.string.confirm,
                { updatePaymentMethod() },
                R.string.cancel_button_text
            )
        }
        selectPaymentMethod.setOnClickListener {
            val data = Intent()
            // Gson turns a null selection into the text "null".
            val json = purchaseGson.toJson(selectedPaymentMethod)
            data.putExtra(PAYMENT_METHOD, json)
            // The result code is this fragment's targetRequestCode, not RESULT_OK, and the host
            // activity is finished right after.
            activity?.setResult(targetRequestCode, data)
            activity?.finish()
        }
    }

    override fun presentEditPaymentMethod(paymentMethod: PaymentMethod) {
        val intent = Intent(context, EditPaymentActivity::class.java)
        intent.putExtra("arg_payment_method", paymentMethod)
        startActivity(intent)
    }

    /**
     * A non-default method shows the save button. A default method shows the select button only
     * for the gym-details or purchase-flow origins, each with its own label. Other cases,
     * including a null defaultBilling, leave the buttons as they are.
     */
    override fun getPaymentInformation(paymentMethod: PaymentMethodModel) {
        selectedPaymentMethod = paymentMethod
        if (paymentMethod.defaultBilling == false) {
            selectPaymentMethod.visibility = View.GONE
            saveDefaultPaymentMethod.visibility = View.VISIBLE
        } else if (paymentMethod.defaultBilling == true && fromPage == FROM_GYM_DETAILS) {
            selectPaymentMethod.text = getString(R.string.return_to_gym_details)
            saveDefaultPaymentMethod.visibility = View.GONE
            selectPaymentMethod.visibility = View.VISIBLE
        } else if (paymentMethod.defaultBilling == true && fromPage == FROM_PURCHASE_FLOW) {
            selectPaymentMethod.text = getString(R.string.use_payment_method)
            saveDefaultPaymentMethod.visibility = View.GONE
            selectPaymentMethod.visibility = View.VISIBLE
        }
    }

    /**
     * A null or empty list leaves the previous list on screen, and the loading dialog is hidden
     * for any non-loading state, including an empty one.
     */
    private fun onBillingDetailsReceived(viewState: ViewState) {
        if (viewState.isLoading) {
            showLoadingDialog()
        } else if (viewState.billingDetails != null && viewState.billingDetails.isNotEmpty()) {
            billingDetails = viewState.billingDetails
            initiateRecyclerView()
            // When a selection survives the rebuild, the select button replaces the save button.
            if (selectedPaymentMethod != null) {
                saveDefaultPaymentMethod.visibility = View.GONE
                selectPaymentMethod.visibility = View.VISIBLE

            }
        }
        if(viewState.isLoading.not()) {
            hideLoadingDialog()
        }
    }

    private fun updatePaymentMethod() {
        // Format the expiration date for Credit card payments
        var expirationDate: String? = null
        // A date is built only when a month is present, so bank accounts with no expiry send null.
        if (selectedPaymentMethod?.expirationMonth != null) {
            expirationDate = getString(
                R.string.cc_expiration_date,
                selectedPaymentMethod?.expirationMonth,
                selectedPaymentMethod?.expirationYear
            )
        }
        // Missing text fields become empty strings, while routingNumber and expirationDate stay
        // null.
        val eftType = selectedPaymentMethod?.eftType ?: ""
        val accountNumber = selectedPaymentMethod?.accountNumber ?: ""
        val routingNumber = selectedPaymentMethod?.routingNumber
        val accountName = selectedPaymentMethod?.accountName ?: ""
        val pan = selectedPaymentMethod?.pan ?: ""

        viewModel.updatePaymentMethod(
            eftType,
            accountNumber,
            routingNumber,
            expirationDate,
            accountName,
            pan,
            true
        )
    }

    private fun initiateRecyclerView() {
        allPaymentMethods.clear()
        // Each entry must be non-null because of the !!; billingDetails is assigned a non-empty
        // list just before this runs.
        for (billingDetail in billingDetails!!) {
            // Masking characters are swapped, e.g. "XXXX1234" becomes "****1234".
            val accountNumber = billingDetail!!.accountNumber?.replace("X", "*")?.trim()
            val description = billingDetail.description?.trim()
            val expirationDateLabel = getString(R.string.expires)
            var expirationDate: String
            // The "expires" label is dropped only when both month and year are missing.
            expirationDate = if (billingDetail.expirationMonth == null && billingDetail.expirationYear == null) {
                ""
            } else {
                "$expirationDateLabel ${billingDetail.expirationMonth}/${billingDetail.expirationYear}"
            }
            var icon = R.drawable.icon_card_generic
            val lowercaseDescription = description?.lowercase(Locale.US) ?: ""
            // The description is trimmed and lower-cased before matching; both bank account types
            // share one icon, and any other value keeps the generic card icon.
            when (lowercaseDescription) {
                "visa" -> icon = R.drawable.icon_card_visa
                "master card" -> icon = R.drawable.mastercard
                "discover" -> icon = R.drawable.discover
                "american express" -> icon = R.drawable.americanexpress
                "savings account" -> icon = R.drawable.bank
                "checking account" -> icon = R.drawable.bank
            }
            var color = R.color.vsSecondaryText
            // An expired entry swaps in the "expired" label and red text; a null isExpired counts
            // as not expired.
            if (billingDetail.isExpired == true) {
                expirationDate = if (billingDetail.expirationMonth == null && billingDetail.expirationYear == null) {
                    ""
                } else {
                    val expirationDateTitle = getString(R.string.expired)
                    "$expirationDateTitle ${billingDetail.expirationMonth}/${billingDetail.expirationYear}"
                }
                color = R.color.vsRed
            }
            val routingNumber = billingDetail.routingNumber
            val defaultBilling = billingDetail.defaultBilling
            val paymentMethod = PaymentMethod(
                icon,
                billingDetail.eftType.toString(),
                description,
                accountNumber,
                billingDetail.accountName,
                expirationDate,
                billingDetail.expirationMonth,
                billingDetail.expirationYear,
                routingNumber,
                billingDetail.pan,
                color,
                defaultBilling
            )

                allPaymentMethods.add(paymentMethod)

        }

        // A new adapter is created on every rebuild, with this fragment as its click listener and
        // fromPage passed through.
        with(recyclerView) {
            layoutManager = LinearLayoutManager(context)
            adapter = PaymentMethodAdapter(context, allPaymentMethods, fromPage, this@ViewPaymentMethodFragment)
        }

    }

    companion object {
        const val FROM_GYM_DETAILS = "fromGymDetails"
        const val FROM_PURCHASE_FLOW = "fromPurchaseFlow"
        const val TAG = "ViewPaymentMethodFragment"
        const val VISIT_FROM = "visitFrom"
        const val PAYMENT_METHOD = "paymentMethod"
        /**
         * Request code that onActivityResult matches to recognise results from AddPaymentActivity.
         */
        const val ADD_PAYMENT_REQUEST = 102
            /**
             * The bundle becomes the arguments as given; onCreate reads VISIT_FROM and
             * "TOAST_MESSAGE" from it.
             */
            fun newInstance(page: Bundle): ViewPaymentMethodFragment{
                return ViewPaymentMethodFragment().apply {
                    arguments = page
                }
            }
    }
}
