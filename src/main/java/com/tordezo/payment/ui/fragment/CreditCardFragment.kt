/*
 * Runs a credit card entry form that checks each field and turns an outside pay button on or off
 * through a PaymentMethodHandler. onCreateView binds the views, fills the month and year pickers
 * and attaches text watchers. Each watcher posts a check that runs 2000 ms later, sets a per-field
 * flag and calls validateForms. onStart applies the display flags from setCreditCardDefaults and
 * fetches the accepted payment types using sessionKey. The card number check compares the detected
 * brand against that fetched list, so sessionKey and setEnableButton must be set before the form
 * is used.
 */
package com.tordezo.payment.ui.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.PaymentMethod
import com.tordezo.extensions.isCardExpiryValid
import com.tordezo.pac.PACService
import com.tordezo.payment.R
import com.tordezo.payment.adapter.SpinnerAdapter
import com.tordezo.payment.adapter.YearMonthAdapter
import com.tordezo.payment.contract.PaymentMethodHandler
import com.tordezo.payment.model.FormFields
import com.tordezo.ui.components.TextInputSpinner

import java.io.IOException
import java.util.Locale.ROOT

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.joda.time.LocalDate

import org.koin.android.ext.android.inject

class CreditCardFragment : AbstractVasaFragment() {
    //Credit Card Fields
    private lateinit var ccNumberLayout: TextInputLayout
    private lateinit var ccNumber: TextInputEditText
    private lateinit var ccName: TextInputEditText
    private lateinit var ccNameLayout: TextInputLayout
    private lateinit var ccMonth: TextInputSpinner
    private lateinit var ccMonthLayout: TextInputLayout
    private lateinit var ccYear: TextInputSpinner
    private lateinit var ccYearLayout: TextInputLayout
    private lateinit var CCV: TextInputEditText
    private lateinit var CCVLayout: TextInputLayout
    private lateinit var zipCode: TextInputEditText
    private lateinit var zipCodeLayout: TextInputLayout
    private lateinit var errorLabel: TextView
    private lateinit var paymentMonths: List<String>
    /**
     * validateForms enables the button only when the name, number, month, year, expiry and zip
     * flags are all true.
     */
    private var validateNumber: Boolean = false
    private var validateType: Boolean = false
    private var validateName: Boolean = false
    private var validateMonth: Boolean = false
    private var validateCcv: Boolean = false
    private var validateZip: Boolean = false
    private var validateYear: Boolean = false
    private var validateExp: Boolean = false
    private lateinit var creditCardFormLayout: LinearLayout
    /**
     * Zero-based index of the picked month, so adding 1 gives the calendar month. It stays 0,
     * which is January, until a month is picked.
     */
    private var monthPositionByIndex = 0
    /**
     * onStart reads this to show or hide the whole form, so a change only takes effect at the next
     * onStart.
     */
    var visibility: Boolean = false
    private var feeLabel: TextView? = null
    /**
     * This is read by every validateForms call, so setEnableButton must run before the first
     * listener or delayed check fires. Otherwise the lateinit access throws.
     */
    lateinit var buttonActiveListener: PaymentMethodHandler
    private lateinit var feeLabelOne: TextView
    private lateinit var feeLabelTwo: TextView
    private lateinit var radioButton: RadioButton
    private lateinit var creditCardTitle: TextView

    private val pacService by inject<PACService>()
    /**
     * Sent as a bearer token when onStart fetches payment types, so it must be set before the
     * fragment starts.
     */
    var sessionKey: String = ""

    /**
     * These defaults show the radio button and the first fee label and hide the title and the
     * second fee label. setCreditCardDefaults flips all four.
     */
    private var radioLabel: Boolean = true
    private var typeLabel: Boolean = false
    private var showFeeForOne: Boolean = true
    private var showFeeForTwo: Boolean = false

    /**
     * Holds the trimmed, uppercased descriptions of fetched entries whose category is CREDITCARD.
     * It is empty until the fetch finishes, and while it is empty every card number fails the
     * brand check.
     */
    internal var ccPaymentTypes = listOf<String>()
        private set

    /**
     * Maps each trimmed, uppercased description to its trimmed payment type code. getCardType
     * looks up typeCC here.
     */
    internal var ccPaymentTypesMap: Map<String, String> = emptyMap()
        private set

    private var paymentTypesJob: Job? = null

