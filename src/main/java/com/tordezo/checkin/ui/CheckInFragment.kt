/*
 * Shows the check-in screen: a Compose header with the member's photo, name, last check-in and a
 * CODE_39 barcode, followed by either a frozen-membership panel or amenities and recent visits.
 * Page data from CheckInViewModel's checkInPageData is copied into fragment fields, and
 * getMemberInfoWithBarcodeStatus then observes barCodeStatus and rebuilds the Compose content from
 * those fields on each emission. onResume starts a loop that refreshes the status every 10 seconds
 * until a barcode is shown, and prompts for a profile photo when a liveness photo is required but
 * no barcode is available. Reward and badge check-in results arrive through a shared preferences
 * listener, are parsed with Gson, and are shown as a celebration activity or a progress dialog.
 * The companion's isSuccessPopup flag is shared by all instances and decides whether a resume
 * shows the thank-you dialog.
 */
package com.tordezo.checkin.ui

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.journeyapps.barcodescanner.BarcodeEncoder
import com.urbanairship.UAirship
import com.tordezo.AbstractVasaFragment
import com.tordezo.SharedViewModel
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.account.ui.tanningwaiver.components.FullScreenProgressDialog
import com.tordezo.checkin.R
import com.tordezo.myactivity.model.UserHistory
import com.tordezo.checkin.ui.activity.CheckInActivationHeaderView
import com.tordezo.checkin.ui.activity.SuccessAnimationActivity
import com.tordezo.checkin.viewmodel.CheckInViewModel
import com.tordezo.extensions.showSnackBar
import com.tordezo.model.Badges
import com.tordezo.model.RewardDetailsInfo
import com.tordezo.model.StatusContainer
import com.tordezo.pac.airship.PACAirshipMessageResponse
import com.tordezo.pac.models.members.History
import com.tordezo.popup.ProfilePicturePopup
import com.tordezo.popup.ProfilePicturePopupInterface
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * CHECK IN vasa Main Screen
 */
@AndroidEntryPoint
class CheckInFragment : Hilt_CheckInFragment() {


