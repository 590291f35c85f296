/*
 * A form for adding or editing a child's emergency contact, which hands the result back to its
 * host activity. Each text field sends its text to the view model with an integer field type, as
 * the user types and again when the field loses focus. Results come back through a LiveData
 * observer, which maps the type to a layout and sets or clears that layout's error. The save
 * button is enabled only when every layout is free of errors and every field has text. Saving
 * builds an EmergencyContact, sets it as the activity result with code 34 and finishes the
 * activity.
 */
package com.tordezo.account.ui.registerchildren

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.account.R
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.account.viewmodel.kidcare.registerchildren.AddKidEmergencyContactViewModel
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.addPhoneWatcherListener
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.toTitleCase
import org.koin.androidx.viewmodel.ext.android.viewModel

class KidEmergencyContactFragment : Fragment() {

    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var phoneNumberLayout: TextInputLayout
    private lateinit var cityLayout: TextInputLayout

    private lateinit var emergencyContactHeader: TextView

    private lateinit var firstNameTextField: TextInputEditText
    private lateinit var lastNameTextField: TextInputEditText
    private lateinit var phoneNumberTextField: TextInputEditText
    private lateinit var cityTextField: TextInputEditText

    private lateinit var saveEmergencyContactButton: MaterialButton
    private lateinit var cancelButton: View

    /**
     * Supplies the field validation and the LiveData of per-field results observed in
     * onActivityCreated.
     */
    private val viewModel by viewModel<AddKidEmergencyContactViewModel>()

    /**
     * Set in onCreate whenever arguments are present. It decides whether save keeps the selected
     * contact's id.
     */
    private var isEdit: Boolean = false
    private var emergencyContactSelected: EmergencyContact? = null

    /**
     * Bundle does not override equals, so the check below compares identity with the shared
     * Bundle.EMPTY instance. Any other bundle, even one holding a null contact from
     * newInstance(null), switches the fragment into edit mode.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val argumentsSafely = getArgumentsSafely()
        if (argumentsSafely != Bundle.EMPTY) {
            emergencyContactSelected = argumentsSafely.getParcelable("edit_emergency_contact")
            isEdit = true
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_kid_emergency_contact, container, false)
        setupViewReferences(view)
        setupListeners()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Registered against viewLifecycleOwner, so results stop arriving once the view is
        // destroyed. The fields are filled only after the observer exists.
        viewModel.getValidatedEmergencyContactState().observe(viewLifecycleOwner) { onValidationStateReceived(it) }
        if (emergencyContactSelected != null) {
            populateEditContactFormFields()
        }
    }

    private fun setupViewReferences(view: View) {
        firstNameLayout = view.findViewById(R.id.first_name_layout_kid_add_emergency_contact)
        lastNameLayout = view.findViewById(R.id.last_name_layout_kid_add_emergency_contact)
        phoneNumberLayout = view.findViewById(R.id.phone_number_layout_kid_add_emergency_contact)
        cityLayout = view.findViewById(R.id.city_layout_kid_add_emergency_contact)

        emergencyContactHeader = view.findViewById(R.id.emergency_contact_header)

        firstNameTextField = view.findViewById(R.id.first_name_kid_add_emergency_contact)
        lastNameTextField = view.findViewById(R.id.last_name_kid_add_emergency_contact)
        phoneNumberTextField = view.findViewById(R.id.phone_number_kid_add_emergency_contact)
        cityTextField = view.findViewById(R.id.city_kid_add_emergency_contact)

        saveEmergencyContactButton = view.findViewById(R.id.save_emergency_contact_button_kid_add_emergency_contact)
        cancelButton = view.findViewById(R.id.cancel_emergency_contact_button_kid_add_emergency_contact)
    }

    private fun setupListeners() {
        addTextFieldListenersTo(firstNameTextField)
        addTextFieldListenersTo(lastNameTextField)
        addTextFieldListenersTo(cityTextField)
        // 3 is the phone number field type
        phoneNumberTextField.addPhoneWatcherListener { viewModel.validate(it, 3) }

        saveEmergencyContactButton.setOnClickListener { saveEmergencyContact() }
        // Finishes without calling setResult, so the caller receives no emergency contact.
        cancelButton.setOnClickListener { activity?.finish() }
    }

    /**
     * Names are shown in title case, while the phone number and city are shown as stored.
     */
    private fun populateEditContactFormFields() {
        emergencyContactHeader.setText(R.string.edit_emergency_contact_header)
        firstNameTextField.setText(emergencyContactSelected?.firstName?.toTitleCase())
        lastNameTextField.setText(emergencyContactSelected?.lastName?.toTitleCase())
        phoneNumberTextField.setText(emergencyContactSelected?.phoneNumber)
        cityTextField.setText(emergencyContactSelected?.city)
    }

