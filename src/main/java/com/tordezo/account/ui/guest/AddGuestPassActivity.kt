/*
 * Shows a form for a guest's first name, last name, phone, email and birth date, and posts them as
 * a guest privileges request. Each text field's listener sends its text to
 * AddMemberDetailsViewModel with a type code from 1 to 4. The validatedState result comes back
 * through onValidatedStateReceived, which sets or clears that field's error and then re-runs
 * activateButton to decide whether Save is enabled. The birth date is chosen in a date picker and
 * checked against a twelve-year age limit here rather than in the view model. Save builds a
 * GuestPrivilegesRequest and passes it, with the last UserState observed, to GuestTabViewModel,
 * whose success or error LiveData then closes the screen through a dialog.
 */
package com.tordezo.account.ui.guest

import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.tordezo.AbstractVasaFragment
import com.tordezo.DialogEditText
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.model.GuestPassMemberDetails
import com.tordezo.account.viewmodel.guest.GuestTabViewModel
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.addmember.viewmodel.AddMemberDetailsViewModel
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.addPhoneWatcherListener
import com.tordezo.pac.models.guests.GuestPrivilegesRequest
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class AddGuestPassActivity : Hilt_AddGuestPassActivity() {

    /**
     * Both view models come from Koin's viewModel delegate, so each is created on first access and
     * scoped to this activity.
     */
    private val viewModel: AddMemberDetailsViewModel by viewModel()
    private val guestViewModel: GuestTabViewModel by viewModel()
    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var phoneNumberLayout: TextInputLayout
    private lateinit var emailAddressLayout: TextInputLayout
    private lateinit var firstName: TextInputEditText
    private lateinit var lastName: TextInputEditText
    private lateinit var phoneNumber: TextInputEditText
    private lateinit var emailAddress: TextInputEditText
    private lateinit var birthDateLayout: TextInputLayout
    private lateinit var birthDate: DialogEditText
    private lateinit var saveButton: MaterialButton
    private var boldFont: Typeface? = null
    /**
     * The last picked year, month and day, passed back to showCalendar so the picker reopens on
     * the previous choice; all three stay 0 until a date is picked.
     */
    private var mSelectedYear = 0 // year
    private var mSelectedMonth = 0 // month
    private var mSelectedDate = 0 // date
    private var planTypeViewModel: PlanTypeViewModel? = null
    /**
     * Holds the latest value from guestViewModel.getUserState(); while it is still null, Save
     * posts nothing.
     */
    private var userState: UserState?=null
    /**
     * Kept in step with the fields by the text listeners and the date picker.
     */
    private var memberDetails: GuestPassMemberDetails = GuestPassMemberDetails()
    private var dateFormatted = ""
    /**
     * Set from the "from" extra; the value "home" makes the success dialog restart the main screen
     * before finishing.
     */
    private var fromPage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_guest_pass)
        setStatusBarWhite()
        // The string template turns a null extra into the text "null", so fromPage is never null.
        if (intent != null && intent.hasExtra("from"))
            fromPage = "${intent.getStringExtra("from")}"

        findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            finish()
        }
        // setReferences must run first: setFieldListeners and adjustPadding read the lateinit view
        // fields, and reading one before assignment throws UninitializedPropertyAccessException.
        setReferences()
        setFieldListeners()
        adjustPadding()

        viewModel.validatedState.observe(this) {
            onValidatedStateReceived(it)
        }

        guestViewModel.getUserState().observe(this) {
            userState = it
        }

        guestViewModel.getGuestPassPostData().observe(this) { response ->

            hideLoadingDialog(supportFragmentManager)
            showSuccessDialog({
                if (fromPage == "home") {
                    // Looks up MainActivity by class name at runtime, and Class.forName throws if
                    // it is absent; the clear-task flags start it as a fresh task with nothing
                    // behind it.
                    val mainTabIntent =
                        Intent(this, Class.forName("com.tordezo.main.ui.MainActivity")).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                        )
                    startActivity(mainTabIntent)
                }
                finish()
            },
                getString(R.string.guest_success),
                getString(R.string.guest_msg_success),
            )
        }
        // In the error dialog the first callback closes this screen and the second does nothing.
        guestViewModel.getErrorPopupData().observe(this) { popupErrorText ->
            showDeleteDialog({
                finish()
            }, {}, "Error", popupErrorText)
        }
    }

    /**
     * The codes 1 to 4 passed here must match the cases in onValidatedStateReceived. The birth
     * date skips the view model because the date picker sets its error, so its listener only
     * re-checks the button.
     */
    private fun setFieldListeners() {
        firstName.addAfterTextChangedListener {
            viewModel.validateRequiredField(it, 1)
            memberDetails.firstName = firstName.text.toString()
        }
        lastName.addAfterTextChangedListener {
            viewModel.validateRequiredField(it, 2)
            memberDetails.lastName = lastName.text.toString()
        }
        phoneNumber.addPhoneWatcherListener {
            // Reads the field's text directly instead of a callback argument.
            viewModel.validateRequiredField(phoneNumber.text.toString(), 3)
            memberDetails.phoneNumber = phoneNumber.text.toString()
        }
        emailAddress.addAfterTextChangedListener {
            viewModel.validateRequiredField(it, 4)
            memberDetails.emailAddress = emailAddress.text.toString()
        }
        birthDate.addAfterTextChangedListener {
            activateButton()
        }
    }

    /**
     * Pads the bottom of the form by the heights plus vertical margins of the button container and
     * the Save button, so the last field can scroll clear of them. For example, a container 80px
     * high with 16px margins and a 48px button with 8px margins give 80+16+16+48+8+8 = 176px.
     */
    private fun adjustPadding() {
        val scrollView = findViewById<NestedScrollView>(R.id.scrollView)
        val container = findViewById<LinearLayout>(R.id.add_member_details_container)
        val buttonsContainer = findViewById<LinearLayout>(R.id.save_button_container)
        val button = findViewById<MaterialButton>(R.id.save_button)

        // In onCreate the views are not measured yet, so their heights are normally 0 and only the
        // margins count here.
        var paddingBottom =
            buttonsContainer.height + (buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        paddingBottom += button.height + (button.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (button.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        container.setPadding(
            container.paddingLeft,
            container.paddingTop,
            container.paddingRight,
            paddingBottom
        )
        // Using ViewTreeObserver for detecting layout changes
        scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            // Recomputes on every global layout pass once real heights exist; setPadding is
            // skipped only when the total equals the value computed in onCreate.
            var newPaddingBottom =
                buttonsContainer.height + (buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (buttonsContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            newPaddingBottom += button.height + (button.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (button.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
            if (newPaddingBottom != paddingBottom) {
                container.setPadding(
                    container.paddingLeft,
                    container.paddingTop,
                    container.paddingRight,
                    newPaddingBottom
                )
            }
        }
    }

    /**
     * Any type other than 1 to 4 is ignored.
     */
    private fun onValidatedStateReceived(validatedState: AddMemberDetailsViewModel.ValidatedState) {
        when (validatedState.type) {
            1 -> {
                setErrorState(
                    firstNameLayout,
                    !validatedState.isValid,
                    validatedState.errorId
                )
            }

            2 -> {
                setErrorState(
                    lastNameLayout,
                    !validatedState.isValid,
                    validatedState.errorId
                )
            }

            3 -> {
                setErrorState(phoneNumberLayout, !validatedState.isValid, validatedState.errorId)
            }

            4 -> {
                setErrorState(emailAddressLayout, !validatedState.isValid, validatedState.errorId)
            }
        }
    }

    /**
     * An error shows only when the field is invalid and errorId is nonzero; an errorId of 0 clears
     * the error even if the field is invalid.
     */
    private fun setErrorState(view: TextInputLayout, isError: Boolean, errorId: Int) {
        if (isError && errorId != 0) {
            view.isErrorEnabled = true
            // The template turns a null error into "null", so this compares text and avoids
            // setting an identical message again.
            if ("${view.error}" != getString(errorId)) {
                view.error = getString(errorId)
            }
        } else {
            view.error = null
            view.isErrorEnabled = false
        }
        // Runs on both paths, so every validation result updates the Save button.
        activateButton()
    }

    /**
     * Enables Save only when all five layouts show no error and all five fields are non-blank
     * after trimming; a single error, such as one on the email layout, disables it even if every
     * field is filled.
     */
    private fun activateButton() {
        saveButton.isEnabled =
            firstNameLayout.error.isNullOrBlank() && firstName.text.toString().trim()
                .isNotEmpty() &&
                    lastNameLayout.error.isNullOrBlank() && lastName.text.toString().trim()
                .isNotEmpty() &&
                    phoneNumberLayout.error.isNullOrBlank() && phoneNumber.text.toString().trim()
                .isNotEmpty() &&
                    emailAddressLayout.error.isNullOrBlank() && emailAddress.text.toString().trim()
                .isNotEmpty() &&
                    birthDateLayout.error.isNullOrBlank() && birthDate.text.toString().trim()
                .isNotEmpty()
    }

    private fun setReferences() {
        firstNameLayout = findViewById(R.id.firstNameFieldLayout)
        lastNameLayout = findViewById(R.id.lastNameFieldLayout)
        phoneNumberLayout = findViewById(R.id.phoneNumberFieldLayout)
        emailAddressLayout = findViewById(R.id.emailAddressFieldLayout)
        birthDateLayout = findViewById(R.id.birthDateLayout)
        birthDate = findViewById(R.id.birthDate)
        firstName = findViewById(R.id.firstNameField)
        lastName = findViewById(R.id.lastNameField)
        phoneNumber = findViewById(R.id.phoneNumberField)
        emailAddress = findViewById(R.id.emailAddressField)
        saveButton = findViewById(R.id.save_button)
        birthDate.setOnClickListener {
            createDatePicker()
        }
        saveButton.setOnClickListener {
            // The constructor arguments are positional: first name, last name, phone, birth date
            // and then email, with the birth date as the picker's formatted text.
            val guestPrivilegesRequest = GuestPrivilegesRequest(
                firstName.text.toString(),
                lastName.text.toString(),
                phoneNumber.text.toString(),
                birthDate.text.toString(),
                emailAddress.text.toString()
            )
            Log.d(
                "TAG",
                "setReferences: ${firstName.text.toString().trim()}" + "\n" +
                        "${lastName.text.toString().trim()}" + "\n" +
                        "${phoneNumber.text.toString().trim()}" + "\n" +
                        "${birthDate.text.toString().trim()}" + "\n" +
                        "${emailAddress.text.toString().trim()}" + "\n" +
                        "${Gson().toJson(guestPrivilegesRequest)}"
            )
            // The loading dialog is hidden by the getGuestPassPostData observer in onCreate.
            showLoadingDialog(supportFragmentManager)


            // Uses the userState captured when Save is tapped.
            callOnPostGuestPassService(userState, guestPrivilegesRequest)
        }
    }

    private fun createDatePicker() {
        // Hides the keyboard so it does not cover the picker dialog.
        hideKeyboard(this)
        val dateSetListener = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            val c = Calendar.getInstance()
            c[Calendar.YEAR] = year
            c[Calendar.MONTH] = monthOfYear
            c[Calendar.DAY_OF_MONTH] = dayOfMonth
            val dateFormatter = SimpleDateFormat("MM/dd/yy", Locale.US)
            Log.d("TAG", "onDateSet: " + c.time)
            mSelectedYear = year
            mSelectedMonth = monthOfYear
            mSelectedDate = dayOfMonth
            val twelveYearsAgo = Calendar.getInstance()
            twelveYearsAgo.add(Calendar.YEAR, -12)
            // A birth date on or after the date twelve years ago is too young
            if (!twelveYearsAgo.before(c) && twelveYearsAgo != c) {
                birthDateLayout.error = null

            } else {
                birthDateLayout.error =
                    getString(R.string.member_is_too_young)
                memberDetails.dob = null
            }

            // SimpleDateFormat with Locale.US writes two-digit month, day and year separated by
            // slashes, and this text is what the request sends.
            memberDetails.dob = dateFormatter.format(c.time)
            // setText fires the birth date listener, which runs activateButton after the age error
            // above has been set or cleared, so Save reflects the check.
            birthDate.setText(dateFormatter.format(c.time))
            dateFormatted = dateFormatter.format(c.time)
        }
        // Passes MAX_DATE with the current date, plus the last picked parts as the starting
        // selection.
        showCalendar(dateSetListener, AbstractVasaFragment.DateEnum.MAX_DATE, Calendar.getInstance(), this, mSelectedYear, mSelectedMonth, mSelectedDate)
    }

    /**
     * A null userState skips the post, so no success or error observer fires.
     */
    private fun callOnPostGuestPassService(userState: UserState?,  request: GuestPrivilegesRequest) {
        userState?.let { nonNullUserState ->
            guestViewModel.onPostGuestPassService(nonNullUserState, request)
        }
    }
}
