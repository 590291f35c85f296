/*
 * Collects one linked member's name, phone, email, birth date, gender and plan, either as a new
 * entry or to edit an existing entry in a member list passed in as JSON arguments. onCreate
 * decodes that list and the selected member from the Bundle built by newInstance, and a planId on
 * that member later switches the screen into edit mode. Text watchers send each value to
 * AddMemberDetailsViewModel, whose validatedState results set field errors and recompute whether
 * save is enabled. Plan cards are built from ProratedAmountViewModel data, and a click on one
 * stores that plan in memberDetails. Saving asks the view model for a prospect id; when one
 * arrives, the list is updated and passed as JSON to LinkedMemberActivity, and the host activity
 * finishes.
 */
package com.tordezo.addmember.ui.fragments

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tordezo.AbstractVasaFragment
import com.tordezo.DialogEditText
import com.tordezo.addmember.R
import com.tordezo.addmember.adapters.PlanMembershipsListAdapter
import com.tordezo.addmember.adapters.SpinnerAdapter
import com.tordezo.addmember.delegates.ViewAmenitiesDelegate
import com.tordezo.addmember.ui.activities.LinkedMemberActivity
import com.tordezo.addmember.ui.components.PlanTypeViewModel
import com.tordezo.addmember.ui.components.ViewAmenitiesDialogPopup
import com.tordezo.addmember.viewmodel.AddMemberDetailsViewModel
import com.tordezo.addmember.viewmodel.ProratedAmountViewModel
import com.tordezo.extensions.addAfterTextChangedListener
import com.tordezo.extensions.addPhoneWatcherListener
import com.tordezo.pac.models.linkedMember.ProratedAmountItem
import com.tordezo.pac.models.members.MemberDetails
import com.tordezo.ui.DatePickerFragment
import com.tordezo.ui.components.CustomTypefaceSpan
import com.tordezo.ui.components.TextInputSpinner

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import org.joda.time.LocalDate
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Serves as the item listener for the gender spinner and is passed to PlanMembershipsListAdapter
 * as the delegate for amenity and plan clicks.
 */
