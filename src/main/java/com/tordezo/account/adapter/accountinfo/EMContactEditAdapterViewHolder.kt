/*
 * Binds one emergency contact row, validates its two fields on each text change, and reports edits
 * and delete taps through LiveData shared with the adapter. bindData stores the bound contact,
 * fills the fields and adds the text watchers only once. After that, each text change runs
 * postChange and then setErrorMessages. postChange posts the edited contact with an edited flag
 * and an all-valid flag. setErrorMessages shows per-field errors taken from the view model's
 * validate.
 */
package com.tordezo.account.adapter.accountinfo

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.tordezo.account.R
import com.tordezo.account.adapter.accountinfo.EMContactEditAdapter.EMContactDeletion
import com.tordezo.account.adapter.accountinfo.EMContactEditAdapter.EMContactEditAdapterState
import com.tordezo.account.viewmodel.accountinfo.EditEmergencyContactsViewModel
import com.tordezo.extensions.addPhoneWatcherListener
import com.tordezo.pac.models.members.EmergencyContact

class EMContactEditAdapterViewHolder(
	itemView: View,
	private val initialEmergencyContactList: List<EmergencyContact>,
	private val internalEditData: MutableLiveData<EMContactEditAdapterState>,
	private val internalDeletionData: MutableLiveData<EMContactDeletion>,
	private val parentViewModel: EditEmergencyContactsViewModel
) : RecyclerView.ViewHolder(itemView) {

	private val contactNumberHeader: TextView = itemView.findViewById(R.id.contact_number_header)
	private val deleteContactButton: MaterialButton = itemView.findViewById(R.id.em_contact_delete_link)
	private val emContactOptionalLabel: TextView = itemView.findViewById(R.id.em_contact_optional_label)
	private val nameField: TextInputEditText = itemView.findViewById(R.id.emergencyContactNameField)
	private val numberField: TextInputEditText = itemView.findViewById(R.id.emergencyContactCellField)
	private val nameFieldLayout: TextInputLayout = itemView.findViewById(R.id.emergency_contact_name_field_layout)
	private val numberFieldLayout: TextInputLayout = itemView.findViewById(R.id.emergencyContactCellLayout)
	/**
	 * Replaced on every bind, so the watchers, which are added only once, post changes against the
	 * contact currently shown.
	 */
	private var boundContact: EmergencyContact? = null
	/**
	 * Holders are reused across binds, so this flag keeps each field to a single watcher. Without
	 * it, every rebind would add another watcher and post each change again.
	 */
	private var watchersAdded = false

	fun bindData(dataModel: EmergencyContact, index: Int) {
		boundContact = dataModel
		// Delete is enabled only when more than one contact exists. It is hidden for index 0
		// and shown for every other index.
		deleteContactButton.isEnabled = initialEmergencyContactList.size > 1
		if (index == 0) {
			deleteContactButton.visibility = View.GONE
		} else {
			deleteContactButton.visibility = View.VISIBLE
		}
		// A null name or number is shown as empty text.
		nameField.setText((dataModel.name ?: "").toString().trim(), TextView.BufferType.EDITABLE)
		numberField.setText((dataModel.phoneNumber ?: "").toString().trim(), TextView.BufferType.EDITABLE)
		emContactOptionalLabel.visibility = if (index > 0) View.VISIBLE else View.GONE
		// The header gets the one-based row number, so index 0 shows as "1".
		contactNumberHeader.text = itemView
			.resources
			.getString(R.string.em_contact_header, (index + 1).toString())
		if (!watchersAdded) {
			watchersAdded = true
			nameField.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(s: Editable) {
					boundContact?.let { postChange(it) }
					setErrorMessages()
				}

				override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
			})
			numberField.addPhoneWatcherListener {
				boundContact?.let { postChange(it) }
				setErrorMessages()
			}
		}
		// The listener is set again on each bind, so a click posts the index this holder is bound
		// to now, not an index from an earlier bind.
		deleteContactButton.setOnClickListener {
			internalDeletionData.postValue(
				EMContactDeletion(
					index,
					initialEmergencyContactList
				)
			)
		}
	}
	
	/**
	 * Both branches post the field texts passed through copyWithNewNameAndNumber and the result of
	 * checkIfAllFieldsValid; only the edited flag differs. For example, a contact named "Ann"
	 * edited to "Anna" posts true, and typing it back to "Ann" posts false. postValue delivers on
	 * the main thread, and a value posted before delivery can be replaced by a later one.
	 */
	private fun postChange(dataModel: EmergencyContact) {
		if (!contactIsUnchanged(dataModel)) {
			internalEditData.postValue(
				EMContactEditAdapterState(
					true,
					dataModel.copyWithNewNameAndNumber(nameField.text.toString(), numberField.text.toString()),
					checkIfAllFieldsValid()
				)
			)
		} else {
			internalEditData.postValue(
				EMContactEditAdapterState(
					false,
					dataModel.copyWithNewNameAndNumber(nameField.text.toString(), numberField.text.toString()),
					checkIfAllFieldsValid()
				)
			)
		}
	}

	// True while both fields still match the original contact
	private fun contactIsUnchanged(dataModel: EmergencyContact): Boolean = nameField.text.toString() == dataModel.name
			&& numberField.text.toString() == dataModel.phoneNumber

	private fun setErrorMessages() {
		numberFieldLayout.error = null
		// PHONE_FIELD is passed with the number text and NAME_FIELD with the name text. A null
		// errorId means there is no error to show.
		val newNumberError = parentViewModel.validate(EditEmergencyContactsViewModel.PHONE_FIELD, numberField.text.toString())
		val stringNumberError = newNumberError.errorStringID?.let { itemView.resources.getString(it) }
		numberFieldLayout.error = stringNumberError
		// The error area is enabled only while a message is set, so a field that becomes valid
		// loses it.
		numberFieldLayout.isErrorEnabled = numberFieldLayout.error != null

		val newNameError = parentViewModel.validate(EditEmergencyContactsViewModel.NAME_FIELD, nameField.text.toString())
		val stringNameError = newNameError.errorStringID?.let { itemView.resources.getString(it) }
		nameFieldLayout.error = stringNameError
		nameFieldLayout.isErrorEnabled = nameFieldLayout.error != null
	}

	private fun checkIfAllFieldsValid(): Boolean {
		// The name is validated only when the phone passes, and the result is true only when both
		// fields pass.
		return if (parentViewModel.validate(EditEmergencyContactsViewModel.PHONE_FIELD, numberField.text.toString()).isValid) {
			parentViewModel.validate(EditEmergencyContactsViewModel.NAME_FIELD, nameField.text.toString()).isValid
		} else {
			false
		}
	}
}
