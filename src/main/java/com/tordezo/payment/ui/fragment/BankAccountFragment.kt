/*
 * Shows a bank account form whose name, account number, verify and routing fields are each checked
 * about two seconds after every edit, and it reports through a PaymentMethodHandler whether all
 * checks pass. onStart fetches payment types on an IO coroutine, keeps the ACH descriptions for
 * the account type picker and builds the spinner on the main thread. Each delayed check sets one
 * boolean flag and then calls validateForms, which enables the handler only when all five flags
 * are true. setEnableButton must run before onStart, and setFields must run after onCreateView.
 */
package com.tordezo.payment.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.PaymentMethod
import com.tordezo.pac.PACService
import com.tordezo.payment.R
import com.tordezo.payment.adapter.SpinnerAdapter
import com.tordezo.payment.contract.PaymentMethodHandler
import com.tordezo.payment.model.FormFields
import com.tordezo.ui.components.TextInputSpinner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import java.io.IOException

/*
    Bank account form with delayed validation of its fields
 */
class BankAccountFragment : AbstractVasaFragment() {
    /**
     * One flag per checked field: the delayed checks set them, and validateForms reads them
     * together.
     */
    private val pacService: PACService by inject()
    private var validateName = false
    private var validateNumber = false
    private var validateVerify = false
    private var validateRouting = false
    /**
     * validateType starts false and turns true once an account type is picked or prefilled, so the
     * account type blocks validateForms until then.
     */
    private var validateType = false

    private lateinit var accountName: TextInputEditText
    private lateinit var accountNumber: TextInputEditText
    private lateinit var verifyAccountNumber: TextInputEditText
    private lateinit var routingNumber: TextInputEditText
    private lateinit var accountNameLayout: TextInputLayout
    private lateinit var accountNumberLayout: TextInputLayout
    private lateinit var verifyAccountNumberLayout: TextInputLayout
    private lateinit var routingNumberLayout: TextInputLayout
    private lateinit var bankAccountLabel: TextView
    /**
     * Holds the latest account number text; the verify check reads it when its delayed callback
     * runs, not when it was posted.
     */
    private var accountNumberText: String = ""
    private lateinit var radioButton: RadioButton
    private lateinit var spinner: TextInputSpinner
    private lateinit var checkingFormsLayout: LinearLayout
    private lateinit var buttonActiveListener: PaymentMethodHandler
    /**
     * ACH descriptions shown in the spinner, in response order; spinnerItemPosition indexes into
     * this list.
     */
    internal var bankPaymentTypes: List<String> = emptyList()
    /**
     * Maps every returned description to its payment type, across all categories; on duplicate
     * descriptions the last entry wins.
     */
    internal var bankPaymentTypesMap: Map<String, String> = emptyMap()
    /**
     * Stays null until a spinner item is picked or prefilled; getFormData sends it as an empty
     * string while null.
     */
    private var selectedActionType: String? = null
    /**
     * Set by setFields so the prefilled account type can't be changed once the spinner is built.
     */
    private var disableSpinner: Boolean = false
    private var spinnerItemPosition: Int = 0
    private var paymentTypesJob: Job? = null

