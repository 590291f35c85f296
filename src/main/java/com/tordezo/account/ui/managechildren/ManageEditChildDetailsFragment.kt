/*
 * Lets the user edit or delete an existing child record, with the child, guardian and emergency
 * contacts passed in as fragment arguments. onCreate reads the arguments, onCreateView binds and
 * wires the views, and onActivityCreated observes validation state and then fills the form. Each
 * text change goes to the view model, whose validation states set errors on the matching layouts.
 * Text, radio, date and contact-selection changes all re-run activateButton, which gates the
 * update button. Date-picker and contact-editor results come back through onActivityResult, and
 * update or delete results from the view model finish the host activity on success.
 */
package com.tordezo.account.ui.managechildren

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.DialogEditText
import com.tordezo.account.R
import com.tordezo.account.adapter.kidcare.registerchildren.EditEmergencyContactData
import com.tordezo.account.adapter.managechildren.ManageEmergencyContactAdapter
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.account.model.managechildren.GuardianInfo
import com.tordezo.account.ui.kidcare.registerchildren.KidEmergencyContactActivity
import com.tordezo.account.viewmodel.managechildren.ManageEditChildDetailsViewModel
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.members.PACRegisterKidsRequest
import com.tordezo.pac.models.members.KidInformation
import com.tordezo.pac.models.members.MemberKids
import com.tordezo.pac.models.members.RegisterKids
import com.tordezo.ui.DatePickerFragment
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Weeks
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Manages the fragment for managing a (edit) child's info
 */
class ManageEditChildDetailsFragment() : AbstractVasaFragment(), EditEmergencyContactData {

    // bundle keys
    companion object {
        /**
         * Tag and bundle keys; newInstance writes the three EDIT_* keys and onCreate reads them
         * back.
         */
        const val TAG = "ManageEditChildDetailsFragment"
        const val EDIT_CHILD = "edit_child"
        const val EDIT_GUARDIAN = "edit_guardian"
        const val EDIT_EMERGENCY_CONTACT = "edit_emergency_contact"
        /**
         * Lower age bound for the birth date: 6 × 7 = 42 days; a birth date 42 or fewer days ago
         * is rejected.
         */
        private const val SIX_WEEKS_IN_DAYS = 42
        /**
         * Upper age bound: 12 × 52 = 624 weeks; a birth date 624 or more weeks ago is rejected.
         */
        private const val TWELVE_YEARS_IN_WEEKS = 624
        /**
         * Request code under which the date picker reports back, set as its target request code in
         * createDatePicker.
         */
        private const val DATE_PICKER_REQUEST_CODE = 14

        /**
         * Packs the child, guardian and contact list into arguments so onCreate can load them and
         * switch the fragment into edit mode.
         */
        fun newInstance(
            editChild: MemberKids,
            editGuardian: GuardianInfo,
            editEmergencyContact: ArrayList<EmergencyContact>
        ): ManageEditChildDetailsFragment {
            val bundle = Bundle().apply {
                putParcelable(EDIT_CHILD, editChild)
                putParcelable(EDIT_GUARDIAN, editGuardian)
                putParcelableArrayList(EDIT_EMERGENCY_CONTACT, editEmergencyContact)
            }
            return ManageEditChildDetailsFragment().apply {
                arguments = bundle
            }
        }
    }

    // Layouts
    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var nickNameLayout: TextInputLayout
    private lateinit var allergiesLayout: TextInputLayout
    private lateinit var additionalInfoLayout: TextInputLayout
    private lateinit var birthDateLayout: TextInputLayout

    // EditText Views
    private lateinit var firstName: TextInputEditText
    private lateinit var lastName: TextInputEditText
    private lateinit var nickName: TextInputEditText
    private lateinit var allergies: TextInputEditText
    private lateinit var additionalInfo: TextInputEditText
    private lateinit var birthDate: DialogEditText

