/*
 * Lets the user add a bank account or credit card as a payment method, using two child form
 * fragments declared in the layout and one shared save button. onCreate reads the arguments and
 * observes viewModel.state. Each state passes the session key to both children and registers this
 * fragment as their PaymentMethodHandler, so the children can call isEnabled to turn the save
 * button on or off. On save, a caller arriving from HomeFragment gets the entered details
 * serialized and forwarded to LinkedMemberViewPaymentActivity. Any other caller sees a
 * confirmation dialog and then viewModel.savePaymentMethod runs. The isSaving observer then
 * finishes the host activity with a result, or shows an error.
 */
package com.tordezo.payment.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.UserState
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.models.members.BillingDetail
import com.tordezo.payment.R
import com.tordezo.payment.contract.PaymentMethodHandler
import com.tordezo.payment.model.FormFields
import com.tordezo.payment.ui.LinkedMemberViewPaymentActivity
import com.tordezo.payment.viewmodel.AddPaymentMethodViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class LinkedMemberAddPaymentFragment : AbstractVasaFragment(), PaymentMethodHandler {

    private var userState: UserState? = null

    private lateinit var savePaymentButton: MaterialButton
    private lateinit var bankAccountRadioButton: RadioButton
    private lateinit var creditCardRadioButton: RadioButton
    private lateinit var checkingLayout: LinearLayout
    private lateinit var creditCardLayout: LinearLayout
    private lateinit var cancelView: TextView
    private lateinit var bankAccountFragment: BankAccountFragment
    private lateinit var creditCardFragment: CreditCardFragment

    /**
     * Read from the VISIT_FROM argument and compared case-insensitively with "HomeFragment" and
     * "Reactivation". A null value matches neither, so it follows the save-through-view-model path
     * and the non-reactivation result.
     */
    private var fromPage: String? = null

    /**
     * Returned to the caller in the result intent, but only after a successful save when fromPage
     * is "Reactivation".
     */
    private var membershipPlanItem: String? = null

    companion object {
        const val VISIT_FROM = "visitFrom"
        const val TAG = "LinkedMemberAddPaymentFragment"
        const val TOAST_MESSAGE = "TOAST_MESSAGE"
        /**
         * The bundle becomes the fragment arguments, and onCreate reads VISIT_FROM and
         * "membershipPlanItem" from it.
         */
        fun newInstance(
            page: Bundle
        ): LinkedMemberAddPaymentFragment {
            val fragment = LinkedMemberAddPaymentFragment()
            fragment.arguments = page
            return fragment
        }
    }

    private val viewModel: AddPaymentMethodViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_add_payment_method, container, false)
        savePaymentButton = view.findViewById(R.id.savePaymentButton)
        bankAccountRadioButton = view.findViewById(R.id.radioButtonCheckingAccount)
        checkingLayout = view.findViewById(R.id.accountFormsLayout)
        creditCardRadioButton = view.findViewById(R.id.creditCardRadioButton)
        creditCardLayout = view.findViewById(R.id.creditCardFormLayout)
        cancelView = view.findViewById(R.id.addCancel)
        // Both children come from the inflated layout. The casts throw if either id is missing or
        // holds another fragment type.
        bankAccountFragment =
            childFragmentManager.findFragmentById(R.id.checkingAccountFragment) as BankAccountFragment
        creditCardFragment =
            childFragmentManager.findFragmentById(R.id.creditCardFragment) as CreditCardFragment
        val mainLayout = view.findViewById<LinearLayout>(R.id.mainLayout)
        // Returning true consumes touches on the background layout, so tapping outside a field
        // only dismisses the keyboard.
        mainLayout.setOnTouchListener { v, event ->
            hideKeyboard(v)
            true
        }
        // The processing-fee label is replaced only for the HomeFragment and Reactivation flows.
        // The safe calls leave it unchanged if the child view or label is not found.
        if (fromPage.equals("HomeFragment", ignoreCase = true) || fromPage.equals(
                "Reactivation", ignoreCase = true
            )
        ) {
            creditCardFragment.view?.findViewById<TextView>(com.tordezo.payment.R.id.feeLabelOne)?.apply {
                text = "*Processing fee Applies"
            }
        }

        bindViews()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observed pair is (isLoading, isSuccess). The loading dialog shows while loading.
        // When loading ends, success finishes the host activity with RESULT_OK and a toast message
        // for the caller, and failure shows a snackbar while leaving the form open.
        viewModel.isSaving.observe(this) { (isLoading, isSuccess) ->
            if (isLoading) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
                if (isSuccess) {
                    val resultIntent = Intent()
                    // A reactivation caller also gets back its plan item and an "updated" message.
                    // Every other caller is told the visit came from "HomeFragment" and gets an
                    // "added" message.
                    if (fromPage.equals(
                            "Reactivation", ignoreCase = true
                        )
                    ) {
                        resultIntent.putExtra(
                            VISIT_FROM, "Reactivation"
                        )
                        resultIntent.putExtra(
                            "membershipPlanItem", membershipPlanItem
                        )

                        resultIntent.putExtra(
                            TOAST_MESSAGE, getString(com.tordezo.payment.R.string.billing_updated_successfully)
                        )

                        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                        requireActivity().finish()
                    } else {

                        resultIntent.putExtra(
                            TOAST_MESSAGE, getString(com.tordezo.payment.R.string.billing_added)
                        )
                        resultIntent.putExtra(
                            VISIT_FROM,
                            "HomeFragment"
                        )
                        requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                        requireActivity().finish()

                    }
                } else {
                    showSnackBar(getString(com.tordezo.payment.R.string.billing_error), 1)
                }
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            fromPage = arguments?.getString(VISIT_FROM)
            membershipPlanItem = this.arguments?.getString("membershipPlanItem")
            Log.d("fromPage_AddPaym", "onCreate: $fromPage")
        }

        // LiveData delivers only once this fragment is started, which is after onCreateView has
        // assigned the lateinit child fragment references that bindPaymentFragments uses.
        viewModel.state.observe(this) {
            bindPaymentFragments(it)
        }
    }

    /**
     * Every state update gives the same session key to both forms. It also resets the children to
     * show the bank form and hide the card form, and registers this fragment as the handler that
     * enables saving.
     */
    private fun bindPaymentFragments(userState: UserState) {
        bankAccountFragment.apply {
            sessionKey = userState.sessionKey
        }
        creditCardFragment.apply {
            sessionKey = userState.sessionKey
        }
        bankAccountFragment.visibility = true
        creditCardFragment.visibility = false

        creditCardFragment.apply {
            setEnableButton(this@LinkedMemberAddPaymentFragment)
        }
        bankAccountFragment.apply {
            setEnableButton(
                this@LinkedMemberAddPaymentFragment
            )
        }
    }

    /**
     * The two radio buttons are kept mutually exclusive by hand. Switching forms disables save
     * until the newly shown form reports valid input through isEnabled.
     */
    private fun bindViews() {
        // Switch to the bank account form
        bankAccountRadioButton.setOnClickListener {
            bankAccountRadioButton.isChecked = true
            creditCardRadioButton.isChecked = false
            checkingLayout.visibility = View.VISIBLE
            creditCardLayout.visibility = View.GONE
            savePaymentButton.isEnabled = false
            hideKeyboard(requireView())
        }

        creditCardRadioButton.setOnClickListener {
            bankAccountRadioButton.isChecked = false
            creditCardRadioButton.isChecked = true
            creditCardLayout.visibility = View.VISIBLE
            checkingLayout.visibility = View.GONE
            savePaymentButton.isEnabled = false
            hideKeyboard(requireView())
        }
        // The checked radio button decides which child form is read. If neither is checked, the
        // click does nothing.
        savePaymentButton.setOnClickListener {
            if (bankAccountRadioButton.isChecked) {
                val accountFragmentData = bankAccountFragment.getFormData()
                val typeAccount = bankAccountFragment.types
                val billingDetail = BillingDetail()
                // Each `as String` cast throws if the form map lacks that field or holds a
                // non-String value there.
                billingDetail.accountNumber = accountFragmentData[FormFields.ACCOUNT_NUMBER] as String
                billingDetail.routingNumber = accountFragmentData[FormFields.ROUTING_NUMBER] as String
                billingDetail.accountName = accountFragmentData[FormFields.ACCOUNT_NAME] as String
                // The selected account type is a key into the child's types map, and the mapped
                // value becomes eftType. The raw account type itself is stored as the description.
                billingDetail.eftType = typeAccount[accountFragmentData[FormFields.ACCOUNT_TYPE] as String] as String
                billingDetail.description = accountFragmentData[FormFields.ACCOUNT_TYPE]
                billingDetail.defaultBilling = true

                // From HomeFragment nothing is saved here. The details go as Gson JSON under
                // "paymentResponse" to LinkedMemberViewPaymentActivity, and this activity stays
                // open.
                if (fromPage.equals("HomeFragment", ignoreCase = true)) {
                    startActivity(
                        Intent(
                            requireContext(),
                            LinkedMemberViewPaymentActivity::class.java
                        )
                            .putExtra(
                                TOAST_MESSAGE,
                                getString(com.tordezo.payment.R.string.billing_added_successfully)
                            )
                            .putExtra(VISIT_FROM, "HomeFragment")
                            .putExtra("paymentResponse", Gson().toJson(billingDetail))
                    )
                } else {
                    // The first callback performs the save after confirmation, and the second is
                    // empty. A bank account has a routing number and no expiration date.
                    showDeleteDialog({
                        viewModel.savePaymentMethod(
                            eftType = typeAccount[accountFragmentData[FormFields.ACCOUNT_TYPE] as String] as String,
                            accountNumber = accountFragmentData[FormFields.ACCOUNT_NUMBER] as String,
                            routingNumber = accountFragmentData[FormFields.ROUTING_NUMBER] as String,
                            expirationDate = null,
                            nameOnAccount = accountFragmentData[FormFields.ACCOUNT_NAME] as String,
                        )
                    }, {
                    }, resources.getString(com.tordezo.payment.R.string.confirm_payment_title), resources.getString(com.tordezo.payment.R.string.confirm_payment_desc))
                }
            } else if (creditCardRadioButton.isChecked) {
                val accountFragmentData = creditCardFragment.getFormData()
                // The card type may be null. The HomeFragment path stores it as is, while the save
                // path below throws at `creditCard!!`.
                val creditCard = creditCardFragment.getCardType()
                val cardTypeName = creditCardFragment.typeCC

                val billingDetail = BillingDetail()
                billingDetail.accountNumber = accountFragmentData[FormFields.CC_NUMBER] as String
                billingDetail.accountName = accountFragmentData[FormFields.CC_NAME] as String
                billingDetail.eftType = creditCard
                billingDetail.description = cardTypeName
                billingDetail.expirationMonth = accountFragmentData[FormFields.CC_MONTH]
                // The year is reduced to two digits, e.g. "2027" gives 27 and then "27", and "5"
                // gives "05". Integer.parseInt throws NumberFormatException on non-numeric input.
                billingDetail.expirationYear = getLastTwoDigits(Integer.parseInt(accountFragmentData[FormFields.CC_YEAR] as String))
                billingDetail.defaultBilling = true

                if (fromPage.equals("HomeFragment", ignoreCase = true)) {
                    startActivity(
                        Intent(
                            requireContext(),
                            LinkedMemberViewPaymentActivity::class.java
                        )
                            .putExtra(
                                TOAST_MESSAGE,
                                getString(com.tordezo.payment.R.string.billing_added_successfully)
                            )
                            .putExtra(VISIT_FROM, "HomeFragment")
                            .putExtra("paymentResponse", Gson().toJson(billingDetail))
                    )
                } else {
                    // Unlike billingDetail, the saved expiration date keeps the year as entered,
                    // e.g. month "04" and year "2027" give "04/2027".
                    showDeleteDialog({
                        viewModel.savePaymentMethod(
                            eftType = creditCard!!,
                            accountNumber = accountFragmentData[FormFields.CC_NUMBER] as String,
                            routingNumber = null,
                            expirationDate = "${accountFragmentData[FormFields.CC_MONTH]}/${accountFragmentData[FormFields.CC_YEAR]}",
                            nameOnAccount = accountFragmentData[FormFields.CC_NAME] as String
                        )
                    }, {
                    }, resources.getString(com.tordezo.payment.R.string.confirm_payment_title), resources.getString(com.tordezo.payment.R.string.confirm_payment_desc))
                }
            }
        }

        // Finishing without setResult leaves the caller with the activity's default result,
        // normally RESULT_CANCELED.
        cancelView.setOnClickListener {
            activity?.finish()
        }

    }

    private fun maskCreditCardNumber(creditCardNumber: String): String {
        val maskedPart = "*".repeat(creditCardNumber.length - 4)
        val lastFourDigits = creditCardNumber.substring(creditCardNumber.length - 4)
        return maskedPart + lastFourDigits
    }

    /**
     * Only the last two decimal digits are kept, zero-padded to width two, e.g. 2031 gives "31"
     * and 2000 gives "00".
     */
    private fun getLastTwoDigits(number: Int): String {
        return String.format(
            "%02d", number % 100
        )
    }

    /**
     * When the fragment has no context, imm is null and nothing happens.
     */
    private fun hideKeyboard(v: View) {
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    /**
     * The child forms call this as their input becomes valid or invalid. It only toggles the save
     * button, so it must not be called before onCreateView has assigned that button.
     */
    override fun isEnabled(enable: Boolean) {
        savePaymentButton.isEnabled = enable
    }
}
