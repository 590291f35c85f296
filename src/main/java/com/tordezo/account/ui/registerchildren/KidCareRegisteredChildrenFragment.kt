/*
 * Collects children and emergency contacts for a kid-care registration and submits them once a
 * signature is captured. Add and edit screens are launched with startActivityForResult, and
 * onActivityResult merges what comes back into in-memory lists that back two RecyclerViews. The
 * view model supplies the guardian and the emergency contacts on file, and later reports whether
 * registration succeeded. The user checks at most three contacts, and the save button is enabled
 * only while there are children, contacts and at least one checked contact. The signature popup
 * must exist before setupButtonListeners observes it, and the confirmation popup must exist before
 * a success result arrives.
 */
package com.tordezo.account.ui.registerchildren

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.tordezo.account.R
import com.tordezo.account.adapter.kidcare.registerchildren.ChildrenAdapter
import com.tordezo.account.adapter.kidcare.registerchildren.EditChildData
import com.tordezo.account.adapter.kidcare.registerchildren.EditEmergencyContactData
import com.tordezo.account.adapter.kidcare.registerchildren.EmergencyContactAdapter
import com.tordezo.account.model.kidcare.registerchildren.ChildInformation
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.account.ui.kidcare.registerchildren.AddKidActivity
import com.tordezo.account.ui.kidcare.registerchildren.KidCareSignaturePopup
import com.tordezo.account.ui.kidcare.registerchildren.KidEmergencyContactActivity
import com.tordezo.account.viewmodel.kidcare.KidCareRegisteredChildrenViewModel
import com.tordezo.extensions.phoneFormat
import com.tordezo.extensions.showSnackBar
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.members.PACRegisterKidsRequest
import com.tordezo.pac.models.members.KidInformation
import com.tordezo.pac.models.members.Member
import com.tordezo.pac.models.members.RegisterKids
import com.tordezo.ui.LoadingIndicatorFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Passes itself to both adapters as their edit and selection callback target, so row taps come
 * back through editSelectedChild, editSelectedEmergencyContact and selectedEmergencyContact.
 */
class KidCareRegisteredChildrenFragment : Fragment(), EditChildData, EditEmergencyContactData {

    private val viewModel: KidCareRegisteredChildrenViewModel by viewModel()
    private lateinit var confirmationPopup: KidCareSuccessPopup
    private lateinit var signaturePopup: KidCareSignaturePopup

    private lateinit var addChildButton: TextView
    private lateinit var addEmergencyContactButton: TextView
    private lateinit var noKidsLabel: TextView
    private lateinit var subHeaderEmergencyLabel: TextView
    private lateinit var cancelRegistration: TextView

    private lateinit var childRecyclerView: RecyclerView
    private lateinit var emergencyRecyclerView: RecyclerView
    private lateinit var saveAndSignButton: MaterialButton

    private lateinit var guardiansName: TextView
    private lateinit var guardiansCell: TextView
    private lateinit var guardiansEmail: TextView

    /**
     * Child ids live only in this list: new children get the next id after the highest present,
     * and these ids are used to match edits and deletes.
     */
    private var childList: MutableList<ChildInformation> = mutableListOf()
    private var emergencyContactList: MutableList<EmergencyContact> = mutableListOf()
    /**
     * Checked contacts in the order they were checked; the first three fill the contact slots of
     * every child sent to the server.
     */
    private var selectedEmergencyContactList: MutableList<EmergencyContact> = mutableListOf()
    private var guardianInfo: Member? = null
    /**
     * Counts checked contacts and is kept at three or fewer by selectedEmergencyContact.
     */
    private var selectedAmount = 0

    companion object {

        /**
         * Request codes that onActivityResult switches on; the result code is not checked.
         */
        const val CHILD_INFO = 21
        const val CHILD_EMERGENCY_CONTACT_INFO = 34

        /**
         * Intent extra keys; DELETE_CHILD carries a child id, and a missing value is read as -1.
         */
        const val EDIT_CHILD_EMERGENCY_CONTACT = "edit_emergency_contact"
        const val ADDED_CHILD_EMERGENCY_CONTACT = "added_emergency_contact"
        const val ADDED_CHILD = "added_child"
        const val EDITED_CHILD = "edit_child"
        const val DELETE_CHILD = "delete_child"

        fun newInstance() = KidCareRegisteredChildrenFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =
            inflater.inflate(R.layout.fragment_kid_care_registered_children, container, false)
        setReferences(view)
        setChildRecyclerView()
        createSignaturePopup()
        setupButtonListeners()

        return view
    }