    // radio groups
    private lateinit var radioGroupImmune: RadioGroup
    private lateinit var radioGroupAllergies: RadioGroup

    private lateinit var addChildButton: MaterialButton
    private lateinit var deleteChildButton: MaterialButton
    private lateinit var cancelChildButton: TextView

    // radio button components
    private lateinit var radioButtonYes: RadioButton
    private lateinit var radioButtonNo: RadioButton
    private lateinit var radioButtonYesImmune: RadioButton
    private lateinit var radioButtonNoImmune: RadioButton

    //guardian views
    private lateinit var guardiansName: TextView
    private lateinit var guardiansCell: TextView
    private lateinit var guardiansEmail: TextView

    // emergency contact recycler view
    private lateinit var emergencyRecyclerView: RecyclerView
    private lateinit var subHeaderEmergencyLabel: TextView

    private lateinit var addEmergencyContactButton: TextView

    /**
     * Default picker; createDatePicker replaces it with an instance that targets this fragment
     * when a fragment manager is available.
     */
    private var datePickerView: AppCompatDialogFragment =
        DatePickerFragment.newInstance(false)

    /**
     * Placeholder only; createDeletePopUp swaps in the confirmation popup during onCreateView,
     * before the delete button can be pressed.
     */
    private var deleteChildPopUp: DialogFragment = DialogFragment()

    private val viewModel: ManageEditChildDetailsViewModel by viewModel()

    // details of the selected child
    private var childSelected: MemberKids? = null
    private var guardianInfo: GuardianInfo? = null
    /**
     * Stays null when no arguments were loaded, so add and edit results, which go through safe
     * calls, then change nothing.
     */
    private var emergencyContactList: MutableList<EmergencyContact>? = null
    /**
     * Number of currently checked contacts, kept between 0 and 3 by selectedEmergencyContact.
     */
    private var selectedEmergencyContactCount = 0
    /**
     * Checked contacts in the order they were checked; the first three become contacts 1 to 3 in
     * the update request.
     */
    private var selectedEmergencyContactList: MutableList<EmergencyContact> = mutableListOf()
    private var isEdit = false

    // Flags
    private var selectedDate = false
    private var inputtedFirstName: String = ""
    private var inputtedLastName: String = ""
    private var inputtedNickName: String = ""
    /**
     * Null until the allergies group has a checked button; true when the checked button is the
     * group's first child.
     */
    private var radioAllergiesSelected: Boolean? = null
    /**
     * Whether the allergies group has any checked button; activateButton requires it.
     */
    private var inputtedRadioAllergies: Boolean = false
    /**
     * Same meaning as radioAllergiesSelected, but for the immunization group.
     */
    private var radioImmuneSelected: Boolean? = null
    private var inputtedRadioImmune: Boolean = false
    private var inputtedAllergiesText: String = ""
    private var inputtedAdditionalInfo: String = ""
    private var dateFormatted: String = ""

