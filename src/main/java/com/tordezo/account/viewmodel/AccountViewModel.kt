/*
 * Builds the account screen state for the signed-in user, who is either a guest (a Prospect
 * account) or a member, and also handles profile photo upload and refresh. In init it subscribes
 * to the user data manager's stateData. Each UserState it emits starts IO coroutines: prospects
 * load guest photo and guest status in parallel, and members load account status (repository
 * first) and then the member photo. Results are posted to private internal MediatorLiveData, which
 * forward into external ones exposed as read-only LiveData. submitPhoto and refreshMemberPhoto
 * read the same userState, so they need at least one state emission first.
 */
package com.tordezo.account.viewmodel

import android.app.Application
import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.tordezo.AccountType
import com.tordezo.SharedViewModel
import com.tordezo.UserState
import com.tordezo.account.R
import com.tordezo.account.model.GymInfo
import com.tordezo.account.model.VasaAccount
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.extensions.safeBoolean
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.AccountRepository
import com.tordezo.pac.guests.PACGetGuestPhotoResponse.Companion.fromDto
import com.tordezo.pac.guests.PACGetGuestStatusResponse.Companion.fromDto
import com.tordezo.pac.members.PACMemberAccountStatus.Companion.fromDto
import com.tordezo.pac.mapToMemberAccountStatus
import com.tordezo.pac.models.guests.Guest
import com.tordezo.pac.models.members.MemberAccountStatus
import com.tordezo.pac.models.members.Photo
import com.tordezo.pac.users.PACChangePhotoRequest
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import java.util.Locale

/**
 * userDataManager is used only in init to subscribe to its stateData, while service and
 * accountRepository carry every network call.
 */
