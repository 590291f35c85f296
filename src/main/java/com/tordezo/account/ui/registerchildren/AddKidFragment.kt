/*
 * Shows a form for adding a new child or editing an existing one, and returns the result to the
 * hosting activity as an Intent extra. In onCreate, the arguments from newInstance decide edit
 * mode. onCreateView binds the views and attaches the text, radio and date-picker listeners.
 * onActivityCreated then observes the view model's validation states and, in edit mode, fills the
 * form. Each text change goes to AddKidViewModel.validate with a field number, and the state that
 * comes back sets or clears that field's error. Radio changes, the date result and every error
 * update end in activateButton, which enables saving only when all required input is present and
 * error-free.
 */
package com.tordezo.account.ui.registerchildren

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.AbstractVasaFragment
import com.tordezo.DialogEditText
import com.tordezo.account.R
import com.tordezo.account.model.kidcare.registerchildren.ChildInformation
import com.tordezo.account.viewmodel.kidcare.registerchildren.AddKidViewModel
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.ui.DatePickerFragment
import org.joda.time.Days
import org.joda.time.LocalDate
import org.joda.time.Weeks
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The form state lives in this fragment, not in the view model. The inputted* strings mirror the
 * text fields, and the flags record what the save button still needs.
 */
class AddKidFragment : AbstractVasaFragment() {

    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var nickNameLayout: TextInputLayout
    private lateinit var allergiesLayout: TextInputLayout
    private lateinit var additionalInfoLayout: TextInputLayout
    private lateinit var birthDateLayout: TextInputLayout

    private lateinit var firstName: TextInputEditText
    private lateinit var lastName: TextInputEditText
    private lateinit var nickName: TextInputEditText
    private lateinit var allergies: TextInputEditText
    private lateinit var additionalInfo: TextInputEditText
    private lateinit var birthDate: DialogEditText

    private lateinit var radioGroupImmune: RadioGroup
    private lateinit var radioGroupAllergies: RadioGroup
    private lateinit var radioButtonYes: RadioButton
    private lateinit var radioButtonNo: RadioButton
    private lateinit var radioButtonYesImmune: RadioButton
    private lateinit var radioButtonNoImmune: RadioButton

    private lateinit var addChildButton: MaterialButton
    private lateinit var deleteChildButton: MaterialButton
    private lateinit var cancelChildButton: TextView
    private lateinit var addKidHeader: TextView

    /**
     * Provided by Koin. Per-field validation results come back through getValidatedChildState.
     */
    private val viewModel: AddKidViewModel by viewModel()

    /**
     * The child being edited, read from the edit_child argument. It stays null when adding a new
     * child.
     */
    private var childSelected: ChildInformation? = null
    private var isEdit: Boolean = false

    /**
     * The inputtedRadio* flags record whether any choice was made in each group. The
     * radio*Selected values hold the answer, true when the group's first child is checked, and
     * stay null until a choice is made. These nullable values go straight into the saved
     * ChildInformation.
     */
    private var inputtedRadioAllergies = false
    private var inputtedRadioImmune = false
    private var radioAllergiesSelected: Boolean? = null
    private var radioImmuneSelected: Boolean? = null
    /**
     * Becomes true only when a picked date passes the age check in onActivityResult, or when the
     * form is filled from the child being edited.
     */
    private var selectedDate = false
    /**
     * Created at construction so that dismissDatePicker and populateFormFields always have an
     * instance. createDatePicker swaps it for one targeted at this fragment when a fragment
     * manager exists.
     */
    private var datePickerView: AppCompatDialogFragment = DatePickerFragment.newInstance(false)
    private var inputtedFirstName = ""
    private var inputtedLastName = ""
    private var inputtedNickName = ""
    private var inputtedAllergiesText = ""
    private var inputtedAdditionalInfo = ""
    /**
     * The birth date as it will be saved: MM/dd/yyyy when picked, or the stored string unchanged
     * in edit mode.
     */
    private var dateFormatted = ""