    /**
     * Bundle does not override equals, so the comparison is an identity check against the shared
     * empty bundle; any other bundle is read as edit data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle: Bundle = this.getArgumentsSafely()
        if (bundle != Bundle.EMPTY) {
            childSelected = bundle.getParcelable(EDIT_CHILD)
            guardianInfo = bundle.getParcelable(EDIT_GUARDIAN)
            // A missing list becomes an empty mutable list, so contacts added later still have
            // somewhere to go.
            emergencyContactList =
                bundle.getParcelableArrayList<EmergencyContact>(EDIT_EMERGENCY_CONTACT)?.toMutableList()
                    ?: mutableListOf()
            isEdit = true
        }
    }

    /**
     * setReferences must run first, because every later step uses the lateinit views it assigns;
     * the text listeners are attached here, before populateFormFields fills the fields.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_manage_edit_child_details, container, false)
        setReferences(view)
        setFieldListeners()
        setRadioGroupListeners()
        createDatePicker()
        setupDatePickerListeners()
        setEmergencyContactRecyclerView()
        deleteChildObserver()
        updateChildObserver()
        createDeletePopUp()
        return view
    }

    /**
     * The validation observer is registered before the form is filled, so the validate calls fired
     * by populateFormFields' setText calls reach onStateReceived.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel.getValidatedChildState().observe(viewLifecycleOwner) {
            onStateReceived(it)
        }
        if (childSelected != null) {
            populateFormFields()
        }
    }

    /**
     * The picker returns an ISO date string parsed by LocalDate. For example, 30 days ago gives 30
     * ≤ 42 ("too young"), 260 weeks ago gives 1820 days and 260 < 624 (valid, error cleared), and
     * 700 weeks ago gives 700 ≥ 624 ("too old").
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            DATE_PICKER_REQUEST_CODE -> {
                val date = LocalDate.parse(data!!.getStringExtra("selectedDate"))
                val today = LocalDate()
                val dateDiffDays = Days.daysBetween(date, today).days
                val dateDiffWeeks = Weeks.weeksBetween(date, today).weeks

                setSelectedDateLabels(date)

                // The date is valid only when both bounds hold; the two checks below choose which
                // error text to show.
                selectedDate =
                    dateDiffDays > SIX_WEEKS_IN_DAYS && dateDiffWeeks < TWELVE_YEARS_IN_WEEKS

                if (dateDiffDays <= SIX_WEEKS_IN_DAYS) {
                    birthDateLayout.error = getString(R.string.child_is_to_young)
                }
                if (dateDiffWeeks >= TWELVE_YEARS_IN_WEEKS) {
                    birthDateLayout.error = getString(R.string.child_is_to_old)
                }
                // A valid date clears any error left by an earlier out-of-range pick.
                if (selectedDate) {
                    birthDateLayout.error = null
                }
            }

            // 34 is the request code used for both adding and editing a contact; the list is
            // merged and then the adapter is rebuilt.
            34 -> {
                addEmergencyContactToList(data)
                // Rebuilding also empties the current selection, so contacts must be checked again
                // through the adapter callback before the button can enable.
                setEmergencyContactRecyclerView()
            }
        }
        // Re-evaluates the update button after either kind of result.
        activateButton()
    }

    /**
     * Ignores loading emissions; on success the host activity gets RESULT_OK with a toast_message
     * extra and finishes, and on failure a snackbar is shown.
     */
    private fun deleteChildObserver() {
        viewModel.getChildDeletedData().observe(viewLifecycleOwner, Observer {
            if (!it.isLoading) {
                if (it.isSuccessful) {
                    val resultIntent = Intent().apply {
                        putExtra("toast_message", getString(R.string.success_child_deleted))
                    }
                    requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                    requireActivity().finish()
                } else {
                    showSnackBar(getString(R.string.failure_child_deleted), 1)
                }
            }
        })
    }

    /**
     * Mirrors deleteChildObserver for the update call, with its own success and failure messages.
     */
    private fun updateChildObserver() {
        viewModel.getChildUpdatedData().observe(viewLifecycleOwner, Observer {
            if (!it.isLoading) {
                if (it.isSuccessful) {
                    val resultIntent = Intent().apply {
                        putExtra("toast_message", getString(R.string.success_child_updated))
                    }
                    requireActivity().setResult(Activity.RESULT_OK, resultIntent)
                    requireActivity().finish()
                } else {
                    showSnackBar(getString(R.string.failure_child_updated), 1)
                }
            }
        })
    }