class AddMemberDetailsFragment : AbstractVasaFragment(), AdapterView.OnItemSelectedListener,
    ViewAmenitiesDelegate {

    private lateinit var planTypesContainer: RecyclerView
    private lateinit var firstNameLayout: TextInputLayout
    private lateinit var lastNameLayout: TextInputLayout
    private lateinit var phoneNumberLayout: TextInputLayout
    private lateinit var emailAddressLayout: TextInputLayout
    private lateinit var birthDateLayout: TextInputLayout
    private lateinit var birthDate: DialogEditText
    private lateinit var firstName: TextInputEditText
    private lateinit var lastName: TextInputEditText
    private lateinit var phoneNumber: TextInputEditText
    private lateinit var emailAddress: TextInputEditText
    private lateinit var genderSpinner: TextInputSpinner
    private lateinit var saveButton: MaterialButton
    private lateinit var removeMemberShip: MaterialButton


    private lateinit var datePickerView: DatePickerFragment


    private var from = ""
    /**
     * Index in memberDetailsList of the member being edited; the code replaces or removes the
     * entry at this index, so it must fall inside the list decoded in onCreate.
     */
    private var position = 0

    /**
     * Last date chosen in the picker, passed back to showCalendar when it reopens; all three stay
     * 0 until the first pick, and the month is zero-based, as DatePickerDialog reports it.
     */
    private var mSelectedDate: Int = 0
    private var mSelectedMonth: Int = 0
    private var mSelectedYear: Int = 0
    private val viewModel by viewModel<AddMemberDetailsViewModel>()
    private val proratedAmountViewModel by viewModel<ProratedAmountViewModel>()
    /**
     * Record the form writes into; in edit flow it is replaced by the decoded selected member, and
     * on save it is either appended to memberDetailsList or written back into it.
     */
    private var memberDetails = MemberDetails()


    private var memberDetailsList = arrayListOf<MemberDetails>()
    /**
     * onItemSelected indexes this array directly, so position 0 is "Male", 1 is "Female" and 2 is
     * "Other".
     */
    private val genderOptions = arrayOf("Male", "Female", "Other")
    /**
     * Only assigned on the add path of onCreate, where it is decoded from the selectedMemberModel
     * argument.
     */
    private var planTypeViewModel: PlanTypeViewModel? = null

    /**
     * Loaded lazily by boldSubString and then reused for each later plan description.
     */
    private var boldFont: Typeface? = null

    // for editing property
    var selectedGenderValue: String? = null
    /**
     * Birth date text in MM/dd/yyyy, as last written to the field.
     */
    private var dateFormatted: String = ""
    private lateinit var tvMemberDetail: TextView

    // Currently selected plan type
    private var selectedPlanType: PlanTypeViewModel? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Early path: when the memberDetails and selectedPlanType arguments are both present and
        // from equals "add" in any case, only the list and the plan model are decoded before
        // returning, so from, position and memberDetails keep their defaults and the form opens
        // empty.
        arguments?.getString("memberDetails")?.let {
            arguments?.getString("selectedPlanType")?.let {
                if (arguments?.getString("from").equals("add", ignoreCase = true)) {
                    arguments?.apply {
                        val memberDetailsListJson = getString("memberDetails")
                        val planTypeJson =
                            getString("selectedMemberModel")
                        if (!memberDetailsListJson.isNullOrBlank()) {
                            memberDetailsList = Gson().fromJson(
                                memberDetailsListJson,
                                object : TypeToken<ArrayList<MemberDetails>>() {}.type
                            )
                            this@AddMemberDetailsFragment.planTypeViewModel = Gson().fromJson(
                                planTypeJson,
                                PlanTypeViewModel::class.java
                            )
                        }
                    }
                    return
                }
            }

        }

        // Other path: decodes the list and the selected member; a decoded member whose planId is
        // non-null later makes populateGenderSpinner prefill the form.
        arguments?.apply {
            val memberDetailsListJson = getString("memberDetails")
            val selectedMemberModel =
                getString("selectedMemberModel")
            from = getString("from").toString()
            position = getInt("position", 0)
            // Both decodes depend on the list JSON being present; without it, memberDetails stays
            // a fresh, empty record.
            if (!memberDetailsListJson.isNullOrBlank()) {
                memberDetailsList = Gson().fromJson(
                    memberDetailsListJson,
                    object : TypeToken<ArrayList<MemberDetails>>() {}.type
                )

                val details = Gson().fromJson(
                    selectedMemberModel,
                    MemberDetails::class.java
                )

                Log.d(
                    "memberDetails",
                    "onCreate: ${Gson().toJson(details)}\n${position}"
                )

                this@AddMemberDetailsFragment.memberDetails = details
            }
        }


    }

    /**
     * The observers are tied to the view lifecycle. The loading overlay shown here is hidden only
     * when plan data or a prospect state arrives.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toggleLoading(true)

        // Plan data fills the list and also ends the initial loading state.
        proratedAmountViewModel.data.observe(viewLifecycleOwner) {
            addPlanTypes(it.proRatedAmountResponse)
            Log.d("data", "onViewCreated: ${Gson().toJson(it.proRatedAmountResponse)}")
            toggleLoading(false)
        }

        viewModel.validatedState.observe(viewLifecycleOwner) {
            onValidatedStateReceived(it)
        }

        viewModel.prospect.observe(viewLifecycleOwner) {
            onProspectIdReceived(it)
        }
    }

    /**
     * Order matters. setReferences must bind the views before the other steps touch them, and
     * populateGenderSpinner, which may prefill fields, runs after setFieldListeners so that the
     * watchers are already attached.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_add_member_details, container, false)

        setReferences(view)
        setFieldListeners()
        adjustPadding(view)
        populateGenderSpinner()
        setSaveButton()
        return view
    }

    override fun onResume() {
        super.onResume()
        activity?.let {
            trackPageView(
                it,
                "Add Members; Add Member Details"
            )
        }
    }

    /**
     * Handles the result for DATE_PICKER_REQUEST_CODE, which carries an ISO date string under
     * "selectedDate". data is asserted non-null, so a result without an intent throws.
     */
    @SuppressLint("SetTextI18n")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == DATE_PICKER_REQUEST_CODE) {
            data!!
            val dateString = data.getStringExtra("selectedDate")
            val selectedDate = LocalDate.parse(dateString)
            // A birth date on or before today minus twelve years is accepted. For example, a date
            // exactly twelve years before today passes, while the next day fails with
            // member_is_too_young and clears dob.
            val twelveYearsAgo = LocalDate().minusYears(12)

            // The label is updated even for a rejected date, so the field shows the pick while dob
            // stays null.
            setSelectedDateLabels(selectedDate)
            if (selectedDate.isBefore(twelveYearsAgo) || selectedDate.isEqual(twelveYearsAgo)) {
                birthDateLayout.error = null
                memberDetails.dob = selectedDate.toDate()
            } else {
                birthDateLayout.error = getString(R.string.member_is_too_young)
                memberDetails.dob = null
            }
            // dob gates the save button, so its state is rechecked here.
            activateButton()
        }
    }

    /**
     * Binds every lateinit view field; reading any of those fields before this runs throws
     * UninitializedPropertyAccessException.
     */
    private fun setReferences(view: View) {
        planTypesContainer = view.findViewById(R.id.plan_types_container)
        firstNameLayout = view.findViewById(R.id.firstNameFieldLayout)
        lastNameLayout = view.findViewById(R.id.lastNameFieldLayout)
        phoneNumberLayout = view.findViewById(R.id.phoneNumberFieldLayout)
        emailAddressLayout = view.findViewById(R.id.emailAddressFieldLayout)
        birthDateLayout = view.findViewById(R.id.birthDateLayout)
        birthDate = view.findViewById(R.id.birthDate)
        tvMemberDetail = view.findViewById(R.id.tvMemberDetail)

        firstName = view.findViewById(R.id.firstNameField)
        lastName = view.findViewById(R.id.lastNameField)
        phoneNumber = view.findViewById(R.id.phoneNumberField)
        emailAddress = view.findViewById(R.id.emailAddressField)
        saveButton = view.findViewById(R.id.save_button)
        removeMemberShip = view.findViewById(R.id.remove_button)


        genderSpinner = view.findViewById(R.id.genderSpinner)

        genderSpinner.apply {
            onItemSelectedListener = this@AddMemberDetailsFragment
        }
        // The birth date field opens the date picker when clicked.
        birthDate.setOnClickListener { createDatePicker() }
    }

    /**
     * Fills the form from memberDetails for editing. It relabels save as update, a label that
     * onProspectIdReceived checks to choose replace over append, and shows the remove button.
     */
    private fun editDataPreFilled() {
        firstName.setText(memberDetails.firstName)
        lastName.setText(memberDetails.lastName)
        phoneNumber.setText(memberDetails.phoneNumber)
        emailAddress.setText(memberDetails.emailAddress)
        dateFormatted = memberDetails.dob?.let { formatDate(it) }.toString()
        birthDate.setText(dateFormatted)
        selectedGenderValue = memberDetails.gender.toString()
        saveButton.text = getString(R.string.update_member_details)
        removeMemberShip.visibility = View.VISIBLE
        // The first callback deletes the entry at position, relaunches LinkedMemberActivity with
        // the shorter list flagged as AddMember, and finishes this activity; the second callback
        // is empty.
        removeMemberShip.setOnClickListener {
            activity?.resources?.apply {
                showDeleteDialog(
                    {
                        memberDetailsList.removeAt(position)

                        Log.d(
                            "addmember",
                            "onCreate: ${Gson().toJson(memberDetailsList)}\n${memberDetailsList.size}"
                        )
                        startActivity(
                            Intent(
                                requireContext(),
                                LinkedMemberActivity::class.java
                            ).putExtra(
                                "memberDetailsList",
                                Gson().toJson(memberDetailsList)
                            )
                                .putExtra(
                                    "selectedPlanType",
                                    Gson().toJson(selectedPlanType)
                                ).putExtra("fromActivity", "AddMember")
                        )

                        requireActivity().finish()
                    },
                    {},
                    getString(R.string.delete_link),
                    getString(R.string.this_action)
                )
            }
        }

        // Only a non-empty blank value is skipped
        if (selectedGenderValue.isNullOrEmpty() || selectedGenderValue!!.isNotBlank())
            genderSpinner.setText(selectedGenderValue)

    }

    /**
     * Each watcher sends the new text to viewModel for validation, whose answer arrives later
     * through validatedState, and copies the text into memberDetails at once. The record can
     * therefore hold a value that is still flagged invalid, and activateButton checks both.
     */
    private fun setFieldListeners() {
        firstName.addAfterTextChangedListener {
            viewModel.validateRequiredField(it, AddMemberDetailsViewModel.FIRST_NAME)
            memberDetails.firstName = firstName.text.toString()
        }
        lastName.addAfterTextChangedListener {
            viewModel.validateRequiredField(it, AddMemberDetailsViewModel.LAST_NAME)
            memberDetails.lastName = lastName.text.toString()
        }
        // The phone watcher reads the field's current text instead of a value from the callback.
        phoneNumber.addPhoneWatcherListener {
            viewModel.validateRequiredField(
                this.phoneNumber.text.toString(),
                AddMemberDetailsViewModel.PHONE_NUMBER
            )
            memberDetails.phoneNumber = phoneNumber.text.toString()
        }

        emailAddress.addAfterTextChangedListener {
            viewModel.validateRequiredField(
                it,
                AddMemberDetailsViewModel.EMAIL_ADDRESS
            )
            memberDetails.emailAddress = emailAddress.text.toString()
        }


    }

    /**
     * Maps each prorated item to a plan card model, using -1 for a missing id, an empty title, and
     * 0 for missing credit, tax and fee amounts.
     */
    private fun addPlanTypes(membershipPlans: List<ProratedAmountItem>) {
        // Create list of plan types
        val planTypes = ArrayList<PlanTypeViewModel>()

        // Process data
        membershipPlans.forEach {
            Log.d("indata", "addPlanTypes: ${it.enrollmentFee}")
            val planId: Int = it.id ?: -1
            val planTitle: String = it.description ?: ""
            val savePerMonth: Float = it.addonCredit ?: 0f
            // The item description serves as the plan title when choosing the savings text.
            val description: SpannableString =
                formattedDescription(savePerMonth, it.description.toString())
            val enrollmentFee: String = it.enrollmentFee.toString()
            // Locale.US keeps a dot as the decimal separator, so the string parses back with
            // toFloat; for example, 29.5 becomes "29.50".
            val monthlyAmount: String = "%.2f".format(Locale.US, it.monthlyAmount)

            val bestValue = isBestValue(it)

            val monthlyTax: Float = it.monthlyTax ?: 0f
            val additionalCCFee: Float = it.additionalCCFee ?: 0f
            val additionalCCFeeTax: Float = it.additionalCCFeeTax ?: 0f
            // Add processed data to the list
            planTypes.add(
                PlanTypeViewModel(
                    planId,
                    planTitle,
                    description,
                    enrollmentFee,
                    monthlyAmount,
                    bestValue,
                    isChecked = false,
                    addOnCreditAmount = savePerMonth,
                    monthlyTax = monthlyTax,
                    additionalCCFee = additionalCCFee,
                    additionalCCFeeTax = additionalCCFeeTax
                )
            )

        }
        // An ascending sort followed by reverse puts the highest price first: 9.99, 29.99 and
        // 19.99 end up as 29.99, 19.99, 9.99.
        planTypes.sortBy { it.monthlyPrice.toFloat() }
        planTypes.reverse()
        planTypesContainer.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
        // The adapter receives the member's planId, or 0 when none is set, and uses this fragment
        // as its delegate for clicks.
        planTypesContainer.adapter = PlanMembershipsListAdapter(
            requireContext(),
            planTypes,
            memberDetailsList,
            this,
            planId = memberDetails.planId ?: 0
        )

        val json = Gson().toJson(planTypes)
        Log.d("planId", "addPlanTypes: ${memberDetails.planId}\n$json")

        // Runs once the list is built, so the save state reflects the data that just arrived.
        activateButton()
    }


    /**
     * Routes a validation result to the matching input layout; a type that matches none of the
     * four constants is ignored.
     */
    private fun onValidatedStateReceived(validatedState: AddMemberDetailsViewModel.ValidatedState) {
        val isError = !validatedState.isValid
        val type = validatedState.type

        when (type) {
            AddMemberDetailsViewModel.FIRST_NAME -> setErrorState(
                firstNameLayout,
                isError,
                validatedState.errorId
            )

            AddMemberDetailsViewModel.LAST_NAME -> setErrorState(
                lastNameLayout,
                isError,
                validatedState.errorId
            )

            AddMemberDetailsViewModel.PHONE_NUMBER -> setErrorState(
                phoneNumberLayout,
                isError,
                validatedState.errorId
            )

            AddMemberDetailsViewModel.EMAIL_ADDRESS -> setErrorState(
                emailAddressLayout,
                isError,
                validatedState.errorId
            )
        }
    }

    /**
     * Shows an error only when validation failed and supplied a string id, so an id of 0 clears
     * the error even when isError is true. The text is reassigned only when it changed, and
     * activateButton runs last because it reads these layout errors.
     */
    private fun setErrorState(view: TextInputLayout, isError: Boolean, errorId: Int) {
        if (isError && errorId != 0) {
            view.isErrorEnabled = true
            if (view.error.toString() != getString(errorId)) {
                view.error = getString(errorId)
            }
        } else {
            view.error = null
            view.isErrorEnabled = false
        }
        activateButton()
    }

    /**
     * Saving does not navigate by itself: it requests guest details, and navigation waits for the
     * prospect state observed in onViewCreated.
     */
    private fun setSaveButton() {
        saveButton.setOnClickListener {
            viewModel.getGuestDetails(memberDetails)
        }
    }

    /**
     * A prospect id of 0 only updates the loading overlay; any other id is stored as guestId and
     * ends this screen.
     */
    private fun onProspectIdReceived(prospectDetails: AddMemberDetailsViewModel.ProspectDetailsState) {
        toggleLoading(prospectDetails.isLoading)

        if (prospectDetails.prospectId != 0) {
            memberDetails.guestId = prospectDetails.prospectId
            val intent = Intent(requireContext(), LinkedMemberActivity::class.java)
            // Edit mode is detected by the button label set in editDataPreFilled: in edit mode the
            // entry at position is replaced, otherwise the member is appended.
            if (saveButton.text.toString() == getString(R.string.update_member_details)) {
                memberDetailsList[position] = memberDetails
                intent.putExtra("fromActivity", "EditMember")
            } else {
                memberDetailsList.add(memberDetails)
                intent.putExtra("fromActivity", "AddMember")
            }
            intent.putExtra("memberDetailsList", Gson().toJson(memberDetailsList))
            intent.putExtra("selectedPlanType", Gson().toJson(selectedPlanType))
            startActivity(intent)
            // Finishing after startActivity leaves the new LinkedMemberActivity, with the rebuilt
            // list, in place of this screen.
            requireActivity().finish()
        }
    }

    /**
     * Pads the bottom of the form by the height and margins of the save area, so the last fields
     * can scroll clear of it. It runs from onCreateView before layout, when heights still read 0,
     * so the first padding covers only the margins: 16 + 16 gives 32, and once measured, a 64
     * container and a 48 button give 160.
     */
    private fun adjustPadding(view: View) {
        val scrollView = view.findViewById<NestedScrollView>(R.id.scrollView)
        val addMemberDetailsContainer: LinearLayout =
            view.findViewById(R.id.add_member_details_container)
        val saveButtonContainer: LinearLayout = view.findViewById(R.id.save_button_container)
        val saveButton = view.findViewById<MaterialButton>(R.id.save_button)
        val totalButtonHeight: Int =
            saveButtonContainer.height + saveButton.height + (saveButtonContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (saveButtonContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin + (saveButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (saveButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        addMemberDetailsContainer.setPadding(
            addMemberDetailsContainer.paddingLeft,
            addMemberDetailsContainer.paddingTop,
            addMemberDetailsContainer.paddingRight,
            totalButtonHeight
        )
        // Runs on every layout pass and sets the padding again whenever the measured total differs
        // from the initial value.
        scrollView.viewTreeObserver.addOnGlobalLayoutListener {
            val updatedButtonHeight =
                saveButtonContainer.height + saveButton.height + (saveButtonContainer.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (saveButtonContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin + (saveButton.layoutParams as ViewGroup.MarginLayoutParams).topMargin + (saveButton.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin

            if (updatedButtonHeight != totalButtonHeight) {
                addMemberDetailsContainer.setPadding(
                    addMemberDetailsContainer.paddingLeft,
                    addMemberDetailsContainer.paddingTop,
                    addMemberDetailsContainer.paddingRight,
                    updatedButtonHeight
                )
            }
        }
    }

    /**
     * A non-null planId on memberDetails marks edit mode: the form is prefilled and the header
     * retitled before the gender adapter is attached.
     */
    private fun populateGenderSpinner() {
        if (memberDetails.planId != null) {
            editDataPreFilled()
            tvMemberDetail.text = "MEMBER DETAILS"
        }
        val adapter = SpinnerAdapter(requireContext(), genderOptions)
        genderSpinner.setAdapter(adapter)


        // A dropdown click takes the clicked adapter item as the gender, while onItemSelected sets
        // it from genderOptions, so both paths rely on the same list order.
        genderSpinner.setOnItemClickListener { adapterView, view, i, l ->
            memberDetails.gender = adapterView.getItemAtPosition(i).toString()
            Log.d("gender", "onItemSelected: ${memberDetails.gender}\n ${genderOptions[i]}")
            activateButton()
        }
    }

    @Suppress("DEPRECATION")
    private fun createDatePicker() {
        hideKeyboard()
        // month arrives zero-based from the dialog and is stored as is, which matches
        // Calendar.MONTH.
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            calendar.set(Calendar.YEAR, year)
            calendar.set(Calendar.MONTH, month)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
            Log.d("TAG", "onDateSet: ${calendar.time}")
            mSelectedYear = year
            mSelectedMonth = month
            mSelectedDate = dayOfMonth


            // Both calendars carry the current time of day, so the test compares the picked day at
            // this moment with the same moment twelve years back.
            val twelveYearsAgo = Calendar.getInstance()
            twelveYearsAgo.add(Calendar.YEAR, -12)

            // A pick later than that boundary makes isBefore true and counts as too young. An
            // earlier pick sets dob; for example, a day thirteen years back leaves isBefore false
            // and stores the date.
            val isBefore = twelveYearsAgo.before(calendar)
            val isEqual = twelveYearsAgo == calendar
            if (!isBefore && !isEqual) {
                birthDateLayout.error = null
                memberDetails.dob = calendar.time
            } else {
                birthDateLayout.error = getString(R.string.member_is_too_young)
                memberDetails.dob = null
            }

            // The field and dateFormatted both use MM/dd/yyyy, the same pattern as formatDate and
            // setSelectedDateLabels.
            birthDate.setText(dateFormat.format(calendar.time))
            dateFormatted = dateFormat.format(calendar.time)
            // Later edits to the field recheck the save button.
            birthDate.addAfterTextChangedListener {
                activateButton()
            }
        }

        showCalendar(
            dateSetListener,
            DateEnum.MAX_DATE,
            Calendar.getInstance(),
            this,
            mSelectedYear,
            mSelectedMonth,
            mSelectedDate
        )
    }

    private fun dismissDatePicker() {
        datePickerView.dismiss()
    }

    /**
     * Writes a Joda date in the shared MM/dd/yyyy pattern to both the field and dateFormatted.
     */
    private fun setSelectedDateLabels(date: LocalDate) {
        dateFormatted = date.toString("MM/dd/yyyy")
        birthDate.setText(dateFormatted)
    }

    /**
     * Formats with the default locale, whereas the picker path fixes Locale.US.
     */
    private fun formatDate(date: Date): String {
        return SimpleDateFormat("MM/dd/yyyy").format(date)
    }

    /**
     * Returns fullString with the first occurrence of subString set in the bold typeface. The font
     * is loaded once and cached in boldFont, and if it cannot be loaded the text comes back
     * unstyled. When subString is absent, indexOf gives -1 and setSpan throws, so the catch
     * returns plain text.
     */
    private fun boldSubString(fullString: String, subString: String): SpannableString {
        if (boldFont == null) {
            boldFont = ResourcesCompat.getFont(getContext()!!, R.font.montserrat_bold)
            if (boldFont == null) {
                return SpannableString(fullString)
            }
        }

        return try {
            val spannableString = SpannableString(fullString)
            val startIndex = fullString.indexOf(subString)
            val endIndex = startIndex + subString.length
            spannableString.setSpan(
                CustomTypefaceSpan("", boldFont!!),
                startIndex,
                endIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableString
        } catch (e: Exception) {
            SpannableString(fullString)
        }
    }

    /**
     * Closes the soft keyboard for this fragment's window before the date dialog opens.
     */
    private fun hideKeyboard() {
        val imm: InputMethodManager =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * Pairs the base loading dialog with hiding root_view; before the view exists, the null-safe
     * calls skip the visibility change.
     */
    private fun toggleLoading(isLoading: Boolean) {
        if (isLoading) {
            showLoadingDialog()
            view?.findViewById<ConstraintLayout>(R.id.root_view)?.visibility = View.INVISIBLE
        } else {
            hideLoadingDialog()
            view?.findViewById<ConstraintLayout>(R.id.root_view)?.visibility = View.VISIBLE
        }
    }

    /**
     * True when the description contains "studio" or the other checked plan name, ignoring case; a
     * null description gives false.
     */
    private fun isBestValue(proratedAmountItem: ProratedAmountItem): Boolean {
        return proratedAmountItem.description?.contains(
            "studio",
            ignoreCase = true
        ) == true || proratedAmountItem.description?.contains(
            "VASA FIT",
            ignoreCase = true
        ) == true
    }

    /**
     * The credit is truncated to whole dollars, so 0.75 counts as zero. With zero credit, titles
     * matched exactly and ignoring case pick a fixed no-savings string. Every other case,
     * including an unmatched title with zero credit, formats the savings line and bolds the
     * amount; for example, 12.6 yields "$12/month".
     */
    private fun formattedDescription(addOnCredit: Float, planTitle: String): SpannableString {

        if (addOnCredit.toInt() == 0 && (planTitle.equals(
                "Studio",
                true
            ) || planTitle.equals("vasa fit", true))
        ) {
            return if (planTitle.equals("Studio", true))
                SpannableString(getString(R.string.no_monthly_studio_savings))
            else
                SpannableString(getString(R.string.no_monthly_vasa_fit_savings))
        } else if (addOnCredit.toInt() == 0 && planTitle.equals("Fitness", true)) {
            return SpannableString(getString(R.string.no_monthly_fitness_savings))
        } else if (addOnCredit.toInt() == 0 && planTitle.equals("basic", true)) {
            return SpannableString(getString(R.string.no_monthly_savings))
        } else {
            val totalString = getString(R.string.save_on_monthly_bill, addOnCredit.toInt())
            val savingsString = "\$${addOnCredit.toInt()}/month"
            return boldSubString(totalString, savingsString)
        }

    }

    private fun activateButton() {

        // True means every field is valid and filled, a plan is chosen and
        // gender is not the "Gender" placeholder; that value enables the save button.
        val isFormValid =
            firstNameLayout.error.isNullOrBlank() && memberDetails.firstName != null && lastNameLayout.error.isNullOrBlank() && memberDetails.lastName != null && phoneNumberLayout.error.isNullOrBlank() && memberDetails.phoneNumber != null && emailAddressLayout.error.isNullOrBlank() && memberDetails.emailAddress != null && memberDetails.dob != null && memberDetails.gender != null && !memberDetails.gender.equals("Gender", true) && selectedPlanType != null

        // The state is recomputed from scratch on each call, so callers only need to invoke this
        // after changing something it reads.
        saveButton.isEnabled = isFormValid
    }

    companion object {

        const val TAG = "AddMemberDetailsFragment"
        /**
         * Compared in onActivityResult to recognise the date picker's result.
         */
        private const val DATE_PICKER_REQUEST_CODE = 14
        /**
         * Packs every input into the Bundle, with the list and models already serialized to JSON,
         * and onCreate reads them back under the same keys. Passing "add" as from, with both the
         * list and the plan present, takes onCreate's early path.
         */
        fun newInstance(
            memberDetailsList: String,
            planTypeViewModel: String,
            from: String,
            position: Int,
            memberModal: String
        ) = AddMemberDetailsFragment().apply {
            arguments = Bundle()
                .apply {
                    putString("memberDetails", memberDetailsList)
                    putString("selectedPlanType", planTypeViewModel)
                    putString("from", from)
                    putInt("position", position)
                    putString("selectedMemberModel", memberModal)
                }
        }
    }

    /**
     * Shows the amenities text in a popup. Any popup already shown under the same tag is removed
     * in the transaction that show commits, so only one popup is on screen.
     */
    override fun onClickAmenitiesItem(
        planTypeViewModel: PlanTypeViewModel,
        description: String
    ) {
        val dialogFragment = ViewAmenitiesDialogPopup.newInstance(description)
        childFragmentManager.beginTransaction().apply {
            childFragmentManager.findFragmentByTag("ViewAmenitiesDialogPopup")?.let {
                remove(
                    it
                )
            }
            dialogFragment.show(this, "ViewAmenitiesDialogPopup")
        }
    }

    /**
     * Copies the plan's title, price, id and credit into memberDetails and keeps the model, which
     * activateButton requires and both navigation paths serialize.
     */
    override fun onClickPlanItem(planTypeViewModel: PlanTypeViewModel) {
        memberDetails.contractType = planTypeViewModel.planTitle
        memberDetails.contractPrice = planTypeViewModel.monthlyPrice.toFloat()
        memberDetails.planId = planTypeViewModel.planId
        memberDetails.addOnCreditAmount = planTypeViewModel.addOnCreditAmount

        selectedPlanType = planTypeViewModel

        activateButton()
    }

    /**
     * position indexes genderOptions, so it must stay within that array's three entries.
     */
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        memberDetails.gender = genderOptions[position]
        activateButton()
    }

    /**
     * A gender that was already chosen stays as it is.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

}

/**
 * File-level copies of the Bundle keys that newInstance and onCreate write as literals.
 */
private const val ARG_planTypeViewModel = "selectedPlanType"
private const val ARG_MEMBER_MODEL = "selectedMemberModel"
private const val ARG_memberDetails = "memberDetails"
private const val ARG_from = "from"
private const val ARG_POSITION = "position"
