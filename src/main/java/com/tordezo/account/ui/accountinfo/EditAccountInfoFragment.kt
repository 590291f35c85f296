/*
 * Shows an editable form for one VasaAccount and sends each edited field to
 * EditAccountInfoViewModel for validation. The account arrives as a fragment argument and is read
 * in onCreate. onCreateView fills the views and attaches the listeners, and onViewCreated observes
 * four LiveData streams. Validation results come back as error text on the matching
 * TextInputLayout, and edit state enables or disables the save button. Saving builds a new
 * VasaAccount from the field text, asking for confirmation first when the email changed. The
 * observed save state then shows a dialog or a snackbar and finishes the activity.
 */
package com.tordezo.account.ui.accountinfo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.DialogEditText
import com.tordezo.SharedViewModel
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.viewmodel.accountinfo.EditAccountInfoViewModel
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.addPhoneWatcherListener
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.showSnackBar
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.models.members.Address
import com.tordezo.ui.DatePickerFragment
import dagger.hilt.android.AndroidEntryPoint
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class EditAccountInfoFragment : Hilt_EditAccountInfoFragment() {

    companion object {
        const val TAG = "EditAccountInfoFragment"
        /**
         * Passed as the target request code to the date picker and checked again in
         * onActivityResult.
         */
        const val REQUEST_CODE: Int = 11

        /**
         * The account is stored under "arg_vasa_account", the same key onCreate reads back; a null
         * account is allowed and leaves the form unfilled.
         */
        fun newInstance(vasaAccount: VasaAccount?) =
            EditAccountInfoFragment().apply {
                val args = Bundle()
                args.putParcelable("arg_vasa_account", vasaAccount)
                arguments = args
            }
    }

    val viewModel: EditAccountInfoViewModel by viewModels()
    /**
     * Backed by a different view model provider than viewModel, and used only to set a navigation
     * destination before the activity finishes.
     */
    private val sharedViewModel: SharedViewModel by viewModel()

    private lateinit var nameView: TextView
    private lateinit var birthDateLayout: TextInputLayout
    private lateinit var homePhoneLayout: TextInputLayout
    private lateinit var cellPhoneLayout: TextInputLayout
    private lateinit var address1Layout: TextInputLayout
    private lateinit var address2Layout: TextInputLayout
    private lateinit var cityLayout: TextInputLayout
    private lateinit var stateLayout: TextInputLayout
    private lateinit var zipCodeLayout: TextInputLayout
    private lateinit var emailLayout: TextInputLayout
    private lateinit var birthDate: DialogEditText
    private lateinit var gender: Spinner
    private lateinit var homePhone: TextInputEditText
    private lateinit var cellPhone: TextInputEditText
    private lateinit var email: TextInputEditText
    private lateinit var address1: TextInputEditText
    private lateinit var address2: TextInputEditText
    private lateinit var city: TextInputEditText
    private lateinit var state: Spinner
    private lateinit var zipCode: TextInputEditText
    private lateinit var savePersonalInfoButton: Button
    private lateinit var genderArray: Array<String>
    private lateinit var stateArray: Array<String>

    private var emailChanged = false
    private var vasaAccount: VasaAccount? = null

    /**
     * The save listener parses the birth date with its own "MM-dd-yyyy" pattern, so the two
     * patterns must stay identical.
     */
    private val dateFormat = DateTimeFormat.forPattern("MM-dd-yyyy")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = getArgumentsSafely()
        // Compared by reference against Bundle.EMPTY; in that case vasaAccount stays null and
        // onCreateView skips all setup.
        if (args != Bundle.EMPTY) {
            vasaAccount =
                args.getParcelable("arg_vasa_account")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_edit_account_info, container, false)

        nameView = view.findViewById(R.id.name)

        birthDateLayout = view.findViewById(R.id.birthDateLayout)
        homePhoneLayout = view.findViewById(R.id.homePhoneLayout)
        cellPhoneLayout = view.findViewById(R.id.cellPhoneLayout)
        address1Layout = view.findViewById(R.id.addressLayout)
        address2Layout = view.findViewById(R.id.address2Layout)
        cityLayout = view.findViewById(R.id.cityLayout)
        stateLayout = view.findViewById(R.id.stateLayout)
        zipCodeLayout = view.findViewById(R.id.zipCodeLayout)
        emailLayout = view.findViewById(R.id.emailLayout)

        birthDate = view.findViewById(R.id.birthDate)
        gender = view.findViewById(R.id.gender)
        homePhone = view.findViewById(R.id.homePhone)
        cellPhone = view.findViewById(R.id.cellPhone)
        email = view.findViewById(R.id.email)
        address1 = view.findViewById(R.id.address1)
        address2 = view.findViewById(R.id.address2)
        city = view.findViewById(R.id.city)
        state = view.findViewById(R.id.state)
        zipCode = view.findViewById(R.id.zipCode)
        savePersonalInfoButton = view.findViewById(R.id.savePersonalInfoButton)
        genderArray = resources.getStringArray(R.array.gender_array);
        stateArray = resources.getStringArray(R.array.state_array)

        // Without an account, no text is filled, no spinner adapters are set and no listeners are
        // attached.
        if (null != vasaAccount) {
            // Fields are filled before bindViews attaches the text listeners, so the prefilled
            // values do not trigger validation. The adapters are also set inside bindViews, before
            // the two selection calls, because setSelection needs an adapter to pick a position.
            setupMemberInfo(vasaAccount!!)
            bindViews()
            setUpGenderSelection(vasaAccount!!)
            setupStateSelection(vasaAccount!!)
        }

        setupTapToDismissKeyboard(view)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.validatedAccountState.observe(viewLifecycleOwner) { state ->
            onEditAccountStateReceived(state)
        }

        viewModel.xverifyState.observe(viewLifecycleOwner) { s ->
            onXverifyStateReceived(s)
        }

        // Saving is only enabled once the form has been modified
        viewModel.editState.observe(viewLifecycleOwner) { state ->
            when (state) {
                // Only MODIFIED enables saving; NORMAL and any other state disable the button.
                EditAccountInfoViewModel.State.NORMAL -> savePersonalInfoButton.isEnabled = false
                EditAccountInfoViewModel.State.MODIFIED -> savePersonalInfoButton.isEnabled = true
                else -> savePersonalInfoButton.isEnabled = false
            }
        }

        viewModel.savedState.observe(viewLifecycleOwner) { state ->
            onSavedStateReceived(state)
        }
    }

    /**
     * When isLoading is true, the loading dialog is shown. Once isLoading is false, hasErrors
     * picks one of two outcomes: a dialog that navigates to destination 15, or a snackbar that
     * sets RESULT_OK and finishes. A null flag matches no branch, so nothing happens.
     */
    private fun onSavedStateReceived(viewState: EditAccountInfoViewModel.SaveState) {
        when {
            viewState.isLoading == true -> {
                showLoadingDialog()
            }
            ((viewState.isLoading == false) && (viewState.hasErrors == false)) -> {
                hideLoadingDialog()

                val message = getString(R.string.error_body)
                showDialogBox(R.string.error_title, message,
                    R.string.ok, {

                    navigateMyInfo(sharedViewModel)
                })

            }
            ((viewState.isLoading == false) && (viewState.hasErrors == true)) -> {
                hideLoadingDialog()

                showSnackBar(getString(R.string.save_success), 0)

                // The result is set before finish so that the calling activity receives RESULT_OK.
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }

    /**
     * Routes by the same type codes that setupListeners passes to validate; codes with no branch
     * are ignored. For example, type 4 with isValid false and a nonzero errorId puts that message
     * on homePhoneLayout.
     */
    private fun onEditAccountStateReceived(state: EditAccountInfoViewModel.ValidatedAccountState) {
        val isError = !state.isValid

        when (state.type) {
            4 -> setErrorState(homePhoneLayout, isError,
                state.errorId)
            3 -> setErrorState(cellPhoneLayout, isError,
                state.errorId)
            12 ->
                setErrorState(emailLayout, isError, state.errorId)
            5 -> setErrorState(birthDateLayout, isError,
                state.errorId)
            6 -> setErrorState(address1Layout, isError,
                state.errorId)
            119 -> setErrorState(address2Layout, isError,
                state.errorId)
            7 -> setErrorState(cityLayout, isError,
                state.errorId)
            9 -> setErrorState(zipCodeLayout, isError,
                state.errorId)
        }
    }

    private fun onXverifyStateReceived(state: EditAccountInfoViewModel.XverifyState) {
        val isError = !state.verified

        // Results without hasResults are ignored. emailLayout is also updated by type 12 in
        // onEditAccountStateReceived, so whichever state arrives last decides the email error.
        if (state.hasResults) {
            setErrorState(emailLayout, isError, state.xverifyErrorId)
        }
    }

    private fun setErrorState(
        view: TextInputLayout,
        isError: Boolean,
        @StringRes errorId: Int
    ) {
        // An errorId of 0 always clears the error, even when isError is true, because there is no
        // message to show.
        if (isError && errorId != 0) {
            view.isErrorEnabled = true
            // Assigns the message only when it differs from the text already shown, so repeated
            // identical states leave the layout untouched.
            if ("${view.error}" != getString(errorId)) {
                view.error = getString(errorId)
            }
            // Overrides the enabled state set by editState until editState emits again.
            savePersonalInfoButton.isEnabled = false
        } else {
            view.error = null
            view.isErrorEnabled = false
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            (requestCode == REQUEST_CODE) && (resultCode == Activity.RESULT_OK) && (data != null) -> {
                // Joda's LocalDate.parse reads an ISO date, which is reformatted for display; for
                // example "1990-04-07" becomes "04-07-1990". The new text fires the birthDate
                // listener, which validates it as type 5.
                val localDate: LocalDate = LocalDate.parse(data.getStringExtra("selectedDate"))
                birthDate.setText(localDate.toString(dateFormat))
            }
            (resultCode != Activity.RESULT_OK) -> {
                Log.d("EditAccountInfoFragment error", "request code ($requestCode) failed")
            }
        }
    }

    private fun setupMemberInfo(vasaAccount: VasaAccount) {
        nameView.text = vasaAccount.fullName.toTitleCase()

        // The null-or-empty check on each value lets the following !! calls hold.
        if (vasaAccount.email.isNullOrEmpty() == false) {
            email.setText(vasaAccount.email!!.lowercase())
            homePhoneLayout.visibility = View.VISIBLE
        }

        cellPhone.setText(vasaAccount.cellPhone)

        if (vasaAccount.birthDate != null) {
            // Formatted with dateFormat so the save listener can parse the text back with the same
            // pattern.
            birthDate.setText(vasaAccount.birthDate!!.toString(dateFormat))
        }

        if (vasaAccount.homePhone.isNullOrEmpty() == false) {
            homePhone.setText(vasaAccount.homePhone)
            homePhoneLayout.visibility = View.VISIBLE
        }

        // A non-empty addressLine1 implies the address is non-null, so the !! cannot throw here.
        if (vasaAccount.address?.addressLine1.isNullOrEmpty() == false) {
            address1.setText(vasaAccount.address!!.addressLine1)
        }

        if (vasaAccount.address?.addressLine2.isNullOrEmpty() == false) {
            address2.setText(vasaAccount.address!!.addressLine2)
        }

        if (vasaAccount.address?.city.isNullOrEmpty() == false) {
            city.setText(vasaAccount.address!!.city)
        }

        if (vasaAccount.address?.zipCode.isNullOrEmpty() == false) {
            zipCode.setText(vasaAccount.address?.zipCode)
        }
    }
    private fun setupStateSelection(vasaAccount: VasaAccount) {
        // indexOf returns -1 when the state is null or not in the array; the spinner then stays on
        // its default position.
        val statePosition = stateArray.indexOf(vasaAccount.address?.state)
        if (statePosition != -1) {
            state.setSelection(statePosition)
        }
        // The listener starts from the preset position so that the spinner's callback for that
        // same position does not count as an edit.
        state.onItemSelectedListener = ItemSelectedListener(statePosition)
    }

    private fun setUpGenderSelection(vasaAccount: VasaAccount) {
        val g = vasaAccount.fullGender
        val position = genderArray.indexOf(g)
        if (position != -1) {
            gender.setSelection(position)
        }
        gender.onItemSelectedListener = ItemSelectedListener(position)
    }

    private fun bindViews() {
        // If the fragment is detached, activity is null and the spinner gets a null adapter.
        gender.adapter = activity?.let {
            ArrayAdapter(it, R.layout.dropdown_edit_account_info_spinner, genderArray)
        }
        state.adapter = activity?.let {
            ArrayAdapter(it, R.layout.dropdown_edit_account_info_spinner, stateArray)
        }

        // The picker opens only on ACTION_UP, and nothing happens if fragmentManager is null.
        // Returning true consumes every touch event, so the field's own touch handling does not
        // run.
        birthDate.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_UP -> {
                    fragmentManager?.let {
                        val datePickerFragment = DatePickerFragment.newInstance(true)
                        // The target fragment and REQUEST_CODE are what onActivityResult matches
                        // the picked date against.
                        datePickerFragment.setTargetFragment(this, REQUEST_CODE)
                        datePickerFragment.show(it, "DatePickerFragment")
                    }
                }
            }
            true
        }

        setupListeners()
    }

    private fun navigateHome(sharedViewModel: SharedViewModel) {
        sharedViewModel.setNavigationDestination(20)

        requireActivity().finish();
    }

    /**
     * The shared view model carries destination 15, then the host activity finishes; navigateHome
     * follows the same order with 20.
     */
    private fun navigateMyInfo(sharedViewModel: SharedViewModel) {
        sharedViewModel.setNavigationDestination(15)

        requireActivity().finish();
    }

    private fun setupListeners() {
        zipCode.addAfterTextChangedListener { s ->
            viewModel.validate(s, 9, true)
        }

        birthDate.addAfterTextChangedListener { s ->
            viewModel.validate(s, 5, true)
        }

        // The phone listeners read the field's current text rather than the callback argument.
        homePhone.addPhoneWatcherListener { s ->
            viewModel.validate(homePhone.text.toString(),
                4, false)
        }


        cellPhone.addPhoneWatcherListener { s ->
            viewModel.validate(cellPhone.text.toString(),
                3, true)
        }

        email.addAfterTextChangedListener { s ->
            viewModel.validateEmail(email.text.toString())
        }

        address1.addAfterTextChangedListener { s ->
            viewModel.validate(s, 6, true)
        }

        address2.addAfterTextChangedListener { s ->
            viewModel.validate(s, 119, false)
        }

        city.addAfterTextChangedListener { s ->
            viewModel.validate(s, 7, true)
        }

        // Clicks do nothing unless the view model reports isReadyToSave.
        savePersonalInfoButton.setOnClickListener {
            if (viewModel.isReadyToSave) {
                // First and last name are copied from the original account because this form has
                // no fields for them; everything else comes from the views.
                val account = VasaAccount().apply {
                    this.firstName = vasaAccount?.firstName
                    this.lastName = vasaAccount?.lastName
                    this.homePhone = this@EditAccountInfoFragment.homePhone.text.toString()
                    this.cellPhone = this@EditAccountInfoFragment.cellPhone.text.toString()
                    this.email = this@EditAccountInfoFragment.email.text.toString()
                    // The text must match MM-dd-yyyy at this point, because Joda throws on a
                    // string that does not fit the pattern.
                    this.birthDate = LocalDate.parse(this@EditAccountInfoFragment.birthDate.text.toString(),
                        DateTimeFormat.forPattern("MM-dd-yyyy"))
                    // Both spinners save the displayed item text, the same strings the selection
                    // lookups searched with indexOf.
                    this.gender = this@EditAccountInfoFragment.gender.selectedItem.toString()

                    val address = Address().apply {
                        this.state = this@EditAccountInfoFragment.state.selectedItem.toString()
                        this.city = this@EditAccountInfoFragment.city.text.toString()
                        this.addressLine1 = address1.text.toString()
                        this.addressLine2 = address2.text.toString()
                        this.zipCode = this@EditAccountInfoFragment.zipCode.text.toString()
                    }
                    this.address = address
                }

                // Any difference prompts for confirmation, including an original null email
                // against an empty field ("" != null). Confirming saves and shows the loading
                // dialog, while cancelling navigates to destination 15 without saving.
                if (account.email != vasaAccount?.email) {
                    showDialogBox(R.string.confirm_email_title,
                        getString(R.string.confirm_email_body, account.email),
                        R.string.confirm,
                        {
                            viewModel.saveInformation(account)
                            showLoadingDialog()
                    },
                        R.string.cancel,
                        { navigateMyInfo(sharedViewModel) },
                        false
                    )
                } else {
                    viewModel.saveInformation(account)
                    showLoadingDialog()
                }

            }
        }
    }

        /**
         * previousPosition holds the last accepted selection. If the initial value was not found
         * (-1), no selection is ever reported as an edit.
         */
        inner class ItemSelectedListener(var previousPosition: Int) : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?,
                                        view: View?,
                                        position: Int,
                                        id: Long) {
                // A callback for the same position is ignored. A new position marks the form
                // MODIFIED and becomes the new baseline, so picking it again does nothing.
                if ((previousPosition != -1) && (previousPosition != position)) {
                    viewModel.updateState(EditAccountInfoViewModel.State.MODIFIED)
                    previousPosition = position
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Do nothing.
            }

    }
}