    private fun setReferences(view: View) {
        firstNameLayout = view.findViewById(R.id.ManageFirstNameLayout)
        lastNameLayout = view.findViewById(R.id.ManageLastNameLayout)
        nickNameLayout = view.findViewById(R.id.ManageNickNameLayout)
        allergiesLayout = view.findViewById(R.id.ManageAllergiesLayout)
        additionalInfoLayout = view.findViewById(R.id.ManageAdditionalInfoLayout)
        birthDateLayout = view.findViewById(R.id.ManageBirthDateLayout)

        firstName = view.findViewById(R.id.ManageFirstName)
        lastName = view.findViewById(R.id.ManageLastName)
        nickName = view.findViewById(R.id.ManageNickName)
        allergies = view.findViewById(R.id.ManageAllergies)
        additionalInfo = view.findViewById(R.id.ManageAdditionalInfo)
        birthDate = view.findViewById(R.id.ManageBirthDate)

        radioGroupImmune = view.findViewById(R.id.ManageRadioGroupImmune)
        radioGroupAllergies = view.findViewById(R.id.ManageRadioGroupAllergies)

        addChildButton = view.findViewById(R.id.ManageUpdateChildInformation)
        deleteChildButton = view.findViewById(R.id.ManageDelete_child_button)
        cancelChildButton = view.findViewById(R.id.ManageCancel_child_button)

        radioButtonYes = view.findViewById(R.id.ManageRadioButtonYes)
        radioButtonNo = view.findViewById(R.id.ManageRadioButtonNo)
        radioButtonYesImmune = view.findViewById(R.id.ManageRadioButtonYesImmune)
        radioButtonNoImmune = view.findViewById(R.id.ManageRadioButtonNoImmune)

        guardiansName = view.findViewById(R.id.guardiansName)
        guardiansCell = view.findViewById(R.id.guardiansCell)
        guardiansEmail = view.findViewById(R.id.guardiansEmail)

        emergencyRecyclerView = view.findViewById(R.id.emergency_recyclerView)
        subHeaderEmergencyLabel = view.findViewById(R.id.subHeaderEmergencyLabel)
        addEmergencyContactButton = view.findViewById(R.id.add_emergency_contact)

        // The allergies text field starts hidden and is shown only when the allergies answer picks
        // the group's first button.
        allergiesLayout.visibility = View.GONE
    }

    /**
     * The picker is shown if not already added and then dismissed at once. The stored birth date
     * is copied as is into both the field and dateFormatted, and selectedDate is set without a
     * range check. All of this happens only when fragmentManager is non-null.
     */
    private fun populateFormFields() {
        fragmentManager?.let {
            if (!datePickerView.isAdded)  {
                datePickerView.show(it, "DatePickerFragment")
            }
            datePickerView.dismiss()
            birthDate.setText(childSelected?.birthDate)
            dateFormatted = childSelected?.birthDate ?: ""
            selectedDate = true
        }

        // These setText calls fire the text listeners, which record the inputted* values and ask
        // the view model to validate each field.
        firstName.setText(childSelected?.firstName)
        lastName.setText(childSelected?.lastName)
        nickName.setText(childSelected?.nickName)
        additionalInfo.setText(childSelected?.medicalConditions)

        // A blank or null allergy value checks "No"; checking a button fires the group listener,
        // which sets the radio flags through getSelectedIndex.
        if (childSelected?.allergies.isNullOrBlank()) {
            radioButtonNo.isChecked = true
            allergiesLayout.visibility = View.GONE
        } else {
            radioButtonYes.isChecked = true
            allergiesLayout.visibility = View.VISIBLE
        }

        // Anything other than an explicit true, including null, checks the "No" immunization
        // button.
        if (childSelected?.immunized == true) {
            radioButtonYesImmune.isChecked = true
        } else {
            radioButtonNoImmune.isChecked = true
        }

        // Visibility was just set by the branch above, so allergy text is filled only when the
        // child has allergies.
        if (allergiesLayout.isVisible) {
            allergies.setText(childSelected?.allergies)
        } else {
            allergies.setText("")
        }

        // Guardian name and cell use formatted string resources; a null guardian passes null
        // arguments.
        guardiansName.text =
            getString(R.string.full_name, guardianInfo?.firstName, guardianInfo?.lastName)
        guardiansCell.text = getString(R.string.cell_phone, guardianInfo?.cellPhone)
        guardiansEmail.text = guardianInfo?.email

        // Evaluates the button once all fields, radios and the date flag are set.
        activateButton()
    }


