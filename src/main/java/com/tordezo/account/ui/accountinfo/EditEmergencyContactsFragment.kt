/*
 * Edits a member's emergency contacts in a list and saves them through
 * EditEmergencyContactsViewModel. Each non-loading state from the view model's data rebuilds the
 * list with an EMContactEditAdapter. That adapter's deletion and edit streams feed pending changes
 * back into the view model and switch the save button on or off. Saving shows a loading dialog and
 * calls updateEmergencyContacts. completedEmergencyContactList then either finishes the activity
 * with RESULT_OK or offers a retry. Views are bound in onCreateView before listeners use them, and
 * observers are attached later in onActivityCreated.
 */
package com.tordezo.account.ui.accountinfo

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.tordezo.AbstractVasaFragment
import com.tordezo.account.R
import com.tordezo.account.adapter.accountinfo.EMContactEditAdapter
import com.tordezo.account.viewmodel.accountinfo.EditEmergencyContactsViewModel
import com.tordezo.pac.models.members.EmergencyContact
import org.koin.androidx.viewmodel.ext.android.viewModel

class EditEmergencyContactsFragment: AbstractVasaFragment() {

    companion object {
        private const val TAG = "EditECFragment"
    }

    /**
     * Koin supplies the view model lazily on first access, scoped to this fragment.
     */
    private val viewModel: EditEmergencyContactsViewModel by viewModel()

    // region views
    private lateinit var emergencyContactsLayout: RecyclerView
    private lateinit var addEmergencyContactButton: MaterialButton
    private lateinit var saveEmergencyContactsButton: MaterialButton
    // endregion

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val result = inflater.inflate(R.layout.fragment_edit_emergency_contacts, container, false)
        // Binding must come first, because setupButtonListeners reads the lateinit buttons and
        // would throw if they were unset.
        setupViewReferences(result)
        setupButtonListeners()
        setupTapToDismissKeyboard(result)
        return result
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Observers use viewLifecycleOwner and the bound views, so they are attached only after
        // onCreateView has run.
        setupObservers()
        super.onActivityCreated(savedInstanceState)
    }

    private fun setupViewReferences(view: View) {
        emergencyContactsLayout = view.findViewById(R.id.edit_emergency_contacts_list)
        addEmergencyContactButton = view.findViewById(R.id.add_emergency_contact_button)
        saveEmergencyContactsButton = view.findViewById(R.id.save_em_c_info_button)
    }

    private fun setupButtonListeners() {

        // Adds a new contact to the list. Associates it with
        // a negative ID based on the current contact count
        addEmergencyContactButton.setOnClickListener {
            // For example, three current contacts give -3.0. A null state or null list gives -1.0.
            val id = -1.0 * (viewModel.data.value?.emergencyContacts?.size ?: 1)
            val newContact = EmergencyContact(rowId = id)
            viewModel.addEmergencyContact(newContact)
        }

        // Handles the saving of new/edited emergency contacts.
        saveEmergencyContactsButton.setOnClickListener {
            showLoadingDialog()
            viewModel.updateEmergencyContacts()
        }
    }

    private fun setupObservers() {
        // The list is rebuilt from each emitted state; see onViewStateReceived.
        viewModel.data.observe(viewLifecycleOwner) { viewState -> onViewStateReceived(viewState)}
        // The loading dialog shown on save stays up until this emits; then RESULT_OK goes back to
        // the launching activity. A failed save keeps the editor open, and reload sends it again.
        viewModel.completedEmergencyContactList.observe(viewLifecycleOwner) { saved ->
            hideLoadingDialog()
            if (saved) {
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            } else {
                // The retry lambda repeats the same save path as the save button.
                showSystemErrorDialog {
                    showLoadingDialog()
                    viewModel.updateEmergencyContacts()
                }
            }
        }
    }

    /**
     * Shows the contact list once the view state has finished loading
     */
    private fun onViewStateReceived(viewState: EditEmergencyContactsViewModel.EmergencyContactViewState) {
        // States still marked loading are ignored, so the list already on screen stays as it is.
        if(!viewState.isLoading) {
            setupEmergencyContactView(viewState.emergencyContacts)
        }
    }

    // region emergency contact list views

    /**
     * Sets up the adapter and listeners that
     * handle existing, deleted, and added emergency contacts
     */
    private fun setupEmergencyContactView(emergencyContacts: List<EmergencyContact>?) {
        if(!emergencyContacts.isNullOrEmpty()) {
            emergencyContactsLayout.visibility = View.VISIBLE
            setupEmergencyContactsAdapter(emergencyContacts)

        } else {
            // A null or empty list only hides the RecyclerView and installs no adapter.
            emergencyContactsLayout.visibility = View.GONE
        }
    }

    private fun setupEmergencyContactsAdapter(emergencyContacts: List<EmergencyContact>) {
        // Every non-loading state creates a fresh adapter and attaches new observers to its
        // LiveData.
        val adapter = EMContactEditAdapter(emergencyContacts, viewModel)
        emergencyContactsLayout.setHasFixedSize(true)
        emergencyContactsLayout.layoutManager = LinearLayoutManager(context)
        emergencyContactsLayout.adapter = adapter
        adapter.deletionData.observe(viewLifecycleOwner) { deleteData ->
            viewModel.addContactToBeDeleted(deleteData.contactList[deleteData.index])
            saveEmergencyContactsButton.isEnabled = true
        }

        adapter.editData.observe(viewLifecycleOwner) { viewData ->
            if(viewData.hasBeenEdited) {
                // An edited row is added to the view model's pending changes. A row reported as
                // not edited is removed from them with popPending.
                viewModel.pushPending(viewData.changedContact)

            } else {
                viewModel.popPending(viewData.changedContact)
            }

            // Save stays disabled while any form the adapter reports on is invalid.
            saveEmergencyContactsButton.isEnabled = viewData.allFormsValid
        }
    }
    // endregion

}
