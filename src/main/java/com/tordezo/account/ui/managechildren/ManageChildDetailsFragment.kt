/*
 * Shows one child's profile, guardian and up to three emergency contacts, and lets the user edit
 * the child, add or update a contact, or delete the child. The child arrives as a fragment
 * argument in onCreate, and onCreateView binds the views and draws the contacts parsed from that
 * child. Guardian data comes later from the view model; only once it has loaded are the fields
 * filled and the delete observer attached. Child screens report back through onActivityResult:
 * code 21 ends this screen with a toast message, and code 34 merges a contact into the in-memory
 * list and redraws it. A confirmed delete asks the view model to delete the child, and a
 * successful result finishes the host activity.
 */
package com.tordezo.account.ui.managechildren

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.button.MaterialButton
import com.tordezo.account.R
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.account.model.managechildren.GuardianInfo
import com.tordezo.account.ui.kidcare.registerchildren.KidEmergencyContactActivity
import com.tordezo.account.viewmodel.managechildren.ManageChildDetailsViewModel
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.phoneFormat
import com.tordezo.extensions.showSnackBar
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.models.members.Member
import com.tordezo.pac.models.members.MemberKids
import org.joda.time.LocalDate
import org.joda.time.Years
import org.joda.time.format.DateTimeFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

class ManageChildDetailsFragment : Fragment() {
    /**
     * Read from the "arg_selected_child" argument in onCreate; every later method assumes it is
     * set.
     */
    private lateinit var selectedChild: MemberKids
    /**
     * Placeholder dialog, replaced by the configured confirmation pop-up in createDeletePopUp
     * before any listener can show it.
     */
    private var deleteChildPopUp: DialogFragment = DialogFragment()
    /**
     * Filled by the guardian observer; only element 0 is ever read, and the edit button checks
     * isInitialized because clicks can come before the load finishes.
     */
    private lateinit var guardian: List<Member>
    /**
     * Mutable working copy of the contacts, changed in place by addEmergencyContactToList and
     * passed whole to the edit screen.
     */
    private lateinit var emergencyContactList: ArrayList<EmergencyContact>

    private lateinit var childFullName: TextView
    private lateinit var childNickName: TextView
    private lateinit var age: TextView
    private lateinit var dob: TextView
    private lateinit var immunization: TextView
    private lateinit var allergies: TextView
    private lateinit var additionalInfo: TextView

    private lateinit var guardianFullName: TextView
    private lateinit var guardianPhoneNumber: TextView
    private lateinit var guardianEmail: TextView

    private lateinit var editChildDetailsButton: MaterialButton
    private lateinit var deleteChildButton: MaterialButton

    private lateinit var addEmergencyContactButton: TextView
    private lateinit var manageEmergencyContactOne: TextView
    private lateinit var manageEmergencyContactCellOne: TextView
    private lateinit var manageEmergencyContactCityOne: TextView
    private lateinit var manageEmergencyContactTwo: TextView
    private lateinit var manageEmergencyContactCellTwo: TextView
    private lateinit var manageEmergencyContactCityTwo: TextView
    private lateinit var manageEmergencyContactThree: TextView
    private lateinit var manageEmergencyContactCellThree: TextView
    private lateinit var manageEmergencyContactCityThree: TextView

    private val viewModel: ManageChildDetailsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = getArgumentsSafely()
        if (args != Bundle.EMPTY) {
            // The key matches the one newInstance writes.
            selectedChild = args.getParcelable<MemberKids>("arg_selected_child")!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_manage_child_details, container, false)

