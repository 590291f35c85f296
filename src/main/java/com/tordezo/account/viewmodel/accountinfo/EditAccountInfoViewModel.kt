/*
 * Backs an account-editing screen: it checks single form fields, verifies an email through a
 * remote lookup, and saves the account with four concurrent update requests. Each check reports
 * through validatedAccountState, the email check through xverifyState, and each save through
 * savedState. The editState LiveData moves to MODIFIED when a value passes its check and back to
 * NORMAL when a save starts. Every save request reads userState, which is only assigned after
 * savedState has an active observer and the user data manager's stateData has emitted a value.
 */
package com.tordezo.account.viewmodel.accountinfo

import dagger.hilt.android.lifecycle.HiltViewModel
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tordezo.UserState
import com.tordezo.ValidationPatterns
import com.tordezo.account.R
import com.tordezo.account.model.VasaAccount
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.members.PACMemberAddressUpdateRequest
import com.tordezo.pac.members.PACMemberDemographicsUpdateRequest
import com.tordezo.pac.members.PACMemberEmailUpdateRequest
import com.tordezo.pac.members.PACMemberPhoneNumberUpdateRequest
import com.tordezo.pac.members.XverifyEmailResponse
import com.tordezo.pac.models.members.PostResponse
import com.tordezo.pac.models.users.XverifyResponse
import java.net.URLEncoder
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

@HiltViewModel
class EditAccountInfoViewModel @Inject constructor(private val service: PACService, userDataManager: PACUserDataManager) : ViewModel() {

    /**
     * Assigned only by the savedStateData source callback, so it stays unset until savedState is
     * observed and stateData emits.
     */
    private lateinit var userState: UserState
    /**
     * Shared by all field checks and copied into every ValidatedAccountState. Most checks only set
     * it when they fail, so on a passing result it can still hold an earlier failure's message;
     * read it only when isValid is false.
     */
    private var errorId = 0
    /**
     * Holds the last email failure message and is not cleared when a later check passes.
     */
    internal var xverifyErrorId = 0
    val editState: LiveData<State>
        get() = editStateData

    val xverifyState: LiveData<XverifyState>
        get() = xverifyStateData

    val validatedAccountState: LiveData<ValidatedAccountState>
        get() = validatedData

    val savedState: LiveData<SaveState>
        get() = savedStateData

    /**
     * Set to false while a save is running and back to true once the combined result is posted.
     */
    var isReadyToSave = true
        private set

    internal val editStateData = MutableLiveData<State>()
    internal val xverifyStateData = MutableLiveData<XverifyState>()
    private val validatedData = MutableLiveData<ValidatedAccountState>()
    /**
     * A MediatorLiveData is used so that the user-state source can be attached to it in init.
     */
    private val savedStateData = MediatorLiveData<SaveState>()

    private val dateFormat: DateTimeFormatter = DateTimeFormat.forPattern("MM/dd/yyyy")
    /**
     * Used with containsMatchIn, so a single digit anywhere in the text is a match.
     */
    private val numeric = "\\d+".toRegex()

    class ValidatedAccountState(val type: Int, val isValid: Boolean, @StringRes val errorId: Int)

    class SaveState(
            val isLoading: Boolean,
            val hasErrors: Boolean = false,
            val errorBody: String = ""
    )

    class XverifyState(
            val verified: Boolean,
            val hasResults: Boolean = false,
            @StringRes val xverifyErrorId: Int
    )

    enum class State {
        MODIFIED, NORMAL
    }

    init {
        editStateData.value = State.NORMAL
        val stateData = userDataManager.stateData
        // The source only delivers values while savedStateData is observed, so userState is filled
        // only after the screen observes savedState.
        savedStateData.addSource(stateData) { userState = it }
    }