    companion object {
        const val TAG = "AddKidFragment"
        private const val DATE_PICKER_REQUEST_CODE = 14
        const val RADIO_GROUP_ALLERGY = 1
        const val RADIO_GROUP_IMMUNE = 2

        /**
         * The child is stored under edit_child. A bundle is always attached, even when toEditChild
         * is null.
         */
        fun newInstance(toEditChild: ChildInformation?): AddKidFragment {
            val args = Bundle()
            args.putParcelable("edit_child", toEditChild)
            return AddKidFragment().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Get arguments passed into fragment
        getArgumentsSafely().apply {
            // Edit mode depends only on the arguments not being Bundle.EMPTY. The child is then
            // read from the edit_child key.
            if (this != Bundle.EMPTY) {
                childSelected = getParcelable("edit_child")
                isEdit = true
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // setReferences must run first, because every listener below uses the lateinit views it
        // assigns.
        val view = inflater.inflate(R.layout.fragment_add_kid, container, false)

        setReferences(view)
        setFieldListeners()
        setRadioGroupListeners()

        setupDatePickerListeners()
        createDatePicker()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Set observer for validation messages
        viewModel.getValidatedChildState().observe(viewLifecycleOwner, Observer { state -> onStateReceived(state) })

        // Filling the form waits until this point, so the views and the listeners from
        // onCreateView already exist when the fields are set.
        if (childSelected != null) {
            populateFormFields()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the date picker's request code is handled; resultCode is not examined. The
        // selectedDate extra is parsed as an ISO date by Joda's LocalDate.parse.
        if (requestCode == DATE_PICKER_REQUEST_CODE) {
            val stringDate = data!!.getStringExtra("selectedDate")

            var dateSelected = LocalDate.parse(stringDate)

            var dateToday = LocalDate()

            // Example: a date exactly 42 days ago gives daysBetween 42, fails the check and shows
            // the too-young error, while 43 days ago passes. A date 624 weeks ago gives
            // weeksBetween 624 and shows the too-old error.
            val daysBetween: Int = Days.daysBetween(dateSelected, dateToday).days

            val weeksBetween: Int = Weeks.weeksBetween(dateSelected, dateToday).weeks
            // Runs before the checks, so even a rejected date appears in the field.
            setSelectedDateLabels(dateSelected)

            // Child must be older than 42 days and younger than 624 weeks
            selectedDate = daysBetween > 42 && weeksBetween < 624

            // A date can breach only one bound, so at most one of these two errors is set.
            if (daysBetween <= 42) {
                birthDateLayout.setError(getString(R.string.child_is_to_young))
            }

            if (weeksBetween >= 624) {
                birthDateLayout.setError(getString(R.string.child_is_to_old))
            }

            // A passing date clears any error left by an earlier pick.
            if (selectedDate) {
                birthDateLayout.setError(null)
            }
            // selectedDate may have changed, so the save button's state is recomputed.
            activateButton()
        }
    }

    /**
     * Copies childSelected into the views. Null fields leave the text empty, and the radio groups
     * fall back to No.
     */
    private fun populateFormFields() {

        fragmentManager?.apply {

            // The picker is shown if not yet added and then dismissed at once. The birth-date text
            // listener from setupDatePickerListeners also calls dismissDatePicker when the text
            // below is set.
            if (!datePickerView.isAdded) {
                datePickerView.show(this,"DatePickerFragment")
            }

            datePickerView.dismiss()

            birthDate.setText(childSelected?.dateOfBirth)
            // The stored string is kept verbatim, and selectedDate is set without rerunning the
            // age limits from onActivityResult.
            dateFormatted = childSelected?.dateOfBirth ?: ""

            selectedDate = true

        }

       // Edit mode swaps the header text and reveals the delete button, whose click listener
       // exists only when isEdit was true in setFieldListeners.
       if (isEdit) {
            addKidHeader.setText(R.string.edit_child)
            deleteChildButton.visibility = View.VISIBLE
        }

        // The inputted* values read by the add button are updated by the text listeners already
        // attached in onCreateView.
        firstName.setText(childSelected?.childFirstName)
        lastName.setText(childSelected?.childLastName)
        nickName.setText(childSelected?.childNickName)
        additionalInfo.setText(childSelected?.additionalInfo)

        // set allergies fields
        if (childSelected?.allergies == true) {
            // Checking a button fires the group's change listener. getSelectedIndex then also
            // records inputtedRadioAllergies and radioAllergiesSelected.
            radioButtonYes.isChecked = true
            allergiesLayout.visibility = View.VISIBLE
        }
        else {
            radioButtonNo.isChecked = true
            allergiesLayout.visibility = View.GONE
        }

        // set immunizations
        if (childSelected?.immunizationCurrent == true) {
            // As with allergies, this checked state reaches getSelectedIndex, which sets the
            // immunization flags.
            radioButtonYesImmune.isChecked = true
        }
        else { radioButtonNoImmune.isChecked = true }


        // Stored allergy text is restored only when the Yes branch made the layout visible;
        // otherwise the field is emptied.
        if (allergiesLayout.visibility == View.VISIBLE) {
            allergies.setText(childSelected?.allergiesListed)
        }
        else {
            allergies.setText("")
        }

        activateButton()

    }

    /**
     * Joda formats the date month-first with a four-digit year, for example 03/07/2015.
     */
    private fun setSelectedDateLabels(date: LocalDate) {
        dateFormatted = date.toString("MM/dd/yyyy")
        birthDate.setText(dateFormatted)
    }

    /**
     * Maps a validation state to its layout. Types other than 1 to 5 are ignored.
     */
    private fun onStateReceived(viewState: AddKidViewModel.ValidatedChildState) {
        //Enable button if valid

        val isErrorState = !viewState.isValid

        /*
            Text field identifiers
                Child First Name = 1
               Child Last Name = 2
               Child Nickname = 3
               Allergies = 4
               Additional Info = 5
           */
        when (viewState.type) {
            1 -> setErrorState(firstNameLayout, isErrorState, viewState.errorId)
            2 -> setErrorState(lastNameLayout, isErrorState, viewState.errorId)
            3 -> setErrorState(nickNameLayout, isErrorState, viewState.errorId)
            4 -> setErrorState(allergiesLayout, isErrorState, viewState.errorId)
            5 -> setErrorState(additionalInfoLayout, isErrorState, viewState.errorId)
        }
    }

    /**
     * Clears the error when the field is valid or when no message id is given, so an invalid state
     * with errorId 0 still shows nothing.
     */
    private fun setErrorState(view: TextInputLayout, errorState: Boolean, errorId: Int){
        if (!errorState || errorId == 0){
            view.error = null
            view.isErrorEnabled = false
        }
        else {
            //  Error state required and error to be shown
            view.isErrorEnabled = true
            // The message is only set when it differs from the current one, so repeated identical
            // states do not re-set the same error.
            if (view.error.toString() != getString(errorId)) {
                view.error = getString(errorId)
            }
        }
        // activateButton reads the layouts' error text, so it must run after each change here.
        activateButton()
    }

    private fun setReferences(view: View) {
        addKidHeader = view.findViewById(R.id.addKidHeader)
        firstNameLayout = view.findViewById(R.id.firstNameLayout)
        lastNameLayout = view.findViewById(R.id.lastNameLayout)
        nickNameLayout = view.findViewById(R.id.nickNameLayout)
        allergiesLayout = view.findViewById(R.id.allergiesLayout)
        additionalInfoLayout = view.findViewById(R.id.additionalInfoLayout)
        birthDateLayout = view.findViewById(R.id.birthDateLayout)

        firstName = view.findViewById(R.id.firstName)
        lastName = view.findViewById(R.id.lastName)
        nickName = view.findViewById(R.id.nickName)
        allergies = view.findViewById(R.id.allergies)
        additionalInfo = view.findViewById(R.id.additionalInfo)
        birthDate = view.findViewById(R.id.birthDate)

        radioGroupImmune = view.findViewById(R.id.radioGroupImmune)
        radioGroupAllergies = view.findViewById(R.id.radioGroupAllergies)

        addChildButton = view.findViewById(R.id.saveChildInfoButton)
        deleteChildButton = view.findViewById(R.id.delete_child_button)
        cancelChildButton = view.findViewById(R.id.cancel_child_button)

        radioButtonYes = view.findViewById(R.id.radioButtonYes)
        radioButtonNo = view.findViewById(R.id.radioButtonNo)
        radioButtonYesImmune = view.findViewById(R.id.radioButtonYesImmune)
        radioButtonNoImmune = view.findViewById(R.id.radioButtonNoImmune)

        // The allergies input stays hidden until Yes is chosen in the allergies group.
        allergiesLayout.visibility = View.GONE
    }

    /**
     * The field numbers passed to validate match the cases in onStateReceived. The third argument
     * is true only for first and last name, the two fields activateButton also requires to be
     * non-blank.
     */
    private fun setFieldListeners() {
        // First Name
        firstName.addAfterTextChangedListener {
            viewModel.validate(it, 1, true)
            inputtedFirstName = firstName.text.toString()
        }

        // Last Name
        lastName.addAfterTextChangedListener {
            viewModel.validate(it, 2, true)
            inputtedLastName = lastName.text.toString()
        }

        // Nickname
        nickName.addAfterTextChangedListener {
            viewModel.validate(it, 3, false)
            inputtedNickName = nickName.text.toString()
        }

        //Allergies
        allergies.addAfterTextChangedListener {
            viewModel.validate(it, 4, false)
            inputtedAllergiesText = allergies.text.toString()
        }

        //Additional Info
        additionalInfo.addAfterTextChangedListener {
            viewModel.validate(it, 5, false)
            inputtedAdditionalInfo = additionalInfo.text.toString()
        }



        // Builds the result from the mirrored inputted* values and radio answers, not by reading
        // the views again.
        addChildButton.setOnClickListener {

            var addChildIntent = Intent()
            // -1 marks a new child. Only edit mode with a known child carries its existing id.
            var childId = -1

            // Check if the child form is edit mode
            if (isEdit && childSelected != null) {
                childId = childSelected!!.childId
            }

            // add the child to the intent
            addChildIntent.putExtra(
                    "added_child",
                    ChildInformation(
                            childId = childId,
                            childFirstName = inputtedFirstName,
                            childLastName = inputtedLastName,
                            childNickName = inputtedNickName,
                            allergies = radioAllergiesSelected,
                            allergiesListed = inputtedAllergiesText,
                            additionalInfo = inputtedAdditionalInfo,
                            immunizationCurrent = radioImmuneSelected,
                            dateOfBirth = dateFormatted
                    )
            )

            // Add and delete both use result code 21. The caller tells them apart by the extra
            // key, added_child or delete_child.
            activity?.setResult(21, addChildIntent)
            activity?.finish()
        }

        // In edit mode, add the click listener for deleting the child
        if (isEdit) {
            // Delete sends only the child's id, without the edited field values.
            deleteChildButton.setOnClickListener {

                val deleteChildIntent = Intent()

                deleteChildIntent.putExtra("delete_child", childSelected!!.childId)

                activity?.setResult(21, deleteChildIntent)
                activity?.finish()
            }
        }

        // Cancel finishes without setting a result here.
        cancelChildButton.setOnClickListener {
            activity?.finish()
        }
    }

    private fun setRadioGroupListeners() {
        // Both listeners ignore the callback arguments and re-read the group's checked button in
        // getSelectedIndex.
        radioGroupAllergies.setOnCheckedChangeListener { _, _ ->
            getSelectedIndex(
                    radioGroup = radioGroupAllergies,
                    radioGroupId = RADIO_GROUP_ALLERGY
            )
        }

        radioGroupImmune.setOnCheckedChangeListener { _, _ ->
            getSelectedIndex(
                    radioGroup = radioGroupImmune,
                    radioGroupId = RADIO_GROUP_IMMUNE
            )
        }
    }

    private fun createDatePicker() {
        // The target fragment and request code 14 route the picker's result to onActivityResult.
        // Without a fragment manager, the untargeted instance from construction remains.
        fragmentManager?.apply {
            datePickerView = DatePickerFragment.newInstance(false)
            datePickerView.setTargetFragment(this@AddKidFragment, DATE_PICKER_REQUEST_CODE)
        }
    }

    private fun setupDatePickerListeners() {
        // Returning true consumes every touch, so the field never handles touches itself. The
        // picker opens on finger lift, and only if not already added.
        birthDate.setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    fragmentManager?.apply {
                        if (!datePickerView.isAdded) {
                            datePickerView.show(this,"DatePickerFragment")
                        }
                    }
                }
            }
            true
        }

        // handle manual edits to Birth Date
        birthDate.addAfterTextChangedListener {
            // If the user is editing the Birth Date manually hide the date picker if it is visible.
            dismissDatePicker()
        }
    }

    /**
     * Also called whenever the birth-date text changes.
     */
    private fun dismissDatePicker() {
        datePickerView.dismiss()
    }

    /**
     * The first child of a group counts as Yes. For the allergies group, this also shows or hides
     * the allergies input.
     */
    private fun getSelectedIndex(radioGroup: RadioGroup, radioGroupId: Int){

        val selectedId = radioGroup.checkedRadioButtonId
        val radioButton = radioGroup.findViewById(selectedId) as RadioButton
        val childIndex = radioGroup.indexOfChild(radioButton)

        // Clears only the inputted flag. The earlier radio*Selected answer is left as it was.
        if (childIndex == -1){
            //No radio button selected

            if (radioGroupId == RADIO_GROUP_ALLERGY) {
                inputtedRadioAllergies = false
                allergiesLayout.visibility = View.GONE

            }
            else {
                inputtedRadioImmune = false
            }

        }
        else {
            if (radioGroupId == RADIO_GROUP_ALLERGY) {
                inputtedRadioAllergies = true
                radioAllergiesSelected = childIndex == 0
                allergiesLayout.visibility = if (radioAllergiesSelected == true)  View.VISIBLE else View.GONE
                // Choosing No empties the hidden allergies text and clears its error, so neither a
                // stale list is saved nor a hidden error keeps saving disabled.
                if (radioAllergiesSelected == false) {
                    allergies.setText("")
                    allergiesLayout.error = null
                    allergiesLayout.isErrorEnabled = false
                }
            }
            else {
                inputtedRadioImmune = true
                radioImmuneSelected = childIndex == 0
            }
        }

       activateButton()
    }

    /**
     * Requires first and last names non-blank with no errors, no error on nickname, allergies or
     * additional info, a valid date, and an answer in both radio groups. The birth-date layout
     * error is not read; selectedDate covers it.
     */
    private fun activateButton(){
        addChildButton.isEnabled = firstNameLayout.error.isNullOrBlank() &&
                                        inputtedFirstName.isNotBlank() &&
                                        lastNameLayout.error.isNullOrBlank() &&
                                        inputtedLastName.isNotBlank() &&
                                        nickNameLayout.error.isNullOrBlank() &&
                                        allergiesLayout.error.isNullOrBlank() &&
                                        additionalInfoLayout.error.isNullOrBlank() &&
                                        selectedDate &&
                                        inputtedRadioAllergies &&
                                        inputtedRadioImmune

    }

}
