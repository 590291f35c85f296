/*
 * Turns the user state from the user data manager into screen state: account details, a photo,
 * reward flags, a gym-closed alert, a signed strength-portal link and a short list of nearby gyms,
 * each published through its own LiveData. Each new UserState arriving through the mediator in
 * init is stored in _userState and data, then triggers background loads on viewModelScope with
 * Dispatchers.IO. Prospects and members take separate loading paths. Most network failures are
 * logged and replaced by null, false or an empty list, so observers still get a result. Methods
 * that read _userState, such as getGeofenceData, need at least one state to have arrived first.
 */
package com.tordezo.main.viewmodel

import dagger.hilt.android.lifecycle.HiltViewModel
import android.location.Location
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.AccountType
import com.tordezo.R
import com.tordezo.SharedViewModel
import com.tordezo.UserState
import com.tordezo.account.model.GymInfo
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.extensions.safeBoolean
import com.tordezo.extensions.toTitleCase
import com.tordezo.pac.GymLocationPersistence
import com.tordezo.pac.PACService
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.guests.PACGetGuestStatusResponse
import com.tordezo.pac.locations.PACLocationResponse
import com.tordezo.pac.members.PACMemberAccountStatus
import com.tordezo.pac.members.PACMemberPhotoResponse
import com.tordezo.pac.members.PACRewardsDateRangeRequest
import com.tordezo.pac.models.StrengthPortalRequest
import com.tordezo.pac.models.guests.Guest
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.Photo
import com.tordezo.pac.secure.PACStrengthPortalResponse
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import retrofit2.Call
import retrofit2.Response

