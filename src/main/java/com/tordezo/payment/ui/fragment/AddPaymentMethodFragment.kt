/*
 * Hosts a bank account form and a credit card form as child fragments and lets the user switch
 * between them with two radio buttons. After a confirmation dialog, it sends the active form's
 * values to AddPaymentMethodViewModel. onCreate reads the calling page from the arguments and
 * observes three view model streams. User state pushes the session key into both forms, save
 * progress drives the loading dialog and the exit route, and the card service cost fills a styled
 * fee label. Each child form reports back through PaymentMethodHandler.isEnabled, which toggles
 * the save button, and switching forms disables saving until the shown form reports again.
 */
package com.tordezo.payment.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.button.MaterialButton
import com.tordezo.AbstractVasaFragment
import com.tordezo.UserState
import com.tordezo.extensions.StringIndexPosition
import com.tordezo.extensions.indexPositionOfSubString
import com.tordezo.extensions.showSnackBar
import com.tordezo.payment.R
import com.tordezo.payment.contract.PaymentMethodHandler
import com.tordezo.payment.model.FormFields
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import com.tordezo.payment.viewmodel.AddPaymentMethodViewModel
import com.tordezo.ui.components.CustomTypefaceSpan
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.NumberFormat
import java.util.Locale

class AddPaymentMethodFragment : AbstractVasaFragment(), PaymentMethodHandler {

