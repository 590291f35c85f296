/*
 * Decides at launch whether a saved member goes straight to the main screen or back to login, and
 * turns an incoming link path into boolean extras for the next screen. With no saved credentials
 * it opens login at once. A valid session with a stored key is reused, optionally behind a
 * biometric prompt, once a locations request accepts that key; otherwise the credentials are
 * re-authenticated. Successful authentication fetches account status, stores the profile and a
 * session time stamp, and both paths end in toMainActivity. Failures end in goToLogin.
 */
package com.tordezo.login.ui

import android.content.Intent
import android.net.Uri
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import com.google.gson.Gson
import com.urbanairship.UAirship
import com.urbanairship.automation.InAppAutomation
import com.tordezo.AccountType
import com.tordezo.R
import com.tordezo.UserState
import com.tordezo.extensions.safeBoolean
import com.tordezo.main.ui.MainActivity
import com.tordezo.pac.PACErrorResponse
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.GetCredentialsUseCase
import com.tordezo.pac.users.PACAuthenticateUserRequest
import com.tordezo.pac.users.PACAuthenticateUserResponse
import com.tordezo.popup.BarCodeCheckInDialog
import dagger.hilt.android.AndroidEntryPoint
import java.io.IOException
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.Interval
import org.joda.time.LocalDateTime
import org.joda.time.Period
import org.koin.android.ext.android.inject
import retrofit2.Response
import zendesk.core.AnonymousIdentity
import zendesk.core.Zendesk

/**
 * Every flag is put for every path, true or false, so the receiving screen sees each key; nothing
 * is added when the URI or its path is null. Prefixes overlap: a path starting with the
 * black-friday sale segment also starts with the fitness-studio-upgrade prefix, so both
 * deepLinkMyAccount and deepLinkChangePlan become true.
 */