    private fun saveEmergencyContact() {
        val intent = Intent()
        // Keeps the existing id only in edit mode with a selected contact. Otherwise the id is -1,
        // for example when adding a new contact or when newInstance(null) set edit mode with no
        // contact.
        val contactId = emergencyContactSelected?.takeIf { isEdit }?.contactId ?: -1
        intent.putExtra(
            "added_emergency_contact",
            EmergencyContact(
                contactId,
                "${firstNameTextField.text}",
                "${lastNameTextField.text}",
                "${phoneNumberTextField.text}",
                "${cityTextField.text}",
            )
        )
        // The caller must check for result code 34 to read the "added_emergency_contact" extra.
        activity?.setResult(34, intent)
        activity?.finish()
    }

    private fun onValidationStateReceived(viewState: AddKidEmergencyContactViewModel.ValidatedEmergencyContactState) {
        val isError = !viewState.isValid
        // Field types: 1 first name, 2 last name, 3 phone number, 4 city
        val layout = when (viewState.type) {
            1 -> firstNameLayout
            2 -> lastNameLayout
            3 -> phoneNumberLayout
            4 -> cityLayout
            else -> null
        }
        layout?.let {
            setErrorState(it, isError, viewState.errorId)
        }
    }

    private fun setErrorState(view: TextInputLayout, isError: Boolean, errorId: Int) {
        // An invalid result with errorId 0 clears the error, the same as a valid result.
        if (isError && errorId != 0) {
            view.isErrorEnabled = true
            // The error is reassigned only when its text changes, so repeated identical results
            // leave the shown message alone. A null error becomes the string "null" here, which
            // never equals a resource string.
            if ("${view.error}" != getString(errorId)) {
                view.error = getString(errorId)
            }
        } else {
            view.error = null
            view.isErrorEnabled = false
        }
        // Recomputed after every validation result, so the button reflects all four fields and not
        // just the one that changed.
        saveEmergencyContactButton.isEnabled = ifAllFormFieldsAreValid()
    }

    private fun addTextFieldListenersTo(textField: TextInputEditText) {
        // Picks the field type by comparing view ids. Fields not listed get -1.
        val type = when (textField.id) {
            firstNameTextField.id -> 1
            lastNameTextField.id -> 2
            phoneNumberTextField.id -> 3
            cityTextField.id -> 4
            else -> -1
        }
        textField.addAfterTextChangedListener { viewModel.validate(it, type) }
        // Validating on focus loss also catches a field the user entered and left without typing.
        textField.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.validate("${textField.text}", type)
            }
        }
    }

    private fun ifAllFormFieldsAreValid(): Boolean {
        // Needs both checks, because an empty field may have no error shown yet. For example, a
        // never-touched city field has a null error but blank text, so the button stays disabled.
        return firstNameLayout.error.isNullOrBlank()
                && lastNameLayout.error.isNullOrBlank()
                && phoneNumberLayout.error.isNullOrBlank()
                && cityLayout.error.isNullOrBlank()
                && !firstNameTextField.text?.isBlank()!!
                && !lastNameTextField.text?.isBlank()!!
                && !phoneNumberTextField.text?.isBlank()!!
                && !cityTextField.text?.isBlank()!!
    }


    companion object {
        const val TAG = "KidEmergencyContactFragment"
        /**
         * Always attaches an arguments bundle, so even a null contact puts the fragment into edit
         * mode in onCreate.
         */
        fun newInstance(addedEmergencyContact: EmergencyContact?) = KidEmergencyContactFragment().apply {
            arguments = Bundle().apply { putParcelable("edit_emergency_contact", addedEmergencyContact) }
        }
    }
}