    /**
     * The type is one of the companion codes. EMAIL and unknown codes fall to false without
     * changing errorId, and email is checked through validateEmail instead.
     */
    fun validate(value: String?, type: Int, isRequired: Boolean) {
        val isValid = when(type) {
            CELL_PHONE -> validatePhoneNumber(value, isRequired)
            HOME_PHONE -> validatePhoneNumber(value, isRequired)
            WORK_PHONE -> validatePhoneNumber(value, isRequired)
            ADDRESS2 -> validateHasCharacters(value, isRequired)
            ADDRESS -> validateAddress(value, isRequired)
            CITY -> validateCity(value)
            ZIP_CODE -> validateZipCode(value)
            BIRTH_DATE -> validateBirthDate(value)
            else -> false
        }
        // A failing value never resets the state to NORMAL. Only a passing value or updateState
        // changes it here.
        if (isValid) {
            editStateData.value = State.MODIFIED
        }
        validatedData.value = ValidatedAccountState(type, isValid, errorId)
    }

    fun saveInformation(vasaAccount: VasaAccount) {
        isReadyToSave = false
        editStateData.value = State.NORMAL
        savedStateData.value = SaveState(true)
        // The four requests run at the same time on the IO dispatcher. This is why the results
        // below are posted with postValue rather than set.
        viewModelScope.launch(Dispatchers.IO) {
            listOf(
                    async {  saveMemberDemographics(vasaAccount) },
                    async { saveMemberEmail(vasaAccount) },
                    async { saveMemberAddress(vasaAccount) },
                    async { saveMemberPhoneNumber(vasaAccount) }
            ).let {
                // The list is in the order demographics, email, address, phone, so the indexes are
                // reordered to match the parameter order address, email, demographics, phone.
                onSaveInformationReceived(
                        it[2].await(),
                        it[1].await(),
                        it[0].await(),
                        it[3].await()
                )
            }.apply {
                // This runs on the IO thread, so isReadyToSave changes off the main thread after
                // the value is posted.
                savedStateData.postValue(SaveState(false, this.isSuccessful, responseBody.toString()))
                isReadyToSave = true
            }

        }
    }

    /**
     * Reports the first failure in the fixed order address, email, demographics, phone. For
     * example, if both email and phone fail, the email response body is returned. If all four
     * succeed, the result is true with an empty body.
     */
    private fun onSaveInformationReceived(
            addressResponse: PostResponse,
            emailResponse: PostResponse,
            demographicsResponse: PostResponse,
            phoneNumberResponse: PostResponse): PostResponse {

        val successful: Boolean
        val responseBody: String

        when {
            !addressResponse.isSuccessful -> {
                successful = addressResponse.isSuccessful
                responseBody = addressResponse.responseBody.toString()
            }
            !emailResponse.isSuccessful -> {
                successful = emailResponse.isSuccessful
                responseBody = emailResponse.responseBody.toString()
            }
            !demographicsResponse.isSuccessful -> {
                successful = demographicsResponse.isSuccessful
                responseBody = demographicsResponse.responseBody.toString()
            }
            !phoneNumberResponse.isSuccessful -> {
                successful = phoneNumberResponse.isSuccessful
                responseBody = phoneNumberResponse.responseBody.toString()
            }
            else -> {
                successful = true
                responseBody = ""
            }
        }
        return PostResponse(successful, responseBody)
    }

    internal fun saveMemberPhoneNumber(vasaAccount: VasaAccount): PostResponse {
        val request = PACMemberPhoneNumberUpdateRequest.toDto(
                vasaAccount.homePhone,
                vasaAccount.cellPhone,
                vasaAccount.workPhone)

        // A thrown exception, including one from reading an unset userState, is turned into a
        // failed PostResponse with the body "Error", so the combined save never throws.
        return try {
            service.updateMemberPhoneNumbers(
                    clubId = userState.clubId,
                    memberId = userState.memberNumber,
                    sessionKey = userState.sessionKey,
                    clubAt = userState.clubAt,
                    body = request
            )
        } catch (e: Exception) {
            Log.e(TAG, "Response from updateMemberPhoneNumber failed.", e)
            PostResponse(false, "Error")
        }
    }

