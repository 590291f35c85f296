/*
 * Loads a guardian's emergency contacts and demographics each time the user data manager emits a
 * new user state, and exposes both as one observable view state. A second observable reports the
 * outcome of registering kids. Each state is stored in userState, which every network helper reads
 * for the club, member and bearer session values, so a state must arrive before any request can be
 * built. Both loads run concurrently on the IO dispatcher, and their results are posted together
 * through internalData, which the mediator forwards to observers. Registration posts a loading
 * state, runs one blocking call, then posts its success flag.
 */
package com.tordezo.account.viewmodel.kidcare

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.account.model.managechildren.EmergencyContact
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACGetMemberDemoResponse
import com.tordezo.pac.members.PACGetMemberKidsResponse
import com.tordezo.pac.members.PACRegisterKidsRequest
import com.tordezo.pac.models.members.Member
import com.tordezo.pac.models.members.MemberKids
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class KidCareRegisteredChildrenViewModel(
    private val service: PACService,
    userDataManager: PACUserDataManager
) : ViewModel() {

    /**
     * Set by onUserDataReceived before any request is launched. Reading it earlier throws
     * UninitializedPropertyAccessException, which the helpers' catch blocks turn into an empty,
     * null or false result.
     */
    lateinit var userState: UserState

    /**
     * This mediator is what observers see; it listens both to user state changes, which trigger
     * loading, and to internalData, whose loaded results it copies through.
     */
    private val externalData = MediatorLiveData<MemberStatusViewState>()
    /**
     * Receives finished load results from IO coroutines via postValue; its source callback in init
     * copies them into externalData on the main thread.
     */
    private val internalData = MutableLiveData<MemberStatusViewState>()

    private val externalRegisterKidsData = MutableLiveData<RegisterKidsViewState>()

    val getGuardianData: LiveData<MemberStatusViewState>
        get() = externalData

    val getKidDidRegister: LiveData<RegisterKidsViewState>
        get() = externalRegisterKidsData

    init {
        // Every emission of the user state starts a new load; the !! means a null state throws
        // inside the callback rather than being skipped.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        // Shows a loading state until the first load result is forwarded.
        externalData.value = MemberStatusViewState(isLoading = true)

        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    private fun onUserDataReceived(state: UserState) {
        userState = state

        // Both requests block on execute, so they run on the IO dispatcher; the async pair lets
        // them proceed in parallel, and the view state is posted only after both have finished.
        viewModelScope.launch(Dispatchers.IO) {
            val emergencyContactsResponse = async { loadEmergencyContactsOnFile() }
            val guardianInfoResponse = async { loadMemberInformation() }

            val emergencyContactsOnFile = emergencyContactsResponse.await()
            val guardianInfo = guardianInfoResponse.await()

            onDataReceived(emergencyContactsOnFile, guardianInfo)
        }
    }

    /**
     * An empty contact list and a null member are what the loaders return on any failure, so a
     * failed load still ends the loading state.
     */
    private fun onDataReceived(emergencyContactOnFile: List<EmergencyContact>, member: Member?) {
        internalData.postValue(
            MemberStatusViewState(
                isLoading = false,
                emergencyContactOnFile = emergencyContactOnFile,
                guardianInfo = member
            )
        )
    }

    /**
     * Flattens up to three emergency contacts per registered kid into one list, skipping blank
     * contact names. Returns an empty list when the call is unsuccessful, throws, or returns a
     * null or empty body.
     */
    @Suppress("DuplicatedCode")
    internal fun loadEmergencyContactsOnFile(): List<EmergencyContact> {
        val emergencyContactsResult: MutableList<EmergencyContact> = mutableListOf()
        try {
            val response = service.getMemberKids(
                userState.clubId, userState.memberNumber, userState.clubAt, "Bearer ${userState.sessionKey}"
            ).execute()

            if (response.isSuccessful) {
                val data = response.body()
                data?.let {
                    val members = mutableListOf<MemberKids>()
                    if (it.isNotEmpty()) {
                        it.forEach { dto ->
                            members.add(PACGetMemberKidsResponse.fromDto(dto))
                        }

                        // The counter spans all kids and all three slots, so ids run 1..n in
                        // insertion order. For example, kid A with slots 1 and 3 filled and kid B
                        // with slot 2 filled yields ids 1, 2, 3; the same person listed for two
                        // kids is added twice.
                        var id = 0
                        members.forEach { member ->
                            member.emergencyContact?.let { emergencyContact ->
                                if (emergencyContact.isNotBlank()) {
                                    id++

                                    // Parse the contact info here
                                    val firstName = member.emergencyContact?.split(" ")?.get(0) ?: "NA"
                                    // The name is split on single spaces, so "Ana Maria Ruiz"
                                    // gives first "Ana" and last "Maria", while a one-word name
                                    // gives last "NA".
                                    val lastName = member.emergencyContact?.split(" ")?.getOrNull(1) ?: "NA"
                                    // A missing phone or city becomes an empty string, not "NA".
                                    val phone = member.emergencyContactPhone ?: ""
                                    val city = member.emergencyContactCity ?: ""

                                    emergencyContactsResult.add(
                                        EmergencyContact(
                                            contactId = id,
                                            firstName = firstName,
                                            lastName = lastName,
                                            phoneNumber = phone,
                                            city = city
                                        )
                                    )
                                }
                            }


                            // Second slot, read with the phone and city fields carrying the
                            // matching suffix.
                            member.emergencyContact2?.let { emergencyContact ->
                                if (emergencyContact.isNotBlank()) {
                                    id++

                                    // Parse the contact info here
                                    val firstName = member.emergencyContact2?.split(" ")?.get(0) ?: "NA"
                                    val lastName = member.emergencyContact2?.split(" ")?.getOrNull(1) ?: "NA"
                                    val phone = member.emergencyContactPhone2 ?: ""
                                    val city = member.emergencyContactCity2 ?: ""

                                    emergencyContactsResult.add(
                                        EmergencyContact(
                                            contactId = id,
                                            firstName = firstName,
                                            lastName = lastName,
                                            phoneNumber = phone,
                                            city = city
                                        )
                                    )
                                }

                            }

                            member.emergencyContact3?.let { emergencyContact ->
                                if (emergencyContact.isNotBlank()) {
                                    id++

                                    // Parse the contact info here
                                    val firstName = member.emergencyContact3?.split(" ")?.get(0) ?: "NA"
                                    val lastName = member.emergencyContact3?.split(" ")?.getOrNull(1) ?: "NA"
                                    val phone = member.emergencyContactPhone3 ?: ""
                                    val city = member.emergencyContactCity3 ?: ""

                                    emergencyContactsResult.add(
                                        EmergencyContact(
                                            contactId = id,
                                            firstName = firstName,
                                            lastName = lastName,
                                            phoneNumber = phone,
                                            city = city
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // Reached for any non-null body, including an empty one, which yields an empty
                    // list.
                    return emergencyContactsResult
                }
            } else {
                Log.d(TAG, "Response was unsuccessful for getMemberKids")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for getMemberKids", e)
        }
        // A null body, an unsuccessful response and a thrown exception all end here.
        return mutableListOf()
    }

    /**
     * Returns only the first demographics record. Returns null when the list is null or empty, the
     * response is unsuccessful, or the call throws.
     */
    internal fun loadMemberInformation(): Member? {
        try {
            val response = service.getMemberDemographics(
                userState.clubId, userState.memberNumber, userState.clubAt, "Bearer ${userState.sessionKey}"
            ).execute()

            if (response.isSuccessful) {
                val data = response.body()

                if (!data.isNullOrEmpty()) {
                    return PACGetMemberDemoResponse.fromDto(data[0])
                }
            } else {
                Log.d(TAG, "Response call was not successful for member information")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for member information")
        }
        return null
    }

    /**
     * Synchronous, so callers must be off the main thread. Returns true only for a successful HTTP
     * status, and false for any other status or a thrown exception.
     */
    internal fun registerKidsCall(request: PACRegisterKidsRequest): Boolean {
        try {
            val response = service.registerKids(
                userState.clubId,
                userState.memberNumber,
                userState.clubAt,
                "Bearer ${userState.sessionKey}",
                request
            ).execute()
            if (response.isSuccessful) return true
            else Log.d(TAG, "Response call was not successful for member register kids")
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for member register kids")
        }
        return false
    }

    fun registerKids(request: PACRegisterKidsRequest) {
        // Posts the default state, which is loading with success false, before the call starts.
        externalRegisterKidsData.postValue(RegisterKidsViewState())

        viewModelScope.launch(Dispatchers.IO) {
            val didRegisterKids = async {
                registerKidsCall(request)
            }

            val success = didRegisterKids.await()

            // Clears loading and reports the call's outcome.
            externalRegisterKidsData.postValue(RegisterKidsViewState(isLoading = false, success = success))
        }
    }

    /**
     * The defaults describe the initial loading state with no contacts and no guardian.
     */
    class MemberStatusViewState(
        val isLoading: Boolean = true,
        val emergencyContactOnFile: List<EmergencyContact> = mutableListOf(),
        val guardianInfo: Member? = null
    )

    class RegisterKidsViewState(
        val isLoading: Boolean = true,
        val success: Boolean = false
    )

    companion object {
        private const val TAG = "registerChildViewModel"
    }
}