    /**
     * The type numbers match those passed to validate in setFieldListeners: 1 first name, 2 last
     * name, 3 nickname, 4 allergies, 5 additional info; any other type is ignored.
     */
    private fun onStateReceived(viewState: ManageEditChildDetailsViewModel.ValidatedChildState) {
        val isError = !viewState.isValid
        when (viewState.type) {
            1 -> {
                setErrorState(firstNameLayout, isError, viewState.errorId)
            }

            2 -> {
                setErrorState(lastNameLayout, isError, viewState.errorId)
            }

            3 -> {
                setErrorState(nickNameLayout, isError, viewState.errorId)
            }

            4 -> {
                setErrorState(allergiesLayout, isError, viewState.errorId)

            }

            5 -> {
                setErrorState(additionalInfoLayout, isError, viewState.errorId)
            }
        }
    }

    /**
     * An error is shown only when the state is invalid and carries a non-zero message id. The text
     * is reassigned only when it differs, and the other case clears and disables the error.
     */
    private fun setErrorState(view: TextInputLayout, isError: Boolean, errorId: Int) {
        if (isError && errorId != 0) {
            view.isErrorEnabled = true
            if (!(view.error.toString() == getString(errorId))) {
                view.error = getString(errorId)
            }
        } else {
            view.error = null
            view.isErrorEnabled = false
        }
        activateButton()
    }

    /**
     * The date is stored as MM/dd/yyyy in dateFormatted, which is sent in the update request.
     * Setting the field text also fires its listener, which dismisses the picker.
     */
    private fun setSelectedDateLabels(date: LocalDate) {
        dateFormatted = date.toString("MM/dd/yyyy")
        birthDate.setText(dateFormatted)
    }


    /**
     * The third validate argument is true only for first and last name, the two fields
     * activateButton requires to be non-blank.
     */
    private fun setFieldListeners() {
        firstName.addAfterTextChangedListener {
            viewModel.validate(it, 1, true)
            inputtedFirstName = firstName.text.toString()
        }
        lastName.addAfterTextChangedListener {
            viewModel.validate(it, 2, true)
            inputtedLastName = lastName.text.toString()
        }
        nickName.addAfterTextChangedListener {
            viewModel.validate(it, 3, false)
            inputtedNickName = nickName.text.toString()
        }
        allergies.addAfterTextChangedListener {
            viewModel.validate(it, 4, false)
            inputtedAllergiesText = allergies.text.toString()
        }
        additionalInfo.addAfterTextChangedListener {
            viewModel.validate(it, 5, false)
            inputtedAdditionalInfo = additionalInfo.text.toString()
        }
        // Despite the field name, this button submits an update of the existing child.
        addChildButton.setOnClickListener {
            updateChildInfo()
        }
        // Opens the contact editor with no extras for a new contact; its result comes back under
        // request code 34.
        addEmergencyContactButton.setOnClickListener {
            val intent = Intent(context, KidEmergencyContactActivity::class.java)
            startActivityForResult(intent, 34)
        }
        deleteChildButton.setOnClickListener {
            showPopUp()
        }
        cancelChildButton.setOnClickListener {
            activity?.finish()
        }
    }