    internal fun saveMemberAddress(vasaAccount: VasaAccount): PostResponse {
        val request = PACMemberAddressUpdateRequest.toDto(vasaAccount.address)

        return try {
            service.updateMemberAddress(
                    clubId = userState.clubId,
                    memberId = userState.memberNumber,
                    sessionKey = userState.sessionKey,
                    clubAt = userState.clubAt,
                    body = request
            )
        } catch (e: Exception) {
            Log.e(TAG, "Response from updateMemberAddress failed.", e)
            PostResponse(false, "Error")
        }
    }

    internal fun saveMemberEmail(vasaAccount: VasaAccount): PostResponse {
        val request = PACMemberEmailUpdateRequest.toDto(vasaAccount.email)

        return try {
            service.updateMemberEmail(
                    clubId = userState.clubId,
                    memberId = userState.memberNumber,
                    sessionKey = userState.sessionKey,
                    clubAt = userState.clubAt,
                    body = request
            )
        } catch (e: Exception) {
            Log.e(TAG, "Response from updateMemberEmail was unsuccessful. Sadface", e)
            PostResponse(false, "Error")
        }
    }

    internal fun saveMemberDemographics(vasaAccount: VasaAccount): PostResponse {
        val firstName = vasaAccount.firstName
        val lastName = vasaAccount.lastName
        val dateOfBirth = vasaAccount.birthDate
        val gender = vasaAccount.gender

        // Saved with slashes. For example, a LocalDate of the seventh of March 1990 becomes
        // "03/07/1990". A null birth date stays null.
        val birthDate = dateOfBirth?.toString(dateFormat)

        // The two nulls fill the third and fourth positions of the request, between the last name
        // and the birth date.
        val request = PACMemberDemographicsUpdateRequest.toDto(
                firstName, lastName, null, null, birthDate, gender)

        return try {
            service.updateMemberDemographics(
                    clubId = userState.clubId,
                    memberId = userState.memberNumber,
                    sessionKey = userState.sessionKey,
                    clubAt = userState.clubAt,
                    body = request
            )
        } catch (e: Exception) {
            Log.e(TAG, "Response from updateMemberDemographics was unsuccessful. Sadface", e)
            PostResponse(false, "Error")
        }

    }

    /**
     * Blocks on execute, so it must run off the main thread; validateEmail calls it on the IO
     * dispatcher. It returns null when the call fails, throws, or has no body.
     */
    internal fun xverifyEmail(email: String?): XverifyResponse? {
        val encodedEmail = email?.let { URLEncoder.encode(it, "UTF-8") }
        val xverifyEndpoint = "https://api.xverify.com/v2/ev/?email=$encodedEmail&type=json&api_key=YOUR_XVERIFY_API_KEY&domain=fitclub.example"
        val call = service.getXverify(xverifyEndpoint)

        try {
            val response = call.execute()
            if (response.isSuccessful) {
                response.body()?.let {
                    return XverifyEmailResponse.fromDto(it)
                }
            } else {
                Log.d(TAG, "Response call was not successful for xverify")
            }
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for xverify")

        }

        return null
    }

    /**
     * Valid only when the value is non-empty and contains no digit. For example, "Springfield"
     * passes, while "Route 66" fails and sets the city-required message.
     */
    private fun validateCity(value: String?) = (!value?.let { numeric.containsMatchIn(it) }.safeBoolean()
            && value.isNullOrEmpty().not()).also { isValid ->
        if (!isValid) {
            errorId = R.string.error_city_required
        }
    }

    // An optional address is always valid. A required one must not be blank.
    private fun validateAddress(address: String?, required: Boolean): Boolean {
        val isEmpty = address.isNullOrEmpty()

        if (required && isEmpty) errorId = R.string.error_address_required
        return if (required) !isEmpty else true
    }

    /**
     * Sets errorId when a required value is empty.
     */
    private fun validateHasCharacters(value: String?, required: Boolean) =
            (!required || !value.isNullOrEmpty()).also { isValid ->
                if (!isValid) errorId = R.string.error_address_required
            }