class AccountViewModel(
    application: Application,
    private val service: PACService,
    userDataManager: PACUserDataManager,
    private val accountRepository: AccountRepository,
) : AndroidViewModel(application) {
    /**
     * Immutable snapshot posted to data; isLoading is true only in the placeholder posted from
     * init, and guest snapshots set isGuestUser while leaving both privilege flags false.
     */
    class AccountViewState(
        val isLoading: Boolean,
        val vasaAccount: VasaAccount? = null,
        val showAddOnPrivileges: Boolean = false,
        val showGuestPrivileges: Boolean = false,
        val isGuestUser: Boolean = false
    )

    /**
     * Reassigned on every stateData emission and read by all loaders, submitPhoto and
     * refreshMemberPhoto; touching it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userState: UserState
        private set
    /**
     * Each value stream is a pair: background code posts to the internal MediatorLiveData, and the
     * external one forwards that value and is the only one exposed.
     */
    private val externalData = MediatorLiveData<AccountViewState>()
    private val internalData = MediatorLiveData<AccountViewState>()
    private val externalDataProfileImagePosted = MediatorLiveData<String>()
    private val internalDataProfileImagePosted = MediatorLiveData<String>()
    private val externalErrorPopupData = MediatorLiveData<String>()
    private val internalErrorPopupData = MediatorLiveData<String>()

    val data: LiveData<AccountViewState>
        get() = externalData

    val profileImagePostedData: LiveData<String>
        get() = externalDataProfileImagePosted

    val errorPopupData: LiveData<String>
        get() = externalErrorPopupData

    /**
     * A MediatorLiveData pulls from its sources only while it has an active observer, so loading
     * and forwarding start once the UI observes the exposed streams.
     */
    init {
        externalDataProfileImagePosted.addSource(
            internalDataProfileImagePosted,
        ) {
            externalDataProfileImagePosted.value = it
        }

        externalErrorPopupData.addSource(
            internalErrorPopupData,
        ) {
            externalErrorPopupData.value = it
        }

        // This source only triggers loading and never sets externalData itself; the non-null
        // assertion means a null emission throws instead of being skipped.
        externalData.addSource(userDataManager.stateData) { onUserDataReceived(it!!) }
        // Posted asynchronously to the main thread, so observers first see isLoading = true until
        // a loader posts to internalData.
        externalData.postValue(AccountViewState(isLoading = true))

        externalData.addSource(internalData) {
            externalData.value = it
        }
    }

    /**
     * Every emission starts a fresh load without cancelling earlier ones, so whichever load posts
     * last decides the shown state.
     */
    private fun onUserDataReceived(state: UserState) {
        userState = state

        viewModelScope.launch(Dispatchers.IO) {
            if (userState.accountTypeIs(AccountType.Prospect)) {
                // Both calls run at the same time on IO; each loader catches its own exceptions
                // and returns null, so the awaits below yield null rather than failing the
                // coroutine.
                val futureGuestPhoto = async { loadGuestPhoto() }
                val futureGuestStatus = async { loadGuestStatus() }

                val photo = futureGuestPhoto.await()
                val guest = futureGuestStatus.await()

                onGuestDataReceived(photo, guest)
            } else {
                // A null status skips onAccountDataReceived, so nothing is posted and the loading
                // placeholder stays.
                loadAccountStatus()?.let(::onAccountDataReceived)
            }
        }
    }

    /**
     * Runs on the IO coroutine, hence postValue; a null photo or guest leaves the matching
     * VasaAccount and GymInfo fields at their defaults, and a state is still posted.
     */
    private fun onGuestDataReceived(
        photo: Photo?,
        guest: Guest?
    ) {
        val vasaAccount = VasaAccount()
        val gymInfo = GymInfo()

        photo?.let {
            vasaAccount.photo = it
        }

        guest?.apply {
            vasaAccount.firstName = firstName
            vasaAccount.lastName = lastName

            // The last visit is shown as full month name, two-digit day and four-digit year; a
            // guest with no lastVisit gets the "never" string.
            val lastCheckedIn = lastVisit?.toLocalDate()?.toString("MMMM dd, yyyy") ?: getApplication<Application>().getString(R.string.never)
            gymInfo.lastCheckIn = lastCheckedIn
            gymInfo.membershipType = getApplication<Application>().getString(R.string.guest)
            gymInfo.signUpDateDescription = formatJoinDate(joinedDate)
        }

        vasaAccount.gymInfo = gymInfo

        internalData.postValue(AccountViewState(isLoading = false, vasaAccount = vasaAccount, isGuestUser = true))
    }

    /**
     * Starts its own IO coroutine because it makes a blocking member photo call; a null status
     * returns before anything is posted.
     */
    private fun onAccountDataReceived(accountStatus: MemberAccountStatus?) {
        viewModelScope.launch(Dispatchers.IO) {
            val vasaAccount = VasaAccount()
            val gymInfo = GymInfo()

            if (accountStatus == null) {
                return@launch
            }

            // JOINED DATE
            gymInfo.signUpDateDescription = formatJoinDate(accountStatus.joinedDate)

            // MEMBERSHIP TYPE
            val membership = accountStatus.membershipType
            // The type is lowercased, split on single spaces and each word capitalized, so "GOLD
            // PLUS" becomes "Gold Plus"; a null type shows the "unavailable" string.
            gymInfo.membershipType = membership
                ?.lowercase(Locale.US)
                ?.split(" ")
                ?.joinToString(separator = " ") { it.capitalize(Locale.ROOT) }
                ?: getApplication<Application>().getString(R.string.unavailable)

            // LAST CHECKED IN
            val lastCheckedIn = accountStatus.lastVisitDays
            if (lastCheckedIn != null) {
                // Exactly 1 day shows "yesterday"; any other count, including 0, is subtracted
                // from the device's current date, so 3 gives the date three days ago in "EEE, MMM.
                // dd, yyyy" form.
                gymInfo.lastCheckIn = if (lastCheckedIn == 1) {
                    getApplication<Application>().getString(R.string.yesterday)
                } else {
                    org.joda.time.LocalDate.now().minusDays(lastCheckedIn).toString("EEE, MMM. dd, yyyy")
                }
            } else {
                gymInfo.lastCheckIn = getApplication<Application>().getString(R.string.no_last_check_in)
            }

            // VASA USER ACCOUNT
            vasaAccount.firstName = accountStatus.firstName
            vasaAccount.lastName = accountStatus.lastName
            vasaAccount.email = accountStatus.email
            vasaAccount.addOn = accountStatus.isAddOn

            // ACCOUNT IMAGE
            val photo = try {
                // A photo failure is logged and swallowed, so the account state is still posted;
                // with no response the Photo is built from a null body.
                service.getMemberPhoto(false, userState.clubId, userState.memberNumber)
            } catch (e: Exception) {
                Log.e(TAG, "Member photo could not be loaded", e)
                null
            }
            val photoBody = photo?.body()
            vasaAccount.photo = Photo(photoBody?.photo, photoBody?.hasPhoto.safeBoolean())

            // Only overwritten when present, so a missing value keeps the VasaAccount default.
            accountStatus.freezeDaysLeft?.let {
                vasaAccount.freezeDaysLeft = it
            }

            // The null check plus == true means a null flag counts as false.
            val showAddonPrivileges = accountStatus.showAddOnPrivileges != null && accountStatus.showAddOnPrivileges == true
            val showGuestPrivileges = accountStatus.showGuestPrivileges != null && accountStatus.showGuestPrivileges == true
            // A missing statusDescription maps to NONE.
            vasaAccount.statusDescription = getStatusEnum(accountStatus.statusDescription ?: "")
            vasaAccount.gymInfo = gymInfo
            internalData.postValue(AccountViewState(isLoading = false, vasaAccount = vasaAccount, showAddOnPrivileges = showAddonPrivileges, showGuestPrivileges = showGuestPrivileges))
        }
    }

    /**
     * Trims surrounding whitespace, then matches case-sensitively: " Frozen " maps to FROZEN, but
     * "good" falls through to NONE.
     */
    private fun getStatusEnum(statusString: String): AccountStatusDescription {
        return when (statusString.trim()) {
            "Good" -> AccountStatusDescription.GOOD
            "Canceled" -> AccountStatusDescription.CANCELED
            "Delinquent" -> AccountStatusDescription.DELINQUENT
            "Frozen" -> AccountStatusDescription.FROZEN
            else -> AccountStatusDescription.NONE
        }
    }

    /**
     * Both sources get the same club id, member number, session key as a "Bearer " header value
     * and clubAt; a non-null repository result is converted with fromDto and returned at once.
     */
    private suspend fun loadAccountStatus(): MemberAccountStatus? {
        accountRepository
            .getMemberStatus(
                userState.clubId,
                userState.memberNumber,
                "Bearer ${userState.sessionKey}",
                userState.clubAt
            )
            ?.let {
                return fromDto(it)
            }

        // Falls back to the Retrofit service when the repository has no status.
        return service.getMemberAccountStatus(
            userState.clubId,
            userState.memberNumber,
            "Bearer ${userState.sessionKey}",
            userState.clubAt
        ).mapToMemberAccountStatus()
    }

    /**
     * For day 3 of month 7 this yields the July string, "3", the third-ordinal suffix and the
     * year, wrapped in the member_since_date_new_line template; a null date gives null.
     */
    private fun formatJoinDate(joinedDate: LocalDate?): String? {
        joinedDate?.let {
            val joinedMonth = parseMonth(it)
            val enteredGym = "$joinedMonth ${it.dayOfMonth}${parseOrdinalDaySuffix(it.dayOfMonth)} ${it.year}"

            return getApplication<Application>().getString(R.string.member_since_date_new_line, enteredGym)
        }

        return null
    }

    /**
     * Joda monthOfYear is 1 to 12, so the else branch is never taken for a valid LocalDate; it
     * falls back to January.
     */
    private fun parseMonth(date: LocalDate): String {
        return when (date.monthOfYear) {
            1 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.january)
            2 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.february)
            3 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.march)
            4 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.april)
            5 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.may)
            6 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.june)
            7 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.july)
            8 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.august)
            9 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.september)
            10 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.october)
            11 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.november)
            12 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.december)
            else -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.january)
        }
    }

    /**
     * Days 10 to 19 take the regular suffix (so 11, 12, 13 avoid first/second/third); other days
     * go by last digit, so 22 gives 22 % 10 = 2, the second suffix, and 31 gives the first suffix.
     */
    private fun parseOrdinalDaySuffix(dayOfMonth: Int): String {
        return if (dayOfMonth in 10..19) {
            getApplication<Application>().resources.getString(com.tordezo.account.R.string.ordinal_regular)
        } else {
            when (dayOfMonth % 10) {
                1 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.ordinal_first)
                2 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.ordinal_second)
                3 -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.ordinal_third)
                else -> getApplication<Application>().resources.getString(com.tordezo.account.R.string.ordinal_regular)
            }
        }
    }

    /**
     * Blocking execute() call, run inside async on IO; it returns a Photo only for a successful,
     * non-null body whose hasPhoto is true, and every other path, including exceptions, returns
     * null.
     */
    private fun loadGuestPhoto(): Photo? {
        try {
            val loadGuestPhotoGuestResponse = service.getGuestPhoto(userState.guestId.toString(), userState.clubAt, "Bearer ${userState.sessionKey}").execute()
            if (loadGuestPhotoGuestResponse.isSuccessful) {
                val loadGuestPhotoGuestResponseBody = loadGuestPhotoGuestResponse.body()
                if (loadGuestPhotoGuestResponseBody != null && loadGuestPhotoGuestResponseBody.hasPhoto.safeBoolean()) {

                    return fromDto(loadGuestPhotoGuestResponseBody)
                }
            } else {
                Log.d("AccountViewModel", "Response call was not successful for getGuestPhoto")
            }
        } catch (e: Exception) {
            Log.e("AccountViewModel", "Response call was not successful for getGuestPhoto")
        }
        return null
    }

    /**
     * Takes only the first guest of the list body; a null or empty list, an unsuccessful response
     * or an exception all return null.
     */
    private fun loadGuestStatus(): Guest? {
        try {
            val guestStatusResponse = service.getGuestStatus(userState.guestId.toString(), userState.clubAt, "Bearer ${userState.sessionKey}").execute()
            if (guestStatusResponse.isSuccessful) {
                val guestStatusGuestResponseBody = guestStatusResponse.body()

                if (!guestStatusGuestResponseBody.isNullOrEmpty()) {
                    return fromDto(guestStatusGuestResponseBody[0])
                }
            } else {
                Log.d("AccountViewModel", "Response call was not successful for getGuestStatus")
            }
        } catch (e: Exception) {
            Log.e("AccountViewModel", "Response call was not successful for getGuestStatus")
        }
        return null
    }

    /**
     * Each unsigned byte becomes an Int from 0 to 255, so 0xFF is sent as 255 rather than -1.
     */
    fun submitPhoto(newPhotoStream: UByteArray) {
        val requestData = PACChangePhotoRequest(newPhotoStream.map { it.toInt() }.toIntArray())
        // Shared by both coroutines below; it logs uncaught failures such as execute() throwing on
        // network errors or Gson failing to parse an error body.
        val photoErrorHandler = CoroutineExceptionHandler { _, e ->
            Log.e(TAG, "Photo submission failed", e)
        }

        viewModelScope.launch(Dispatchers.IO + photoErrorHandler) {

            // Prospects post to the guest endpoint by guest id; everyone else posts to the member
            // endpoint by club id and member number.
            val photoResponse = if (userState.accountTypeIs(AccountType.Prospect)) {
                service.postGuestPhoto(
                    userState.guestId.toString(),
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    requestData
                )
            } else {
                service.postMemberPhoto(
                    userState.clubId,
                    userState.memberNumber,
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}",
                    requestData,
                    false
                )
            }

            // execute() blocks on the IO dispatcher, and the response is then handled in a new
            // Main coroutine.
            photoResponse
                .execute()
                .let { response ->
                    viewModelScope.launch(Dispatchers.Main + photoErrorHandler) {
                        when {
                            // Only code 200 counts as success; another successful code lands in
                            // the else branch, where Retrofit's errorBody is null, so nothing is
                            // posted.
                            response.code() == 200 -> response.body()?.let {
                                internalDataProfileImagePosted.postValue(it)
                            }

                            else -> response.errorBody()?.apply {
                                // string() consumes the error body, so it can be read only once;
                                // the parsed message is what the error popup shows.
                                val errorResponse = Gson().fromJson(string(), PACErrorResponse::class.java)
                                val displayError = errorResponse.message
                                internalErrorPopupData.postValue(displayError)
                            }
                        }
                    }
                }
        }
    }

    /**
     * Lets the UI push its own error text through the same popup stream that submitPhoto uses for
     * server errors.
     */
    fun displayPhotoErrors(error: String) {
        internalErrorPopupData.postValue(error)
    }

    /**
     * Reloads the profile image of the current user, as guest or as member.
     *
     * @param sharedViewModel receives the loaded image
     */
    fun refreshMemberPhoto(sharedViewModel: SharedViewModel) {
        // Dispatches on the current userState; calling this before the first state emission
        // throws.
        if (userState.accountTypeIs(AccountType.Prospect)) {
            preloadProspectImage(sharedViewModel, userState)
        } else {
            preloadMemberImage(sharedViewModel, userState)
        }
    }

    /**
     * Loads the Member's profile image and hands it to [sharedViewModel] on the main thread.
     *
     * @param sharedViewModel receives the loaded image
     * @param userState User state of the Member
     */
    private fun preloadMemberImage(sharedViewModel: SharedViewModel, userState: UserState) {
        // Uses the userState parameter, which shadows the property, so a later emission does not
        // change this load; an unsuccessful response is ignored without logging.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val memberPhotoResponse = service.getMemberPhoto(
                    true,
                    userState.clubId,
                    userState.memberNumber
                )

                // If the API made a successful call
                if (memberPhotoResponse.isSuccessful) {
                    val memberPhotoData = memberPhotoResponse.body()
                    when (memberPhotoData) {
                        // A null body leaves the shared view model's image untouched.
                        null -> { /*Keep default empty avatar*/ }
                        else -> {
                            if (memberPhotoData.hasPhoto.safeBoolean()) {
                                val photoByteArray = memberPhotoData.photo
                                if (!photoByteArray.isNullOrEmpty()) {
                                    // BitmapFactory.decodeByteArray returns null when the bytes
                                    // are not a decodable image.
                                    val imageBytes = Base64.decode(photoByteArray, Base64.DEFAULT)
                                    // A null bitmap is still passed on below, with hasProfileImage
                                    // set true, because only the Base64 string was checked.
                                    val decodedImageData = BitmapFactory.decodeByteArray(
                                        imageBytes,
                                        0,
                                        imageBytes.size
                                    )

                                    // Updates the shared view model on the main thread;
                                    // canChangePhoto and message overwrite its fields only when
                                    // present.
                                    viewModelScope.launch(Dispatchers.Main) {
                                        sharedViewModel.setHasProfileImage(memberPhotoData.hasPhoto.safeBoolean())
                                        sharedViewModel.setProfileImage(decodedImageData)
                                        memberPhotoData.canChangePhoto?.let {
                                            sharedViewModel.canShowImage = it
                                        }
                                        memberPhotoData.message?.let {
                                            sharedViewModel.cannotShowMessage = it
                                        }
                                    }
                                } else {
                                    // An empty photo string clears the image just like hasPhoto
                                    // being false does below.
                                    viewModelScope.launch(Dispatchers.Main) {
                                        sharedViewModel.setHasProfileImage(false)
                                        sharedViewModel.setProfileImage(null)
                                    }
                                }
                            } else {
                                viewModelScope.launch(Dispatchers.Main) {
                                    sharedViewModel.setHasProfileImage(false)
                                    sharedViewModel.setProfileImage(null)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Base64.decode throws IllegalArgumentException on malformed input, which ends up
                // here along with network errors.
                Log.d(javaClass.name, "An exception happened")
                e.printStackTrace()
            }
        }
    }

    /**
     * Loads the Guest's profile image and hands it to [sharedViewModel] on the main thread.
     *
     * @param sharedViewModel receives the loaded image
     * @param userState User state of the Guest
     */
    private fun preloadProspectImage(sharedViewModel: SharedViewModel, userState: UserState) {
        // Same flow as the member variant, but through a blocking execute() with the session key,
        // with no canChangePhoto or message handling, and with unsuccessful responses logged.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val guestPhotoResponse = service.getGuestPhoto(userState.guestId.toString(), userState.clubAt, "Bearer ${userState.sessionKey}").execute()

                // If the API made a successful call
                if (guestPhotoResponse.isSuccessful) {
                    val guestPhotoData = guestPhotoResponse.body()
                    when (guestPhotoData) {
                        null -> { /*Keep default empty avatar*/ }
                        else -> {
                            if (guestPhotoData.hasPhoto.safeBoolean()) {
                                val photoByteArray = guestPhotoData.photo
                                if (!photoByteArray.isNullOrEmpty()) {
                                    val imageBytes = Base64.decode(photoByteArray, Base64.DEFAULT)
                                    val decodedImageData = BitmapFactory.decodeByteArray(
                                        imageBytes,
                                        0,
                                        imageBytes.size
                                    )

                                    viewModelScope.launch(Dispatchers.Main) {
                                        sharedViewModel.setHasProfileImage(guestPhotoData.hasPhoto.safeBoolean())
                                        sharedViewModel.setProfileImage(decodedImageData)
                                    }
                                } else {
                                    viewModelScope.launch(Dispatchers.Main) {
                                        sharedViewModel.setHasProfileImage(false)
                                        sharedViewModel.setProfileImage(null)
                                    }
                                }
                            } else {
                                viewModelScope.launch(Dispatchers.Main) {
                                    sharedViewModel.setHasProfileImage(false)
                                    sharedViewModel.setProfileImage(null)
                                }
                            }
                        }
                    }
                } else {
                    Log.d("AccountViewModel", "Response call was not successful for getGuestPhoto")
                }
            } catch (e: Exception) {
                Log.e("AccountViewModel", "Response call was not successful for getGuestPhoto")
            }
        }
    }

    /**
     * Used by the TAG-based logs; the other log calls pass the same text as a literal.
     */
    companion object {
        private const val TAG = "AccountViewModel"
    }
}
