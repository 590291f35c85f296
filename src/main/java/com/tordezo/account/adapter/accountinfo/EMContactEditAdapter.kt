/*
 * Lists emergency contacts as editable rows and gathers every row's edits and delete taps into two
 * LiveData streams for the screen to observe. Each view holder gets the same internal
 * MutableLiveData pair, the models list current at its creation and the view model, and posts into
 * the LiveData. The init block relays those posts through MediatorLiveData to the read-only
 * editData and deletionData. A MediatorLiveData only listens to its sources while it has an active
 * observer of its own.
 */
package com.tordezo.account.adapter.accountinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.account.R
import com.tordezo.account.viewmodel.accountinfo.EditEmergencyContactsViewModel
import com.tordezo.pac.models.members.EmergencyContact

class EMContactEditAdapter(
    var models: List<EmergencyContact>,
    var parentViewModel: EditEmergencyContactsViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	
	/**
	 * Carries one row's current name and number, whether they differ from the bound contact, and
	 * whether both fields pass validation.
	 */
	class EMContactEditAdapterState(
		val hasBeenEdited: Boolean,
		val changedContact: EmergencyContact,
		val allFormsValid: Boolean
	)
	
	/**
	 * Names the row index whose delete button was tapped, together with the contact list that the
	 * row was built from.
	 */
	class EMContactDeletion(val index: Int, val contactList: List<EmergencyContact> = listOf())

	private val externalEditData = MediatorLiveData<EMContactEditAdapterState>()
	private val internalEditData: MutableLiveData<EMContactEditAdapterState> = MutableLiveData()
	private val externalDeletionData = MediatorLiveData<EMContactDeletion>()
	private val internalDeletionData: MutableLiveData<EMContactDeletion> = MutableLiveData()
	
	val editData: LiveData<EMContactEditAdapterState>
		get() = externalEditData
	
	val deletionData: LiveData<EMContactDeletion>
		get() = externalDeletionData

	init {
		// Forward the view holders' internal updates to the exposed LiveData
		externalEditData.addSource(internalEditData) {
			externalEditData.value = it
		}

		externalDeletionData.addSource(internalDeletionData) {
			externalDeletionData.value = it
		}
	}
	
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val emergencyContactListItem = inflater.inflate(R.layout.item_emergency_contact, parent, false)
		return EMContactEditAdapterViewHolder(
			emergencyContactListItem,
			models,
			internalEditData,
			internalDeletionData,
			parentViewModel
		)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val vhModel = models[position]
		// The cast holds because onCreateViewHolder only ever creates this holder type.
		val vh = holder as EMContactEditAdapterViewHolder
		vh.bindData(vhModel, position)
	}

    override fun getItemCount(): Int = models.size
}
