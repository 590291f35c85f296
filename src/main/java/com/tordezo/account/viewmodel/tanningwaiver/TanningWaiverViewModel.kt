/*
 * Holds the tanning waiver screen's state in a Compose MutableState and changes it only by copying
 * the current snapshot. User data comes from the data manager's observed stream, account and
 * address through setVasaAccountDetails, and the form details through AddDetails events. A CallApi
 * event builds a request from the stored details, then calls the repository on the IO dispatcher
 * and stores the returned Boolean. Submission reads clubId, memberNumber, sessionKey and clubAt
 * from user data, so a non-null user update must have arrived before CallApi is sent.
 */
package com.tordezo.account.viewmodel.tanningwaiver

import android.app.Application

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.tordezo.UserState
import com.tordezo.account.model.VasaAccount
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.members.epic.PACTanningWaiverRequest
import com.tordezo.pac.models.members.Address

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class TanningWaiverViewModel(
    application: Application,
    userDataManager: PACUserDataManager,
    private val accountRepository: AccountRepository
) : AndroidViewModel(application) {

    /**
     * Every state change goes through here; Compose readers of stateHolder see each assignment as
     * a new value.
     */
    private fun setState(state: TanningWaiverState) {
        stateHolder.value = state
    }

    private val stateHolder: MutableState<TanningWaiverState>

    fun getState(): TanningWaiverState {
        return stateHolder.value
    }

    init {
        // Assigned before the observer is registered, since observeForever can deliver the current
        // value at once and that callback calls getState.
        stateHolder = mutableStateOf(TanningWaiverState())
        // A null user update is ignored, so the last known user data is kept. The observer is
        // removed when the view model is cleared.
        val userStateObserver = Observer<UserState?> { userState ->
            if (userState != null) {
                setState(state = getState().copy(userData = userState))
            }
        }
        // observeForever has no lifecycle owner, so this subscription lasts until the closeable on
        // the next line removes it.
        userDataManager.stateData.observeForever(userStateObserver)
        addCloseable { userDataManager.stateData.removeObserver(userStateObserver) }
    }

    /**
     * A null address still overwrites any earlier address; the account replaces the previous one.
     */
    fun setVasaAccountDetails(vasaAccount: VasaAccount, address: Address?) {
        setState(state = getState().copy(vasaAccount = vasaAccount, address = address))
    }

    fun onEvent(event: TanningWaiverEvents) {
        when (event) {
            is TanningWaiverEvents.AddDetails -> {
                // Replaces the whole details object; nothing is sent until a CallApi event.
                setState(state = getState().copy(tanningWaiverDetails = event.tanningWaiverDetails))
            }
            is TanningWaiverEvents.CallApi -> {
                // Set on the caller's thread before the request starts, so the screen can show
                // progress at once.
                setState(state = getState().copy(isLoading = true))
                with(event.tanningWaiverDetails) {
                    // Each form field maps to one question field, and the request carries this as
                    // a single-element list.
                    val tanningQuestion = PACTanningWaiverRequest.TanningQuestion(
                        allergies = isSunlightAllergy,
                        colorOfUntannedSkin = skinColorScore,
                        degreeYouTan = tanDegreeScore,
                        exposure = isExposureLimitAware,
                        eyeColor = eyeColorScore,
                        faceReactToSun = faceReactionScore,
                        freckles = frecklesScore,
                        healthEffects = isNegativeHealthAware,
                        naturalHairColor = hairColorScore,
                        pregnant = isPregnant,
                        questionsOnInformation = isAnyQuestion,
                        stayLongInSun = sunDamageScore
                    )
                    // Signature bytes sent as unsigned values (0..255)
                    val signatureList = signature.toUByteArray().map {
                        // For example, a byte of -1 becomes UByte 255 and then Int 255, where a
                        // plain toInt would give -1.
                        it.toInt()
                    }.toIntArray()
                    val tanningWaiverRequest = PACTanningWaiverRequest(
                        signature = signatureList,
                        tanningQuestions = listOf(tanningQuestion)
                    )
                    // State is read inside the coroutine, so userData is the value current when
                    // the request runs, not when the event arrived.
                    viewModelScope.launch(Dispatchers.IO) {
                        val isTanningWaiverRegistered = async {
                            // Requires userData to be set; a null value throws
                            // NullPointerException before the repository is called.
                            accountRepository.registerTanningWaiver(
                                clubId = getState().userData!!.clubId,
                                memberNumber = getState().userData!!.memberNumber,
                                authorization = getState().userData!!.sessionKey,
                                clubAt = getState().userData!!.clubAt,
                                body = tanningWaiverRequest,
                            )
                        }.await()
                        // Runs on the IO thread; copy starts from the latest state, so changes
                        // made during the request, such as new user data, are kept.
                        setState(
                            state = getState().copy(
                                isLoading = false,
                                isTanningWaiverRegistered = isTanningWaiverRegistered
                            )
                        )
                    }
                }
            }
        }
    }
}