    /**
     * Builds a one-child update request from the recorded inputs; childSelected must already be
     * loaded, since its kidId is read with !!.
     */
    private fun updateChildInfo() {

        val children: MutableList<KidInformation> = mutableListOf()

        val kidId = childSelected!!.kidId
        // Allergy text is sent only when the allergies answer is the first radio button; otherwise
        // null.
        val allergies: String? = if (radioAllergiesSelected == true) this.allergies.text.toString() else null
        val immunized: Boolean = radioImmuneSelected == true
        // Contact slots 1 to 3 come from the selection list by position; a slot past the list size
        // stays null. Each name is "first last".
        val contact1Name: String? =
            if (selectedEmergencyContactList.size > 0) selectedEmergencyContactList[0].firstName + " " + selectedEmergencyContactList[0].lastName else null
        val contact1PhoneNumber: String? =
            if (selectedEmergencyContactList.size > 0) selectedEmergencyContactList[0].phoneNumber else null
        val contact1City: String? =
            if (selectedEmergencyContactList.size > 0) selectedEmergencyContactList[0].city else null

        val contact2Name: String? =
            if (selectedEmergencyContactList.size > 1) selectedEmergencyContactList[1].firstName + " " + selectedEmergencyContactList[1].lastName else null
        val contact2PhoneNumber: String? =
            if (selectedEmergencyContactList.size > 1) selectedEmergencyContactList[1].phoneNumber else null
        val contact2City: String? =
            if (selectedEmergencyContactList.size > 1) selectedEmergencyContactList[1].city else null

        val contact3Name: String? =
            if (selectedEmergencyContactList.size > 2) selectedEmergencyContactList[2].firstName + " " + selectedEmergencyContactList[2].lastName else null
        val contact3PhoneNumber: String? =
            if (selectedEmergencyContactList.size > 2) selectedEmergencyContactList[2].phoneNumber else null
        val contact3City: String? =
            if (selectedEmergencyContactList.size > 2) selectedEmergencyContactList[2].city else null

        // KidInformation takes positional arguments, so their order here decides which field each
        // value fills.
        val child =
            KidInformation(
                kidId,
                inputtedFirstName,
                inputtedLastName,
                dateFormatted,
                inputtedRadioAllergies,
                allergies,
                immunized,
                false,
                false,
                "",
                "",
                contact1Name,
                contact1City,
                contact1PhoneNumber,
                contact2Name,
                contact2PhoneNumber,
                contact2City,
                contact3Name,
                contact3PhoneNumber,
                contact3City,
                inputtedNickName,
                inputtedAdditionalInfo)


        // The single child is wrapped in RegisterKids and converted with
        // PACRegisterKidsRequest.toDto before the view model sends it.
        children.add(child)

        val childListToRegister = RegisterKids(children)
        val childListToRegisterRequest = PACRegisterKidsRequest.toDto(childListToRegister)

        viewModel.updateChildInformation(childListToRegisterRequest)
    }

    /**
     * Type 1 marks the allergies group and 2 the immunization group for getSelectedIndex.
     */
    private fun setRadioGroupListeners() {
        radioGroupAllergies.setOnCheckedChangeListener { _, _ -> getSelectedIndex(radioGroupAllergies, 1) }
        radioGroupImmune.setOnCheckedChangeListener { _, _ -> getSelectedIndex(radioGroupImmune, 2) }
    }

    /**
     * Creates the datepicker instance that reports its result
     * back to this fragment
     */

    private fun createDatePicker() {
        // Making this fragment the target with code 14 routes the picked date to onActivityResult.
        fragmentManager?.let {
            datePickerView = DatePickerFragment.newInstance(false)
            datePickerView.setTargetFragment(this, DATE_PICKER_REQUEST_CODE)
        }
    }