    /**
     * These patterns accept digits only: Visa is 13 or 16 digits starting with 4, MasterCard is 16
     * digits with a 51–55 or 2221–2720 prefix, American Express is 15 digits starting with 34 or
     * 37, and Discover is 16 digits starting with 6011 or 65. Spaces or dashes make every pattern
     * fail.
     */
    private val ptVisa = Regex("^4[0-9]{12}(?:[0-9]{3})?$")
    private val ptMasterCard = Regex("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$")
    private val ptAmeExp = Regex("^3[47][0-9]{13}$")
    private val ptDiscover = Regex("^6(?:011|5[0-9]{2})[0-9]{12}$")
    /**
     * Holds the brand string from supportedCreditCard after a number passes, and is reset to an
     * empty string when a number fails.
     */
    var typeCC = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_credit_card, container, false)

        feeLabelOne = view.findViewById(R.id.feeLabelOne)
        feeLabelTwo = view.findViewById(R.id.feeLabelTwo)
        radioButton = view.findViewById(R.id.creditCardRadioButton)
        creditCardTitle = view.findViewById(R.id.creditCardLabel)
        creditCardFormLayout = view.findViewById(R.id.creditCardFormLayout)
        ccNumberLayout = view.findViewById(R.id.creditCardNumberLayout)
        ccNumber = view.findViewById(R.id.creditCardNumber)
        ccName = view.findViewById(R.id.nameOnCard)
        ccNameLayout = view.findViewById(R.id.nameOnCardLayout)
        ccMonth = view.findViewById(R.id.ccMonthSpinner)
        ccMonthLayout = view.findViewById(R.id.ccMonthLayout)
        ccYear = view.findViewById(R.id.ccYearSpinner)
        ccYearLayout = view.findViewById(R.id.ccYearLayout)
        CCV = view.findViewById(R.id.CCV)
        CCVLayout = view.findViewById(R.id.CCVLayout)
        zipCode = view.findViewById(R.id.ZipCode)
        zipCodeLayout = view.findViewById(R.id.ZipCodeLayout)
        errorLabel = view.findViewById(R.id.errorLabel)
        feeLabel = view.findViewById(R.id.creditCardFeeLabel)

        // These month names feed the month picker, and their positions become
        // monthPositionByIndex.
        paymentMonths = resources.getStringArray(R.array.months).toList()

        val monthsList = SpinnerAdapter(requireContext(), paymentMonths)
        ccMonth.setAdapter(monthsList)

        ccMonth.setOnItemClickListener { parent, v, position, id ->
            hideKeyboard(view)
            Log.d("ccMonth", "onItemClick: $position\n${parent?.getItemAtPosition(position)}")
            validateMonth = true
            monthPositionByIndex = position
            // Month positions are zero-based, so position 2 is March. If the current month is
            // April, March leaves validateExp false unless a later year is selected.
            if (isExpiryValid()) {
                validateExp = true
                Log.d("month", "onCreateView: True$validateMonth")
                validateForms()
            } else {
                Log.d("month", "onCreateView: false")
                validateExp = false
                validateForms()
            }
        }

        // The year picker lists 11 years, from the current year through the current year plus 10.
        val yearList = ArrayList<Int>()
        val year = LocalDate.now().year
        for (i in 0..10) {
            yearList.add(year + i)
        }

        val yearAdapter = YearMonthAdapter(requireContext(), yearList)
        ccYear.setAdapter(yearAdapter)
        ccYear.setOnItemClickListener { parent, v, position, id ->
            hideKeyboard(view)
            Log.d("ccYear", "onItemClick: $position\n${parent?.getItemAtPosition(position)}")
            validateYear = true
            // validateExp is shared with the month listener; both consider the selected month
            // and year.
            if (isExpiryValid()) {
                Log.d("year", "onCreateView: True $validateYear")
                validateExp = true
                validateForms()
            } else {
                Log.d("year", "onCreateView: false")
                validateExp = false
                validateForms()
            }
        }

        // The CCV field is hidden and disabled, and validateCcv is preset to true so the form does
        // not wait for it.
        CCV.isEnabled = false
        CCVLayout.visibility = View.GONE
        validateCcv = true

        // Each call attaches a watcher that sends every text change to the validator for that
        // field type.
        formValidationListener(ccNumberLayout, ccNumber, FormFields.CC_NUMBER)
        formValidationListener(ccNameLayout, ccName, FormFields.CC_NAME)
        formValidationListener(CCVLayout, CCV, FormFields.CCV)
        formValidationListener(zipCodeLayout, zipCode, FormFields.ZIP_CODE)

        Log.d("localedate", "onCreateView: ${LocalDate.now().year}\n${LocalDate.now().monthOfYear}")

        return view
    }

    private fun hideKeyboard(v: View){
        // The safe cast gives null when the fragment has no context, and then nothing is hidden.
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(v.windowToken, 0)
    }

    // OverriddenView Fields
    fun setCreditCardDefaults()
    {
        // These assignments only change flags; the views pick them up in the next onStart.
        this.visibility = true;
        this.radioLabel = false;
        this.typeLabel = true;
        this.showFeeForOne = false;
        this.showFeeForTwo = true;
    }

    /**
     * Collects the current entries for submission. The month becomes a two-digit string and the
     * year is the picker's text.
     */
    fun getFormData(): MutableMap<FormFields, String> {
        return mutableMapOf<FormFields, String>(
            FormFields.CC_NAME to view?.findViewById<TextInputEditText>(R.id.nameOnCard)?.text.toString(),
            FormFields.CC_NUMBER to ccNumber.text.toString(),
            FormFields.CC_MONTH to getSpinnerMonthFromIndex(monthPositionByIndex),
            FormFields.CC_YEAR to ccYear.text.toString(),
            FormFields.ZIP_CODE to zipCode.text.toString()
        )
    }

    /**
     * Turns the zero-based index into a two-digit month: position 2 gives "03" and position 11
     * gives "12".
     */
    private fun getSpinnerMonthFromIndex(position: Int): String {
        return if ((position.plus(1)).toString().length > 1) {
            (position.plus(1)).toString()
        } else {
            "0${(position.plus(1))}"
        }
    }

    fun setEnableButton(enable: PaymentMethodHandler) {
        buttonActiveListener = enable
    }

    /**
     * Returns null when typeCC is empty or the brand string has no matching key in the fetched
     * map.
     */
    fun getCardType(): String?   {
        return ccPaymentTypesMap[typeCC]
    }

    fun getTypes(): Map<String, String> {
        return ccPaymentTypesMap
    }

    /**
     * Fills the holder name and locks the number and CCV fields; no validation flag is changed
     * here.
     */
    fun setFields(paymentMethod: PaymentMethod) {
        ccName.setText(paymentMethod.cardHolder)
        ccNumber.isEnabled = false
        CCV.isEnabled = false
    }

    override fun onStart() {
        super.onStart()

        // The radio button is unchecked again on every start, whatever state it had before.
        if (radioLabel) radioButton.visibility = VISIBLE else radioButton.visibility = GONE
        radioButton.isChecked = false

        if (typeLabel) creditCardTitle.visibility = VISIBLE else creditCardTitle.visibility = GONE

        if (showFeeForOne) feeLabelOne.visibility = VISIBLE else feeLabelOne.visibility = GONE
        if (showFeeForTwo) feeLabelTwo.visibility = VISIBLE else feeLabelTwo.visibility = GONE
        if (visibility) creditCardFormLayout.visibility = VISIBLE else creditCardFormLayout.visibility = GONE

        getPaymentTypes()
    }

    /**
     * A year text that does not parse gives null, and the month is passed as the calendar month,
     * from 1 to 12.
     */
    private fun isExpiryValid() = isCardExpiryValid(ccYear.text.toString().toIntOrNull(), monthPositionByIndex + 1)

    override fun onStop() {
        super.onStop()
        // Cancelling here keeps a late response from being applied after the fragment stops.
        paymentTypesJob?.cancel()
    }

    /**
     * The request is built before any earlier job is cancelled, and "ALL" is passed as the first
     * argument.
     */
    private fun getPaymentTypes() {
        val paymentTypes =
            pacService.getPaymentTypes("ALL", "Bearer $sessionKey")

        paymentTypesJob?.cancel()
        val job = Job()
        paymentTypesJob = job

        // The scope is tied to the new job so onStop and the next fetch can cancel it. The
        // blocking execute runs on IO, and the results are written on Main.
        CoroutineScope(Dispatchers.Main + job).launch(Dispatchers.IO) {
            val response = try {
                paymentTypes.execute()
            } catch (e: IOException) {
                Log.d("PaymentTypes", "No payment types were returned")
                // A network failure only logs and ends the coroutine, so the lists stay as they
                // were.
                return@launch
            }
            if(response.isSuccessful) {
                val payments = response.body()
                if (payments.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        Log.d("PaymentTypes", "No payment types were returned")
                    }
                } else {
                    withContext(Dispatchers.Main) {
                        // If several entries share a description, toMap keeps the last one.
                        ccPaymentTypesMap = payments.map{
                            Pair(it.description.trim().uppercase(ROOT),
                                it.paymentType.trim())
                        }.toMap().toMap()

                        ccPaymentTypes = payments
                            .filter{ it.category.uppercase(ROOT) == "CREDITCARD" }
                            .map{ it.description.trim().uppercase(ROOT) }.toList()
                    }
                }
            }  else {
                withContext(Dispatchers.Main) {
                    Log.d("PaymentTypes", "No payment types were returned")
                }
            }
        }
    }

    /**
     * Earlier posts are never removed, so each text change leads to its own check 2000 ms later,
     * and the checks run in the order they were posted.
     */
    private fun formValidationListener(
        layout: TextInputLayout,
        formField: TextInputEditText,
        formType: FormFields
    ) {
        formField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                when (formType) {
                    FormFields.CC_NUMBER -> creditCardNumberValidation(s, layout)
                    FormFields.CC_NAME -> nameOnCardValidation(s, layout)
                    FormFields.CCV -> ccValidation(s, layout)
                    FormFields.ZIP_CODE -> zipValidation(s, layout)
                    else -> {}
                }
            }
        })
    }

    fun creditCardNumberValidation(s: CharSequence, layout: TextInputLayout) {

        // The isAdded check skips the update when the fragment has been detached during the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            // Splitting on '*' and subtracting 1 counts the asterisks. With four or more, the
            // brand check is skipped and the number counts as valid, and typeCC becomes "Not
            // valid" because no pattern matches. Otherwise "4111111111111111" is treated as Visa
            // and passes only if that brand string is in ccPaymentTypes.
            if ((s.split("*").size - 1) < 4 &&
                (s.toString().trim().isEmpty() ||
                        !ccPaymentTypes.contains(supportedCreditCard(s.toString()))))
            {
                layout.error =
                    resources.getString(R.string.cc_numbers_minimum_length)
                validateNumber = false
                typeCC = ""
                validateForms()
            } else {
                layout.error = null
                validateNumber = true
                // validateForms runs before typeCC is updated, so typeCC still holds its previous
                // value during that call.
                validateForms()
                typeCC = supportedCreditCard(s.toString())
            }

        }, 2000)

    }


    fun nameOnCardValidation(s: CharSequence, layout: TextInputLayout) {

        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            // At least two characters are needed after trimming: "A" fails and "Al" passes.
            if (s.toString().trim().isEmpty() ||
                (s.toString().trim().length < 2)) {
                layout.error =
                    resources.getString(R.string.cc_name_minimum_length)
                validateName = false
                validateForms()
            } else {
                layout.error = null
                validateName = true
                validateForms()
            }

        }, 2000)
    }



    /**
     * Shows the message in the shared error label instead of on the field, clears the field's own
     * error, and then reruns validateForms.
     */
    private fun validationErrorMessage(layout: TextInputLayout, message: Int, display: Boolean = true) {
        if (display) {
            errorLabel.text = resources.getString(message)
            layout.error = null
            errorLabel.visibility = View.VISIBLE
        } else {
            errorLabel.text = ""
            layout.error = null
            errorLabel.visibility = View.GONE
        }
        validateForms()
    }
    fun ccValidation(s: CharSequence, layout: TextInputLayout) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            // Exactly three characters are needed after trimming. The message goes into the shared
            // error label, but the label's visibility is not changed here.
            if (s.toString().trim().isEmpty() ||
                (s.toString().trim().length != 3)) {
                errorLabel.text = resources.getString(R.string.cc_ccv_length)
                layout.error = null
                validateType = false
                validateForms()
            } else {
                errorLabel.text = ""
                layout.error = null
                validateType = true
                validateForms()
            }
        }, 2000)

    }

    fun zipValidation(s: CharSequence, layout: TextInputLayout) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!isAdded) return@postDelayed
            // At least five characters are needed after trimming, with no digit check: "1234"
            // fails and "12345" passes.
            if (s.toString().trim().isEmpty() ||
                (s.toString().trim().length < 5)) {
                layout.error = resources.getString(R.string.cc_zip_length)
                validateType = false
                validateZip = false
                validateForms()
            } else {
                layout.error = null
                validateType = true
                validateZip = true
                validateForms()
            }
        }, 2000)
    }

    /**
     * Returns the first brand whose pattern matches the untrimmed text, so leading or trailing
     * spaces give "Not valid".
     */
    private fun supportedCreditCard(s: String) = when {
        ptVisa
            .matches(s) -> getString(R.string.visa)
        ptMasterCard
            .matches(s) -> getString(R.string.master_card)
        ptAmeExp
            .matches(s) -> getString(R.string.american_express)
        ptDiscover
            .matches(s) -> getString(R.string.discover)
        else -> {
            "Not valid"
        }
    }

    /**
     * The form layout is redrawn in both branches, and the handler is told on every call whether
     * the button should be enabled.
     */
    private fun validateForms() {
        if (validateName && validateNumber && validateMonth && validateYear && validateExp && validateZip) {
            creditCardFormLayout.invalidate()
            buttonActiveListener.isEnabled(true)
        } else {
            creditCardFormLayout.invalidate()
            buttonActiveListener.isEnabled(false)
        }
    }
}