    /**
     * Sets errorId before checking, so even a passing zip code overwrites any earlier message.
     * Null or empty always fails.
     */
    private fun validateZipCode(zipCode: String?): Boolean {
        errorId = R.string.error_zip_code_required

        return if (!zipCode.isNullOrEmpty()) {
            ValidationPatterns.zipCode.containsMatchIn(zipCode)
        } else {
            false
        }
    }

    /**
     * An empty optional number passes. A non-empty number must match the phone pattern, whether or
     * not it is required.
     */
    private fun validatePhoneNumber(phone: String?, required: Boolean): Boolean {

        if (required && phone.isNullOrEmpty()) {
            errorId = R.string.error_phone_required
            return false
        }

        return if (!phone.isNullOrEmpty() && !ValidationPatterns.phoneNumber.containsMatchIn(phone)) {
            errorId = R.string.error_phone_incorrect
            false
        } else {
            true
        }
    }

    /**
     * An empty email posts an unverified result at once. A non-empty one is checked in the
     * background, and only a verified result marks the form MODIFIED.
     */
    fun validateEmail(email: String?) {
        var isVerified = false
        if (email.isNullOrEmpty().not()) {
            viewModelScope.launch(Dispatchers.IO) {
                isVerified = async {
                    xverifyEmail(email)
                }.await().let {
                    onXverifyReceived(it)
                }
                // On success xverifyErrorId keeps its previous value, so the posted id matters
                // only when verified is false.
                if (!isVerified) xverifyErrorId =
                    R.string.error_email_incorrect else editStateData.postValue(State.MODIFIED)
                xverifyStateData.postValue(XverifyState(isVerified, true, xverifyErrorId))
            }
        } else {
            xverifyErrorId = R.string.error_email_required
            xverifyStateData.postValue(XverifyState(isVerified, true, xverifyErrorId))
        }
    }

    /**
     * The statuses "unknown", "accept_all" and "valid" count as verified. Any other status, or a
     * null response, counts as not verified.
     */
    internal fun onXverifyReceived(xverifyResponse: XverifyResponse?) = when (xverifyResponse?.status) {
        "unknown" -> true
        "accept_all" -> true
        "valid" -> true
        else -> false
    }

    private fun validateBirthDate(date: String?): Boolean {
        return if (!date.isNullOrEmpty()) {
            val todayDate = LocalDate.now()
            // The input uses dashes (MM-dd-yyyy), while saving uses slashes. Input in another
            // format fails to parse and is reported as invalid.
            val birthDate = try {
                LocalDate.parse(date, DateTimeFormat.forPattern("MM-dd-yyyy"))
            } catch (e: IllegalArgumentException) {
                null
            }
            // A birth date passes when it is on or before this day. Someone who turns 18 today
            // passes; someone born one day later fails with the not-adult message.
            val adultCheck = todayDate.minusYears(18)

            (birthDate != null && !birthDate.isAfter(adultCheck)).also {
                if (!it) errorId = if (birthDate == null) R.string.error_date_of_birth_required
                        else R.string.error_date_of_birth_not_adult
            }

        }else {
            errorId = R.string.error_date_of_birth_required
            false
        }
    }

    /**
     * Lets the screen set the edit state directly, for example back to NORMAL after it discards
     * changes.
     */
    fun updateState(changed: State) {
        editStateData.value = changed
    }

    /**
     * The field type codes that the screen passes to validate and that are echoed back in
     * ValidatedAccountState.type.
     */
    companion object {
        const val ADDRESS = 6
        const val EMAIL = 12
        const val CITY = 7
        const val ADDRESS2 = 119
        const val ZIP_CODE = 9
        const val HOME_PHONE = 4
        const val WORK_PHONE = 10
        const val CELL_PHONE = 3
        const val BIRTH_DATE = 5
        private const val TAG = "EditAccountInfoVM"
    }
}