    /**
     * Sets up the onTouch and addAfterTextChanged lambdas
     * for the Birth DialogEditText field for the date picker
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupDatePickerListeners() {
        // Returning true consumes every touch, so the field's default touch handling does not run;
        // the picker opens on finger lift, and the isAdded check keeps it from being shown twice.
        birthDate.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                fragmentManager?.let {
                    if (!datePickerView.isAdded) {
                        datePickerView.show(it, "DatePickerFragment")
                    }
                }
            }
            true
        }
        // Any change to the date text closes the picker, including the change made by
        // setSelectedDateLabels.
        birthDate.addAfterTextChangedListener {
            dismissDatePicker()
        }
    }

    private fun dismissDatePicker() {
        datePickerView.dismiss()
    }

    /**
     * Uses the selected radio button's index to "standardize" the
     * groups to the global scale of ([1 --> 2],[True --> False])
     */
    private fun getSelectedIndex(radioGroup: RadioGroup, type: Int) {

        // indexOfChild gives -1 for a view that is not a child of the group, which the branch
        // below treats as nothing selected.
        val selectedId = radioGroup.checkedRadioButtonId

        val radioButtonId: RadioButton = radioGroup.findViewById(selectedId)

        val selectedIndex = radioGroup.indexOfChild(radioButtonId)

        // no option selected: reset the flag and hide the allergies field
        if (selectedIndex == -1) {
            if (type == 1) {
                inputtedRadioAllergies = false
                allergiesLayout.visibility = View.GONE
            } else {
                inputtedRadioImmune = false
            }
        } else {
            // Index 0 means yes. For example, checking the second button (index 1) sets
            // radioAllergiesSelected to false and hides the allergies field.
            if (type == 1) {
                inputtedRadioAllergies = true
                radioAllergiesSelected = selectedIndex == 0
                if (radioAllergiesSelected == false) {
                    allergiesLayout.visibility = View.GONE
                } else {
                    allergiesLayout.visibility = View.VISIBLE
                }
            } else {
                inputtedRadioImmune = true
                radioImmuneSelected = selectedIndex == 0
            }
        }
        activateButton()
    }


    /**
     * Every call restarts selection from zero and marks all contacts preSelect; the adapter
     * receives this fragment as its EditEmergencyContactData callback.
     */
    private fun setEmergencyContactRecyclerView() {
        selectedEmergencyContactCount = 0
        selectedEmergencyContactList = mutableListOf()
        emergencyContactList?.let { emergencyContactList ->
            emergencyContactList.forEach { emergencyContact ->
                emergencyContact.preSelect = true
            }
        }

        val contactList = emergencyContactList
        // With no contacts, or with the fragment detached, the list is hidden and the label
        // switches to the "no contact on file" text.
        if (contactList.isNullOrEmpty() || context == null) {
            emergencyRecyclerView.visibility = View.GONE
            subHeaderEmergencyLabel.text = getString(R.string.no_emergency_contact_on_file)
        } else {
            emergencyRecyclerView.adapter = ManageEmergencyContactAdapter(context!!, contactList, this)
            val layoutManager = LinearLayoutManager(context)
            emergencyRecyclerView.layoutManager = layoutManager
            subHeaderEmergencyLabel.text = getString(R.string.max_three_emergency_contacts)
            emergencyRecyclerView.visibility = View.VISIBLE
        }
    }