        setReferences(view)
        // Must run before setEmergencyContactRecyclerView, and setReferences must run before both,
        // because drawing the contacts writes into the bound TextViews.
        emergencyContactList =
            viewModel.parseEmergencyContactsFromChild(selectedChild) as ArrayList<EmergencyContact>
        setEmergencyContactRecyclerView()
        createDeletePopUp()
        setListeners()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // once the guardian info is loaded, fill the fields and watch for deletion
        viewModel.getGuardianData.observe(viewLifecycleOwner,
            { state ->
                if (!state.isLoading) {
                    guardian = state.guardianInfo
                    populateFields()
                    // Called on every non-loading guardian state, so the delete observer is only
                    // attached once guardian data is available.
                    deleteChildObserver()
                }
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A null result Intent is ignored for both request codes, and resultCode is not consulted.
        data?.let {
            when (requestCode) {
                // Return from the edit screen: its toast message is forwarded unchanged to this
                // activity's caller and the activity closes.
                21 -> {
                    val intent = Intent().apply {
                        putExtra(TOAST_MESSAGE, it.getStringExtra(TOAST_MESSAGE))
                    }
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }

                // Return from the contact screen: the list is updated first, then redrawn, so the
                // new or edited contact appears at once.
                34 -> {
                    addEmergencyContactToList(it)
                    setEmergencyContactRecyclerView()
                }
            }
        }

    }

    private fun setListeners() {
        editChildDetailsButton.setOnClickListener {
            // Ignores taps until guardian data has arrived and holds at least one entry.
            if (!::guardian.isInitialized || guardian.isEmpty()) return@setOnClickListener
            val info = GuardianInfo(
                guardian[0].firstName,
                guardian[0].lastName,
                if (guardian[0].contacts != null) {
                    // Phone becomes "" when there is no contacts object, but stays null when
                    // contacts exists without a cell phone.
                    guardian[0].contacts!!.cellPhone?.phoneFormat()
                } else {
                    ""
                },
                guardian[0].email
            )
            val intent = Intent(context, ManageEditChildDetailsActivity::class.java).apply {
                putExtra("edit_child", selectedChild)
                putExtra("edit_guardian", info)
                putParcelableArrayListExtra("edit_emergency_contact", emergencyContactList)
            }
            startActivityForResult(intent, 21)
        }

        deleteChildButton.setOnClickListener {
            showPopUp()
        }

        addEmergencyContactButton.setOnClickListener {
            val intent = Intent(context, KidEmergencyContactActivity::class.java)
            startActivityForResult(intent, 34)
        }
    }

    private fun addEmergencyContactToList(data: Intent?) {
        data?.let {
            // -2 is a local marker meaning no contact came back, so the whole update is skipped.
            val contactToBeAdded =
                it.getParcelableExtra<EmergencyContact>("added_emergency_contact")
                    ?: EmergencyContact(-2)

            if (contactToBeAdded.contactId != -2) {
                // -1 marks a new contact; any other id is treated as an edit of an existing entry.
                if (contactToBeAdded.contactId == -1) {
                    var maxId = 0
                    emergencyContactList.forEach { contact ->
                        if (contact.contactId > maxId) maxId = contact.contactId
                    }
                    // New id is one past the largest existing id, e.g. ids 1 and 3 give 4, and an
                    // empty list gives 1.
                    maxId += 1
                    contactToBeAdded.contactId = maxId
                    emergencyContactList.add(contactToBeAdded)
                } else {
                    // Edits copy fields onto the matching entry in place; if no id matches, the
                    // list stays as it was.
                    emergencyContactList.forEach { contact ->
                        if (contact.contactId == contactToBeAdded.contactId) {
                            contact.firstName = contactToBeAdded.firstName
                            contact.lastName = contactToBeAdded.lastName
                            contact.phoneNumber = contactToBeAdded.phoneNumber
                            contact.city = contactToBeAdded.city
                        }
                    }
                }
            }
        }
    }

    private fun deleteChildObserver() {
        viewModel.childDeletedData.observe(viewLifecycleOwner, { state ->
            if (!state.isLoading) {
                // Success finishes the host activity with RESULT_OK and a toast message for the
                // caller; failure keeps the screen open and shows a snackbar.
                if (state.isSuccessful) {
                    val intent = Intent().apply {
                        putExtra(
                            TOAST_MESSAGE,
                            getString(R.string.success_child_deleted)
                        )
                    }
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                } else {
                    val message = getString(R.string.failure_child_deleted)
                    showSnackBar(message, 1)
                }
            }
        })
    }

    private fun setReferences(view: View) {
        childFullName = view.findViewById(R.id.childFullName)
        childNickName = view.findViewById(R.id.nickName)
        age = view.findViewById(R.id.age)
        dob = view.findViewById(R.id.dateOfBirth)
        immunization = view.findViewById(R.id.immunization)
        allergies = view.findViewById(R.id.knownAllergies)
        additionalInfo = view.findViewById(R.id.additionalInfo)
        guardianFullName = view.findViewById(R.id.guardiansName)
        guardianPhoneNumber = view.findViewById(R.id.guardiansCell)
        guardianEmail = view.findViewById(R.id.guardiansEmail)
        editChildDetailsButton = view.findViewById(R.id.editChildInfo)
        deleteChildButton = view.findViewById(R.id.manage_delete_child_button)
        addEmergencyContactButton = view.findViewById(R.id.add_emergency_contact)
        manageEmergencyContactOne = view.findViewById(R.id.manageEmergencyContactNameOne)
        manageEmergencyContactCellOne = view.findViewById(R.id.manageEmergencyContactPhoneNumberOne)
        manageEmergencyContactCityOne = view.findViewById(R.id.manageEmergencyContactCityOne)
        manageEmergencyContactTwo = view.findViewById(R.id.manageEmergencyContactNameTwo)
        manageEmergencyContactCellTwo = view.findViewById(R.id.manageEmergencyContactPhoneNumberTwo)
        manageEmergencyContactCityTwo = view.findViewById(R.id.manageEmergencyContactCityTwo)
        manageEmergencyContactThree = view.findViewById(R.id.manageEmergencyContactNameThree)
        manageEmergencyContactCellThree =
            view.findViewById(R.id.manageEmergencyContactPhoneNumberThree)
        manageEmergencyContactCityThree = view.findViewById(R.id.manageEmergencyContactCityThree)
    }

    private fun populateFields() {
        // Today's date, used only for the age calculation below.
        val right = LocalDate()
        val birthDay =
            LocalDate.parse(selectedChild.birthDate, DateTimeFormat.forPattern("MM/dd/yyyy"))
        // Counts whole years only, e.g. born 05/20/2018 and today 05/19/2024 gives 5.
        val ageInteger = Years.yearsBetween(birthDay, right).years

        childFullName.apply {
            text = getString(
                R.string.full_name,
                selectedChild.firstName,
                selectedChild.lastName
            ).toTitleCase()
        }

        // A null or blank nickname hides the row entirely rather than showing an empty line.
        if (selectedChild.nickName.isNullOrBlank()) {
            childNickName.visibility = View.GONE
        } else {
            childNickName.apply {
                text = selectedChild.nickName
                visibility = View.VISIBLE
            }
        }
        age.apply { text = getString(R.string.age, ageInteger) }
        dob.apply {
            text = getString(R.string.date_of_birth, selectedChild.birthDate)
        }
        val immunizations = if (selectedChild.immunized) getString(R.string.yes) else {
            getString(R.string.no)
        }
        immunization.apply {
            text = getString(R.string.immunizations_current_info, immunizations)
        }
        allergies.text = if (!selectedChild.allergies.isNullOrBlank()) {
            selectedChild.allergies
        } else {
            getString(R.string.no_allergies_on_file)
        }
        additionalInfo.text = if (!selectedChild.medicalConditions.isNullOrBlank()) {
            selectedChild.medicalConditions
        } else {
            getString(R.string.none)
        }

        // guardian details are only filled in when a guardian was returned
        if (guardian.isNotEmpty()) {
            guardianFullName.text =
                getString(R.string.full_name, guardian[0].firstName, guardian[0].lastName)
            // With no contacts object the phone row keeps whatever text the layout gave it.
            if (guardian[0].contacts != null) {
                guardianPhoneNumber.text = getString(
                    R.string.cell_phone,
                    guardian[0].contacts!!.cellPhone?.phoneFormat()
                )
            }
            guardianEmail.text = guardian[0].email
        }
    }

    private fun setEmergencyContactRecyclerView() {
        // Position counter mapping the first three contacts onto the three fixed row groups;
        // entries after the third are not shown.
        var count = 0
        emergencyContactList.forEach { contact ->
            count++
            when (count) {
                1 -> {
                    manageEmergencyContactOne.text = getString(
                        R.string.full_name, contact.firstName, contact.lastName
                    ).toTitleCase()
                    manageEmergencyContactCellOne.text =
                        getString(R.string.cell_phone, contact.phoneNumber?.phoneFormat())
                    manageEmergencyContactCityOne.text = contact.city
                    manageEmergencyContactOne.visibility = View.VISIBLE
                    manageEmergencyContactCellOne.visibility = View.VISIBLE
                    manageEmergencyContactCityOne.visibility = View.VISIBLE
                }

                2 -> {
                    manageEmergencyContactTwo.text = getString(
                        R.string.full_name, contact.firstName, contact.lastName
                    ).toTitleCase()
                    manageEmergencyContactCellTwo.text =
                        getString(R.string.cell_phone, contact.phoneNumber?.phoneFormat())
                    manageEmergencyContactCityTwo.text = contact.city
                    manageEmergencyContactTwo.visibility = View.VISIBLE
                    manageEmergencyContactCellTwo.visibility = View.VISIBLE
                    manageEmergencyContactCityTwo.visibility = View.VISIBLE
                }

                3 -> {
                    manageEmergencyContactThree.text = getString(
                        R.string.full_name, contact.firstName, contact.lastName
                    ).toTitleCase()
                    manageEmergencyContactCellThree.text =
                        getString(R.string.cell_phone, contact.phoneNumber?.phoneFormat())
                    manageEmergencyContactCityThree.text = contact.city
                    manageEmergencyContactThree.visibility = View.VISIBLE
                    manageEmergencyContactCellThree.visibility = View.VISIBLE
                    manageEmergencyContactCityThree.visibility = View.VISIBLE
                }
            }
            // Runs after each contact with the running count, so rows after the latest filled one
            // get hidden: after contact 1, rows two and three are hidden; after contact 2, row
            // three is hidden; count 3 hides nothing.
            hideEmergencyContact(count)
        }
    }

    private fun hideEmergencyContact(count: Int) {
        // Each case hides the row groups after the count; counts above 2 hide nothing.
        when (count) {
            0 -> {
                hideECOne(); hideECTwo(); hideECThree()
            }

            1 -> {
                hideECTwo(); hideECThree()
            }

            2 -> {
                hideECThree()
            }
        }
    }

    private fun hideECOne() {
        manageEmergencyContactOne.visibility = View.GONE
        manageEmergencyContactCellOne.visibility = View.GONE
        manageEmergencyContactCityOne.visibility = View.GONE
    }

    private fun hideECTwo() {
        manageEmergencyContactTwo.visibility = View.GONE
        manageEmergencyContactCellTwo.visibility = View.GONE
        manageEmergencyContactCityTwo.visibility = View.GONE
    }

    private fun hideECThree() {
        manageEmergencyContactThree.visibility = View.GONE
        manageEmergencyContactCellThree.visibility = View.GONE
        manageEmergencyContactCityThree.visibility = View.GONE
    }

    private fun showPopUp() {
        val ft: FragmentTransaction = childFragmentManager.beginTransaction()
        // Any dialog already added under the same tag is removed in the same transaction, so a
        // repeated tap does not stack a second copy.
        val prev: Fragment? = childFragmentManager.findFragmentByTag(DELETE_CHILD)
        if (prev != null) {
            ft.remove(prev)
        }
        // Putting the transaction on the back stack lets a back press undo it and remove the
        // dialog.
        ft.addToBackStack(null)
        deleteChildPopUp.show(ft, DELETE_CHILD)
    }

    private fun createDeletePopUp() {
        // CONFIGURING CUSTOM CONFIRMATION POPUP
        val popUpTitle = resources.getString(R.string.delete_child)
        val popUpBody = resources.getString(R.string.child_will_be_deleted)
        val popUpConfirmButton = resources.getString(R.string.delete)
        val popUpKeepButton = resources.getString(R.string.cancel)

        // Built once per view creation; the callbacks close over the same selectedChild and
        // viewModel.
        deleteChildPopUp = CustomConfirmationPopUp.newInstance(
            popUpTitle,
            popUpBody,
            null,
            popUpConfirmButton,
            popUpKeepButton,
            object : CustomConfirmationPopUpParent {
                override fun deleteButtonPressed() {
                    deleteChildPopUp.dismiss()
                    // The dialog closes first; the outcome comes back later through the
                    // childDeletedData observer set up in deleteChildObserver.
                    viewModel.deleteChild(selectedChild.kidId)
                }

                override fun keepButtonPressed() {
                    deleteChildPopUp.dismiss()
                }
            }
        )
    }

    companion object {
        /**
         * Shared key for the message extra in result Intents, read back from the edit screen and
         * written for this activity's caller.
         */
        const val TOAST_MESSAGE = "toast_message"
        const val DELETE_CHILD = "delete_child"
        const val TAG = "ManageChildDetailsFragment"
        const val CHILD_DETAILS_REQUEST_CODE = 301

        /**
         * A null child is still stored under the key, and the non-null assertion in onCreate would
         * then throw.
         */
        fun newInstance(selectedChild: MemberKids?) = ManageChildDetailsFragment().apply {
            arguments = Bundle().apply { putParcelable("arg_selected_child", selectedChild) }
        }
    }
}