    /**
     * Host for all Compose content. It is assigned in setReferences during onCreateView, so it
     * must be set before any call to getMemberInfoWithBarcodeStatus reaches setContent.
     */
    private lateinit var checkInComposeView: ComposeView
    /**
     * Built by onBarcodeReceived and read by the header views on each rebuild. It stays null until
     * a non-empty barcode number has been encoded successfully.
     */
    var barCode: Bitmap? = null
    var barCodeText: String? = null
    internal val viewModel: CheckInViewModel by viewModels()
    /**
     * Obtained through Koin's viewModel() delegate, while the line above uses the Hilt-backed
     * viewModels().
     */
    internal val sharedViewModel: SharedViewModel by viewModel()
    /**
     * Assigned only in showInAppWaiverPromptModalDialog. The dismiss lambdas that use it run only
     * after the dialog has been created there.
     */
    private lateinit var inAppProfilePicModalDialog: DialogFragment
    private var historyInformation: List<History> = listOf()
    /**
     * Holds at most five converted entries, newest first, and is passed to CheckInActivitiesView.
     */
    var userHistoryInformation: List<UserHistory> = listOf()
    var statusContainerInfo: StatusContainer? = null
    var imageBitmap: Bitmap? = null
    /**
     * Amenities text for CheckInActivitiesView. An update with empty amenities leaves the previous
     * text in place.
     */
    var amenitiesListData: String = ""
    /**
     * Volatile because the polling loop reads these flags on an IO thread while the barCodeStatus
     * observers write them on the main thread.
     */
    @Volatile var isShowBarcode: Boolean = false
    @Volatile var isLiveNessPhotoRequired: Boolean = false
    /**
     * Kept in a field because SharedPreferences holds registered listeners only weakly, so a local
     * listener could be garbage-collected.
     */
    private var listener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    /**
     * Kept so that each onResume can cancel the previous loop before starting a new one.
     */
    private var barcodePolling: Job? = null
    /**
     * Both observers are kept so that getMemberInfoWithBarcodeStatus can remove the earlier ones
     * before registering replacements.
     */
    private var barcodeStatusObserver: Observer<CheckInViewModel.barCodeAndLiveNessPhotoViewState>? = null
    private var profileImageObserver: Observer<Bitmap?>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_check_in, container, false)
        // The view reference is set first because later code writes into checkInComposeView. The
        // observers are tied to viewLifecycleOwner, so they stop when the view is destroyed.
        setReferences(view)
        observeSystemError()
        observeUserPhoto()
        observeFrozenStatus()
        setListeners()
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callCheckInData()
    }

    private fun callCheckInData() {
        // Idle and Loading change nothing. Only Ready copies page data into the fields and
        // rebuilds the screen.
        viewModel.checkInPageData.observe(viewLifecycleOwner) { state ->
            when (state) {
                is CheckInViewModel.CheckInPageState.Idle, is CheckInViewModel.CheckInPageState.Loading -> Unit

                is CheckInViewModel.CheckInPageState.Ready -> {
                    // The loading dialog opened here is closed by hideLoadingDialog inside the
                    // composition that the rebuild below creates.
                    showLoadingDialog()
                    // statusContainerInfo is replaced only when the page carries a
                    // memberAccountStatus, and it then takes memberStatusInformation.
                    state.page.memberAccountStatus?.let { statusContainerInfo = state.page.memberStatusInformation }
                    state.page.visitHistory?.let { onHistoryDataReceived(it) }
                    state.page.amenities?.let { onAmenitiesReceived(it as CheckInViewModel.AmenitiesViewState) }
                    state.page.barCode?.let { onBarcodeReceived(it as CheckInViewModel.BarcodeViewState) }
                    // This must come after the fields are filled, because the Compose content
                    // reads them at the time it is built.
                    getMemberInfoWithBarcodeStatus()
                }
            }
        }
    }

    private fun setReferences(view: View) {
        checkInComposeView = view.findViewById(R.id.checkInComposeView)
    }

    override fun onResume() {
        super.onResume()
        // Reads the current LiveData values directly, so imageBitmap is up to date before any
        // rebuild in this resume.
        onMemberPhotoReceived(
            sharedViewModel.hasProfileImage.value ?: false,
            sharedViewModel.profileImage.value
        )
        // Local to this resume call, so each observer registered here shows the photo prompt at
        // most once. A later resume starts with the flag cleared again.
        var waiverDialogShown = false
        viewModel.barCodeStatus.observe(viewLifecycleOwner) { state ->
            isShowBarcode = state.isBarcode
            isLiveNessPhotoRequired = state.liveNessPhoto
            if (waiverDialogShown == false) {
                if (!isSuccessPopup) {
                    // The prompt appears only when there is no barcode, a liveness photo is
                    // required, and no thank-you dialog is pending.
                    if (!state.isBarcode && state.liveNessPhoto) {
                        // Accepting the prompt opens SelfiePrivacyView. Declining only dismisses
                        // the dialog.
                        showInAppWaiverPromptModalDialog(
                            callBack = {
                                val privacyIntent = Intent(context, SelfiePrivacyView::class.java)
                                startActivity(privacyIntent)
                            },
                            onDismiss = {
                                inAppProfilePicModalDialog.dismiss()
                            })
                        waiverDialogShown = true
                    }
                }
            }
        }

        // Polls every 10 seconds until the status reports a barcode. While a liveness photo is
        // required the loop skips the refresh and checks the two flags, which the barCodeStatus
        // observers update, every 10 seconds too, instead of spinning on them. Each resume
        // replaces the last loop, and the loop ends with the view.
        barcodePolling?.cancel()
        barcodePolling = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The loop ends once either barCodeStatus observer sets isShowBarcode to true, or when
            // the coroutine is cancelled.
            while (isActive && !isShowBarcode) {
                if (!isLiveNessPhotoRequired) {
                    if (!isShowBarcode) {
                        viewModel.refreshStatusPage(viewModel.userState)
                        // The screen rebuild is skipped once the view is gone, while the refresh
                        // above still runs.
                        if (view != null) {
                            isSuccessPopup = false
                            // The rebuild touches views and observers, so it runs on the main
                            // thread inside this loop, which ends with the view: a view destroyed
                            // in between cancels it instead of reaching a missing view.
                            withContext(Dispatchers.Main) {
                                getMemberInfoWithBarcodeStatus()
                            }
                        }
                    }
                }
                // The delay runs on every pass, including passes that skipped the refresh.
                delay(10000)
            }
        }

        // When a success popup is pending, the status is refreshed and rebuilt at once instead of
        // waiting for the loop. Each of the three dialog callbacks clears the flag, so the dialog
        // does not come back on the next resume.
        if (isSuccessPopup) {
            viewModel.refreshStatusPage(viewModel.userState)
            getMemberInfoWithBarcodeStatus()
            val body = AnnotatedString(
                "Your profile photo is being saved and\nyou will be able to access your\nbarcode momentarily.",
                SpanStyle(
                    fontWeight = FontWeight.Thin,
                    fontFamily = FontFamily(Font(R.font.montserrat_light))
                )
            )
            showModalDialog(
                { isSuccessPopup = false },
                { isSuccessPopup = false },
                { isSuccessPopup = false },
                "THANK YOU",
                body,
                R.drawable.success_verified_image,
                "CLOSE",
                AnnotatedString("")
            )
        }
        // Records a "Check In" page view on every resume.
        trackPageView(requireActivity(), "Check In")
    }

    private fun observeUserPhoto() {
        // This only stores the bitmap. imageBitmap is a plain field rather than Compose state, so
        // the displayed photo changes only when the content is next rebuilt.
        sharedViewModel.profileImage.observe(viewLifecycleOwner) {
            onMemberPhotoReceived(sharedViewModel.hasProfileImage.value ?: false, it)
        }
    }
    private fun observeFrozenStatus() {
        // Nothing is shown while loading. Success shows the message in a snackbar, and failure
        // shows it in an alert with a dismiss button.
        viewModel.removeFreezeViewState.observe(viewLifecycleOwner, {
            if (!it.isLoading) {
                if (it.success)
                    showSnackBar(it.message)
                else {
                    showCustomAlertDialog(
                        getString(R.string.re_activate_failure_pop_up_header),
                        true,
                        it.message,
                        "",
                        "",
                        getString(R.string.dismiss),
                        true
                    )
                }
            }
        })
    }

    private fun observeSystemError() {
        viewModel.systemErrorData.observe(viewLifecycleOwner, {
            // The retry action follows isUnfreeze: either the unfreeze request is retried or the
            // whole page is reloaded.
            if (it.showSystemErrorDialog) {
                if (it.isUnfreeze) {
                    showSystemErrorDialog {
                        viewModel.removeFrozenMemberships()
                    }
                } else {
                    showSystemErrorDialog {
                        viewModel.refreshPage(viewModel.userState)
                    }
                }
            }
        })
    }

    private fun setListeners() {
        // Listens on the preferences file that Airship writes check-in results to.
        val airShipPreferences = UAirship.getApplicationContext().getSharedPreferences(
            "com.tordezo.airship.tordeZoAutopilot",
            Context.MODE_PRIVATE
        )

        listener =
            SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, key ->
                run {
                    // The badge key passes its JSON as badgeStatus and the reward key as
                    // rewardsStatus. Any other key is ignored.
                    when (key) {
                        "badges_checkin_result" -> {
                            showCheckInStatus(
                                null,
                                sharedPreferences.getString(key, null)
                            )
                            // After a result is shown, the whole preferences file is cleared, not
                            // just this key. apply writes the change asynchronously.
                            airShipPreferences.edit().clear()
                                .apply()
                        }
                        "rewards_checkin_result" -> {
                            showCheckInStatus(
                                sharedPreferences.getString(key, null),
                                null
                            )
                            airShipPreferences.edit().clear()
                                .apply()
                        }
                        else -> {}
                    }
                }
            }

        // A new listener is created and registered on each onCreateView.
        airShipPreferences.registerOnSharedPreferenceChangeListener(listener)

    }

    private fun showCheckInStatus(
        rewardsStatus: String?,
        badgeStatus: String?
    ) {
        // Any exception from parsing or number conversion is caught and only logged, so a bad
        // message shows nothing.
        try {
            rewardsStatus?.let {
                val prefRewardMessage =
                    Gson().fromJson(it, PACAirshipMessageResponse::class.java)
                // This is visits at or above goal. For example, goal 10 with visits 10 or 12 plays
                // the celebration, while goal 10 with visits 7 shows the progress dialog with 7.
                if (prefRewardMessage.goal.toInt() == prefRewardMessage.visits.toInt()
                    || prefRewardMessage.goal.toInt() < prefRewardMessage.visits.toInt()
                ) {
                    showCelebrationAnimation(true, prefRewardMessage.title)
                } else {
                    // Only the goal reaches the dialog through RewardDetailsInfo. Its other fields
                    // are fixed values.
                    showRewardProgressDialog(
                        RewardDetailsInfo(
                            -1, "", "", "", "",
                            prefRewardMessage.goal.toDouble(),
                            false, false, false, null, "", "", true, ""
                        ),
                        null,
                        prefRewardMessage.visits.toInt(),
                        true
                    )
                }
            }
            badgeStatus?.let {
                val prefBadgeMessage =
                    Gson().fromJson(it, PACAirshipMessageResponse::class.java)
                if (prefBadgeMessage.goal.toInt() == prefBadgeMessage.visits.toInt()
                    || prefBadgeMessage.goal.toInt() < prefBadgeMessage.visits.toInt()
                ) {
                    showCelebrationAnimation(false, prefBadgeMessage.title)
                } else {
                    // The badge progress dialog gets a Badges object built from the message's
                    // title, goal and visits.
                    showRewardProgressDialog(
                        null,
                        Badges(
                            header = prefBadgeMessage.title,
                            maxCheckIn = prefBadgeMessage.goal.toInt(),
                            currentCheckIn = prefBadgeMessage.visits.toInt()
                        ),
                        prefBadgeMessage.visits.toInt(),
                        true
                    )
                }
            }
        } catch (exception: Exception) {
            Log.d("CheckInStatus", "Error: $exception")
        }
    }

    private fun showCelebrationAnimation(isRewardType: Boolean, title: String?) {
        // The same activity serves rewards and badges. isRewardType tells it which one, and the
        // title travels under the BADGE_TITLE key.
        val successIntent = Intent(context, SuccessAnimationActivity::class.java)
        successIntent.putExtra("isRewardType", isRewardType)
        successIntent.putExtra(BADGE_TITLE, title)
        startActivity(successIntent)
    }

    private fun onMemberPhotoReceived(memberHasPhoto: Boolean, memberImage: Bitmap?) {
        // The stored bitmap is replaced only when the member is flagged as having a photo and a
        // bitmap is present. Otherwise the previous image is kept.
        if (memberHasPhoto && memberImage != null) {
            this.imageBitmap = memberImage
        }
    }

    /**
     * Called from the Ready state, the polling loop and the success path in onResume. Each
     * barCodeStatus emission updates both flags and replaces the whole Compose content through
     * setContent.
     */
    internal fun getMemberInfoWithBarcodeStatus() {
        // One status observer and one photo observer at a time: those of an earlier call go first.
        barcodeStatusObserver?.let { viewModel.barCodeStatus.removeObserver(it) }
        barcodeStatusObserver = Observer<CheckInViewModel.barCodeAndLiveNessPhotoViewState> { state ->
            isShowBarcode = state.isBarcode
            isLiveNessPhotoRequired = state.liveNessPhoto
            val memberName =
                if (state.memberName.isNotEmpty()) state.memberName else ""
            val memberId = if (state.memberId.isNotEmpty()) state.memberId else ""
            // memberType is the only one of these values that may be null, and it becomes an empty
            // string.
            val memberType =
                if (state.memberType.isNullOrEmpty()) "" else state.memberType
            val lastCheckIn =
                if (state.lastCheckIn.isNotEmpty()) state.lastCheckIn else ""

            profileImageObserver?.let { sharedViewModel.profileImage.removeObserver(it) }
            // Unlike onMemberPhotoReceived, this observer stores every value, including null, and
            // does not check hasProfileImage.
            profileImageObserver = Observer<Bitmap?> {
                this.imageBitmap = it
            }.also { sharedViewModel.profileImage.observe(viewLifecycleOwner, it) }

            checkInComposeView.setContent {
                // Starts from the status's isActivationRequired and is cleared only after a
                // successful activation result.
                var isBarcodeActivationRequired by remember {
                    mutableStateOf(state.isActivationRequired)
                }
                // The LaunchedEffect below restarts each time this activation result changes.
                val barcodeActivationStatus by viewModel.barCodeActivationData.observeAsState()
                var showLoader by remember { mutableStateOf(false) }
                var showDialog by remember { mutableStateOf(false) }
                // The full-screen loader is shown from the moment activation is submitted until a
                // result that is no longer loading arrives.
                FullScreenProgressDialog(showLoader)
                if (showDialog) {
                    CustomAlertDialogWithClose(
                        stringResource(R.string.invalid_code),
                        stringResource(R.string.not_valid_code),
                        stringResource(R.string.try_again),
                        { showDialog = false },
                        { showDialog = false }
                    )
                }

                // Runs on every composition and closes the loading dialog opened in
                // callCheckInData.
                hideLoadingDialog()

                LaunchedEffect(barcodeActivationStatus) {
                    barcodeActivationStatus?.let {
                        if (!it.isLoading) {
                            showLoader = false
                            if (it.success)
                                isBarcodeActivationRequired = false
                            else {
                                showDialog = true
                            }
                        }
                    }
                }

                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // When a liveness photo is required, the regular header is shown even if
                    // activation is pending. Its button opens SelfiePrivacyView.
                    if (isLiveNessPhotoRequired) {
                        CheckInHeaderView(
                            profileImage = imageBitmap,
                            memberName = memberName,
                            lastCheckIn = lastCheckIn,
                            barCodeImage = barCode,
                            barCodeText = barCodeText.orEmpty(),
                            buttonClickCallback = {
                                startActivity(
                                    Intent(
                                        context,
                                        SelfiePrivacyView::class.java
                                    )
                                )
                            },
                            showBarCode = isShowBarcode,
                            profilePictureRequired = isLiveNessPhotoRequired,
                            memberId = memberId
                        )

                    } else {
                        if (isBarcodeActivationRequired) {
                            CheckInActivationHeaderView(
                                bitmap = imageBitmap,
                                memberName = memberName,
                                lastCheckIn = lastCheckIn,
                                memberId = memberId,
                                buttonClickCallback = { employeeNumberText ->
                                    showLoader = true
                                    viewModel.activateBarcode(employeeNumberText)
                                }
                            )
                        } else {
                            CheckInHeaderView(
                                profileImage = imageBitmap,
                                memberName = memberName,
                                lastCheckIn = lastCheckIn,
                                barCodeImage = barCode,
                                barCodeText = barCodeText.orEmpty(),
                                buttonClickCallback = {
                                    startActivity(
                                        Intent(
                                            context,
                                            SelfiePrivacyView::class.java
                                        )
                                    )
                                },
                                showBarCode = isShowBarcode,
                                profilePictureRequired = isLiveNessPhotoRequired,
                                memberId = memberId
                            )
                        }
                    }
                    // The frozen panel appears only when both freezeDaysLeft and
                    // statusContainerInfo are present; otherwise nothing is drawn below the
                    // header. Reactivation first asks a yes/no question, and observeFrozenStatus
                    // reports the outcome.
                    if (state.statusDescription == AccountStatusDescription.FROZEN) {
                        state.freezeDaysLeft?.let { daysLeft ->
                            statusContainerInfo?.let { statusContainer ->
                                CheckInFrozenView(daysLeft, statusContainer, {
                                    showCustomYesNoAlertDialog(
                                        getString(R.string.re_activate_pop_up_header),
                                        getString(R.string.re_activate_pop_up_description)
                                    ) {
                                        viewModel.removeFrozenMemberships()
                                    }
                                })
                            }
                        }
                    } else {
                        CheckInActivitiesView(memberType, amenitiesListData,
                                userHistoryInformation,
                        historyButtonClick = {
                            sharedViewModel.setNavigationDestination(
                                6
                            )
                        })
                    }
                }
            }
        }.also { viewModel.barCodeStatus.observe(viewLifecycleOwner, it) }
    }

    private fun showInAppWaiverPromptModalDialog(callBack: () -> Unit, onDismiss: () -> Unit) {
        // Any dialog already under this tag is removed in the same transaction, so only one is
        // attached under the tag.
        val fragmentTransaction =
            this.childFragmentManager.beginTransaction()
        val prevNotice =
            this.childFragmentManager.findFragmentByTag("in_app_profile_pic_modalPopup")
        if (prevNotice != null) {
            fragmentTransaction.remove(prevNotice)
        }
        // Both button callbacks dismiss the dialog before running the caller's action.
        this.inAppProfilePicModalDialog =
            ProfilePicturePopup.newInstance(object : ProfilePicturePopupInterface {
                override fun makePaymentCallBack() {
                    inAppProfilePicModalDialog.dismiss()
                    callBack()
                }

                override fun cancelCallback() {
                    inAppProfilePicModalDialog.dismiss()
                    onDismiss()
                }
            })
        fragmentTransaction.addToBackStack(null)
        // The dialog cannot be cancelled by back press or an outside tap, so only its two buttons
        // close it.
        inAppProfilePicModalDialog.isCancelable = false
        inAppProfilePicModalDialog.show(fragmentTransaction, "in_app_profile_pic_modalPopup")
    }


    private fun onHistoryDataReceived(history: List<History>) {
        // The raw list is always replaced, but an empty list leaves userHistoryInformation
        // unchanged.
        historyInformation = history
        if (historyInformation.isNotEmpty()) {
            val historyModel = viewModel.getHistoryModel(history)

            // Takes the last five converted entries and reverses them. Eight entries numbered 1 to
            // 8 become 8, 7, 6, 5, 4.
            userHistoryInformation = historyModel.takeLast(5).reversed()

        }
    }

    private fun onBarcodeReceived(viewState: CheckInViewModel.BarcodeViewState) {
        // An empty number leaves both barCode and barCodeText as they were.
        if (viewState.barcodeNumber.isNotEmpty()) {
            barCodeText = viewState.barcodeNumber
            val writer = MultiFormatWriter()
            try {
                val matrix =
                    writer.encode(viewState.barcodeNumber, BarcodeFormat.CODE_39, 800, 200)
                barCode = BarcodeEncoder().createBitmap(matrix)
            } catch (e: com.google.zxing.WriterException) {
                Log.d(javaClass.name, "Barcode Generation Failed")
            }
            try {
                val matrix =
                    writer.encode(viewState.barcodeNumber, BarcodeFormat.CODE_39, 1360, 340)
                barCode = BarcodeEncoder().createBitmap(matrix)
            } catch (e: com.google.zxing.WriterException) {
                Log.d(javaClass.name, "Barcode Generation Failed")
            }
        }
    }

    private fun onAmenitiesReceived(viewState: CheckInViewModel.AmenitiesViewState) {
        if (viewState.amenities.isNotEmpty()) {
            // Only non-empty amenities replace the stored text.
            amenitiesListData = viewState.amenities
        }
    }

    companion object {
        const val TAG = "CheckInFragment"
        private const val BADGE_TITLE = "BADGE_TITLE"
        /**
         * Lives in the companion, so it is shared by every instance and outlives a single
         * fragment. The polling loop and the thank-you dialog callbacks set it to false.
         */
        var isSuccessPopup: Boolean = false
    }
}