    private lateinit var saveButton: MaterialButton
    private lateinit var bankAccountRadioButton: RadioButton
    private lateinit var checkingLayout: LinearLayout
    private lateinit var creditCardRadioButton: RadioButton
    private lateinit var creditCardLayout: LinearLayout
    /**
     * Both child forms are declared in this fragment's layout, so they are looked up only after
     * inflation in onCreateView.
     */
    private lateinit var bankAccountFragment : BankAccountFragment
    private lateinit var creditCardFragment : CreditCardFragment
    private lateinit var cancelView : TextView
    /**
     * Set only when viewModel.state emits; reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userState : UserState
    /**
     * Stays null when there are no arguments or no VISIT_FROM key; a null receiver makes every
     * equals check below false, so null takes the default branch.
     */
    private var fromPage : String? = null
    private val viewModel : AddPaymentMethodViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_payment_method,container, false)
        saveButton = view.findViewById(R.id.savePaymentButton)
        bankAccountRadioButton = view.findViewById(R.id.radioButtonCheckingAccount)
        checkingLayout = view.findViewById(R.id.accountFormsLayout)
        creditCardRadioButton = view.findViewById(R.id.creditCardRadioButton)
        creditCardLayout = view.findViewById(R.id.creditCardFormLayout)
        cancelView = view.findViewById(R.id.addCancel)
        // The casts require the layout to hold exactly these fragment types under these ids.
        bankAccountFragment = (childFragmentManager.findFragmentById(R.id.checkingAccountFragment) as BankAccountFragment)
        creditCardFragment = (childFragmentManager.findFragmentById(R.id.creditCardFragment) as CreditCardFragment)
        // Returning true consumes touches on the background, so tapping outside a field only hides
        // the keyboard.
        view.findViewById<LinearLayout>(R.id.mainLayout).setOnTouchListener { v, _ ->
            hideKeyboard(v)
            true
        }
        // fromPage is already set because onCreate runs before onCreateView; if the card fragment
        // has no view yet, the ?. chain leaves the label unchanged.
        if(fromPage.equals(HOME_FRAGMENT, ignoreCase = true)){
            creditCardFragment.view?.findViewById<TextView>(R.id.feeLabelOne)?.text = "*Processing fee Applies"
        }
        bindViews()
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null)
            fromPage = arguments?.getString(VISIT_FROM)
        viewModel.state.observe(this, ::onStateReceived)
        // The pair is (saving in progress, succeeded): (true, _) shows the loading dialog, (false,
        // true) routes by fromPage, and (false, false) shows the error snackbar.
        viewModel.isSaving.observe(this) {
            if (it.first) {
                showLoadingDialog()
            } else {
                hideLoadingDialog()
                if (it.second) {
                    val intent = Intent()
                    // A billing caller gets RESULT_OK with the message and VISIT_FROM echoed back,
                    // then the host activity finishes.
                    if(fromPage.equals(FRAGMENT_BILLING, ignoreCase = true)) {
                        intent.putExtra(TOAST_MESSAGE, getString(R.string.billing_added_gp))
                        intent.putExtra(VISIT_FROM, FRAGMENT_BILLING)
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().finish()
                    }
                    else if(fromPage.equals(HOME_FRAGMENT, ignoreCase = true)) {
                        // A home caller is sent on to ViewPaymentMethodActivity carrying the
                        // message, and this activity is not finished here.
                        startActivity(
                            Intent(requireContext(), ViewPaymentMethodActivity::class.java)
                                .putExtra(VISIT_FROM, HOME_FRAGMENT)
                                .putExtra(TOAST_MESSAGE, getString(R.string.billing_added_successfully))
                        )
                    }
                    else {
                        // Any other caller, including a null fromPage, gets RESULT_OK with the
                        // generic message.
                        intent.putExtra(TOAST_MESSAGE, getString(R.string.billing_added))
                        requireActivity().setResult(Activity.RESULT_OK, intent)
                        requireActivity().finish()
                    }
                }else {
                    val message = getString(R.string.billing_error)
                    showSnackBar(message, 1)
                }
            }
        }
        // Only a positive cost updates the label; zero or a negative value leaves the label as it
        // was.
        viewModel.serviceCost.observe(this){creditCardServiceCost->
            if(creditCardServiceCost > 0f) {
                creditCardFragment.view?.findViewById<TextView>(R.id.creditCardFeeLabel)
                    ?.let { feeDescription ->
                        val numberFormat = NumberFormat.getCurrencyInstance(Locale.US)
                        val description = getString(
                            R.string.credit_card_description,
                            numberFormat.format(creditCardServiceCost)
                        )
                        // A null position means the amount was not found, and the text is then set
                        // without styling.
                        val tagTextPosition: StringIndexPosition? = indexPositionOfSubString(
                            description,
                            numberFormat.format(creditCardServiceCost)
                        )
                        // When the fragment has no context, the run branch below sets the unstyled
                        // description.
                        context?.let {
                            val typeface: Typeface =
                                ResourcesCompat.getFont(it, R.font.montserrat_bold)!!
                            val color = ContextCompat.getColor(it, R.color.vsDarkGray)
                            val spannableStringBuilder = SpannableStringBuilder(description)
                            // Bold and darken the fee amount inside the description
                            tagTextPosition?.let { position ->
                                spannableStringBuilder.setSpan(
                                    CustomTypefaceSpan("", typeface), position.start, position.end,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                                spannableStringBuilder.setSpan(
                                    ForegroundColorSpan(color), position.start, position.end,
                                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                                )
                            }
                            feeDescription.text = spannableStringBuilder
                        } ?: run {
                            feeDescription.text = description
                        }
                        // The fee label appears only once a positive cost has arrived.
                        feeDescription.visibility = View.VISIBLE
                    }
            }
        }
    }

    /**
     * Each emission replaces the stored state and rebinds both forms.
     */
    private fun onStateReceived(state: UserState) {
        userState = state
        bindPaymentFragments()
    }

    private fun bindPaymentFragments() {
        bankAccountFragment.sessionKey = userState.sessionKey
        creditCardFragment.sessionKey = userState.sessionKey
        // Every state emission resets the forms to bank visible and card not visible, and it
        // re-registers this fragment as the handler of both forms.
        bankAccountFragment.visibility = true
        creditCardFragment.visibility = false
        creditCardFragment.setEnableButton(this)
        bankAccountFragment.setEnableButton(this)
    }

    private fun bindViews() {
        // The two radio buttons are kept exclusive by hand: each click sets both checked flags and
        // swaps which form layout is shown.
        bankAccountRadioButton.setOnClickListener {
            bankAccountRadioButton.isChecked = true
            creditCardRadioButton.isChecked = false
            checkingLayout.visibility = View.VISIBLE
            creditCardLayout.visibility = View.GONE
            // Saving stays off until the newly shown form calls isEnabled(true).
            saveButton.isEnabled = false
            hideKeyboard(requireView())
        }
        creditCardRadioButton.setOnClickListener {
            bankAccountRadioButton.isChecked = false
            creditCardRadioButton.isChecked = true
            creditCardLayout.visibility = View.VISIBLE
            checkingLayout.visibility = View.GONE
            saveButton.isEnabled = false
            hideKeyboard(requireView())
        }
        // The checked radio button decides which form is read; if neither is checked, the click
        // does nothing.
        saveButton.setOnClickListener {
            if(bankAccountRadioButton.isChecked) {
                val formData = bankAccountFragment.getFormData()
                val types =  bankAccountFragment.types
                val accountNumber = formData[FormFields.ACCOUNT_NUMBER]
                var lastFourDigits: String? = null
                accountNumber?.let {
                    // The dialog shows only the last four characters; for example, "123456789" has
                    // length 9, so substring(5) gives "6789".
                    lastFourDigits = it.substring((formData[FormFields.ACCOUNT_NUMBER] as String).length - 4)
                }
                // The form values are captured when save is tapped, but they are converted and
                // sent only in the confirm action.
                showDialogBox(
                    R.string.default_payment_title,
                    getString(R.string.default_payment_warning, lastFourDigits),
                    R.string.confirm,
                    {
                        // The form stores the account type as a key into the fragment's types map,
                        // and the mapped string is what gets saved.
                        val bankAccountType = types[formData[FormFields.ACCOUNT_TYPE]] as String
                        val bankAccountNumber = formData[FormFields.ACCOUNT_NUMBER] as String
                        val bankRoutingNumber = formData[FormFields.ROUTING_NUMBER] as String
                        val bankAccountName = formData[FormFields.ACCOUNT_NAME] as String

                        // A bank account passes its routing number and a null expiration date.
                        viewModel.savePaymentMethod(
                            bankAccountType,
                            bankAccountNumber,
                            bankRoutingNumber,
                            null,
                            bankAccountName
                        )
                    },
                    R.string.cancel_button_text
                )
            }
            else if(creditCardRadioButton.isChecked) {
                val formData = creditCardFragment.getFormData()
                // The card type comes from the card form itself, not from formData.
                val type = creditCardFragment.getCardType()
                val ccNumber = formData[FormFields.CC_NUMBER]
                var lastFourDigits: String? = null
                ccNumber?.let {
                    lastFourDigits = it.substring((formData[FormFields.CC_NUMBER] as String).length - 4)
                }
                showDialogBox(
                    R.string.default_payment_title,
                    getString(R.string.default_payment_warning, lastFourDigits),
                    R.string.confirm,
                    {
                        val creditCardNumber = formData[FormFields.CC_NUMBER] as String
                        // Month and year are joined exactly as stored, so "04" and "27" give
                        // "04/27"; no padding is added here.
                        val creditCardExpirationDate =
                            "${formData[FormFields.CC_MONTH]}/${formData[FormFields.CC_YEAR]}"
                        val creditCardName = formData[FormFields.CC_NAME] as String

                        // A card passes a null routing number and the built expiration date.
                        viewModel.savePaymentMethod(
                            type!!,
                            creditCardNumber,
                            null,
                            creditCardExpirationDate,
                            creditCardName
                        )
                    },
                    R.string.cancel_button_text
                )
            }
        }
        cancelView.setOnClickListener {
            // Cancel finishes the host activity without setting a result.
            activity?.finish()
        }
    }

    /**
     * The keyboard is hidden through the given view's window token; with no context this does
     * nothing.
     */
    private fun hideKeyboard(view: View) {
        val inputMethodManager: InputMethodManager? =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    companion object {
        const val TAG = "AddPaymentMethodFragment"
        /**
         * The same key names the argument read in onCreate and the extra put on the result and the
         * forwarded intent.
         */
        const val VISIT_FROM = "visitFrom"
        private const val HOME_FRAGMENT = "HomeFragment"
        private const val FRAGMENT_BILLING = "fromBillingInfo"
        const val TOAST_MESSAGE = "TOAST_MESSAGE"
        /**
         * The given bundle becomes the fragment's arguments, and onCreate reads VISIT_FROM from
         * it.
         */
        fun newInstance(page: Bundle) =
            AddPaymentMethodFragment().apply { arguments = page }
    }

    /**
     * Both child forms call this, so the last report from either form sets the save button's
     * state.
     */
    override fun isEnabled(enable: Boolean) {
        saveButton.isEnabled = enable
    }

}