    /**
     * Runs only when there is at least one child and at least one contact on file. Each child
     * becomes one KidInformation carrying the same first three selected contacts, with null in
     * each slot that has no contact.
     */
    private fun onSignatureReceived(byteArray: UByteArray) {
        if (childList.isNotEmpty() && emergencyContactList.isNotEmpty()) {
            showLoadingDialog()
            val mappedChildList = mutableListOf<KidInformation>()
            for (child in childList) {
                val mappedChild = KidInformation(
                    null,
                    child.childFirstName,
                    child.childLastName,
                    child.dateOfBirth,
                    child.allergies ?: false,
                    child.allergiesListed,
                    child.immunizationCurrent ?: false,
                    false,
                    false,
                    "",
                    "",
                    if (selectedEmergencyContactList.size > 0) selectedEmergencyContactList[0].let { "${it.firstName} ${it.lastName}" } else null,
                    if (selectedEmergencyContactList.size > 0) selectedEmergencyContactList[0].city else null,
                    if (selectedEmergencyContactList.size > 0) selectedEmergencyContactList[0].phoneNumber else null,
                    if (selectedEmergencyContactList.size > 1) selectedEmergencyContactList[1].let { "${it.firstName} ${it.lastName}" } else null,
                    if (selectedEmergencyContactList.size > 1) selectedEmergencyContactList[1].phoneNumber else null,
                    if (selectedEmergencyContactList.size > 1) selectedEmergencyContactList[1].city else null,
                    if (selectedEmergencyContactList.size > 2) selectedEmergencyContactList[2].let { "${it.firstName} ${it.lastName}" } else null,
                    if (selectedEmergencyContactList.size > 2) selectedEmergencyContactList[2].phoneNumber else null,
                    if (selectedEmergencyContactList.size > 2) selectedEmergencyContactList[2].city else null,
                    child.childNickName,
                    child.additionalInfo
                )
                mappedChildList.add(mappedChild)
            }

            // Each UByte becomes an Int from 0 to 255, so a signature byte 0xFF is sent as 255.
            val intList = mutableListOf<Int>()
            for(byte in byteArray) {
                intList.add(byte.toInt() and 0xFF)
            }

            val intValueArray = intList.toIntArray()

            val children = RegisterKids(mappedChildList, intValueArray)

            // The outcome arrives through getKidDidRegister, which kidRegisteredObserver handles
            // by hiding the loading dialog.
            viewModel.registerKids(PACRegisterKidsRequest.toDto(children))
        }
    }