fun Intent.handleVasaDeeplinkPayload(data: Uri?) {
    data?.path?.let {
        // Unlike the other checks, the Referrals check uses contains, so it matches that segment
        // anywhere in the path, in any case.
        putExtra("deepLinkReferrals", it.startsWith("/my-referrals", ignoreCase = true) ||
            it.startsWith("/friend-referral", ignoreCase = true) ||
            it.contains("/Referrals", ignoreCase = true) ||
            it.startsWith("/app/referral", ignoreCase = true)
        )
        putExtra("deepLinkMyAccount",
            it.startsWith("/my-account", ignoreCase = true) ||
            it.startsWith("/fitness-vasa-fit-upgrade", ignoreCase = true) ||
                it.startsWith("/studio-upgrade-sale", ignoreCase = true) ||
                it.startsWith("/fitness-studio-upgrade", ignoreCase = true)
        )
        // Key spelling varies between deeplink and deepLink, so readers must use exactly these
        // strings.
        putExtra("deeplinkChangeGym",
            it.startsWith("/change-home-club", ignoreCase = true)
        )
        // This is the only check without ignoreCase, so this prefix must match in exact case.
        putExtra("deepLinkBadges",
            it.startsWith("/burn-earn")
        )
        putExtra("deepLinkKidcare", it.startsWith("/kidcare", ignoreCase = true))
        putExtra("deepLinkCalendar",
            it.startsWith("/classes", ignoreCase = true)
                || it.startsWith("/class-madness", ignoreCase = true)
        )
        // Here and for deepLinkStudioMania the prefix ends in a slash, so the bare segment with
        // nothing after it gives false.
        putExtra("deepLinkBookPTC",
            it.startsWith("/booking-calendar/", ignoreCase = true)
        )
        putExtra("deepLinkHome", it.startsWith("/mobile", ignoreCase = true))
        putExtra("deepLinkChangePlan",
            it.startsWith("/change-plan", ignoreCase = true) || it.startsWith(
                "/fitness-studio-upgrade-sale-black-friday",
                ignoreCase = true
            ) || it.startsWith(
                "/fitness-studio-upgrade-sale-cyber-monday",
                ignoreCase = true
            )
        )
        putExtra("deeplinkPausePlan",
            it.startsWith("/pause-membership", ignoreCase = true)
        )
        putExtra("deepLinkRewards", it.startsWith("/my-rewards", ignoreCase = true))
        putExtra("deeplinkBilling", it.startsWith("/billing", ignoreCase = true))
        putExtra("deepLinkGuest", it.startsWith("/guests", ignoreCase = true))
        putExtra("deepLinkHistory", it.startsWith("/my-history", ignoreCase = true))
        putExtra("deepLinkMyHomeGym", it.startsWith("/my-home-gym", ignoreCase = true))
        putExtra("deepLinkOtherGyms",
            it.startsWith("/app-locations", ignoreCase = true)
        )
        putExtra("deepLinkMyActivity",
            it.startsWith("/my-activity", ignoreCase = true)
        )
        putExtra("deepLinkGymSchedule", it.startsWith("/schedule", ignoreCase = true))
        putExtra("deepLinkMySchedule",
            it.startsWith("/my-calendar", ignoreCase = true)
        )
        putExtra("deepLinkMyInfo", it.startsWith("/my-info", ignoreCase = true))
        putExtra("deepLinkMyCard", it.startsWith("/my-card", ignoreCase = true))
        putExtra("deepLinkAppBlog", it.startsWith("/app-blog", ignoreCase = true))
        putExtra("deepLinkStudioMania", it.startsWith("/studio-mania/", ignoreCase = true))
        putExtra("deeplinkPtPortal", it.startsWith("/pt-portal", ignoreCase = true))
    }
}

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    @Inject
    lateinit var isSessionTokenValidUseCase: IsSessionTokenValidUseCase

    @Inject
    lateinit var getCredentialsUseCase: GetCredentialsUseCase

    @Inject
    lateinit var pacService: PACService

    @Inject
    lateinit var preferences: SharedPreferences
    /**
     * This is resolved lazily through Koin rather than Hilt, on first access from either login
     * path.
     */
    private val userDataManager: PACUserDataManager by inject<PACUserDataManager>()

    private lateinit var executor: Executor
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    private var fullName: String = ""
    /**
     * Set only when authentication throws an IOException; goToLogin forwards it to the login
     * screen as an extra.
     */
    internal var networkErrorFlag = false
    internal var gson = Gson()
    /**
     * Captured when the activity is created, not when authentication finishes. storeUserState
     * saves it as the session creation time that IsSessionTokenValidUseCase later ages.
     */
    private var timeStamp = LocalDateTime.now()

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // These flags are reapplied on every focus gain, because immersive mode drops the hide
        // flags when the user reveals the system bars.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_IMMERSIVE
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The stored credential pair is destructured into the login decision. When none exists,
        // in-app messages are paused and login opens in a cleared task.
        getCredentialsUseCase.getCredentials()?.let { (email, password) ->
            doLogin(email, password)
        } ?: kotlin.run {
            InAppAutomation.shared().isPaused = true
            val mIntent = Intent(this, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the existing task, so back from login cannot return
            // to the splash.
            mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            setUpIntentPayload(mIntent)
            finish()
        }
    }

    /**
     * Carries networkErrorFlag as an extra. This can run from an IO coroutine or a biometric
     * callback, not only from the main thread.
     */
    internal fun goToLogin() {
        val mIntent = Intent(this, LoginActivity::class.java)
        mIntent.putExtra(BarCodeCheckInDialog.networkErrorFlag, networkErrorFlag)
        setUpIntentPayload(mIntent)
    }

    /**
     * Copies the deep link flags from the splash's own launch data onto the next screen's intent
     * before starting it, so every route keeps the link.
     */
    private fun setUpIntentPayload(mIntent: Intent) {
        mIntent.handleVasaDeeplinkPayload(intent.data)
        startActivity(mIntent)
    }

    /**
     * An invalid session, or a valid one with no stored key, always re-authenticates. A valid
     * session with a key goes to the biometric prompt when that is enabled, and otherwise straight
     * to local validation.
     */
    private fun doLogin(
        email: String,
        password: String
    ) {
        val sessionKey = preferences.getString("sessionKey", null)

        if (isSessionTokenValidUseCase()) {
            if (sessionKey.isNullOrBlank()) {
                authenticateAndLogin(email, password)
            } else {
                if (isBiometricAuthenticationEnabled()) {
                    initBiometricAuthentication(email, password)
                } else {
                    validateLocalConfiguration(email, password)
                }
            }
        } else {
            authenticateAndLogin(email, password)
        }
    }

    private fun initBiometricAuthentication(
        email: String,
        password: String
    ) {
        // The main executor delivers the prompt callbacks on the UI thread.
        executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(
            this,
            executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    // Errors include the user pressing the negative button or cancelling, and
                    // every error sends the user to login.
                    super.onAuthenticationError(errorCode, errString)
                    goToLogin()
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)

                    validateLocalConfiguration(
                        email = email,
                        password = password
                    )
                }

                // BiometricPrompt reports a single rejected attempt here while the prompt stays
                // open, so one unrecognised attempt already starts the login screen.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    goToLogin()
                }
            }
        )
        // A negative button text is required when device-credential fallback is not allowed;
        // without it, build throws.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_title))
            .setNegativeButtonText(getString(R.string.biometric_negative_button))
            .build()
        biometricPrompt.authenticate(promptInfo)
    }

    private fun validateLocalConfiguration(
        email: String,
        password: String
    ) {
        val job = Job()
        val uiScope = CoroutineScope(Dispatchers.Main + job)

        // launch(Dispatchers.IO) overrides the scope's Main dispatcher, so the preference reads
        // and the blocking network call below run off the UI thread.
        uiScope.launch(Dispatchers.IO) {
            // Missing values default to empty strings and guestId to 0, so UserState gets non-null
            // fields even when preferences were cleared.
            val sessionKey = preferences.getString("sessionKey", "") ?: ""
            val clubAt = preferences.getString("clubAt", "") ?: ""
            val barcode = preferences.getString("barcode", "") ?: ""
            val memberNumber = preferences.getString("memberNumber", "") ?: ""
            val clubId = preferences.getString("clubId", "") ?: ""
            val guestId = preferences.getInt("guestId", 0)
            val regionCode = preferences.getString("regionCode", "") ?: ""
            val accountType =
                AccountType.CREATOR.from(
                    this@SplashActivity,
                    preferences.getString("accountType", "") ?: ""
                )
            val membershipType =
                preferences.getString("membershipType", "") ?: ""
            val preferredClubId =
                preferences.getString("preferredClubId", "") ?: ""
            val isBiometricAuthenticationEnabled = isBiometricAuthenticationEnabled()

            val userState = UserState(
                sessionKey = sessionKey,
                clubAt = clubAt,
                barcode = barcode,
                memberNumber = memberNumber,
                clubId = clubId,
                guestId = guestId,
                regionCode = regionCode,
                accountType = accountType,
                membershipType = membershipType,
                preferredClubId = preferredClubId,
                isBiometricAuthenticationEnabled = isBiometricAuthenticationEnabled
            )

            userDataManager.setMemberState(userState)

            val fullName = preferences.getString("fullName", "")
            // An empty member number sets only an anonymous support identity. Otherwise the
            // identity uses the login e-mail and the stored full name, which may be empty.
            if (userState.memberNumber != "") {
                val identity =
                    AnonymousIdentity.Builder()
                        .withEmailIdentifier(email)
                        .withNameIdentifier(fullName)
                        .build()
                Zendesk.INSTANCE.setIdentity(identity)
            } else {
                val identity = AnonymousIdentity()
                Zendesk.INSTANCE.setIdentity(identity)
            }
            // A successful locations call with the stored key shows the key is still accepted. Any
            // failure re-authenticates with the saved credentials instead of giving up.
            if (getAllGymLocations(userState)) {
                toMainActivity(userState)
            } else {
                authenticateAndLogin(email, password)
            }
        }
    }

    /**
     * execute runs the Retrofit call synchronously, so this must stay off the main thread. Only a
     * 2xx status returns true, and any exception, including a network error, returns false.
     */
    private fun getAllGymLocations(userState: UserState): Boolean {
        val locationResponse =
            pacService.getLocations(userState.sessionKey, userState.regionCode)

        try {
            val response = locationResponse.execute()
            if (response.isSuccessful) {
                return true
            }
        } catch (ex: Exception) {
            Log.d("SplashActivity", "Token validation failed.")
        }
        return false
    }

    /**
     * Sends the credentials from an IO coroutine. Every failure path calls goToLogin, while
     * success stores the profile and opens the main screen. If the user accepts the error dialog,
     * the same credentials are sent again.
     */
    internal fun authenticateAndLogin(email: String, password: String) {
        val job = Job()
        val uiScope = CoroutineScope(Dispatchers.Main + job)

        uiScope.launch(Dispatchers.IO) {
            // This stays null when the call throws, and the next check then stops the coroutine
            // after goToLogin has already run.
            var response: Response<PACAuthenticateUserResponse>? = null
            try {
                response = pacService.authenticateUser(
                    PACAuthenticateUserRequest(
                        email = email,
                        password = password,
                        authenticationType = "Member"
                    )
                )
            } catch (e: Exception) {
                // Only an IOException, such as a lost connection or a timeout, raises the network
                // flag; other exceptions go to login without it.
                if (e is IOException) {
                    networkErrorFlag = true
                }
                goToLogin()
            }

            if (response == null) {
                return@launch
            }

            // The error body is read once. A body that parses as PACErrorResponse, or a missing
            // body, falls through to the body check below. A body that fails to parse shows a
            // dialog whose retry calls this method again and whose dismissal opens login.
            if (!response.isSuccessful) {
                val errorBody = response.errorBody()?.string()
                try {
                    errorBody?.let {
                        gson.fromJson<PACErrorResponse>(
                            errorBody,
                            PACErrorResponse::class.java
                        )
                    }
                } catch (ex: Exception) {
                    try {
                        // If showing the dialog throws, the user goes to login instead.
                        showSystemErrorDialog(
                            callBack = {
                                authenticateAndLogin(email, password)
                            },
                            dismissCallBack = {
                                goToLogin()
                            }
                        )
                    } catch (ex: Exception) {
                        goToLogin()
                    }
                }
            }
            if (response.body() == null) {
                goToLogin()
                return@launch
            }

            val authentication: PACAuthenticateUserResponse = response.body() ?: run {
                goToLogin()
                return@launch
            }
            val isAuthenticated = safeBoolean(authentication.isAuthenticated)
            val isLockedOut = safeBoolean(authentication.isLockedOut)

            // A locked-out account is rejected even when isAuthenticated is true. Only this path
            // switches to Main before calling goToLogin.
            if (isLockedOut || !isAuthenticated || !response.isSuccessful) {
                withContext(Dispatchers.Main) {
                    goToLogin()
                }
                return@launch
            }

            // Order matters: initializeZendesk returns the barcode and sets the fullName field,
            // and storeUserState then writes both.
            val barcode = initializeZendesk(authentication)
            val userState = storeUserState(authentication, barcode)

            toMainActivity(userState)
        }
    }

    /**
     * Only a non-blank member number triggers the account status lookup. Without one, the support
     * identity is left unchanged and the barcode is empty. Otherwise the first status record
     * supplies the identity, the cached fullName and the barcode, with nulls turned into empty
     * strings; no record gives an anonymous identity.
     */
    internal suspend fun initializeZendesk(
        authentication: PACAuthenticateUserResponse?
    ): String {
        if (safeBoolean(authentication?.memberNumber?.isNotBlank())) {
            // The bearer token is built from the fresh authentication response, not from stored
            // preferences.
            val bearer = "Bearer ${authentication?.sessionKey}"
            val clubId = authentication?.clubId ?: ""
            val memberNumber = authentication?.memberNumber ?: ""
            val clubAt = authentication?.clubAt ?: ""

            val accountsStatus =
                pacService
                    .getMemberAccountStatus(clubId, memberNumber, bearer, clubAt)
                    .firstOrNull()

            if (accountsStatus == null) {
                setAnonymousIdentity()
                return ""
            }

            val identity =
                AnonymousIdentity.Builder()
                    .withEmailIdentifier(accountsStatus.email)
                    .withNameIdentifier(accountsStatus.fullName)
                    .build()
            Zendesk.INSTANCE.setIdentity(identity)
            fullName = accountsStatus.fullName ?: ""
            return accountsStatus.barcode ?: ""
        } else {
            return ""
        }
    }

    private fun setAnonymousIdentity() {
        val identity = AnonymousIdentity()
        Zendesk.INSTANCE.setIdentity(identity)
    }

    /**
     * Push contact and tags are set before preferredClubId is saved into a separate preferences
     * file. finish comes before startActivity, yet both take effect, because finish only schedules
     * the activity's destruction.
     */
    internal fun toMainActivity(userState: UserState) {
        val airship = UAirship.shared()
        this.airshipAddNamedUser(airship, userState)
        this.airshipAddTags(airship, userState)
        Log.d("state", "toMainActivity: " + userState.clubAt + " \n " + userState.preferredClubId)
        val preference = this@SplashActivity.getSharedPreferences("tordezo.filterstate", Context.MODE_PRIVATE)
        preference.edit {
            putString("savedClubId", userState.preferredClubId)
        }
        finish()
        val mIntent = Intent(this@SplashActivity, MainActivity::class.java)
        setUpIntentPayload(mIntent)
    }

    internal suspend fun storeUserState(
        authentication: PACAuthenticateUserResponse,
        barcode: String
    ): UserState {
        // Store shared preferences
        val preference = preferences.edit()

        // sessionKeyExpirationDate is not written here, so the validity check falls back to this
        // creation time.
        preference.putString("time_stamp_session", timeStamp.toString())
        preference.putString("sessionKey", authentication.sessionKey)
        preference.putString("clubAt", authentication.clubAt)
        preference.putString("barcode", barcode)
        preference.putString("memberNumber", authentication.memberNumber)
        preference.putString("clubId", authentication.clubId)
        preference.putInt("guestId", authentication.guestId)
        preference.putString("regionCode", authentication.regionCode)
        preference.putString("accountType", authentication.accountType)
        preference.putString("membershipType", authentication.membershipType)
        preference.putString("preferredClubId", authentication.preferredClubId)
        preference.putString("fullName", fullName)
        // apply updates the in-memory preferences at once and writes to disk in the background;
        // the same values then go into the UserState handed to the data manager.
        preference.apply()
        val userState =
            UserState(
                sessionKey = authentication.sessionKey,
                clubAt = authentication.clubAt,
                barcode = barcode,
                memberNumber = authentication.memberNumber,
                clubId = authentication.clubId,
                guestId = authentication.guestId,
                regionCode = authentication.regionCode,
                accountType =
                AccountType.CREATOR.from(
                    this,
                    authentication.accountType
                ),
                membershipType = authentication.membershipType,
                preferredClubId = authentication.preferredClubId,
                isBiometricAuthenticationEnabled = isBiometricAuthenticationEnabled()
            )

        userDataManager.setMemberState(userState)

        return userState
    }

    /**
     * This is false until the preference is set. Its value steers doLogin and is copied into every
     * UserState built here.
     */
    private fun isBiometricAuthenticationEnabled(): Boolean =
        preferences.getBoolean("biometricAuthenticationEnabled", false)

    private fun getDiffHours(dt1: DateTime, dt2: DateTime): Int {
        val interval = Interval(dt1, dt2)
        val period: Period = interval.toPeriod()
        return period.hours
    }

    override fun onResume() {
        super.onResume()
        trackPageView(
            this,
            "Splash"
        )
    }

    /**
     * The contact id is clubId:memberNumber for members and clubId:guestId otherwise; for example,
     * club 12 with guest 7 gives 12:7. Nothing is identified when clubId is blank.
     */
    private fun airshipAddNamedUser(
        airship: UAirship,
        userState: UserState
    ) {
        if (userState.clubId.isNotBlank()) {
            val contactId: String =
                if (userState.memberNumber.isNotBlank()) {
                    userState.clubId + ":" + userState.memberNumber
                } else {
                    userState.clubId + ":" + userState.guestId
                }

            airship.contact.identify(contactId)
        }
    }

    private fun airshipAddTags(
        airship: UAirship,
        userState: UserState
    ) {
        // Clearing first drops any earlier tags on this channel. After apply, only the non-blank
        // preferred club, membership type and account type name remain.
        val tagGroupEditor = airship.channel.editTags().clear()
        if (userState.preferredClubId.isNotBlank()) {
            tagGroupEditor.addTag(userState.preferredClubId)
        }
        if (userState.membershipType.isNotBlank()) {
            tagGroupEditor.addTag(userState.membershipType)
        }
        if (userState.accountType.name.isNotBlank()) {
            tagGroupEditor.addTag(userState.accountType.name)
        }
        tagGroupEditor.apply()
    }
}
