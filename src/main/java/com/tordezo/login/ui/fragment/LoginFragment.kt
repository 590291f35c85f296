/*
 * Runs the sign-in screen: it reads launch arguments, checks the email and password fields as the
 * user types, and sends credentials to LoginViewModel. LiveData observers then either show mapped
 * error text through validate or call doLogin. doLogin encrypts and saves the credentials, writes
 * session fields to SharedPreferences, builds a UserState for PACUserDataManager, sets Zendesk and
 * Airship identity, starts a background photo load, and launches MainActivity with the deep-link
 * flags read in onCreate. A biometric switch keeps its choice in the same preferences. When that
 * switch is on and the arguments carry the network-error flag, a barcode check-in dialog is shown,
 * and closing it logs in with stored credentials.
 */
package com.tordezo.login.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.util.Base64
import android.util.Log
import android.util.Patterns
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.google.android.material.textfield.TextInputEditText
import com.urbanairship.UAirship
import com.tordezo.AccountType
import com.tordezo.R
import com.tordezo.SharedViewModel
import com.tordezo.UserState
import com.tordezo.databinding.FragmentLoginBinding
import com.tordezo.domain.AppConfiguration
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.extensions.safeBoolean
import com.tordezo.extensions.showSnackBar
import com.tordezo.login.model.Authentication
import com.tordezo.login.ui.RegisterNewUserActivity
import com.tordezo.login.ui.ResetPasswordActivity
import com.tordezo.login.viewmodel.LoginViewModel
import com.tordezo.main.ui.MainActivity
import com.tordezo.pac.PACService
import com.tordezo.pac.datamanagers.PACUserDataManager
import com.tordezo.pac.domain.account.Encryption
import com.tordezo.pac.domain.account.GetCredentialsUseCase
import com.tordezo.popup.BarCodeCheckInCallback
import com.tordezo.popup.BarCodeCheckInDialog
import dagger.hilt.android.AndroidEntryPoint
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import org.koin.android.ext.android.inject
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity
import zendesk.core.Zendesk
import zendesk.support.guide.ViewArticleActivity