    /**
     * The editor returns its contact under added_emergency_contact. A missing extra becomes id -2
     * and is ignored, and id -1 marks a new contact.
     */
    private fun addEmergencyContactToList(data: Intent?) {
        data?.let {
            var emergencyContact = data.getParcelableExtra<EmergencyContact>(
                "added_emergency_contact")

            if (emergencyContact == null) {
                emergencyContact = EmergencyContact(-2)
            }

            val defaultConstant = -2

            emergencyContact?.let { emergencyContact ->
                if (emergencyContact.contactId != defaultConstant) {
                    // a newly added contact comes back with id -1
                    if (emergencyContact.contactId == -1) {
                        // A new contact gets the highest existing id plus one: with ids 3 and 7 it
                        // becomes 8, and with an empty list it becomes 1.
                        var idCount = 0

                        emergencyContactList?.let { contactList ->
                            for (eachEmergencyContact in contactList) {
                                if (eachEmergencyContact.contactId > idCount) {
                                    idCount = eachEmergencyContact.contactId
                                }
                            }
                        }
                        idCount++
                        emergencyContact.contactId = idCount
                        emergencyContactList?.add(emergencyContact)
                    } else {
                        // An existing id overwrites the name, phone and city of every list entry
                        // with that id.
                        emergencyContactList?.let { contactList ->
                            for (eachEmergencyContact in contactList) {
                                if(eachEmergencyContact.contactId == emergencyContact.contactId) {
                                    eachEmergencyContact.firstName = emergencyContact.firstName
                                    eachEmergencyContact.lastName = emergencyContact.lastName
                                    eachEmergencyContact.phoneNumber = emergencyContact.phoneNumber
                                    eachEmergencyContact.city = emergencyContact.city
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Enabled only when first and last name are non-blank with no error, the other three layouts
     * show no error, the date is valid, both radio groups are answered and at least one contact is
     * checked.
     */
    private fun activateButton() {
        addChildButton.isEnabled = (firstNameLayout.error.isNullOrBlank() && inputtedFirstName.isNotBlank())
                && (lastNameLayout.error.isNullOrBlank() && inputtedLastName.isNotBlank())
                && (nickNameLayout.error.isNullOrBlank())
                && allergiesLayout.error.isNullOrBlank()
                && additionalInfoLayout.error.isNullOrBlank()
                && selectedDate && inputtedRadioAllergies && inputtedRadioImmune
                && selectedEmergencyContactList.isNotEmpty()
    }

    /**
     * Reopens the contact editor with the contact under edit_emergency_contact; the result is
     * matched by contactId in addEmergencyContactToList.
     */
    override fun editSelectedEmergencyContact(emergencyContact: EmergencyContact) {
        val intent = Intent(context, KidEmergencyContactActivity::class.java)
        intent.putExtra(
            "edit_emergency_contact",
            emergencyContact)
        startActivityForResult(intent, 34)
    }

    /**
     * Checking a fourth contact pushes the count to 4, which is rolled back to 3 and the checkbox
     * unchecked, so at most three contacts are kept.
     */
    override fun selectedEmergencyContact(emergencyContact: EmergencyContact, isChecked: Boolean, button: CheckBox) {
        if (isChecked) {
            selectedEmergencyContactCount++
            if (selectedEmergencyContactCount > 3) {
                selectedEmergencyContactCount--
                button.isChecked = false
            } else {
                selectedEmergencyContactList.add(emergencyContact)
            }
        } else {
            // Unchecking rebuilds the selection without any entry that has the same contactId.
            selectedEmergencyContactCount--
            val newEmergencyContactList: MutableList<EmergencyContact> = mutableListOf()
            for (eachEmergencyContact in selectedEmergencyContactList) {
                if (eachEmergencyContact.contactId != emergencyContact.contactId) {
                    newEmergencyContactList.add(eachEmergencyContact)
                }
            }
            selectedEmergencyContactList = newEmergencyContactList
        }
        activateButton()
    }

    /**
     * Removes any earlier popup tagged delete_child in the same transaction; show then commits the
     * transaction, which is added to the back stack.
     */
    private fun showPopUp() {
        val transaction = childFragmentManager.beginTransaction()
        val prevFragment = childFragmentManager.findFragmentByTag("delete_child")
        prevFragment?.let {
            transaction.remove(it)
        }
        transaction.addToBackStack(null)
        deleteChildPopUp.show(transaction, "delete_child")
    }

    /**
     * Confirming deletes the child by kidId after dismissing the popup; the outcome reaches
     * deleteChildObserver, while keep only dismisses.
     */
    private fun createDeletePopUp() {
        val title = resources.getString(R.string.delete_child)
        val message = resources.getString(R.string.child_will_be_deleted)
        val deleteText = resources.getString(R.string.delete)
        val cancelText = resources.getString(R.string.cancel)

        deleteChildPopUp =
            CustomConfirmationPopUp.newInstance(
                title,
                message,
                null,
                deleteText,
                cancelText,
                object : CustomConfirmationPopUpParent {
                override fun deleteButtonPressed() {
                    deleteChildPopUp.dismiss()
                    viewModel.deleteChild(childSelected!!.kidId)
                }

                override fun keepButtonPressed() {
                    deleteChildPopUp.dismiss()
                }
            })

    }
}