    private fun createSignaturePopup() {
        // Must run before setupButtonListeners, which reads this popup's byte-array LiveData;
        // otherwise the lateinit access throws.
        signaturePopup = KidCareSignaturePopup()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
        kidRegisteredObserver()

        viewModel.getGuardianData.observe(viewLifecycleOwner) { result ->
            if(!result.isLoading) {
                // Replaces the whole contact list with the contacts on file, and only once loading
                // has finished.
                emergencyContactList = result.emergencyContactOnFile.toMutableList()
                guardianInfo = result.guardianInfo
                if (guardianInfo != null) {
                    setGuardianInfo()
                    guardiansName.visibility = View.VISIBLE
                    guardiansCell.visibility = View.VISIBLE
                    guardiansEmail.visibility = View.VISIBLE
                } else {
                    guardiansName.visibility = View.GONE
                    guardiansCell.visibility = View.GONE
                    guardiansEmail.visibility = View.GONE
                }

                // With no contacts, the emergency list is not rebuilt and keeps whatever it showed
                // before.
                if (emergencyContactList.isNotEmpty()) {
                    setEmergencyContactRecyclerView()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            CHILD_INFO -> {
                // A null Intent gives null rather than -1, so it reaches deleteChildFromList,
                // which then keeps every child; a returned id of 3 removes the child with id 3.
                if (data?.getIntExtra(DELETE_CHILD, -1) == -1) {
                    addChildrenToList(data)
                } else {
                    deleteChildFromList(data)
                }
                setChildRecyclerView()
            }
            CHILD_EMERGENCY_CONTACT_INFO -> {
                addEmergencyContactToList(data)
                setEmergencyContactRecyclerView()
                // The rebuild clears every selection, so the button stays off until a contact is
                // checked again.
                saveAndSignButton.isEnabled = false
            }
        }
    }

    private fun kidRegisteredObserver() {
        viewModel.getKidDidRegister.observe(viewLifecycleOwner) { result ->
            if(!result.isLoading) {
                hideLoadingDialog()
                if (result.success) {
                    // Relies on confirmationPopup having been created in setupButtonListeners; the
                    // !! throws if the fragment is no longer attached.
                    val ft = fragmentManager!!.beginTransaction()
                    confirmationPopup.show(ft, "confirmationPopup")
                } else {
                    showSnackBar("Unable to add child. Please try again")
                }
            }
        }
    }

    private fun deleteChildFromList(data: Intent?) {
        val deletedChildId = data?.getIntExtra(DELETE_CHILD, -1)

        // Rebuilds the list rather than removing in place; the adapter is pointed at the new list
        // by setChildRecyclerView, which the caller runs next.
        childList = childList.filter { child ->
            if (deletedChildId != null) {
                child.childId != deletedChildId
            } else {
                true
            }
        }.toMutableList()
    }

    /**
     * The returned child's id decides the action: -2, used when no child came back, does nothing;
     * -1 means a new child; any other id edits the matching entry.
     */
    private fun addChildrenToList(data: Intent?) {
        val addedChild = data?.getParcelableExtra<ChildInformation>(ADDED_CHILD)
            ?: ChildInformation(-2)

        if (addedChild.childId != -2) {
            var highestId = 0
            // The new id is the highest existing id plus one, so ids 1, 2 and 5 give 6, and an
            // empty list gives 1.
            if (addedChild.childId == -1) {
                for (child in childList) {
                    if (child.childId > highestId) {
                        highestId = child.childId
                    }
                }
                highestId++
                addedChild.childId = highestId

                childList.add(addedChild)
            } else {
                // Copies the fields onto the existing object rather than replacing it, so the list
                // keeps its entries in the same order.
                for (child in childList) {
                    if (child.childId == addedChild.childId) {
                        child.childFirstName = addedChild.childFirstName
                        child.childLastName = addedChild.childLastName
                        child.childNickName = addedChild.childNickName
                        child.allergies = addedChild.allergies
                        child.allergiesListed = addedChild.allergiesListed
                        child.additionalInfo = addedChild.additionalInfo
                        child.immunizationCurrent = addedChild.immunizationCurrent
                        child.dateOfBirth = addedChild.dateOfBirth
                    }
                }
            }
        }
    }

    /**
     * Follows the same -2 / -1 / existing-id scheme as addChildrenToList, but a null Intent is
     * skipped outright.
     */
    private fun addEmergencyContactToList(data: Intent?) {
        if (data != null) {
            val addedEmergencyContact = data.getParcelableExtra<EmergencyContact>(ADDED_CHILD_EMERGENCY_CONTACT)
                ?: EmergencyContact(-2)

            if (addedEmergencyContact.contactId != -2) {
                var highestId = 0
                // New contacts get the highest contactId plus one and keep their names as entered.
                if (addedEmergencyContact.contactId == -1) {
                    for (contact in emergencyContactList) {
                        if (contact.contactId > highestId) {
                            highestId = contact.contactId
                        }
                    }
                    highestId++
                    addedEmergencyContact.contactId = highestId

                    emergencyContactList.add(addedEmergencyContact)
                } else {
                    for (contact in emergencyContactList) {
                        if (contact.contactId == addedEmergencyContact.contactId) {
                            // Edited names are title-cased, unlike names on newly added contacts.
                            contact.firstName = addedEmergencyContact.firstName?.toTitleCase()
                            contact.lastName = addedEmergencyContact.lastName?.toTitleCase()
                            contact.phoneNumber = addedEmergencyContact.phoneNumber
                            contact.city = addedEmergencyContact.city
                        }
                    }
                }
            }
        }

    }

    private fun setReferences(view: View) {
        addChildButton = view.findViewById(R.id.add_child)
        addEmergencyContactButton = view.findViewById(R.id.add_emergency_contact)
        noKidsLabel = view.findViewById(R.id.noKidsLabel)
        subHeaderEmergencyLabel = view.findViewById(R.id.subHeaderEmergencyLabel)
        childRecyclerView = view.findViewById(R.id.child_recyclerView)
        emergencyRecyclerView = view.findViewById(R.id.emergency_recyclerView)
        saveAndSignButton = view.findViewById(R.id.saveAndSignButton)
        guardiansName = view.findViewById(R.id.guardiansName)
        guardiansCell = view.findViewById(R.id.guardiansCell)
        guardiansEmail = view.findViewById(R.id.guardiansEmail)
        cancelRegistration = view.findViewById(R.id.cancel_registration_button)
    }

    /**
     * A fresh adapter is made on every call, so any change to childList shows up only after this
     * runs.
     */
    private fun setChildRecyclerView() {
        if (childList.isNotEmpty()) {
            childRecyclerView.adapter = ChildrenAdapter(childList, this)
            childRecyclerView.layoutManager = LinearLayoutManager(context)
            childRecyclerView.isNestedScrollingEnabled = false
            noKidsLabel.visibility = View.GONE
            childRecyclerView.visibility = View.VISIBLE
            // In the non-empty case the button is only ever turned on here, never off, so it keeps
            // its earlier state when the condition fails.
            if (emergencyContactList.isNotEmpty() && childList.isNotEmpty() && selectedAmount > 0) {
                saveAndSignButton.isEnabled = true
            }
        } else {
            childRecyclerView.visibility = View.GONE
            noKidsLabel.visibility = View.VISIBLE
            saveAndSignButton.isEnabled = false
        }
    }

    private fun setEmergencyContactRecyclerView() {
        // Duplicates are removed first so the adapter gets only distinct contacts, and the
        // selection is reset because the new adapter starts again.
        emergencyContactList = reduceEmergencyContacts()
        selectedAmount = 0
        selectedEmergencyContactList.clear()
        if (emergencyContactList.isNotEmpty()) {

            // Without a context the adapter is not rebuilt, but the count and the selection have
            // already been cleared.
            context?.let {
                emergencyRecyclerView.adapter = EmergencyContactAdapter(
                    it,
                    emergencyContactList.toList(),
                    this
                )
                emergencyRecyclerView.layoutManager = LinearLayoutManager(it)
                emergencyRecyclerView.isNestedScrollingEnabled = false

                subHeaderEmergencyLabel.text = getString(R.string.max_three_emergency_contacts)
                emergencyRecyclerView.visibility = View.VISIBLE
                if (emergencyContactList.isNotEmpty() && childList.isNotEmpty() && selectedAmount > 0) {
                    saveAndSignButton.isEnabled = true
                }
            }
        } else {
            emergencyRecyclerView.visibility = View.GONE
            subHeaderEmergencyLabel.text = getString(R.string.no_emergency_contact_on_file)
            saveAndSignButton.isEnabled = false
        }
    }

    /**
     * Keeps the first contact for each distinct first name, last name, phone number and city,
     * ignoring contactId. Two entries that match on all four fields but have ids 4 and 9 leave
     * only id 4. The cost grows with the square of the list length.
     */
    private fun reduceEmergencyContacts(): MutableList<EmergencyContact> {
        var returnList = mutableListOf<EmergencyContact>()

        for (contact in emergencyContactList) {
            var containsContact = false
            for (returnListContact in returnList) {
                if (contact.firstName == returnListContact.firstName && contact.lastName == returnListContact.lastName && contact.phoneNumber == returnListContact.phoneNumber && contact.city == returnListContact.city) {
                    containsContact = true
                }
            }

            if (!containsContact) {
                returnList.add(contact)
            }
        }

        return returnList
    }

    private fun setGuardianInfo() {
        // Either null name part becomes the text "null" inside this template.
        val guardianFullName = "${guardianInfo?.firstName} ${guardianInfo?.lastName}"

        // Parentheses and hyphens are removed before the blank check, so a number such as "()-"
        // counts as absent.
        val cellYes = guardianInfo?.contacts?.cellPhone
            ?.replace("[()-]".toRegex(), "")
            ?.isNotBlank()

        val emailYes = guardianInfo?.email
            ?.replace("[()-]".toRegex(), "")
            ?.isNotBlank()


        guardiansName.text = guardianFullName.toTitleCase()
        // When no usable number exists, the cell_phone format is filled with an empty string, so
        // the label still shows.
        val guardianPhone = if (cellYes == true) {
            getString(R.string.cell_phone, guardianInfo?.contacts?.cellPhone?.phoneFormat())
        } else {
            getString(R.string.cell_phone, "")
        }
        guardiansCell.text = guardianPhone
        val guardianEmail = if (emailYes == true) {
            getString(R.string.email, guardianInfo?.email)
        } else {
            getString(R.string.email, "")
        }
        guardiansEmail.text = guardianEmail
    }

    /**
     * The child is passed in the EDITED_CHILD extra, and the edited or deleted result returns
     * under CHILD_INFO.
     */
    override fun editSelectedChild(child: ChildInformation) {
        val intent = Intent(context, AddKidActivity::class.java)
        intent.putExtra(EDITED_CHILD, child)

        startActivityForResult(intent, CHILD_INFO)
    }

    /**
     * The contact goes out in an extra, and the edited contact returns under
     * ADDED_CHILD_EMERGENCY_CONTACT with its original contactId.
     */
    override fun editSelectedEmergencyContact(emergencyContact: EmergencyContact) {
        val intent = Intent(context, KidEmergencyContactActivity::class.java)
        intent.putExtra(EDIT_CHILD_EMERGENCY_CONTACT, emergencyContact)

        startActivityForResult(intent,
            CHILD_EMERGENCY_CONTACT_INFO
        )
    }

    override fun selectedEmergencyContact(
        emergencyContact: EmergencyContact,
        isChecked: Boolean,
        button: CheckBox
    ) {

        // A fourth check takes the count to 4, so it is undone, the box is unchecked and the
        // contact is not added.
        if(isChecked) {
            selectedAmount++
            if(selectedAmount > 3) {
                selectedAmount--
                button.isChecked = false
            } else {
                selectedEmergencyContactList.add(emergencyContact)
            }
        } else {
            // Unchecking removes the contact by contactId, so any duplicate entry with the same id
            // is removed too.
            selectedAmount--
            selectedEmergencyContactList = selectedEmergencyContactList.filter { it.contactId != emergencyContact.contactId }.toMutableList()
        }

        // This is the only place that can turn the button off while both lists still have entries.
        if (emergencyContactList.isNotEmpty() && childList.isNotEmpty() && selectedAmount > 0) {
            saveAndSignButton.isEnabled = true
        } else {
            saveAndSignButton.isEnabled = false
        }
    }

    private fun setupButtonListeners() {
        addChildButton.setOnClickListener {
            startActivityForResult(Intent(context, AddKidActivity::class.java),
                CHILD_INFO
            )
        }

        addEmergencyContactButton.setOnClickListener {
            startActivityForResult(Intent(context, KidEmergencyContactActivity::class.java),
                CHILD_EMERGENCY_CONTACT_INFO
            )
        }

        // Created here because kidRegisteredObserver shows it after a successful registration.
        confirmationPopup = KidCareSuccessPopup()
        saveAndSignButton.setOnClickListener {
            val ft = fragmentManager!!.beginTransaction()
            // Removes any fragment tagged "pauseCancel" and adds the transaction to the back stack
            // before the signature popup is shown.
            val prev = fragmentManager!!.findFragmentByTag("pauseCancel")
            if (prev != null) {
                ft.remove(prev)
            }
            ft.addToBackStack(null)

            signaturePopup.show(ft, "signaturePopup")
        }

        cancelRegistration.setOnClickListener {
            // Finishes the host activity without sending anything.
            activity?.finish()
        }

        // Every signature the popup emits starts a registration, and a null value makes the !!
        // throw.
        signaturePopup.getByteArrayData().observe(viewLifecycleOwner) { data ->
            onSignatureReceived(data!!)
        }
    }

    /**
     * A new loading dialog is shown only while attached to an activity and when none is added,
     * so repeated calls don't stack dialogs.
     */
    fun showLoadingDialog() {
        // Pending transactions are flushed first, so a dialog shown by an earlier call can be
        // found by its tag.
        childFragmentManager.executePendingTransactions()
        val dialogFragment = childFragmentManager.findFragmentByTag("LoadingIndicatorFragment")
        val fragmentManager = activity
        if (fragmentManager != null && (dialogFragment == null || !dialogFragment.isAdded)) {
            LoadingIndicatorFragment().show(childFragmentManager, "LoadingIndicatorFragment")
        }
    }

    /**
     * Checks isAdded first, because childFragmentManager throws when the fragment is not attached
     * to a host.
     */
    fun hideLoadingDialog() {
        if (isAdded) {
            val dialogFragment = childFragmentManager.findFragmentByTag("LoadingIndicatorFragment") as LoadingIndicatorFragment?
            dialogFragment?.dismiss()
        }
    }
}