@Suppress("LargeClass")
@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment() {

    /**
     * Supplies the stored email and password pair when the barcode dialog closes; a null result
     * means no login request is sent.
     */
    @Inject
    lateinit var getCredentialsUseCase: GetCredentialsUseCase

    /**
     * One store shared by the biometric switch, the saved credentials and every session field. The
     * key "biometricAuthenticationEnabled" is written both by the biometric callbacks and by
     * storeSessionData, so the later write wins.
     */
    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Only isDebugEnabled is read, to prefill the form in onCreateView.
     */
    @Inject
    lateinit var appConfiguration: AppConfiguration

    // init managers using lazy delegate
    private val pacService: PACService by inject<PACService>()
    /**
     * Receives the UserState that doLogin builds, before MainActivity is started.
     */
    private val userDataManager: PACUserDataManager by inject<PACUserDataManager>()
    /**
     * Starts as the launch argument. login replaces it with the trimmed field text and the barcode
     * dialog replaces it with stored credentials. The system-error retry sends it, or "" when it
     * is null.
     */
    private var email: String? = null
    /**
     * Selects the "password updated" banner over the "all set" banner in onCreateView.
     */
    private var passwordChanged: Boolean = false
    /**
     * False while the password is masked; passwordHandler flips it on each tap of the end icon.
     */
    private var showPass: Boolean = false
    /**
     * Raw text of the last password sent; storeEmailAndPassword encrypts this value, so it must be
     * set before doLogin runs.
     */
    private var password: String = ""
    /**
     * Assigned in onCreateView; every listener and observer reads it, so none may fire before the
     * view exists.
     */
    internal lateinit var binding: FragmentLoginBinding
    /**
     * Captured once when the fragment object is created; storeSessionData writes this same value
     * as "time_stamp_session".
     */
    private var timeStamp = LocalDateTime.now()
    /**
     * Read from the "logoutFromChangeGym" argument; a non-blank value is shown as a snackbar once
     * the view is created.
     */
    private var toastMessage: String? = null
    /**
     * Built in onViewCreated, after the checkbox listener that calls it is attached. That listener
     * only runs on a later user toggle, so the prompt exists by then.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    private lateinit var executor: Executor
    /**
     * Stays null until initBarcodeCheckInDialog shows a dialog; its callback then drives a login.
     */
    private var barCodeCheckInDialog: BarCodeCheckInDialog? = null

    /**
     * Resource id of a string that the locked-out help link parses with toLong, so the string must
     * hold digits only.
     */
    internal val resetPasswordHelpArticleId = R.string.zendesk_article_reset_password_help

    /**
     * Both view models come from viewModels(), so each one is scoped to this fragment and not to
     * the activity.
     */
    private val viewModel: LoginViewModel by viewModels()
    internal val sharedViewModel: SharedViewModel by viewModels()

    // flag for determining deep links
    private var dlBookPTC = false
    /**
     * Most of these flags are copied in onCreate from the argument key of the same DL_ name, and
     * doLogin forwards them under that key. getBoolean yields false for an absent key.
     */
    private var dlMyInfo = false
    private var dlMyCard = false
    private var dlMySchedule = false
    private var dlGymSchedule = false
    private var dlStudioMania = false
    private var dlMyActivity = false
    private var dlReferrals = false
    private var dlOtherGyms = false
    private var dlMyHomeGym = false
    private var dlMyAccount = false
    private var dlChangeGym = false
    /**
     * Read and forwarded under DL_BADGES rather than a key of its own name.
     */
    private var dlBurnAndEarn = false
    private var dlChangePlan = false
    private var dlPausePlan = false
    private var dlBilling = false
    private var dlRewards = false
    private var dlHistory = false
    private var dlPtPortal = false

    /**
     * Both flags must be true for the login button to be enabled; the text watchers recompute
     * them, and debug prefill sets them directly.
     */
    internal var emailActive = false
    internal var passwordActive = false

    companion object {
        const val TAG = "LoginFragment"

        const val ARG_EMAIL_ADDRESS = "arg_email_address"
        const val ARG_PASSWORD_CHANGED = "password_changed"
        const val EMAIL_FIELD = "email"
        const val PASSWORD_FIELD = "password"
        /**
         * storeSessionData writes the preferred club id under this key and again under
         * "preferredClubId".
         */
        const val SAVED_CLUB_ID = "savedClubId"
        const val DL_BOOKPTC = "deepLinkBookPTC"
        const val DL_MYINFO = "deepLinkMyInfo"
        const val DL_MYCARD = "deepLinkMyCard"
        const val DL_MYSCHEDULE = "deepLinkMySchedule"
        const val DL_GYMSCHEDULE = "deepLinkGymSchedule"
        const val DL_STUDIO_MANIA = "deepLinkStudioMania"
        const val DL_MYACTIVITY = "deepLinkMyActivity"
        const val DL_REFERRALS = "deepLinkReferrals"
        const val DL_OTHERGYMS = "deepLinkOtherGyms"
        const val DL_MYHOMEGYM = "deepLinkMyHomeGym"
        const val DL_MYACCOUNT = "deepLinkMyAccount"
        const val DL_CHANGEGYM = "deeplinkChangeGym"
        const val DL_BADGES = "deepLinkBadges"
        const val DL_CHANGEPLAN = "deepLinkChangePlan"
        const val DL_PAUSEPLAN = "deeplinkPausePlan"
        const val DL_BILLING = "deeplinkBilling"
        const val DL_REWARDS = "deepLinkRewards"
        const val DL_HISTORY = "deepLinkHistory"
        const val DL_PTPORTAL = "deeplinkPtPortal"

        const val DL_HOME = "deepLinkHome"
        const val DL_APPBLOG = "deepLinkAppBlog"
        const val DL_GUEST = "deepLinkGuest"
        const val DL_CALENDAR = "deepLinkCalendar"
        const val DL_KIDCARE = "deepLinkKidcare"
        /**
         * Copies every extra of the launching intent into the arguments, so ARG_ keys and
         * deep-link booleans arrive unchanged; an intent without extras leaves arguments null.
         */
        fun newInstance(intent: Intent) = LoginFragment().apply {
            arguments = intent.extras
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle does not override equals, so this comparison is by identity: only the shared
        // Bundle.EMPTY instance skips the copy. Missing keys read as null strings or false
        // booleans and leave the defaults in place.
        getArgumentsSafely().run {
            if (this != Bundle.EMPTY) {
                email = getString(ARG_EMAIL_ADDRESS)
                passwordChanged = getBoolean(ARG_PASSWORD_CHANGED)
                toastMessage = getString("logoutFromChangeGym")
                dlBookPTC = getBoolean(DL_BOOKPTC)
                dlMyInfo = getBoolean(DL_MYINFO)
                dlMyCard = getBoolean(DL_MYCARD)
                dlMyActivity = getBoolean(DL_MYACTIVITY)
                dlOtherGyms = getBoolean(DL_OTHERGYMS)
                dlMyHomeGym = getBoolean(DL_MYHOMEGYM)
                dlReferrals = getBoolean(DL_REFERRALS)
                dlMyAccount = getBoolean(DL_MYACCOUNT)
                dlChangeGym = getBoolean(DL_CHANGEGYM)
                dlBurnAndEarn = getBoolean(DL_BADGES)
                dlChangePlan = getBoolean(DL_CHANGEPLAN)
                dlPausePlan = getBoolean(DL_PAUSEPLAN)
                dlBilling = getBoolean(DL_BILLING)
                dlRewards = getBoolean(DL_REWARDS)
                dlHistory = getBoolean(DL_HISTORY)
                dlPtPortal = getBoolean(DL_PTPORTAL)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Masking is applied before any text is set, and the button starts disabled until
        // validation enables it.
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        val view = binding.root
        transformPasswordFields()
        binding.loginButton.isEnabled = false

        // The prefill runs before the text watchers are attached, so the watchers do not fire for
        // it; that is why both active flags and the button are set here by hand.
        if (appConfiguration.isDebugEnabled) {
            email = "test.user@mail.example"
            password = "PASSWORD_PLACEHOLDER"
            binding.emailField.setText(email)
            binding.passwordField.setText(password)
            emailActive = true
            passwordActive = true
            binding.loginButton.isEnabled = true
        }

        // From here on, every setText on these fields runs the watcher, which revalidates and may
        // clear the error messages.
        binding.emailField.addOnChangeListener(EMAIL_FIELD)
        binding.passwordField.addOnChangeListener(PASSWORD_FIELD)
        passwordHandler(binding.passwordField)
        zendeskInit()
        setListeners()

        // setText fires the email watcher, whose validate calls run at once on the UI thread and
        // clear errorServiceMsg. The banner is written after setText so that clearing does not
        // erase it.
        if (passwordChanged) {
            binding.emailField.setText(email)
            binding.errorServiceMsg.text = getString(R.string.password_updated)
            binding.errorServiceMsg.visibility = View.VISIBLE
            binding.errorServiceMsg.setTextColor(ResourcesCompat.getColor(resources, R.color.vsDarkGray, null))
        } else {
            // Same order as above: the email is set first and the "all set" banner second; the
            // layout's text color is kept here.
            email?.let {
                binding.emailField.setText(email)
                binding.errorServiceMsg.text = getString(R.string.all_set)
                binding.errorServiceMsg.visibility = View.VISIBLE
            }
        }

        return view
    }

    @Suppress("LongMethod", "StringLiteralDuplication")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the logout message passed in the launch arguments; the fallback text is only a
        // type guard.
        if (!toastMessage.isNullOrBlank()) {
            showSnackBar(toastMessage ?: "Success", length = 100)
        }

        // Only a Signed account state acts, and it may open the barcode dialog; Idle and Anonymous
        // change nothing.
        viewModel.accountState.observe(viewLifecycleOwner, { accountState ->
            when (accountState) {
                is LoginViewModel.AccountState.Idle -> {
                    // Do nothing
                }
                is LoginViewModel.AccountState.Anonymous -> {
                    // Do nothing
                }
                is LoginViewModel.AccountState.Signed -> {
                    initBarcodeCheckInDialog(accountState)
                }
            }
        })
        // The request is made after the observer is registered, so its result reaches the handler
        // above.
        viewModel.getAccountState()

        // The saved state is applied before the listener is attached, so restoring a true value
        // does not open the prompt.
        binding.allowBiometric.isChecked = isBiometricAuthenticationEnabled()

        // Only turning the switch on opens the prompt. Turning it off writes nothing here, so the
        // stored flag changes only through the callbacks or storeSessionData.
        binding.allowBiometric.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                biometricPrompt.authenticate(promptInfo)
            }
        }
        // The main executor makes the prompt callbacks run on the UI thread, where they may touch
        // binding and preferences.
        executor = ContextCompat.getMainExecutor(requireContext())

        biometricPrompt = BiometricPrompt(this, executor, object : BiometricPrompt.AuthenticationCallback() {
            // Any error, including the user pressing the negative button, unchecks the switch and
            // saves false.
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                binding.allowBiometric.isChecked = false
                preferences.edit {
                    putBoolean("biometricAuthenticationEnabled", binding.allowBiometric.isChecked)
                }
            }

            // Setting true on a switch that is already checked does not call the change listener,
            // so the prompt does not reopen. A login starts only if both fields are valid, and it
            // is sent with the biometric flag true.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                binding.allowBiometric.isChecked = true
                if (binding.loginButton.isEnabled) {
                    this@LoginFragment.showLoadingDialog()
                    this@LoginFragment.login()
                }
            }

            // The library reports each unrecognized attempt here while the prompt stays open; this
            // unchecks the switch and saves false at once.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                binding.allowBiometric.isChecked = false
                preferences.edit {
                    putBoolean("biometricAuthenticationEnabled", binding.allowBiometric.isChecked)
                }
            }
        })

        // Must be built before the user can toggle the switch, because the listener passes it to
        // authenticate.
        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_title))
            .setNegativeButtonText(getString(R.string.biometric_negative_button))
            .build()
    }

    @Suppress("UnsafeCast")
    private fun initBarcodeCheckInDialog(accountState: LoginViewModel.AccountState.Signed) {
        // getBoolean returns false for a missing key, so the flag is null only when arguments is
        // null. The dialog appears only when the flag is true and biometric login is enabled.
        val unableToLoginFlag = arguments?.getBoolean(BarCodeCheckInDialog.Factory.networkErrorFlag)
        if (unableToLoginFlag != null &&
            unableToLoginFlag &&
            isBiometricAuthenticationEnabled()) {
            // Missing account fields are passed as empty strings, so the dialog always receives
            // non-null values.
            barCodeCheckInDialog = BarCodeCheckInDialog.getInstance(
                barcodeNumber = accountState.account?.barcode ?: "",
                memberId = (accountState.account?.memberNumber) ?: "",
                memberImage = accountState.photo ?: "",
                memberName = accountState.account?.fullName ?: ""
            )
            barCodeCheckInDialog?.show(
                requireActivity().supportFragmentManager, BarCodeCheckInDialog.Factory.TAG
            )
            // The callback is attached after show. Dismiss and cancel act the same way: they fetch
            // stored credentials, keep them in email and password for a later retry, and send
            // loginUser, whose result reaches loginStateObserver.
            barCodeCheckInDialog?.callback = (object : BarCodeCheckInCallback {
                override fun onDismiss() {
                    val credentials = getCredentialsUseCase.getCredentials()
                    if (credentials != null) {
                        email = credentials.first
                        password = credentials.second
                        viewModel.loginUser(
                            credentials.first,
                            credentials.second,
                            binding.allowBiometric.isChecked
                        )
                    }
                }

                override fun onCancel() {
                    val credentials = getCredentialsUseCase.getCredentials()
                    if (credentials != null) {
                        email = credentials.first
                        password = credentials.second
                        viewModel.loginUser(
                            credentials.first,
                            credentials.second,
                            binding.allowBiometric.isChecked
                        )
                    }
                }
            })
        }
    }

    private fun isBiometricAuthenticationEnabled(): Boolean {
        // Reads false when the key has never been written.
        return preferences.getBoolean("biometricAuthenticationEnabled", false)
    }

    @Suppress("LongMethod")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Acts only when the view state carries an authentication; doLogin is then reached with a
        // non-null authentication.
        val loginStateObserver = Observer<LoginViewModel.AuthenticationViewState> { viewState ->
            viewState.authentication?.run {
                hideLoadingDialog()
                doLogin(viewState)
            }
        }
        // Passes the view model's error code to validate, which maps it to user text, and then
        // clears the loading dialog and keyboard.
        val validationObserver = Observer<LoginViewModel.ValidationErrorViewState> { state ->
            validate(state.error, state.showError)
            hideLoadingDialog()
            hideKeyboard()
        }
        // The retry action follows the same split as the screen. With biometrics on, it reuses a
        // Signed account state to reopen the barcode dialog, or re-requests the state so the
        // accountState observer does that. Otherwise it resends the last email and password.
        val systemErrorObserver = Observer<LoginViewModel.SystemErrorViewState> { state ->
            if (state.showSystemErrorDialog) {
                hideLoadingDialog()
                showSystemErrorDialog {
                    if (isBiometricAuthenticationEnabled()) {
                        val accountState = viewModel.accountState.value
                        if (accountState is LoginViewModel.AccountState.Signed) {
                            initBarcodeCheckInDialog(accountState)
                        } else {
                            viewModel.getAccountState()
                        }
                    } else {
                        viewModel.loginUser(
                            email ?: "",
                            password,
                            binding.allowBiometric.isChecked
                        )
                    }
                }
            }
        }
        viewModel.run {
            loginStateData.observe(viewLifecycleOwner, loginStateObserver)
            validateStateData.observe(viewLifecycleOwner, validationObserver)
            systemErrorData.observe(viewLifecycleOwner, systemErrorObserver)
        }
    }

    private fun setListeners() {
        binding.run {
            // Only ACTION_UP of Enter counts, so one key press sends one login. The button is
            // disabled first so repeated presses are ignored until a text edit re-enables it. The
            // key is consumed only when a login starts.
            passwordField.setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_UP) {
                    if (binding.loginButton.isEnabled) {
                        binding.loginButton.isEnabled = false
                        showLoadingDialog()
                        login()
                        return@setOnKeyListener true
                    }
                }
                false
            }
            // Unlike the Enter path, a click leaves the button enabled; login disables it only
            // when a field is empty.
            loginButton.setOnClickListener {
                showLoadingDialog()
                login()
            }
            accessAccount.setOnClickListener {
                startActivity(Intent(context, ResetPasswordActivity::class.java))
            }
            activateAccount.setOnClickListener {
                startActivity(Intent(context, RegisterNewUserActivity::class.java))
            }
        }
    }

    /**
     * Choosing the password input type can reset the typeface, so the font is applied after the
     * input type is set.
     */
    private fun transformPasswordFields() {
        val font = ResourcesCompat.getFont(requireContext(), R.font.montserrat_regular)
        binding.passwordField.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.passwordField.typeface = font
        binding.passwordField.transformationMethod = PasswordTransformationMethod()
    }

    private fun hideKeyboard() {
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view?.windowToken, 0)
    }

    /**
     * typeField selects which flag is updated, but the button always uses both flags. For example,
     * a valid email with an empty password gives emailActive true and passwordActive false, so the
     * button stays disabled.
     */
    private fun TextInputEditText.addOnChangeListener(typeField: String) {
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // Re-validate the edited field and enable login only when both fields are valid
            override fun afterTextChanged(s: Editable?) {
                if (typeField == EMAIL_FIELD) {
                    // fieldValidation runs first, so an empty email shows the empty-field message.
                    // The && short-circuits, so isValidEmail runs only for non-empty text, where
                    // it shows or clears the malformed-email message.
                    emailActive = fieldValidation(typeField) && isValidEmail()
                } else {
                    passwordActive = fieldValidation(typeField)
                }
                binding.loginButton.isEnabled = emailActive && passwordActive
            }
        })
    }

    private fun zendeskInit() {
        // Each time the view is built, the support identity is reset to anonymous; doLogin
        // replaces it with a named identity when account status is available.
        val identity = AnonymousIdentity()
        Zendesk.INSTANCE.setIdentity(identity)
    }

    private fun login() {
        // This covers paths that reach login with an empty field, such as the biometric success
        // callback; the button is disabled and no request is sent.
        if (binding.emailField.text.isNullOrEmpty() || binding.passwordField.text.isNullOrEmpty()) {
            binding.loginButton.isEnabled = false
        } else {
            // Clears any shown service message before the request.
            validate()
            email = binding.emailField.text.toString().trim()
            password = binding.passwordField.text.toString()
            viewModel.loginUser(email ?: "", password, binding.allowBiometric.isChecked)
            hideKeyboard()
        }
    }

    private fun storeEmailAndPassword() {
        // The key must exist before encrypt is called, which is why ensureKeyExists comes first.
        // apply writes asynchronously.
        val encryption = Encryption(requireContext())
        encryption.ensureKeyExists()
        val encryptedPassword = encryption.encrypt(password)

        with(preferences.edit()) {
            putString("email", email)
            putString("password", encryptedPassword) // Store the encrypted password
            apply()
        }
    }

    @SuppressWarnings("LongMethod")
    private fun storeSessionData(authentication: Authentication, barcode: String, fullName: String): UserState {
        // The preferred club id is also written under SAVED_CLUB_ID in a separate edit, so it can
        // be read by that name.
        preferences
            .edit()
            .putString(SAVED_CLUB_ID, authentication.preferredClubId)
            .apply()
        preferences.edit {
            putString("time_stamp_session", timeStamp.toString())
            putString("sessionKey", authentication.sessionKey)
            putString("clubAt", authentication.clubAt)
            putString("barcode", barcode)
            putString("memberNumber", authentication.memberNumber)
            putString("clubId", authentication.clubId)
            putInt("guestId", authentication.guestId)
            putString("regionCode", authentication.regionCode)
            putString("accountType", authentication.accountType)
            putString("membershipType", authentication.membershipType)
            putString("preferredClubId", authentication.preferredClubId)
            putString("fullName", fullName)
            // This server value replaces whatever the biometric callbacks saved under the same
            // key.
            putBoolean(
                "biometricAuthenticationEnabled",
                authentication.isBiometricAuthenticationEnabled
            )
            putString("sessionKeyExpirationDate", authentication.sessionKeyExpirationDate)
        }
        // The arguments follow the UserState constructor order; the account type string is
        // converted through AccountType.CREATOR using the context.
        return UserState(
            authentication.sessionKey,
            authentication.clubAt,
            barcode,
            authentication.memberNumber,
            authentication.clubId,
            authentication.guestId,
            authentication.regionCode,
            AccountType.CREATOR.from(requireContext(), authentication.accountType),
            authentication.membershipType,
            authentication.preferredClubId,
            authentication.isBiometricAuthenticationEnabled
        )
    }

    private fun airshipAddNamedUser(airship: UAirship, state: UserState) {
        // Nothing is identified when the club id is blank. Otherwise the member number is
        // preferred over the guest id: clubId "12" with a blank member number and guestId 7 gives
        // "12:7".
        if (state.clubId.isNotBlank()) {
            val namedUser = if (state.memberNumber.isNotBlank()) {
                "${state.clubId}:${state.memberNumber}"
            } else {
                "${state.clubId}:${state.guestId}"
            }
            airship.contact.identify(namedUser)
        }
    }

    private fun airshipAddTags(airship: UAirship, state: UserState) {
        // clear() drops the previous tags before adding new ones, blank values are skipped, and
        // nothing is sent until apply.
        val editTagGroups = airship.channel.editTags()
            .clear()
        if (state.preferredClubId.isNotBlank()) {
            editTagGroups.addTag(state.preferredClubId)
        }
        if (state.membershipType.isNotBlank()) {
            editTagGroups.addTag(state.membershipType)
        }
        if (state.accountType.name.isNotBlank()) {
            editTagGroups.addTag(state.accountType.name)
        }
        editTagGroups.apply()
    }

    @Suppress("LongMethod")
    private fun doLogin(authenticationViewState: LoginViewModel.AuthenticationViewState) {
        // Credentials are saved first, using the email and password fields set by login or by the
        // barcode dialog.
        this.storeEmailAndPassword()
        var barcode = ""
        var fullName = ""
        // When account status is missing, the identity stays anonymous and barcode and fullName
        // stay empty strings in the stored session.
        authenticationViewState.accountStatus?.let {
            val identity: Identity = AnonymousIdentity
                .Builder()
                .withEmailIdentifier(it.email)
                .withNameIdentifier(it.fullName)
                .build()
            Zendesk.INSTANCE.setIdentity(identity)
            barcode = it.barcode ?: ""
            fullName = it.fullName ?: ""
        } ?: run {
            val identity: Identity = AnonymousIdentity()
            Zendesk.INSTANCE.setIdentity(identity)
        }

        // The Authentication() fallback only satisfies the type, because the observer calls
        // doLogin only when authentication is non-null.
        val state = storeSessionData(
            authenticationViewState.authentication ?: Authentication(),
            barcode,
            fullName
        )
        // The data manager gets the state before MainActivity starts, so the next screen can read
        // it.
        userDataManager.setMemberState(state)

        // manage identification state for AirShip server
        val airship = UAirship.shared()
        airshipAddNamedUser(airship, state)
        airshipAddTags(airship, state)

        // Member, Comp, Corp and Employee accounts load their photo from the member endpoint;
        // every other type uses the guest endpoint.
        if (state.accountTypeIs(AccountType.Member) ||
            state.accountTypeIs(AccountType.Comp) ||
            state.accountTypeIs(AccountType.Corp) ||
            state.accountTypeIs(AccountType.Employee)
        ) {
            preloadMemberImage(state)
        } else {
            preloadProspectImage(state)
        }

        // Hide your keyboard
        hideKeyboard()

        // Launch MainActivity in a new task, passing on the deep link flags
        val intent = Intent(context, MainActivity::class.java).apply {
            // NEW_TASK is set because the activity is started from the fragment's context; each
            // deep-link flag travels under its own key.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra(DL_BOOKPTC, dlBookPTC)
            putExtra(DL_MYINFO, dlMyInfo)
            putExtra(DL_MYCARD, dlMyCard)
            putExtra(DL_MYSCHEDULE, dlMySchedule)
            putExtra(DL_GYMSCHEDULE, dlGymSchedule)
            putExtra(DL_STUDIO_MANIA, dlStudioMania)
            putExtra(DL_MYACTIVITY, dlMyActivity)
            putExtra(DL_REFERRALS, dlReferrals)
            putExtra(DL_OTHERGYMS, dlOtherGyms)
            putExtra(DL_MYHOMEGYM, dlMyHomeGym)
            putExtra(DL_MYACCOUNT, dlMyAccount)
            putExtra(DL_CHANGEGYM, dlChangeGym)
            putExtra(DL_BADGES, dlBurnAndEarn)
            putExtra(DL_CHANGEPLAN, dlChangePlan)
            putExtra(DL_PAUSEPLAN, dlPausePlan)
            putExtra(DL_BILLING, dlBilling)
            putExtra(DL_PTPORTAL, dlPtPortal)
        }
        startActivity(intent)
    }

    private fun preloadMemberImage(userState: UserState) {
        // The scope has its own Job and is not tied to the fragment lifecycle, so the request
        // continues after MainActivity starts. Network work and decoding run on IO, and only the
        // result handlers go back to Main.
        val parentJob = Job()
        val scope = CoroutineScope(Dispatchers.Main + parentJob)
        scope.launch(Dispatchers.IO) {
            try {
                val response = pacService.getMemberPhoto(
                    true,
                    userState.clubId,
                    userState.memberNumber
                )
                if (response.isSuccessful) {
                    response.body()?.run {
                        if (hasPhoto.safeBoolean()) {
                            val photoString = photo
                            if (!photoString.isNullOrEmpty()) {
                                // Flag 0 is Base64.DEFAULT. decodeByteArray returns null when the
                                // bytes are not an image, and that null is passed on as it is.
                                val decodedBytes = Base64.decode(photoString, 0)
                                val photo = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                                scope.launch(Dispatchers.Main) {
                                    applyMemberPhoto(this@run, photo)
                                }
                            } else {
                                // A photo flag without photo data goes to clearMemberPhotoA; a
                                // false flag goes to clearMemberPhotoB.
                                scope.launch(Dispatchers.Main) {
                                    clearMemberPhotoA()
                                }
                            }
                        } else {
                            scope.launch(Dispatchers.Main) {
                                clearMemberPhotoB()
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d(
                    this.javaClass.name,
                    "An exception happened"
                )
            }
        }
    }

    private fun preloadProspectImage(userState: UserState) {
        val parentJob = Job()
        val scope = CoroutineScope(Dispatchers.Main + parentJob)
        scope.launch(Dispatchers.IO) {
            try {
                // The guest id is sent as text with the session key as a bearer token. execute()
                // blocks, which is why this runs on the IO dispatcher.
                pacService.getGuestPhoto(
                    userState.guestId.toString(),
                    userState.clubAt,
                    "Bearer ${userState.sessionKey}"
                ).execute().let { response ->
                    if (response.isSuccessful) {
                        response.body()?.run {
                            if (hasPhoto.safeBoolean()) {
                                val photoString = photo
                                if (!photoString.isNullOrEmpty()) {
                                    val decodedBytes = Base64.decode(photoString, 0)
                                    val photo = BitmapFactory.decodeByteArray(
                                        decodedBytes,
                                        0,
                                        decodedBytes.size
                                    )
                                    // The same split as the member path: decoded image to
                                    // applyProspectPhoto, empty data to clearProspectPhotoA, false
                                    // flag to clearProspectPhotoB.
                                    scope.launch(Dispatchers.Main) {
                                        applyProspectPhoto(this@run, photo)
                                    }
                                } else {
                                    scope.launch(Dispatchers.Main) {
                                        clearProspectPhotoA()
                                    }
                                }
                            } else {
                                scope.launch(Dispatchers.Main) {
                                    clearProspectPhotoB()
                                }
                            }
                        }
                    } else {
                        Log.d(TAG, "Response call was not successful for getGuestPhoto")
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Response call was not successful for getGuestPhoto")
            }
        }
    }

    internal fun isValidEmail(): Boolean {
        // The pattern must match the whole field text. For example, "user@" fails, so
        // errorEmailMsg is shown; a valid address clears both messages.
        val emailValid = Patterns.EMAIL_ADDRESS
            .matcher(binding.emailField.text.toString())
            .matches()
        val emailInvalidMsg = resources.getString(R.string.PAC_MALFORMED_EMAIL_ERROR_CODE)
        validate(emailInvalidMsg, !emailValid)
        return emailValid
    }

    /**
     * Validator Fun for fields
     *
     * @param type what type of field to validate
     * @return false if the field is empty, true otherwise
     */
    internal fun fieldValidation(type: String): Boolean {
        // An empty field shows the empty-field message in errorServiceMsg and returns false
        // through validate. Non-empty fields, and any other type string, reach the final clear and
        // return true.
        if (type == EMAIL_FIELD) {
            if (binding.emailField.text.isNullOrEmpty()) {
                val errorMsg = resources.getString(R.string.PAC_EMPTY_FIELD_ERROR_CODE)
                return validate(errorMsg, true)
            }
        }

        if (type == PASSWORD_FIELD) {
            if (binding.passwordField.text.isNullOrEmpty()) {
                val errorMsg = resources.getString(R.string.PAC_EMPTY_FIELD_ERROR_CODE)
                return validate(errorMsg, true)
            }
        }

        validate()
        return true
    }

    /**
     * Shows or clears the validation message for the given error code
     *
     * @param type The type of validation message
     * @param show if the message should shown
     * @return always false
     */
    @Suppress("ComplexMethod", "LongMethod", "StringLiteralDuplication")
    private fun validate(type: String = "", show: Boolean = false): Boolean {
        var msg = ""
        // The block runs at once on the UI thread and is posted from other threads; with no
        // activity nothing is shown. Either way the result is false, because the return does not
        // wait for the block.
        activity?.runOnUiThread {
            if (show) {
                // The first match wins, and contains() also accepts longer text that includes a
                // code. Four different codes share the same authenticate message.
                msg = when {
                    type.contains(resources.getString(R.string.PAC_MALFORMED_EMAIL_ERROR_CODE), ignoreCase = true) ->
                        resources.getString(R.string.valid_email)
                    type.contains(resources.getString(R.string.PAC_LOCKED_OUT_ERROR_CODE), ignoreCase = true) ->
                        resources.getString(R.string.locked_out_error)
                    type.contains(resources.getString(R.string.PAC_INVALID_AUTH_ERROR_CODE), ignoreCase = true) ->
                        resources.getString(R.string.authenticate)
                    type.contains(resources.getString(R.string.PAC_ACCOUNT_NOT_FOUND_ERROR), ignoreCase = true) ->
                        resources.getString(R.string.authenticate)
                    type.contains(resources.getString(R.string.PAC_INVALID_EMAIL_ERROR_CODE), ignoreCase = true) ->
                        resources.getString(R.string.authenticate)
                    type.contains(resources.getString(R.string.PAC_INVALID_PASSWORD_ERROR_CODE), ignoreCase = true) ->
                        resources.getString(R.string.authenticate)
                    type.contains(resources.getString(R.string.PAC_EMPTY_FIELD_ERROR_CODE), ignoreCase = true) ->
                        resources.getString(R.string.empty_field)
                    else -> resources.getString(R.string.unknown)
                }

                when {
                    // Only a malformed email goes under the email field; every other case writes
                    // to the service message.
                    type.contains(resources.getString(R.string.PAC_MALFORMED_EMAIL_ERROR_CODE), ignoreCase = true) -> {
                        binding.errorEmailMsg.visibility = View.VISIBLE
                        binding.errorEmailMsg.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.vsErrorRed, null)
                        )
                        binding.errorEmailMsg.text = msg
                    }
                    type.contains(resources.getString(R.string.PAC_LOCKED_OUT_ERROR_CODE), ignoreCase = true) -> {
                        binding.errorServiceMsg.visibility = View.VISIBLE
                        binding.errorServiceMsg.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.vsDarkGray, null)
                        )
                        // The clickable ranges use fixed character offsets, so the locked-out text
                        // must be at least 104 characters long or setSpan throws.
                        val span = SpannableString(msg)
                        val passwordResetLink = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                startActivity(Intent(context, ResetPasswordActivity::class.java))
                            }
                        }
                        val requestHelpLink = object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                ViewArticleActivity.builder(getString(resetPasswordHelpArticleId).toLong())
                                    .show(requireContext())
                            }
                        }
                        span.setSpan(passwordResetLink, 68, 88, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        span.setSpan(requestHelpLink, 91, 104, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        // Without LinkMovementMethod the ClickableSpans would not receive taps.
                        binding.errorServiceMsg.movementMethod =
                            LinkMovementMethod.getInstance()
                        binding.errorServiceMsg.text = span
                    }
                    // The first when maps this code to the unknown text, so this branch sets its
                    // own logged-out message instead.
                    type.contains(resources.getString(R.string.LOGOUT_CODE), ignoreCase = true) -> {
                        binding.errorServiceMsg.visibility = View.VISIBLE
                        binding.errorServiceMsg.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.vsDarkGray, null)
                        )
                        binding.errorServiceMsg.text = resources.getString(R.string.logged_out_message)
                    }
                    else -> {
                        binding.errorServiceMsg.visibility = View.VISIBLE
                        binding.errorServiceMsg.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.vsErrorRed, null)
                        )
                        binding.errorServiceMsg.text = msg
                    }
                }
            } else {
                // Clearing resets the text only and leaves visibility unchanged. With the default
                // empty type, only the service message is cleared; the email message is cleared
                // only for a malformed-email type.
                binding.errorServiceMsg.text = ""
                if (type.contains(resources.getString(R.string.PAC_MALFORMED_EMAIL_ERROR_CODE), true)) {
                    binding.errorEmailMsg.text = ""
                }
            }
        }
        return false
    }

    /**
     * Handler to add an eye icon show and hide the password
     *
     * @param passwordField Field to add icons to
     */
    @Suppress("unused")
    private fun passwordHandler(passwordField: TextInputEditText) {
        // A tap that ends within the end drawable's width from the right edge toggles masking. For
        // example, with a width of 600 and a 48-pixel icon, x of 552 or more toggles it. The
        // layout must provide an end drawable, because compoundDrawables[2] is used without a null
        // check.
        binding.passwordField.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_UP) {
                val mainLocation = binding.passwordField.width
                if (event.x >= mainLocation - binding.passwordField.compoundDrawables[2].bounds.width()) {
                    if (!showPass) {
                        binding.passwordField.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_password,
                            0,
                            R.drawable.icon_password_show,
                            0
                        )
                        binding.passwordField.transformationMethod =
                            HideReturnsTransformationMethod.getInstance()
                    } else {
                        binding.passwordField.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.icon_password,
                            0,
                            R.drawable.icon_password_hide,
                            0
                        )
                        binding.passwordField.transformationMethod =
                            PasswordTransformationMethod.getInstance()
                    }
                    // Update flag
                    showPass = !showPass
                }
            }
            // The event is passed on to the field's own handling, so focus and cursor placement
            // still work, and that result is returned.
            view?.onTouchEvent(event) ?: true
        }
    }
}