    /**
     * Sent as a Bearer token on the payment types request.
     */
    var sessionKey: String = ""
    /**
     * These three flags are only read in onStart, so they must be set before the fragment starts,
     * for example by setBankAccountDefaults.
     */
    var radioLabel: Boolean = true
    var visibility: Boolean = false
    var typeLabel: Boolean = false
    val types: Map<String, String>
        get() = bankPaymentTypesMap

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_checking_account, container, false)
        // Every view is looked up here, so any method that touches these lateinit views fails if
        // it runs before onCreateView.
        bankAccountLabel = view.findViewById(R.id.accountTypeLabel)
        accountNameLayout = view.findViewById(R.id.accountNameTextLayout)
        accountName = view.findViewById(R.id.accountName)
        accountNumberLayout = view.findViewById(R.id.accountNumberTextLayout)
        accountNumber = view.findViewById(R.id.accountNumber)
        verifyAccountNumberLayout = view.findViewById(R.id.verifyAccountNumberTextLayout)
        verifyAccountNumber = view.findViewById(R.id.verifyAccountNumber)
        routingNumberLayout = view.findViewById(R.id.routingNumberTextLayout)
        routingNumber = view.findViewById(R.id.routingNumber)
        radioButton = view.findViewById(R.id.radioButtonCheckingAccount)
        checkingFormsLayout = view.findViewById(R.id.accountFormsLayout)
        spinner = view.findViewById(R.id.accountTypeSpinner)

        // Setup validation listeners on text form fields
        formValidationListener(accountNameLayout, accountName, FormFields.ACCOUNT_NAME)
        // The verify field gets its own listener, and the account number listener also rechecks
        // it, because either edit can break the match.
        formValidationListener(accountNumberLayout, accountNumber, FormFields.ACCOUNT_NUMBER)
        formValidationListener(
            verifyAccountNumberLayout, verifyAccountNumber, FormFields.VERIFY_ACCOUNT_NUMBER
        )
        formValidationListener(routingNumberLayout, routingNumber, FormFields.ROUTING_NUMBER)

        return view
    }

    override fun onStart() {
        super.onStart()
        // Starts a fresh fetch on every start; the spinner is only built once that response
        // arrives.
        getPaymentTypes()
        radioButton.visibility = if (radioLabel) View.VISIBLE else View.GONE
        // The radio button is always shown checked, whether or not it is visible.
        radioButton.isChecked = true
        bankAccountLabel.visibility = if (typeLabel) View.VISIBLE else View.GONE
        checkingFormsLayout.visibility = if (visibility) View.VISIBLE else View.GONE

        // Disables the button until the delayed checks report back; throws if setEnableButton has
        // not been called yet.
        buttonActiveListener.isEnabled(false)
    }

    override fun onStop() {
        // Cancels the fetch so the main thread step that rebuilds the spinner doesn't run after
        // the fragment stops.
        paymentTypesJob?.cancel()
        super.onStop()
    }

    // Assign PaymentMethodHandler implementation method
    fun setEnableButton(enable: PaymentMethodHandler) {
        buttonActiveListener = enable
    }

    // Create spinner/picker view
    internal fun createSpinnerView() {
        // Initialize the spinner with the bank payment types
        val context = requireContext()
        // Must run on the main thread after bankPaymentTypes is filled; getPaymentTypes calls it
        // from a withContext(Dispatchers.Main) block.
        val adapter = SpinnerAdapter(context, bankPaymentTypes)
        spinner.setAdapter(adapter)

        // Populate spinner selection to selectedActionType variable
        spinner.setOnItemClickListener { adapterView, _, position, _ ->
            selectedActionType = adapterView?.getItemAtPosition(position).toString()
            Log.d("selectedActionType", "onItemSelected: $selectedActionType")
            validateType = true
            validateForms()
        }
        // For a prefilled form, the spinner is locked, and the type at spinnerItemPosition counts
        // as chosen. If that index is past the end of the list, validateType stays false and the
        // button stays off.
        if (disableSpinner) spinner.isEnabled = false
        // The prefilled form keeps the account type that setFields found.
        if (disableSpinner) selectedActionType = bankPaymentTypes.getOrNull(spinnerItemPosition)
        if (disableSpinner) {
            validateType = selectedActionType != null
            validateForms()
        }
    }

    // Set all defaults for bankAccount form
    fun setBankAccountDefaults() {
        // Show/Hide components on the layout by default
        visibility = true
        typeLabel = true
        radioLabel = false
    }

    //  Return populated form fields
    fun getFormData(): Map<FormFields, String> {
        // Leaves out the verify field because it must already equal the account number.
        return mutableMapOf(
            FormFields.ACCOUNT_NAME to accountName.text.toString(),
            FormFields.ACCOUNT_NUMBER to accountNumber.text.toString(),
            FormFields.ACCOUNT_TYPE to selectedActionType.orEmpty(),
            FormFields.ROUTING_NUMBER to routingNumber.text.toString()
        )
    }

    // Sets form fields from PaymentMethod data
    fun setFields(paymentMethod: PaymentMethod) {
        accountName.setText(paymentMethod.cardHolder)
        // Maps known account types to spinner indexes, case-insensitively: "Savings Account" gives
        // 1. Any other value, including null, keeps the current position, 0 by default. The index
        // is only applied once createSpinnerView runs.
        when (paymentMethod.accountType?.lowercase()) {
            "checking account" -> spinnerItemPosition = 0
            "savings account" -> spinnerItemPosition = 1
        }
        accountNumber.setText(paymentMethod.accountNumber)
        verifyAccountNumber.setText(paymentMethod.accountNumber)
        routingNumber.setText(paymentMethod.routingNumber)
        // The number fields are locked, but the name stays editable; setText still fires the text
        // listeners, so the delayed checks run on the prefilled values.
        accountNumber.isEnabled = false
        verifyAccountNumber.isEnabled = false
        routingNumber.isEnabled = false
        disableSpinner = true
    }

    // PAC startup fetching payment types
    // Setup & init view on a successful, non-empty response
    private fun getPaymentTypes() {
        // Each call gets its own Job so onStop can cancel just the latest fetch; any earlier one
        // is cancelled first.
        val job = Job()
        paymentTypesJob?.cancel()
        paymentTypesJob = job
        // The scope defaults to Main, but the request runs on IO because execute() blocks until
        // the response arrives.
        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            val paymentTypesRequest = pacService.getPaymentTypes(
                "ALL", "Bearer $sessionKey"
            )
            val response = try {
                paymentTypesRequest.execute()
            } catch (e: IOException) {
                Log.d("PaymentTypes", "No payment types were returned")
                return@launch
            }

            if (response.isSuccessful) {
                val responseBody = response.body()
                // A null or empty body is treated like a failed request.
                if (responseBody.isNullOrEmpty()) {
                    Log.d("PaymentTypes", "No payment types were returned")
                } else {
                    withContext(Dispatchers.Main) {
                        bankPaymentTypesMap = responseBody.associate {
                            Pair(it.description.trim(), it.paymentType.trim())
                        }

                        // Only ACH entries reach the picker, while the map above keeps every
                        // category.
                        bankPaymentTypes = responseBody.filter { it.category == "ACH" }.map { rsp ->
                            rsp.description.trim()
                        }.toList()

                        createSpinnerView()
                    }
                }
            } else Log.d("PaymentTypes", "No payment types were returned")
        }
    }

    // Form validation listener
    private fun formValidationListener(
        layout: TextInputLayout, formField: TextInputEditText, formType: FormFields
    ) {
        // onTextChanged fires on every keystroke; each field routes to its own delayed check, and
        // other FormFields values are ignored.
        formField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) =
                when (formType) {
                    FormFields.ACCOUNT_NAME -> accountName(s.toString(), layout)
                    FormFields.ACCOUNT_NUMBER -> accountNumber(s.toString(), layout)
                    FormFields.VERIFY_ACCOUNT_NUMBER -> verifyAccountNumber(s.toString(), layout)
                    FormFields.ROUTING_NUMBER -> routingNumber(s.toString(), layout)
                    else -> {}
                }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    // Bank account: Name
    internal fun accountName(s: String, layout: TextInputLayout) {
        // Each keystroke posts a new 2000 ms callback without cancelling the earlier ones. With
        // equal delays they run in posting order, so the last edit's result is the one left in
        // place.
        Handler(Looper.getMainLooper()).postDelayed({
            // Stops the callback after the fragment is detached; reading resources then would
            // throw.
            if (!isAdded) return@postDelayed
            // Needs at least two non-blank characters: "A" fails, "Al" passes.
            if (s.trim().isNotEmpty() && s.trim().length > 1) {
                layout.error = null
                validateName = true
                validateForms()
            } else {
                layout.error = resources.getString(R.string.name_on_account)
                validateName = false
                validateForms()
            }
        }, 2000)
    }

    // Bank account: Number
    internal fun accountNumber(s: String, layout: TextInputLayout) {
        accountNumberText = s
        // Clears the verify flag at once, so the button turns off until the recheck confirms a
        // match with the new number.
        validateVerify = false
        verifyAccountNumber(verifyAccountNumber.text.toString(), verifyAccountNumberLayout)
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            // Counts the untrimmed length: "1234567" fails and "12345678" passes.
            if (s.trim().isNotEmpty() && s.length > 7) {
                layout.error = null
                validateNumber = true
                validateForms()
            } else {
                layout.error = resources.getString(R.string.account_numbers_minimum_length)
                validateNumber = false
                validateForms()
            }
        }, 2000)
    }

    // Bank account: Verify
    internal fun verifyAccountNumber(s: String, layout: TextInputLayout) {
        // An empty verify field shows no error but still keeps the form invalid.
        if (s.trim().isNotEmpty()) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                if (s == accountNumberText) {
                    layout.error = null
                    validateVerify = true
                    validateForms()
                } else {
                    layout.error = resources.getString(R.string.verify_account_number_comparison)
                    validateVerify = false
                    validateForms()
                }
            }, 2000)
        } else {
            validateVerify = false
            Handler(Looper.getMainLooper()).postDelayed({
                if (!isAdded) return@postDelayed
                validateForms()
            }, 2000)
        }
    }

    // Bank account: Routing
    internal fun routingNumber(s: String, layout: TextInputLayout) {
        // These are set as side effects of validRoutingNumber and read after it returns to choose
        // the error text.
        var minLength = false
        var checksumPassed = false
        // Checks length and the weighted (3, 7, 1) checksum of the first nine digits
        fun validRoutingNumber(s: String): Boolean {

            if (s.trim().isEmpty()) {
                minLength = true
                return false
            }

            // Only the first nine characters go into the checksum; anything longer still passes if
            // those nine pass.
            if (s.length < 9) {
                minLength = true
                return false
            }

            minLength = false
            var sum = 0.0

            // Each of the first nine characters is parsed as a digit, weighted 3, 7, 1 repeating,
            // and the total must be a multiple of 10. For 123456780: 3+14+3+12+35+6+21+56+0 = 150,
            // so it passes.
            val numbers = DoubleArray(s.length)
            val multipliers = doubleArrayOf(3.0, 7.0, 1.0, 3.0, 7.0, 1.0, 3.0, 7.0)


            for (i in 0..8) {
                val digit = s.substring(i, i + 1)
                numbers[i] = digit.toDouble()
            }

            for (i in 0..7) {
                sum += numbers[i] * multipliers[i]
            }
            // The ninth digit has weight 1, so it is added unweighted to the eight weighted
            // digits.
            if ((sum + numbers[8]) % 10 == 0.0) checksumPassed = true

            return (sum + numbers[8]) % 10 == 0.0
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            return@postDelayed if (validRoutingNumber(s)) {
                layout.error = null
                validateRouting = true
                validateForms()
            } else {
                when {
                    // A missing or short number gets the minimum-length message; a failed checksum
                    // gets the general routing error.
                    minLength -> layout.error =
                        resources.getString(R.string.routing_numbers_minimum_length)
                    checksumPassed -> layout.error = resources.getString(R.string.routing_number_error)
                    else -> layout.error = resources.getString(R.string.routing_number_error)
                }
                validateRouting = false
                validateForms()
            }
        }, 2000)
    }

    private fun validateForms() {
        // All five flags must be true; each delayed check calls this after changing its flag, so
        // the button reflects the most recent check to finish.
        if (validateName && validateType && validateNumber && validateVerify && validateRouting) {
            buttonActiveListener.isEnabled(true)
        } else {
            buttonActiveListener.isEnabled(false)
        }
    }
}