@HiltViewModel
class MainViewModel @Inject constructor(
    internal val service: PACService,
    userDataManager: PACUserDataManager,
    private val accountRepository: AccountRepository,
    private val stringProvider: AndroidStringResourcesProvider,
    private val gymLocationPersistence: GymLocationPersistence,
) : ViewModel() {
    /**
     * Mirrors the user data manager's state; userState reads it with !!, so that getter throws
     * until the first state is delivered.
     */
    private val data = MediatorLiveData<UserState>()
    /**
     * Backs both account and accountData, so observers of either see the same loading and loaded
     * values.
     */
    private val _accountData = MutableLiveData<AccountViewState>()
    private val prospectRewardsData = MutableLiveData<Boolean>()
    /**
     * Set in init to the first and last day of the current month, for example day 1 and day 30 in
     * a 30-day month.
     */
    internal lateinit var startDate: LocalDate
    internal lateinit var endDate: LocalDate
    private val gymIsClosedData = MutableLiveData<GymIsClosedState>()
    /**
     * Receives a value only when a strength portal request succeeds; failures are logged and
     * nothing is posted here.
     */
    private val externalInsertContractData = MediatorLiveData<StrengthViewState>()
    private val showStrengthPortalData = MutableLiveData<Boolean>()
    private val externalGymLocation = MutableLiveData<geoFencingState>()
    private val externalDataProfileImagePosted = MediatorLiveData<String>()
    /**
     * Whatever is posted here is relayed by the source added in init to profileImagePostedData.
     */
    internal val internalSnackbarData = MediatorLiveData<String>()
    private val externalErrorPopupData = MediatorLiveData<String>()
    /**
     * Filled by displayPhotoErrors and relayed by init to errorPopupData, so callers write here
     * and observers read the public stream.
     */
    internal val internalErrorPopupData = MediatorLiveData<String>()

    val state: LiveData<UserState>
        get() = data

    val account: LiveData<AccountViewState>
        get() = _accountData

    val rewards: LiveData<Boolean>
        get() = prospectRewardsData

    val gymIsClosedListener: LiveData<GymIsClosedState>
        get() = gymIsClosedData

    val showStrengthPortal: LiveData<Boolean>
        get() = showStrengthPortalData

    val profileImagePostedData: LiveData<String>
        get() = externalDataProfileImagePosted

    val errorPopupData: LiveData<String>
        get() = externalErrorPopupData

    val strengthPortalLink: LiveData<StrengthViewState>
        get() = externalInsertContractData

    val accountData: LiveData<AccountViewState>
        get() = _accountData

    val userState
        get() = data.value!!

    val geofencingData: LiveData<MainViewModel.geoFencingState>
        get() = externalGymLocation

    /**
     * The relays are attached before the user-state source, and the month range is set before the
     * alert request starts.
     */
    init {
        externalDataProfileImagePosted.addSource(internalSnackbarData) {
            externalDataProfileImagePosted.value = it
        }

        externalErrorPopupData.addSource(internalErrorPopupData) {
            externalErrorPopupData.value = it
        }

        // onUserDataReceived calls setValue on LiveData, so this source callback must run on the
        // main thread, which is where MediatorLiveData delivers it.
        data.addSource(
            userDataManager.getStateData()
        ) { onUserDataReceived(userState = it) }

        startDate = LocalDate().dayOfMonth().withMinimumValue()
        endDate = LocalDate().dayOfMonth().withMaximumValue()
        // Starts the alert request as soon as the view model is built; it runs whether or not any
        // user state has arrived.
        checkForGymOpenDialogue()
    }

    companion object {
        const val TAG = "MainViewModel"
    }

    /**
     * Holds the latest state for the background gym-location code; it is set only in
     * onUserDataReceived, and reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var _userState: UserState

    /**
     * Does nothing until data holds a state; prospects load a guest photo, and everyone else loads
     * a member photo with forceAPI passed through.
     */
    fun refreshMemberPhoto(sharedViewModel: SharedViewModel, forceAPI: Boolean = false) {
        data.value?.let { userState ->
            if (userState.accountTypeIs(AccountType.Prospect)) {
                preloadProspectImage(sharedViewModel, userState)
            } else {
                preloadMemberImage(sharedViewModel, userState, forceAPI)
            }
        }
    }

    private fun checkForGymOpenDialogue() {
        // Every outcome posts exactly one GymIsClosedState: a parsed alert on HTTP 200, and
        // otherwise an alert with showAlert false.
        viewModelScope.launch(Dispatchers.IO) {
            var conn: HttpURLConnection? = null

            try {
                // The alert address passes through ServerUrlSetting.rewrite before the connection
                // is opened.
                val url = URL(com.tordezo.pac.ServerUrlSetting.rewrite("https://alerts.example/mobilealert.json"))
                conn = url.openConnection() as HttpURLConnection
                if (conn.responseCode == 200) {
                    val stringBuilder = StringBuilder()
                    val inputStream = conn.inputStream
                    val reader = BufferedReader(InputStreamReader(inputStream), 8192)
                    // Lines are joined without separators, which leaves JSON content unchanged.
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        stringBuilder.append(line)
                    }
                    reader.close()
                    val response = stringBuilder.toString()
                    val gymState = Gson().fromJson(response, GymIsClosedState::class.java)
                    // Gson returns null for an empty body, and the !! then throws; the catch below
                    // turns that into the hidden-alert state.
                    onGymOpenDialogueReceived(gymState!!)
                } else {
                        onGymOpenDialogueReceived(GymIsClosedState(false,  "", "", ""))
                }
            } catch (e: Exception) {
                Log.d(
                    javaClass.name,
                    "An exception happened"
                )
                onGymOpenDialogueReceived(GymIsClosedState(false,  "", "", ""))
            } finally {
                // Runs on every path, including after an exception, so the connection is always
                // released.
                conn?.disconnect()
            }
        }
    }

    private fun onGymOpenDialogueReceived(alertState: GymIsClosedState) {
        // postValue is used because this runs on an IO thread.
        gymIsClosedData.postValue(alertState)
    }

    fun displayPhotoErrors(error: String) {
        internalErrorPopupData.postValue(error)
    }

    fun setShowStrengthPortal(flag: Boolean){
        showStrengthPortalData.postValue(flag)
    }

    /**
     * BASIC memberships look up clubAt; every other membership type looks up preferredClubId; both
     * store the result in gymLocationPersistence.
     */
    private suspend fun setupGymLocationPersistence(userState: UserState) {
        if (userState.membershipType != "BASIC"){
            val gymLocation = service.getHomeGymLocation(
                clubId = userState.preferredClubId,
                sessionKey = userState.sessionKey,
            )
            gymLocationPersistence.setGymLocation(gymLocation)
        } else {
            val gymLocation = service.getHomeGymLocation(
                clubId = userState.clubAt,
                sessionKey = userState.sessionKey,
            )
            gymLocationPersistence.setGymLocation(gymLocation)
        }
    }

    /**
     * Results fall into three cases: a non-empty Base64 photo is decoded and applied, hasPhoto
     * with an empty string clears the image, and hasPhoto false uses the fallback clear. An
     * unsuccessful response or a null body changes nothing.
     */
    private fun preloadMemberImage(sharedViewModel: SharedViewModel, userState: UserState, forceAPI: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val getMemberPhoto = service.getMemberPhoto(forceAPI, userState.clubId, userState.memberNumber)
                if (getMemberPhoto.isSuccessful) {
                    val photo = getMemberPhoto.body()
                    if (photo != null) {
                        val isPhoto = photo.hasPhoto.safeBoolean()
                        if (isPhoto) {
                            val imageString = photo.photo
                            if (!imageString.isNullOrEmpty()) {
                                val imageBytes = Base64.decode(imageString, Base64.DEFAULT)
                                // BitmapFactory returns null for bytes it cannot decode, so
                                // applyMemberPhoto may receive a null image.
                                val decodedImage =
                                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                                // Decoding happens on IO, and only the hand-off to sharedViewModel
                                // switches to the main dispatcher.
                                viewModelScope.launch(Dispatchers.Main) {
                                    applyMemberPhoto(
                                        sharedViewModel,
                                        response = photo,
                                        image = decodedImage
                                    )
                                }
                            } else {
                                viewModelScope.launch(Dispatchers.Main) {
                                    clearMemberImage(sharedViewModel)
                                }
                            }
                        } else {
                            viewModelScope.launch(Dispatchers.Main) {
                                clearMemberImageFallback(sharedViewModel)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d(
                    javaClass.name,
                    "An exception happened"
                )
            }
        }
    }

    /**
     * Follows the same three-way branching as preloadMemberImage, but uses the prospect apply and
     * clear functions and also logs unsuccessful responses.
     */
    private fun preloadProspectImage(sharedViewModel: SharedViewModel, userState: UserState) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A Retrofit Call built with the guest id, clubAt and a Bearer header, run
                // synchronously by execute on this IO coroutine.
                val photoService = service.getGuestPhoto(userState.guestId.toString(),userState.clubAt, "Bearer ${userState.sessionKey}")
                val getGuestPhoto = photoService.execute()
                if (getGuestPhoto.isSuccessful) {
                    val photo = getGuestPhoto.body()
                    if (photo != null) {
                        val isPhoto = photo.hasPhoto.safeBoolean()
                        if (isPhoto) {
                            val imageString = photo.photo
                            if (!imageString.isNullOrEmpty()) {
                                val imageBytes = Base64.decode(imageString, Base64.DEFAULT)
                                val decodedImage =
                                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                                viewModelScope.launch(Dispatchers.Main) {
                                    applyProspectPhoto(
                                        sharedViewModel,
                                        response = photo,
                                        image = decodedImage
                                    )
                                }
                            } else {
                                viewModelScope.launch(Dispatchers.Main) {
                                    clearProspectImage(sharedViewModel)
                                }
                            }
                        } else {
                            viewModelScope.launch(Dispatchers.Main) {
                                clearProspectImageFallback(sharedViewModel)
                            }
                        }
                    }
                } else {
                    Log.d("LoginFragment", "Response call was not successful for getGuestPhoto")
                }
            } catch (e: Exception) {
                Log.e("LoginFragment", "Response call was not successful for getGuestPhoto", e)
            }
        }
    }

    /**
     * The order matters: _userState is stored first so the gym-location code can read it, and
     * isLoading true is published synchronously before any background work starts. Member loading
     * runs the photo, the account status and the vending-machine check one after another, and each
     * failure becomes null or false.
     */
    fun onUserDataReceived(userState: UserState) {
        _userState = userState
        _accountData.value = AccountViewState(isLoading = true)
        data.value = userState
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failure here is only logged, so account loading still continues.
                setupGymLocationPersistence(userState)
            } catch (e: Exception) {
                Log.d(
                    javaClass.name,
                    "An exception happened"
                )
            }
            if (userState.accountTypeIs(AccountType.Prospect)) {
                // The guest status and rewards lookups run concurrently, and both are awaited
                // before one combined account state is posted.
                val getGuestStatus = async { loadGuestStatus(userState) }
                val getProspectRewardStatus = async {
                    prospectRewardsAvailable(userState)
                }
                val guest = getGuestStatus.await()
                val rewards = getProspectRewardStatus.await()
                // A null rewards result counts as no rewards.
                onGuestDataReceived(guest, rewards ?: false)
            } else {
                val photo = loadMemberPhoto(userState)
                // Any exception from either status source is turned into null, so
                // onAccountDataReceived still posts a state without names or status.
                val accountStatus = try {
                    loadAccountStatus(userState)
                } catch (e: Exception) {
                    Log.e(TAG, "Response call was not successful for getMemberAccountStatus", e)
                    null
                }
                // Started after the status load finishes and awaited at once, so it does not
                // overlap the other member calls.
                val vendingMachine = async { hasRewardVendingMachine(userState) }
                onAccountDataReceived(photo, accountStatus, vendingMachine.await())
            }
        }
    }

    /**
     * Builds the body {"external_id":"<externalId>"}, signs it with HMAC-SHA256 using the UTF-8
     * bytes of key, and sends the Base64 of the signature prefixed with "sha256=".
     */
    fun getStrengthPortalLink(strengthPortalRequest: StrengthPortalRequest, key: String) {
        val jsonData = "{\"external_id\":\"${strengthPortalRequest.externalId}\"}"

        // Create a MAC (Message Authentication Code) object with the SHA-256 algorithm and the secret key
        val secretKeyBytes = jsonData.toByteArray(StandardCharsets.UTF_8)
        // secretKeyBytes holds the JSON payload being signed; these bytes are the HMAC key.
        val bytes = key.toByteArray(StandardCharsets.UTF_8)
        val signingKey = SecretKeySpec(bytes, "HmacSHA256")
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(signingKey)

        // Calculate the HMAC-SHA256 signature of the JSON data
        val signatureBytes = mac.doFinal(secretKeyBytes)

        // Encode the signature bytes as Base64
        val sig  = java.util.Base64.getEncoder().encodeToString(signatureBytes)
        val signature = "sha256=$sig"

            // The signature is computed on the calling thread, and only the network request moves
            // to IO.
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    onDataReceived(getStrengthPortalLinkService(strengthPortalRequest, signature))
                } catch (e: Exception) {
                    Log.e(TAG, "Response call was not successful for getStrengthPortalLink", e)
                }
        }
    }

    private fun onDataReceived(pacContractResponse: PACStrengthPortalResponse) {
        externalInsertContractData.postValue(StrengthViewState(isLoading = false, hasData = true, pacContractResponse = pacContractResponse))
    }

    internal suspend fun getStrengthPortalLinkService(
        strengthPortalRequest : StrengthPortalRequest,
        signature: String
    ): PACStrengthPortalResponse {
        // Every field except link goes through toString on a possibly null value, so a missing
        // status, errorCode or message becomes the text "null", while a missing link stays null.
        val strengthPortalService =service.getStrengthPortalLink(strengthPortalRequest,signature)
        val link = strengthPortalService.link?.toString()
        val status = strengthPortalService.status.toString()
        val errorCode = strengthPortalService.errorCode.toString()
        val message = strengthPortalService.message.toString()
        return PACStrengthPortalResponse(status,message,errorCode,link)
    }

    /**
     * Posts up to three gyms: the preferred gym first (preferredClubId, or else clubAt), then the
     * two nearest of the rest. For example, with preferred A and others at 2 km (B), 5 km (C) and
     * 1 km (D), the result is [A, D, B]. A null location yields only the preferred gym.
     */
    fun getGeofenceData(location: Location?){
        viewModelScope.launch(Dispatchers.IO) {
            // Runs the synchronous locations request, so it must stay on this IO coroutine.
            val locations =  getAllGymLocations()
            val closest = ArrayList<GymLocation>()
            val preferred = locations.firstOrNull { it.clubId == _userState.preferredClubId } ?: locations.firstOrNull{ it.clubId == _userState.clubAt}
            preferred?.let { preferredGym ->
                closest.add(preferredGym)
            }

            // Only preferredClubId is excluded from the distance ranking.
            val remaining = locations.filter { it.clubId != _userState.preferredClubId }
            val shortest = if (location != null) findTwoClosestLocations(
                userLocation = location,
                locations = remaining,
            ) else emptyList()
            closest.addAll(shortest)
            externalGymLocation.postValue(geoFencingState(
                locations = closest,
            ))
        }
    }

    /**
     * Returns fewer than two when fewer locations are given, and an empty list for an empty input.
     */
    fun findTwoClosestLocations(userLocation: Location, locations: List<GymLocation>): List<GymLocation> {
        // Nearest first, by straight-line distance from the user
        return locations
            .sortedBy { gymLocation ->
                val gymPoint = Location("").apply {
                    // A missing coordinate is treated as 0.0, so such a gym is ranked by its
                    // distance to that point.
                    latitude = gymLocation.latitude ?: 0.0
                    longitude = gymLocation.longitude ?: 0.0
                }
                userLocation.distanceTo(gymPoint)
            }
            .take(2)
    }

    /**
     * Returns an empty list when the call throws, the response is unsuccessful, or parsing fails.
     * A null body also gives an empty list.
     */
    private fun getAllGymLocations(): List<GymLocation> {
        val sessionKey = _userState.sessionKey
        val gymLocations: Call<List<PACLocationResponse>> = service.getLocations(sessionKey,_userState.regionCode)
        var getGymLocations: Response<List<PACLocationResponse>>? = null
        try {
            // A thrown exception leaves the response null, which leads to the empty-list path
            // below.
            getGymLocations = gymLocations.execute()
        } catch (e: Exception) {
            Log.d(
                javaClass.name,
                "An exception happened"
            )
        }
        try {
            if ((getGymLocations != null) && (getGymLocations.isSuccessful)) {
                val locations = ArrayList<GymLocation>()
                for (response in getGymLocations.body() ?: emptyList()) {
                    locations.add(
                        PACLocationResponse.fromDto(response)
                    )
                }
                return locations.toList()
            } else {
                Log.e(
                    "LocationsViewModel",
                    "Response call was not successful for location service"
                )
            }
        } catch (e: Exception) {
            Log.e(
                "LocationsViewModel",
                "Response call was not successful for location service",
                e
            )
        }
        return emptyList()
    }

    /**
     * Always posts isLoading false with isGuestUser false. With a null status, only the photo, if
     * any, and an empty GymInfo are filled in.
     */
    private fun onAccountDataReceived(
        memberPhoto: Photo?,
        accountStatus: MemberAccountStatus?,
        hasVendingMachine: Boolean
    ) {
        val account = VasaAccount()
        if (memberPhoto != null) {
            account.photo = memberPhoto
        }

        val gymInfo = GymInfo()
        if (accountStatus != null) {
            gymInfo.signUpDateDescription = formatJoinDate(accountStatus.joinedDate)
            account.firstName = accountStatus.firstName?.toTitleCase()
            account.lastName = accountStatus.lastName?.toTitleCase()
            account.strengthPortalExternalId = accountStatus.strengthPortalExternalId
            account.strengthPortalKey = accountStatus.strengthPortalKey
            account.contractSigned = accountStatus.contractSigned
            account.contractDocumentType = accountStatus.contractDocumentType
            // A missing description is passed as an empty string, which getStatusEnum maps to
            // NONE.
            account.statusDescription = getStatusEnum(accountStatus.statusDescription ?: "")
            account.status = accountStatus.status
        }
        account.gymInfo = gymInfo

        _accountData.postValue(
            AccountViewState(
                isLoading = false,
                membershipType = data.value?.membershipType,
                vasaAccount = account,
                isGuestUser = false,
                hasVendingMachine = hasVendingMachine
            )
        )
    }

    /**
     * Matching is exact and case-sensitive after trimming: " Good " gives GOOD, but "good" or ""
     * gives NONE.
     */
    private fun getStatusEnum(statusString: String): AccountStatusDescription {
        val statusDescription = statusString.trim()
        return when (statusDescription) {
            "Good" -> return AccountStatusDescription.GOOD
            "Delinquent" -> return AccountStatusDescription.DELINQUENT
            "Canceled" -> return AccountStatusDescription.CANCELED
            "Frozen" -> return AccountStatusDescription.FROZEN
            else -> AccountStatusDescription.NONE
        }
    }

    /**
     * Each guest field is copied only when present, so a null guest yields an account with an
     * empty GymInfo and no names.
     */
    private fun onGuestDataReceived(guest: Guest?, hasRewardsData: Boolean) {
        val account = VasaAccount()
        val gymInfo = GymInfo()

        if (guest != null) {
            if(guest.firstName != null)
                account.firstName = guest.firstName?.toTitleCase()
            if(guest.lastName != null)
                account.lastName = guest.lastName?.toTitleCase()
            if(guest.joinedDate != null){
                gymInfo.signUpDateDescription = formatJoinDate(guest.joinedDate)
            }
        }

        account.gymInfo = gymInfo
        // The rewards flag is posted before the account state.
        prospectRewardsData.postValue(hasRewardsData)
        _accountData.postValue(AccountViewState(isLoading = false, membershipType = data.value?.membershipType, vasaAccount = account, isGuestUser = true,
            hasVendingMachine = false))
    }

    /**
     * The account repository is tried first; only when it returns null does the service call run.
     * Its exceptions, like the repository's, reach the caller.
     */
    private suspend fun loadAccountStatus(userState: UserState): MemberAccountStatus? =
        accountRepository.getMemberStatus(
            clubId = userState.clubId,
            memberNumber = userState.memberNumber,
            authorization =  "Bearer ${userState.sessionKey}",
            clubAt = userState.clubAt
        )?.let(PACMemberAccountStatus.Companion::fromDto)
            ?: mapToMemberAccountStatus(
                service.getMemberAccountStatus(
                    clubId = userState.clubId,
                    memberNumber = userState.memberNumber,
                    authorization = "Bearer ${userState.sessionKey}",
                    clubAt = userState.clubAt
                )
            )

    /**
     * Always asks with forceAPI true. It returns null when the call throws, the response is
     * unsuccessful, the body is null or the mapping throws.
     */
    private suspend fun loadMemberPhoto(userState: UserState): Photo? {
        val getMemberPhoto = try {
            service.getMemberPhoto(true, userState.clubId, userState.memberNumber)
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for getMemberPhoto")
            return null
        }

        return try {
            if (getMemberPhoto.isSuccessful) {
                val photo = getMemberPhoto.body()
                if (photo != null)
                    return PACMemberPhotoResponse.fromDto(photo)

            } else {
                Log.d(TAG, "Response call was not successful for getMemberPhoto")
            }
            null
        } catch (e: Exception) {
            Log.e(TAG, "Response call was not successful for getMemberPhoto")
            null
        }
    }

    /**
     * Converts the unsigned bytes with asByteArray and passes them to submitPhotoOf on the IO
     * dispatcher; nothing is posted from here.
     */
    @OptIn(ExperimentalUnsignedTypes::class)
    fun submitPhoto(newPhotoStream: UByteArray) {
        viewModelScope.launch(Dispatchers.IO) {
            submitPhotoOf(newPhotoStream.asByteArray())
        }
    }

    /**
     * For day 3 of month 3, the date reads as the March string, then "3" with the ordinal_third
     * suffix, then the year. That text is inserted into member_since_date_new_line; a null date
     * returns null.
     */
    private fun formatJoinDate(joinedDate: LocalDate?): String? {
        if(joinedDate != null) {
            val day = joinedDate.dayOfMonth
            val month = parseMonth(joinedDate)
            val year = joinedDate.year
            val dayWithOrdinal = day.toString() + parseOrdinalDaySuffix(day)
            val date = "$month $dayWithOrdinal $year"

            return stringProvider.getString(R.string.member_since_date_new_line, date)
        }
        return null
    }

    /**
     * Joda months run from 1 to 12, and any other value falls back to January.
     */
    private fun parseMonth(lastCheckedIn: LocalDate): String =
        when (lastCheckedIn.monthOfYear) {
            1 -> stringProvider.getString(R.string.january)
            2 -> stringProvider.getString(R.string.february)
            3 -> stringProvider.getString(R.string.march)
            4 -> stringProvider.getString(R.string.april)
            5 -> stringProvider.getString(R.string.may)
            6 -> stringProvider.getString(R.string.june)
            7 -> stringProvider.getString(R.string.july)
            8 -> stringProvider.getString(R.string.august)
            9 -> stringProvider.getString(R.string.september)
            10 -> stringProvider.getString(R.string.october)
            11 -> stringProvider.getString(R.string.november)
            12 -> stringProvider.getString(R.string.december)
            else -> stringProvider.getString(R.string.january)
        }

    /**
     * Days 10 to 19 always take the regular suffix, so 11, 12 and 13 are regular, while 1, 21 and
     * 31 take first, 22 takes second and 23 takes third.
     */
    private fun parseOrdinalDaySuffix(dayOfMonth: Int): String =
        if (dayOfMonth in 10..19) stringProvider.getString(R.string.ordinal_regular) else when (dayOfMonth % 10) {
            1 -> stringProvider.getString(R.string.ordinal_first)
            2 -> stringProvider.getString(R.string.ordinal_second)
            3 -> stringProvider.getString(R.string.ordinal_third)
            else -> stringProvider.getString(R.string.ordinal_regular)
        }

    /**
     * Runs a synchronous call, so it must be called off the main thread. It returns true only for
     * a successful response with a non-empty body, and false for every other outcome.
     */
    internal fun prospectHasRewardsAvailable(userState: UserState, rewardsDateRangeRequest: PACRewardsDateRangeRequest): Boolean? {
        val serviceCall =
            service.getProspectRewardStatus(userState, rewardsDateRangeRequest)
        return try {
            val response = serviceCall.execute()
            if (response.isSuccessful) {
                val rewards = response.body()
                return (!rewards.isNullOrEmpty())
            }
            false
        } catch (e: Exception) {
            Log.e(
                "MyActivity",
                "Response call was not successful for Get Rewards",
                e
            )
            false
        }
    }

    /**
     * Returns the first guest of a successful, non-empty response and null in every other case,
     * including exceptions; it also runs synchronously.
     */
    internal fun loadGuestStatus(userState: UserState): Guest? {
        try {
            val serviceCall =
                service.getGuestStatus(userState.guestId.toString(), userState.clubAt, "Bearer ${userState.sessionKey}")
            val response = serviceCall.execute()
            if (response.isSuccessful) {
                val result = response.body()
                if (!result.isNullOrEmpty()) {
                    return PACGetGuestStatusResponse.fromDto(result[0])
                }
            } else {
                Log.d(
                    "MainViewModel",
                    "Response call was not successful for getGuestStatus"
                )
            }
        } catch (e: Exception) {
            Log.e("MainViewModel", "Response call was not successful for getGuestStatus")
        }
        return null
    }

    /**
     * Looks up the gym at clubAt, not the preferred club. A failed call or a missing flag gives
     * false.
     */
    internal suspend fun hasRewardVendingMachine(userState: UserState): Boolean {
        val getHomeGym = try {
            service.getHomeGymLocation(userState.clubAt, userState.sessionKey)
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for get home gym")
            null
        }

        return try {
            getHomeGym?.hasRewardVendingMachine ?: false
        } catch (e: Exception) {
            Log.e(TAG, "Response was unsuccessful for get home gym")
            false
        }
    }

    /**
     * Only removes stored users in the repository; none of this view model's LiveData is reset.
     */
    fun logout() {
        viewModelScope.launch(Dispatchers.IO) {
            accountRepository.removeUsers()
        }
    }

    /**
     * One instance is posted with isLoading true when a new user state arrives, and another with
     * isLoading false when loading ends.
     */
    class AccountViewState(
        val isLoading: Boolean,
        val vasaAccount: VasaAccount? = null,
        val isGuestUser: Boolean = false,
        val membershipType: String? = "",
        val hasVendingMachine: Boolean = false
    )

    /**
     * showAlert defaults to true, so a parsed alert that omits it would show; the failure paths in
     * this class pass false explicitly.
     */
    class GymIsClosedState(
        val showAlert: Boolean = true,
        val title: String? = "",
        val message: String? = "",
        val url: String? = ""
    )

    class StrengthViewState(
        val isLoading: Boolean,
        val hasData: Boolean,
        val pacContractResponse : PACStrengthPortalResponse
    )

    /**
     * locations keeps the order built by getGeofenceData: the preferred gym first, then the
     * nearest others.
     */
    class geoFencingState(
        val locations : List<GymLocation>,
    )
}
