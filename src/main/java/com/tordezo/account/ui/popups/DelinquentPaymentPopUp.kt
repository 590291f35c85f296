/*
 * A dialog collects a card number, name on card, expiry month and year, and zip code, then posts
 * them to the PAC service as a past-due payment. On start it fetches payment types; these feed the
 * list used to accept card numbers and the map that turns a card label into the server's payment
 * type code. Text fields are checked by callbacks delayed two seconds on a main-thread handler,
 * and the spinners are checked as soon as an item is picked. Each check sets a flag, and
 * validateForms enables the save button only when the required flags all hold. Saving runs on IO,
 * then either notifies the parent or shows the error views.
 */
package com.tordezo.account.ui.popups

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.microsoft.appcenter.utils.HandlerUtils
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.extensions.isCardExpiryValid
import com.tordezo.pac.PACService
import com.tordezo.pac.secure.PACPostPaymentMethodRequest
import com.tordezo.payment.adapter.SpinnerAdapter
import com.tordezo.payment.adapter.YearMonthAdapter
import com.tordezo.payment.model.FormFields
import com.tordezo.ui.components.TextInputSpinner
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.koin.android.ext.android.inject

class DelinquentPaymentPopUp(
    private val parent: DelinquentPaymentPopUpParent? = null,
    private val paymentId: String = "",
    private val amount: String = "",
    private val userState: UserState? = null
) : DialogFragment() {

    /**
     * Resolved through Koin on first use, which is the payment-type fetch in onStart.
     */
    private val pacService: PACService by inject()

    private lateinit var tvErrorMsg: TextView
    private lateinit var tvOops: TextView
    private lateinit var tvMakePayment: TextView

    private lateinit var savePaymentButton: MaterialButton
    private lateinit var creditCardFormLayout: ConstraintLayout
    private lateinit var ccNumberLayout: TextInputLayout
    private lateinit var ccNumber: TextInputEditText
    private lateinit var ccNameLayout: TextInputLayout
    private lateinit var ccName: TextInputEditText
    private lateinit var ccMonthLayout: TextInputLayout
    private lateinit var ccMonth: TextInputSpinner
    private lateinit var ccYearLayout: TextInputLayout
    private lateinit var ccYear: TextInputSpinner
    private lateinit var CCVLayout: TextInputLayout
    private lateinit var CCV: TextInputEditText
    private lateinit var zipCodeLayout: TextInputLayout
    private lateinit var zipCode: TextInputEditText
    private lateinit var close: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * Filled from R.array.months in onCreateView; position i in this list is sent and validated as
     * month i+1.
     */
    private lateinit var paymentMonths: List<String>
    /**
     * Zero-based index of the picked month; it stays 0 until the user picks, so getFormData would
     * report "01".
     */
    private var monthPositionByIndex: Int = 0

    // Validations
    private var validateCcv = false
    /**
     * validateForms requires validateName, validateNumber, validateMonth, validateYear,
     * validateExp and validateZip to be true together; each is set by its own field's check.
     */
    private var validateName = false
    private var validateNumber = false
    private var validateMonth = false
    private var validateYear = false
    private var validateZip = false
    private var validateExp = false
    private var validateType = false

    var visibility = false
    var sessionKey = ""

    /**
     * Both stay empty until getPaymentTypes succeeds. The list holds trimmed, uppercased
     * descriptions of CREDITCARD entries only, while the map covers every entry, keyed the same
     * way, with its trimmed paymentType code as the value.
     */
    internal var ccPaymentTypes: List<String> = listOf()
    internal var ccPaymentTypesMap: Map<String, String> = mapOf()


    /**
     * Digits only, so spaces or dashes fail every pattern: Visa is 13 or 16 digits starting with
     * 4; Mastercard is 16 digits with a 51–55 or 2221–2720 prefix; Amex is 15 digits starting 34
     * or 37; Discover is 16 digits starting 6011 or 65.
     */
    private val ptVisa = Regex("^4[0-9]{12}(?:[0-9]{3})?$")
    private val ptMasterCard =
        Regex("^(?:5[1-5][0-9]{2}|222[1-9]|22[3-9][0-9]|2[3-6][0-9]{2}|27[01][0-9]|2720)[0-9]{12}$")
    private val ptAmeExp = Regex("^3[47][0-9]{13}$")
    private val ptDiscover = Regex("^6(?:011|5[0-9]{2})[0-9]{12}$")

    /**
     * Label from supportedCreditCard for the last accepted number, cleared to "" on rejection.
     * getCardType looks it up exactly, so a code is found only when the label equals a trimmed,
     * uppercased server description.
     */
    var typeCC = ""


    companion object {
        /**
         * Passes its values straight to the constructor; nothing goes into an arguments bundle.
         */
        fun newInstance(
            parent: DelinquentPaymentPopUpParent,
            paymentId: String,
            amount: String,
            userState: UserState
        ): DialogFragment =
            DelinquentPaymentPopUp(parent, paymentId, amount, userState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system (e.g. after rotation), it lacks its constructor's values: close it.
        if (savedInstanceState != null) dismiss()
    }

    /**
     * Runs on every start, so payment types are refetched each time. The first validateForms call
     * leaves the button disabled, because every required flag starts false.
     */
    override fun onStart() {
        super.onStart()
        getPaymentTypes()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        validateForms()
    }

    override fun onDestroyView() {
        // Drops pending delayed validations so that none of them touch this view's widgets after
        // it is gone.
        validationHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancels coroutines launched by getPaymentTypes and updatePaymentMethodCreditCard; the
        // scope is never recreated.
        scope.cancel()
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.popup_delinquent_payment, container, false)

        dialog?.setCanceledOnTouchOutside(false)

        creditCardFormLayout = rootView.findViewById(R.id.creditCardFormLayout)
        ccNumberLayout = rootView.findViewById(R.id.creditCardNumberLayout)
        ccNumber = rootView.findViewById(R.id.creditCardNumber)
        ccName = rootView.findViewById(R.id.nameOnCard)
        close = rootView.findViewById(R.id.closePopup)
        ccNameLayout = rootView.findViewById(R.id.nameOnCardLayout)
        ccMonth = rootView.findViewById(R.id.ccMonthSpinner)
        ccMonthLayout = rootView.findViewById(R.id.ccMonthLayout)
        ccYear = rootView.findViewById(R.id.ccYearSpinner)
        ccYearLayout = rootView.findViewById(R.id.ccYearLayout)
        CCV = rootView.findViewById(R.id.CCV)
        CCVLayout = rootView.findViewById(R.id.CCVLayout)
        zipCode = rootView.findViewById(R.id.ZipCode)
        zipCodeLayout = rootView.findViewById(R.id.ZipCodeLayout)
        tvMakePayment = rootView.findViewById(R.id.tvMakePayment)
        progressBar = rootView.findViewById(R.id.progressDelin)
        tvOops = rootView.findViewById(R.id.tvOops)
        tvErrorMsg = rootView.findViewById(R.id.tvErrorMsg)
        savePaymentButton = rootView.findViewById(R.id.savePaymentButton)

        // The entries are shown in order, and getSpinnerMonthFromIndex turns a position into a
        // two-digit month.
        paymentMonths = resources.getStringArray(R.array.months).toList()

        close.setOnClickListener {
            dismiss()
        }

        // Validation only enables the button; this handler sends the form as it stands at the
        // moment of the tap.
        savePaymentButton.setOnClickListener {
            hideKeyboard(rootView);
            updatePaymentMethodCreditCard()
        }

        // Set-up months spinner
        val arrayMonthListAdapter =
            SpinnerAdapter(
                requireContext(),
                paymentMonths
            )
        ccMonth.setAdapter(arrayMonthListAdapter)
        ccMonth.setOnItemClickListener { _, _, i, _ ->
            hideKeyboard(rootView);
            validateMonth = true
            monthPositionByIndex = i
            // Month index i is month i+1. validateExp is judged on the picked month and year
            // together.
            if (isExpiryValid()) {
                validateExp = true
                validateForms()
            } else {
                validateExp = false
                validateForms()
            }
        }


        // If the current year is Y, the spinner offers Y through Y+15, sixteen entries.
        val nextYear = mutableListOf<Int>()
        val currentYear = LocalDate.now().year
        for (k in 0..15) {
            nextYear.add(currentYear + k)
        }
        val arrayYearListAdapter =
            YearMonthAdapter(
                requireContext(),
                nextYear
            )
        ccYear.setAdapter(arrayYearListAdapter)
        // The picked index is not used; isExpiryValid and getFormData read the year back from the
        // spinner's text.
        ccYear.setOnItemClickListener { _, _, i, _ ->
            hideKeyboard(rootView);
            validateYear = true
            // Judged together with the picked month.
            if (isExpiryValid()) {
                validateExp = true
                validateForms()
            } else {
                validateExp = false
                validateForms()
            }
        }

        // CCV is hidden
        CCV.isEnabled = false;
        // Marked valid up front because the field is hidden. Its watcher is still attached below,
        // but onTextChanged ignores CCV.
        CCVLayout.visibility = View.GONE
        validateCcv = true
        formValidationListener(ccNumberLayout, ccNumber, FormFields.CC_NUMBER)
        formValidationListener(ccNameLayout, ccName, FormFields.CC_NAME)
        formValidationListener(CCVLayout, CCV, FormFields.CCV)
        formValidationListener(zipCodeLayout, zipCode, FormFields.ZIP_CODE)
        return rootView
    }

    /**
     * Uses the root view's window token; when the fragment has no context, the safe call leaves
     * this as a no-op.
     */
    private fun hideKeyboard(v: View) {
        (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(
            v.windowToken,
            0
        )
    }

    /*
     * Populates the form data
     */
    private fun getFormData(): MutableMap<FormFields, String> {
        // The year entry keeps the text from its third character on, so a four-digit year "YYYY"
        // becomes "YY". All five keys are always present, which the request builder's !! lookups
        // rely on.
        return mutableMapOf(
            FormFields.CC_NAME to ccName.text.toString(),
            FormFields.CC_NUMBER to ccNumber.text.toString(),
            FormFields.CC_MONTH to getSpinnerMonthFromIndex(monthPositionByIndex),
            FormFields.CC_YEAR to ccYear.text.toString().substring(2),
            FormFields.ZIP_CODE to zipCode.text.toString(),

            )

    }

    /**
     * Pads to two digits: position 2 gives "03" and position 11 gives "12".
     */
    private fun getSpinnerMonthFromIndex(position: Int): String {
        val month = position + 1
        return if (month.toString().length > 1)
            month.toString()
        else
            "0$month"
    }

    /**
     * Passes null when the year text is not numeric, such as before a year is picked, along with
     * the 1-based month.
     */
    private fun isExpiryValid() = isCardExpiryValid(ccYear.text.toString().toIntOrNull(), monthPositionByIndex + 1)

    /**
     * A Main scope with a plain Job; each launch here switches to IO explicitly for blocking
     * calls.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())

    /**
     * Bound to the main looper, so delayed validation callbacks run on the UI thread and can
     * update views.
     */
    private val validationHandler = Handler(Looper.getMainLooper())

    private fun updatePaymentMethodCreditCard() {
        // Disabling the button and showing progress before launch keeps a second tap from sending
        // again while the request is pending.
        savePaymentButton.isEnabled = false
        progressBar.visibility = View.VISIBLE // Show progress bar
        val data = getFormData()
        val cardType = getCardType()
        // Expiry is built as "MM/YY": month index 2 with year text "2030" gives "03/30". Club,
        // member and club-at values fall back to "" when userState is null.
        scope.launch(Dispatchers.IO) {
            val resp = pacService.postPastDue(
                PACPostPaymentMethodRequest(
                    eftType = cardType.toString(),
                    accountNumber = data[FormFields.CC_NUMBER]!!,
                    routingNumber = null,
                    nameOnAccount = data[FormFields.CC_NAME]!!.trim(),
                    expirationDate = "${data[FormFields.CC_MONTH]}/${data[FormFields.CC_YEAR]}",
                    amount = amount,
                    paymentId = paymentId.toInt()
                ),
                userState?.clubId ?: "",
                userState?.memberNumber ?: "",
                userState?.clubAt ?: "",
                "Bearer ${userState?.sessionKey}",
                paymentId.toInt(),
                true,
            )

            // execute() blocks on IO, and runCatching sends any thrown exception to the failure
            // branch. UI updates are posted back to the main thread.
            if (runCatching { resp.execute().isSuccessful }.getOrDefault(false)) {
                HandlerUtils.runOnUiThread {
                    progressBar.visibility = View.GONE
                    savePaymentButton.isEnabled = true
                    // The dialog stays open here; dismissing it after success is up to the parent.
                    parent?.getSuccessFromAPI(true, "Success")

                }
            } else {
                // Hides the make-payment heading and shows the error texts. The button is
                // re-enabled so the user can retry with the same form.
                HandlerUtils.runOnUiThread {
                    progressBar.visibility = View.GONE
                    tvMakePayment.visibility = View.GONE
                    savePaymentButton.isEnabled = true
                    // Show error message if API call fails
                    tvOops.visibility = View.VISIBLE
                    tvErrorMsg.visibility = View.VISIBLE
                    savePaymentButton.isEnabled = true
                }

            }
        }

    }

    /**
     * Returns null when typeCC has no entry, for example before any number has been accepted.
     */
    fun getCardType() = ccPaymentTypesMap[typeCC]

    private fun getPaymentTypes() {
        // Get credit cards list (payment types) from our server
        val single = pacService.getPaymentTypes("ALL", "Bearer ${userState?.sessionKey}")

        // The call is built on the main thread and executed on IO. Results are assigned on Main,
        // the same thread the validators read them on.
        scope.launch(Dispatchers.IO) {
            val resp = runCatching { single.execute() }.getOrNull()

            // On an exception, an unsuccessful response or an empty body, only a log line is
            // written, and both collections keep their previous values.
            if (resp != null && resp.isSuccessful && !resp.body().isNullOrEmpty()) {
                withContext(Dispatchers.Main) {
                    resp.body()?.run {
                        ccPaymentTypesMap =
                            map {
                                // toMap keeps the last entry when two descriptions are the same
                                // after trimming and uppercasing.
                                it.description.trim().uppercase(Locale.ROOT) to it.paymentType.trim()
                            }.toMap()
                        ccPaymentTypes =
                            filter {
                                it.category.uppercase(Locale.ROOT) == "CREDITCARD"
                            }.map {
                                it.description.trim().uppercase(Locale.ROOT)
                            }

                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    Log.d("PaymentTypes", "No payment types were returned")
                }
            }

        }


    }

    /**
     * Each change posts a new delayed check without removing earlier ones, so every keystroke's
     * check runs two seconds after it, and the one for the latest change runs last.
     */
    private fun formValidationListener(
        layout: TextInputLayout,
        formField: TextInputEditText,
        formType: FormFields
    ) {
        formField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                when (formType) {
                    FormFields.CC_NUMBER -> creditCardNumberValidation(text, layout)
                    FormFields.CC_NAME -> nameOnCardValidation(text, layout)
                    FormFields.ZIP_CODE -> zipValidation(text, layout)
                    else -> {}
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }


    /**
     * Accepts text with at least four asterisks, treated as an already-masked number: "****1234"
     * splits into 5 parts, giving 4. It also accepts non-empty text whose detected label is in
     * ccPaymentTypes, such as "4111111111111111" when the Visa label is listed.
     */
    internal fun creditCardNumberValidation(
        charSequence: CharSequence?,
        textInputLayout: TextInputLayout
    ) {
        validationHandler.postDelayed({
            if ((charSequence.toString()
                    .split("*").size - 1) >= 4 || (charSequence.toString()
                    .trim().isNotEmpty() && ccPaymentTypes.contains(
                    supportedCreditCard(charSequence.toString())
                ))
            ) {
                textInputLayout.error = null
                textInputLayout.isErrorEnabled = false
                validateNumber = true
                validateForms()
                typeCC = supportedCreditCard(charSequence.toString())
            } else {
                textInputLayout.error =
                    resources.getString(R.string.cc_numbers_minimum_length)
                validateNumber = false
                typeCC = ""
                validateForms()
            }
        }, 2000)
    }

    /**
     * Needs at least two characters after trimming: "A" fails and "Al" passes.
     */
    internal fun nameOnCardValidation(
        charSequence: CharSequence?,
        textInputLayout: TextInputLayout
    ) {
        validationHandler.postDelayed({
            if (charSequence.toString().trim().isNotEmpty() && charSequence.toString()
                    .trim().length > 1
            ) {
                textInputLayout.error = null
                textInputLayout.isErrorEnabled = false
                validateName = true
                validateForms()
            } else {
                textInputLayout.error =
                    resources.getString(R.string.cc_name_minimum_length)
                validateName = false
                validateForms()
            }
        }, 2000)
    }

    /**
     * Counts only trimmed length, not the kind of characters: "1234" fails, while "12345" and
     * "12345-6789" pass.
     */
    internal fun zipValidation(
        charSequence: CharSequence,
        textInputLayout: TextInputLayout
    ) {
        validationHandler.postDelayed({
            if (charSequence.toString().trim().isNotEmpty() && charSequence.toString()
                    .trim().length >= 5
            ) {
                textInputLayout.error = null
                validateZip = true
                validateForms()
            } else {
                textInputLayout.error =
                    resources.getString(R.string.cc_zip_length)
                validateZip = false
                validateForms()
            }
        }, 2000)
    }

    /**
     * The prefixes never overlap, so at most one pattern matches. Any other input returns "Not
     * valid", which passes the number check only if the server lists that description.
     */
    private fun supportedCreditCard(input: String): String {
        if (input.matches(ptVisa)) return resources.getString(R.string.visa)
        if (input.matches(ptMasterCard)) return resources.getString(R.string.master_card)
        if (input.matches(ptAmeExp)) return resources.getString(R.string.american_express)
        if (input.matches(ptDiscover)) return resources.getString(R.string.discover)

        return "Not valid"

    }

    /**
     * Called after every field check and at start. The CCV flag is not consulted.
     */
    private fun validateForms() {
        if (validateName && validateNumber && validateMonth && validateYear && validateExp && validateZip) {
            creditCardFormLayout.invalidate()
            savePaymentButton.isEnabled = true
        } else {
            creditCardFormLayout.invalidate()
            savePaymentButton.isEnabled = false
        }
    }

}
