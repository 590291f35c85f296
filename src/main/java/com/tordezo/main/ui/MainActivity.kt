/*
 * Hosts the signed-in member's main screen. A bottom navigation bar swaps the Home, Activity,
 * Schedule, Check-in and Account fragments into one container, and an end-side drawer holds links,
 * messages, settings and logout. onCreate wires the views, picks the API hosts, turns intent
 * extras into boolean deep-link flags and acts on the first flag that is set, then asks for
 * location and notification permissions. LiveData from four view models drive the drawer header,
 * menu visibility, the reactivation and strength-portal panes, past-due payment popups and the
 * waiver prompt. Logout wipes stored credentials and preferences, then starts the login screen.
 */
package com.tordezo.main.ui

import android.Manifest
import android.app.ComponentCaller
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.urbanairship.automation.InAppAutomation
import com.urbanairship.messagecenter.MessageCenter
import com.tordezo.AccountType
import com.tordezo.R
import com.tordezo.SharedViewModel
import com.tordezo.UserState
import com.tordezo.account.ui.AccountFragment
import com.tordezo.account.ui.plans.ptc.PTCConfirmationDialog
import com.tordezo.account.ui.popups.DelinquentDuePaymentPopUp
import com.tordezo.account.ui.popups.DelinquentDuePaymentPopUpParent
import com.tordezo.account.ui.popups.DelinquentPaymentPopUp
import com.tordezo.account.ui.popups.DelinquentPaymentPopUpParent
import com.tordezo.account.ui.popups.PaymentSuccessInterface
import com.tordezo.account.ui.popups.PaymentSuccessPopup
import com.tordezo.account.viewmodel.accountinfo.AccountInfoViewModel
import com.tordezo.addmember.ui.activities.ReactivateMemberActivity
import com.tordezo.checkin.ui.CheckInFragment
import com.tordezo.databinding.ActivityMainBinding
import com.tordezo.domain.AndroidStringResourcesProvider
import com.tordezo.domain.AppConfiguration
import com.tordezo.extensions.toTitleCase
import com.tordezo.geofencing.GeofenceHelper
import com.tordezo.googleplay.InAppUpdate
import com.tordezo.home.ui.CutoutCircleEdgeTreatment
import com.tordezo.home.ui.HomeFragment
import com.tordezo.location.ui.LocationsActivity
import com.tordezo.login.ui.LoginActivity
import com.tordezo.main.viewmodel.MainViewModel
import com.tordezo.myactivity.ui.MyActivityFragment
import com.tordezo.pac.models.StrengthPortalRequest
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.pac.module.PACModule
import com.tordezo.payment.viewmodel.ViewPaymentMethodViewModel
import com.tordezo.popup.CustomAlertDialogPopup
import com.tordezo.popup.CustomPopUpParent
import com.tordezo.popup.ImageGuidelinesPopup
import com.tordezo.popup.InAppWaiverPromptPopup
import com.tordezo.popup.InAppWaiverPromptPopupInterface
import com.tordezo.popup.PermissionsRejectedPopup
import com.tordezo.schedule.ui.ScheduleFragment
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class MainActivity :
    Hilt_MainActivity(),
    PTCConfirmationDialog.PTCConfirmation {
    /**
     * MainViewModel comes from the AndroidX viewModels delegate, and the three below come from
     * Koin's viewModel delegate. Each is created lazily on first access and is scoped to this
     * activity, so the observers registered in setObservables and onAccountDataReceived all share
     * one instance of each.
     */
    private val viewModel: MainViewModel by viewModels()
    private val sharedViewModel: SharedViewModel by viewModel()
    private val delinquentViewModel: AccountInfoViewModel by viewModel()

    /**
     * Supplies the document waiver check. onDocumentDataReceived observes its documentWaiverData,
     * and onAccountDataReceived triggers getMemberDocumentType when the contract is unsigned.
     */
    private val viewModelDocumentType: ViewPaymentMethodViewModel by viewModel()

    private lateinit var binding: ActivityMainBinding
    /**
     * setReferences assigns these lateinit views from the inflated layout and the drawer header.
     * Any read before onCreate has called setReferences throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var bottomNavigationView: BottomNavigationView
    private lateinit var navigationView: NavigationView
    private lateinit var geofenceHelper: GeofenceHelper
    /**
     * Keeps the waiver prompt from being opened a second time while one is showing. It is set when
     * the prompt opens, and each of the prompt's two callbacks clears it.
     */
    private var hasShownDialog = false

    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Channel id handed to NotificationChannel in createNotificationChannel. On Android 8 and
     * later, notifications posted on this id use that channel's settings.
     */
    private val CHANNEL_ID = "my_channel_id"
    private val NOTIFICATION_ID = 1

    /**
     * Request code for the notification permission request. onRequestPermissionsResult only
     * branches on 401, so results for this code pass through it without any branch of their own.
     */
    private val REQUEST_CODE = 101

    private lateinit var nameView: TextView
    private lateinit var accountPhoto: CircleImageView
    private lateinit var cameraImage: ImageView
    private lateinit var inAppUpdate: InAppUpdate
    private lateinit var toolbarText: TextView
    private lateinit var textViewCount: TextView
    private lateinit var memberSinceView: TextView
    private lateinit var mainContainer: FrameLayout
    private lateinit var webViewContainer: FrameLayout
    private lateinit var reactivateComposeView: ComposeView
    private lateinit var progressBar: RelativeLayout
    private lateinit var bottomNavParent: RelativeLayout
    private lateinit var checkInButton: RelativeLayout

    /**
     * Deep-link flags. handleIntentData sets them from boolean extras and handleDeepLinks reads
     * them in a fixed priority order. Only keys present in a later intent overwrite them. Apart
     * from dlPtPortal and dlBurnAndEarn, which are cleared once acted on, a flag stays set for the
     * life of the activity.
     */
    private var dlReferrals = false
    private var dlBookPTC = false
    private var dlRewards = false
    private var dlHistory = false
    private var dlMyHomeGym = false
    private var dlOtherGyms = false
    private var dlMyActivity = false
    private var dlMySchedule = false
    private var dlGymSchedule = false
    private var dlMyInfo = false
    private var dlMyCard = false
    private var dlMyAccount = false
    private var dlChangeGym = false
    private var dlBurnAndEarn = false
    private var dlKidcare = false
    private var dlBilling = false
    private var dlCalendar = false
    private var dlHome = false
    private var dlChangePlan = false
    private var dlAccount = false
    private var dlPausePlan = false
    private var dlGuest = false
    private var dlAppBlog = false
    private var dlStudioMania = false
    private var dlPtPortal = false
    /**
     * These flags come from the linked-member and reactivation extras. handleDeepLinks checks them
     * only after every dl flag is false.
     */
    private var isLinkedMemberScreen = false
    private var isLinkedMemberPendingPayment = false
    private var isReactivationFlowScreen = false
    /**
     * True when the account status is "X" or "E". The account observer sets it. While it is true,
     * the strength-portal toggle is ignored and the waiver prompt is held back.
     */
    private var isInActiveAccount = false
    /**
     * This alert is built in the errorPopupData observer. The fields below are reassigned every
     * time their show method runs, and each popup's callback calls dismiss on the instance stored
     * at that moment.
     */
    internal lateinit var cannotChangePlanPopUp: DialogFragment
    private lateinit var makeDuePaymentSuccessPopup: DialogFragment
    private lateinit var makePaymentPopup: DialogFragment
    private lateinit var makeDuePaymentPopup: DialogFragment
    private lateinit var inAppPromptWaiverModalDialog: DialogFragment

    /**
     * Shows the past-due prompt. If a fragment with this tag is already added, the method returns
     * at once, so repeated past-due emissions do not stack copies. The transaction begun just
     * above is then never committed. When the member submits, the prompt dismisses itself and the
     * payment dialog opens with the same amount and the paymentID that the popup returns.
     */
    private fun showMakeDuePaymentDialog(
        paymentId: String,
        amount: String
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("class_makeDuePayment_popup")?.let {
            if (it.isAdded) {
                return
            }
        }
        makeDuePaymentPopup =
            DelinquentDuePaymentPopUp.newInstance(
                object : DelinquentDuePaymentPopUpParent {
                    override fun submitButtonPressed(
                        paymentID: String
                    ) {
                        makeDuePaymentPopup.dismiss()
                        showMakePaymentDialog(paymentID, amount)
                    }
                },
                paymentId,
                amount
            )
        // Adding to the back stack lets the back button pop the dialog along with this
        // transaction.
        transaction.addToBackStack(null)
        makeDuePaymentPopup.show(
            transaction,
            "class_makeDuePayment_popup"
        )
    }

    /**
     * Unlike the past-due prompt, an existing fragment with this tag is removed in the same
     * transaction before the new one is shown, so the newest dialog always replaces the old one.
     * The popup also receives viewModel.userState for its payment call.
     */
    private fun showMakePaymentDialog(
        paymentId: String,
        amount: String
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag("class_makePayment_popup")
            ?.let { transaction.remove(it) }
        makePaymentPopup =
            DelinquentPaymentPopUp.newInstance(
                object : DelinquentPaymentPopUpParent {
                    // The submit path opens the success popup without dismissing the payment
                    // popup. Only the API callback below dismisses it, and only on success.
                    override fun submitButtonPressed() {
                        showPaymentSuccessDialog {}
                    }

                    override fun getSuccessFromAPI(
                        isSuccess: Boolean,
                        message: String
                    ) {
                        if (isSuccess) {
                            makePaymentPopup.dismiss()
                            showPaymentSuccessDialog {}
                        } else {
                            // A failed API result shows the API's message under an "Error" title,
                            // and the payment popup stays open.
                            showDeleteDialog(
                                {},
                                {},
                                "Error",
                                message
                            )
                        }
                    }
                },
                paymentId,
                amount,
                viewModel.userState
            )
        transaction.addToBackStack(null)
        makePaymentPopup.show(
            transaction,
            "class_makePayment_popup"
        )
    }

    /**
     * Builds the confirmation shown after a payment. The optional dismissCallBack runs after the
     * popup has dismissed itself. The two callers in this class pass an empty lambda.
     */
    private fun showPaymentSuccessDialog(dismissCallBack: (() -> Unit)? = null) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag(
            "payment_success_popup"
        )?.let {
            transaction.remove(it)
        }
        makeDuePaymentSuccessPopup =
            PaymentSuccessPopup.newInstance(
                object : PaymentSuccessInterface {
                    override fun dismissPopUp() {
                        makeDuePaymentSuccessPopup.dismiss()
                        dismissCallBack?.invoke()
                    }
                }
            )
        transaction.addToBackStack(null)
        makeDuePaymentSuccessPopup.show(
            transaction,
            "payment_success_popup"
        )
    }

    /**
     * Modal waiver prompt. Any earlier prompt with the same tag is removed in the same
     * transaction. Each button dismisses the dialog before running its callback.
     */
    private fun showInAppWaiverPromptModalDialog(
        callBack: () -> Unit,
        dismissCallBack: () -> Unit,
        title: String
    ) {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.findFragmentByTag(
            "in_app_prompt_modalPopup"
        )?.let { transaction.remove(it) }
        inAppPromptWaiverModalDialog =
            InAppWaiverPromptPopup.newInstance(
                object : InAppWaiverPromptPopupInterface {
                    override fun makePaymentCallBack() {
                        inAppPromptWaiverModalDialog.dismiss()
                        callBack()
                    }

                    override fun cancelCallback() {
                        inAppPromptWaiverModalDialog.dismiss()
                        dismissCallBack()
                    }
                },
                title
            )
        transaction.addToBackStack(null)
        // Because the dialog cannot be cancelled, back presses and outside taps leave it open, so
        // it can be closed only through makePaymentCallBack or cancelCallback.
        inAppPromptWaiverModalDialog.isCancelable = false
        inAppPromptWaiverModalDialog.show(
            transaction,
            "in_app_prompt_modalPopup"
        )
    }

    /**
     * The store and blog addresses are parsed when the activity object is built. The InBody values
     * below are lazy because getString needs the activity's resources, which are not ready while
     * fields are initialised.
     */
    private val vasaStoreUri =
        Uri.parse("https://store.gym-app.example/")
    private val inBodyAppUri by lazy { Uri.parse(getString(R.string.in_body_play_store_url)) }
    private val inBodyApp by lazy { getString(R.string.in_body_package) }
    private val vasaBlogUri = Uri.parse("https://gym-app.example/blog/")
    /**
     * showHideReactivateView switches this between a general help address and a contact article
     * for inactive accounts. The Help drawer item opens whatever value it holds at tap time.
     */
    var supportSiteURL: String = "https://support.gym-app.example"
    /**
     * Both popups are created once per activity instance and shown again on each request. The data
     * LiveData of imageGuidelinesPopup is observed once in setObservables.
     */
    private val imageGuidelinesPopup = ImageGuidelinesPopup()
    private val permissionsRejectedPopup = PermissionsRejectedPopup()
    /**
     * Tab index handed to MyActivityFragment when the Activity tab creates it. -1 is the resting
     * value, navigateToMyActivity sets 3, and the bottom-nav handler puts it back to -1 after each
     * Activity selection.
     */
    private var activityTab: Int = -1
    private var memberName: String = ""
    /**
     * Stays empty until the strengthPortalLink observer receives a non-empty link. The drawer's
     * portal item tests isNotEmpty on it to choose between opening the portal and showing a retry
     * error.
     */
    private var ptpLink = ""
    /**
     * When the portal link response carries no link, the response's message and status are stored
     * here as strings.
     */
    private var errorMessage = ""
    private var errorStatus = ""

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var androidStringResourcesProvider: AndroidStringResourcesProvider


    /**
     * Registered as a field initializer because an activity-result launcher must be registered
     * before the activity reaches STARTED. Either fine or coarse location counts as a grant. On
     * Android 10 and later a grant leads into the background request. Below that only a toast is
     * shown, since background access needs no separate grant there.
     */
    private val locationPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts
                .RequestMultiplePermissions()
        ) { permissions ->
            val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
            val coarseLocationGranted = permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true

            if (fineLocationGranted || coarseLocationGranted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    requestBackgroundLocationPermission()
                } else {
                    Toast.makeText(this, "Foreground Location Granted!", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(this, "Location Permission Denied!", Toast.LENGTH_SHORT).show()
            }
        }

    /**
     * When background location is already granted, the method goes straight to fetching geofence
     * data. Otherwise it launches the single-permission request. Below Android 10 it does nothing,
     * though its one caller only calls it on 10 and later.
     */
    private fun requestBackgroundLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                getGeofenceData()
            } else {
                backgroundLocationPermissionRequest.launch(
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            }
        }
    }

    /**
     * Reads the last known location from the fused client. That value can be null when the device
     * has no recent fix, and then nothing happens. A non-null location goes to the view model, and
     * its geofencingData result comes back through setObservables to registerGeofences.
     */
    private fun getGeofenceData() {
        fusedLocationClient.lastLocation
            .addOnSuccessListener { location ->
                location?.let {
                    viewModel.getGeofenceData(location)
                }
            }
    }

    /**
     * On a grant, geofence data is fetched and a toast is shown. On a denial,
     * requestLocationPermissions is passed as the dialog's callback, so the whole
     * foreground-then-background sequence starts again from the first step.
     */
    private val backgroundLocationPermissionRequest =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                getGeofenceData()
                Toast.makeText(this, "Background Location Granted!", Toast.LENGTH_SHORT).show()
            } else {
                showBackgroundPermissionDialog {
                    requestLocationPermissions()
                }
            }
        }

    /**
     * Channels exist only from Android 8, hence the version check. Creating a channel with an id
     * that already exists does not reset the user's settings for it, so calling this on every
     * onCreate does no harm.
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel =
                NotificationChannel(
                    CHANNEL_ID,
                    "My Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * The helper receives the whole location list from each geofencingData emission.
     */
    private fun registerGeofences(locations: List<GymLocation>) {
        geofenceHelper.addGeofence(locations)
    }

    /**
     * On 30 and above, fine and coarse are requested together. On 29, background is
     * requested together with fine. Below 29, only fine is requested, since background location is
     * not a separate permission there.
     */
    private fun requestLocationPermissions() {
        // Example on Android 11: fine and coarse are asked first, and on a grant the callback
        // calls requestBackgroundLocationPermission, which launches the separate background
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On 29 the background result arrives in the same callback.
            // requestBackgroundLocationPermission then finds it granted, or asks for it once more,
            // before reaching getGeofenceData.
            locationPermissionRequest.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                )
            )
        } else {
            locationPermissionRequest.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The order below matters. The geofence helper and location client must exist before the
        // permission callbacks at the end can run. setReferences must run before setListeners and
        // setObservables, which use its lateinit views. handleIntentData must fill the flags
        // before handleDeepLinks reads them.
        binding = ActivityMainBinding.inflate(layoutInflater)
        geofenceHelper = GeofenceHelper(this)
        fusedLocationClient =
            LocationServices.getFusedLocationProviderClient(this)
        createNotificationChannel()
        setContentView(binding.root)
        setStatusBarWhite()
        setReferences()
        // Unpauses the Airship in-app automation so that in-app messages may be displayed while
        // this screen is active.
        InAppAutomation.shared().isPaused = false

        // The toolbar gets a blank title and no navigation icon, and toolbarText shows the tab
        // names instead. The click listener opens the drawer only if an icon is set on it later.
        val v: Toolbar = findViewById(R.id.toolbar)
        v.title = ""
        v.navigationIcon = null
        setSupportActionBar(v)
        v.setNavigationOnClickListener {
            this.onNavigationIconClicked()
        }

        // This local value shadows the injected sharedPreferences field. It reads the separate
        // "apiSetting" file, where the test-endpoint switch is stored.
        val sharedPreferences =
            this.getSharedPreferences(
                "apiSetting",
                Context.MODE_PRIVATE
            )
        val useTestEndpoints = sharedPreferences.getBoolean("use_test_endpoints", false)

        // Example: with use_test_endpoints false and debug disabled, both hosts below are the
        // production ones. If either is true, both are the test ones. Both hosts use the same
        // condition, so the plain and secure hosts always point at the same environment.
        val baseUrlHost =
            if (useTestEndpoints || appConfiguration.isDebugEnabled) "https://test.pacapi.backend.example/" else "https://pacapi.backend.example/"

        // These PACModule fields are static. Their values are reassigned on every onCreate.
        PACModule.BASE_URL_host = baseUrlHost

        val baseSecureUrlHost =
            if (useTestEndpoints || appConfiguration.isDebugEnabled) "https://test.secureapi.backend.example/" else "https://secureapi.backend.example/"

        PACModule.BASE_SECURE_URL_host = baseSecureUrlHost

        this.setListeners()
        this.setObservables()
        this.handleIntentData(this.intent)
        handleDeepLinks()

        // Starts the location chain on every create: foreground request, then background request,
        // then geofence data and registration.
        requestLocationPermissions()

        // Only asks when the notification permission is missing, and the request is skipped when
        // it is already granted.
        checkNotificationPermissionAndNotification()
    }

    /**
     * Replaces the web view fragment with a new one for the current ptpLink under the
     * STRENGTHPORTAL tag. Whether the container is visible is decided separately by
     * showHideStrengthPortal.
     */
    private fun setStrengthPortalView() {
        val webViewFragment = WebViewFragment.newInstance(ptpLink)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.webviewcontainer, webViewFragment, "STRENGTHPORTAL")
            .commit()
    }

    /**
     * The contract document type travels under the "scanTypeField" extra to the waiver
     * verification screen.
     */
    private fun callWaiverVerificationScreen(scanTypeField: String) {
        val ptcIntent = Intent(this, InAppWaiverVerificationActivity::class.java)
        ptcIntent.putExtra("scanTypeField", scanTypeField)
        startActivity(ptcIntent)
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13, so older versions skip the
     * check entirely.
     */
    private fun checkNotificationPermissionAndNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                    REQUEST_CODE
                )
            }
        }
    }

    /**
     * A new InAppUpdate is built on each start with the fragment container for its UI. onStop
     * removes its install-state listener, so the two calls pair up on each visible period.
     */
    override fun onStart() {
        super.onStart()
        inAppUpdate = InAppUpdate(this, findViewById(R.id.container))
    }

    /**
     * Asks the view model to refresh the member photo, then shows whatever bitmap the shared view
     * model already holds. The profileImage observer applies the refreshed image later.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshMemberPhoto(sharedViewModel)
        onMemberPhotoReceived(
            sharedViewModel.hasProfileImage.value ?: false,
            sharedViewModel.profileImage.value
        )

        // The unread count is read inside lifecycleScope, so this work is cancelled if the
        // activity is destroyed first. Example: a count of 3 shows the badge with "3" and titles
        // the drawer item "Messages (3)". A count of 0 hides the badge and restores "Messages".
        lifecycleScope.launch {
            val count = MessageCenter.shared().inbox.getUnreadCount()
            if (count > 0) {
                textViewCount.visibility = View.VISIBLE
                textViewCount.text = count.toString()
                navigationView.menu.findItem(R.id.messageAirship).title =
                    "Messages (${count})"
            } else {
                textViewCount.visibility = View.GONE
                navigationView.menu.findItem(R.id.messageAirship).title =
                    "Messages"
            }
        }
    }

    override fun onStop() {
        super.onStop()
        inAppUpdate.removeInstallStateUpdateListener()
    }

    /**
     * GlobalScope is not tied to this activity, so deleting the cache directory can go on after
     * logout has called finish(). Its default dispatcher keeps the file deletion off the main
     * thread. The timestamped log line records when it finished.
     */
    private fun clearAllCache() {
        GlobalScope.launch {
            val cacheDir = applicationContext.cacheDir
            cacheDir.deleteRecursively()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
            val currentDateandTime: String = sdf.format(Date())
            Log.i("INFO", "$currentDateandTime - Cache cleared for application")
        }
    }

    /**
     * Each flag changes only when its exact key is present, and several keys use "deeplink" rather
     * than "deepLink", so senders must match these spellings exactly. The "deepLinkBadges" key
     * feeds dlBurnAndEarn. A missing bundle leaves every flag as it was.
     */
    private fun handleIntentData(mIntent: Intent) {
        val data = mIntent.extras

        if (data != null) {
            if (data.containsKey("deepLinkReferrals")) {
                this.dlReferrals = mIntent.getBooleanExtra("deepLinkReferrals", false)
            }
            if (data.containsKey("deepLinkBookPTC")) {
                this.dlBookPTC = mIntent.getBooleanExtra("deepLinkBookPTC", false)
            }
            if (data.containsKey("deepLinkRewards")) {
                this.dlRewards = mIntent.getBooleanExtra("deepLinkRewards", false)
            }
            if (data.containsKey("deepLinkHistory")) {
                this.dlHistory = mIntent.getBooleanExtra("deepLinkHistory", false)
            }
            if (data.containsKey("deepLinkMyHomeGym")) {
                this.dlMyHomeGym = mIntent.getBooleanExtra("deepLinkMyHomeGym", false)
            }
            if (data.containsKey("deepLinkOtherGyms")) {
                this.dlOtherGyms = mIntent.getBooleanExtra("deepLinkOtherGyms", false)
            }
            if (data.containsKey("deepLinkMyActivity")) {
                this.dlMyActivity = mIntent.getBooleanExtra("deepLinkMyActivity", false)
            }
            if (data.containsKey("deepLinkMySchedule")) {
                this.dlMySchedule = mIntent.getBooleanExtra("deepLinkMySchedule", false)
            }
            if (data.containsKey("deepLinkGymSchedule")) {
                this.dlGymSchedule = mIntent.getBooleanExtra("deepLinkGymSchedule", false)
            }
            if (data.containsKey("deepLinkMyInfo")) {
                this.dlMyInfo = mIntent.getBooleanExtra("deepLinkMyInfo", false)
            }
            if (data.containsKey("deepLinkMyCard")) {
                this.dlMyCard = mIntent.getBooleanExtra("deepLinkMyCard", false)
            }
            if (data.containsKey("deepLinkMyAccount")) {
                this.dlMyAccount = mIntent.getBooleanExtra("deepLinkMyAccount", false)
            }
            if (data.containsKey("deeplinkChangeGym")) {
                this.dlChangeGym = mIntent.getBooleanExtra("deeplinkChangeGym", false)
            }
            if (data.containsKey("deepLinkBadges")) {
                this.dlBurnAndEarn = mIntent.getBooleanExtra("deepLinkBadges", false)
            }
            if (data.containsKey("deepLinkKidcare")) {
                this.dlKidcare = mIntent.getBooleanExtra("deepLinkKidcare", false)
            }
            if (data.containsKey("deeplinkBilling")) {
                this.dlBilling = mIntent.getBooleanExtra("deeplinkBilling", false)
            }
            if (data.containsKey("deepLinkCalendar")) {
                this.dlCalendar = mIntent.getBooleanExtra("deepLinkCalendar", false)
            }
            if (data.containsKey("deepLinkHome")) {
                this.dlHome = mIntent.getBooleanExtra("deepLinkHome", false)
            }
            if (data.containsKey("deepLinkChangePlan")) {
                this.dlChangePlan = mIntent.getBooleanExtra("deepLinkChangePlan", false)
            }
            if (data.containsKey("deepLinkAccount")) {
                this.dlAccount = mIntent.getBooleanExtra("deepLinkAccount", false)
            }
            if (data.containsKey("deepLinkGuest")) {
                this.dlGuest = mIntent.getBooleanExtra("deepLinkGuest", false)
            }
            if (data.containsKey("deeplinkPausePlan")) {
                this.dlPausePlan = mIntent.getBooleanExtra("deeplinkPausePlan", false)
            }
            if (data.containsKey("deepLinkHistory")) {
                this.dlHistory = mIntent.getBooleanExtra("deepLinkHistory", false)
            }
            if (data.containsKey("deepLinkAppBlog")) {
                this.dlAppBlog = mIntent.getBooleanExtra("deepLinkAppBlog", false)
            }
            if (data.containsKey("deepLinkStudioMania")) {
                this.dlStudioMania = mIntent.getBooleanExtra("deepLinkStudioMania", false)
            }
            if (data.containsKey("deeplinkPtPortal")) {
                this.dlPtPortal = mIntent.getBooleanExtra("deeplinkPtPortal", false)
            }
            if (data.containsKey(IS_LINKED_MEMBER)) {
                this.isLinkedMemberScreen = mIntent.getBooleanExtra(IS_LINKED_MEMBER, false)
                // toString on a missing MEMBER_NAME extra yields the text "null", not an empty
                // string. navigateToTab passes memberName to AccountFragment only when it creates
                // that fragment.
                this.memberName = mIntent.getStringExtra(MEMBER_NAME).toString()
                Log.d("data", "handleIntentData: " + this.memberName + " " + this.isLinkedMemberScreen)
            }
            if (data.containsKey(IS_LinkedMember_PendingPayment)) {
                this.isLinkedMemberPendingPayment =
                    mIntent.getBooleanExtra(IS_LinkedMember_PendingPayment, false)
                Log.d("data", "handleIntentData:  " + this.isLinkedMemberPendingPayment)
            }
            if (data.containsKey(isReactivationFlow)) {
                isReactivationFlowScreen =
                    mIntent.getBooleanExtra(isReactivationFlow, false)
            }
        }
    }

    /**
     * Only the first true flag in this chain is acted on. Example: an intent with both
     * deepLinkRewards and deepLinkMyCard true opens the check-in tab, since dlMyCard is tested
     * first. Change gym, change plan and pause plan all land on account tab 0. With no flag set,
     * the Home tab is selected, which builds HomeFragment through the bottom-nav listener.
     */
    private fun handleDeepLinks() {
        if (this.dlBookPTC) {
            this.navigateToBookPTC()
        } else if (this.dlOtherGyms) {
            this.navigateToOtherGymLocations()
        } else if (this.dlMyHomeGym) {
            this.navigateToLocations()
        } else if (this.dlMyActivity) {
            this.navigateToMyActivityTab(0)
        } else if (this.dlMySchedule) {
            this.navigateToSchedule()
        } else if (this.dlGymSchedule) {
            this.homeNavigateToSchedule()
        } else if (this.dlMyCard) {
            this.homeNavigateToBarcode()
        } else if (this.dlReferrals) {
            this.navigateToMyActivityTab(2)
        } else if (this.dlRewards) {
            this.navigateToMyActivityTab(1)
        } else if (this.dlMyAccount) {
            this.navigateToMyAccount()
        } else if (this.dlMyInfo) {
            this.navigateToTab(5)
        } else if (this.dlChangeGym) {
            this.navigateToPlansTab()
        } else if (this.dlKidcare) {
            this.navigateToKidCareTab()
        } else if (this.dlCalendar) {
            this.homeNavigateToSchedule()
        } else if (this.dlHome) {
            this.navigateToHome()
        } else if (this.dlChangePlan) {
            this.navigateToPlansTab()
        } else if (dlPausePlan) {
            this.navigateToPlansTab()
        } else if (dlAccount) {
            this.navigateToMyAccount()
        } else if (dlBilling) {
            this.navigateToBillingTab()
        } else if (dlGuest) {
            this.navigateToGuestsTab()
        } else if (dlHistory) {
            this.navigateToMyActivityTab(3)
        } else if (dlAppBlog) {
            this.navigateToVasaBlog()
        } else if (dlStudioMania) {
            this.homeNavigateToSchedule()
        } else if (this.isLinkedMemberPendingPayment) {
            this.navigateToTab(0)
        } else if (this.isLinkedMemberScreen) {
            this.navigateToTab(3)
        } else if (this.isReactivationFlowScreen) {
            // For the reactivation flow, the view model is sent the current user state again. The
            // account observer's hideLoadingDialog call closes this loading dialog once new
            // account data arrives.
            showLoadingDialog(supportFragmentManager)
            viewModel.onUserDataReceived(viewModel.userState)
        } else {
            this.bottomNavigationView.selectedItemId = R.id.action_home
        }
    }

    /**
     * Called on Android 15 and later for intents delivered to an existing instance. The extras are
     * merged into the flags, and the deep links are run again.
     */
    override fun onNewIntent(
        mIntent: Intent,
        caller: ComponentCaller
    ) {
        super.onNewIntent(mIntent, caller)
        this.handleIntentData(mIntent)
        this.handleDeepLinks()
    }

    /**
     * Handles new intents only below Android 15. On 15 and later the two-argument overload above
     * does the work, and the version check keeps one intent from being handled twice.
     */
    override fun onNewIntent(mIntent: Intent) {
        super.onNewIntent(mIntent)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            this.handleIntentData(mIntent)
            this.handleDeepLinks()
        }
    }

    /**
     * Header view index 0 is the drawer header that holds the name, photo, camera icon and
     * member-since text.
     */
    private fun setReferences() {
        this.drawerLayout = findViewById(R.id.drawer_layout)
        this.bottomNavigationView = findViewById(R.id.bottom_nav)
        this.navigationView = findViewById(R.id.nav_view)

        val header = this.navigationView.getHeaderView(0)

        this.nameView = header.findViewById(R.id.memberName)
        this.accountPhoto = header.findViewById(R.id.accountImage)
        this.cameraImage = header.findViewById(R.id.cameraImage)
        this.toolbarText = findViewById(R.id.toolbarText)
        this.textViewCount = findViewById(R.id.text_view_count)
        this.memberSinceView = header.findViewById(R.id.memberSinceDate)
        // Tapping the menu button hides the strength portal before opening the drawer, so the
        // drawer never opens over the web view.
        binding.rlHumbergurMenu.setOnClickListener {
            viewModel.setShowStrengthPortal(false)
            binding.drawerLayout.openDrawer(GravityCompat.END)
        }
        this.mainContainer = findViewById(R.id.container)
        this.webViewContainer = findViewById(R.id.webviewcontainer)

        // The drawable is built off the main thread and applied on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            val materialShapeDrawable =
                withContext(Dispatchers.Default) {
                    createMaterialShapeDrawable()
                }
            bottomNavigationView.background = materialShapeDrawable
        }
        // The reactivation pane, the bottom-nav parent, the check-in button and the progress
        // overlay are toggled later by the account observer.
        reactivateComposeView = findViewById(R.id.reactivate_container)
        bottomNavParent = findViewById(R.id.bottomNavigationViewParentRL)
        checkInButton = findViewById(R.id.idFrame)
        progressBar = findViewById(R.id.progressBarLayout)
    }

    /**
     * Setting selectedItemId from code performs the same menu action as a tap and so runs
     * onBottomNavMenuItemSelected. Every navigateTo… method that only sets selectedItemId relies
     * on this.
     */
    private fun setListeners() {
        this.bottomNavigationView.setOnNavigationItemSelectedListener { item ->
            this.onBottomNavMenuItemSelected(item)
        }
        navigationView.setNavigationItemSelectedListener {
            this.onNavMenuItemSelected(it)
        }
        cameraImage.setOnClickListener {
            requestImagePermissions()
        }
    }

    /**
     * All observers use this activity as lifecycle owner, so they deliver only while it is at
     * least started and are removed on destroy.
     */
    private fun setObservables() {
        viewModel.state.observe(this) {
            // Prospects never see the referrals drawer item. Later account data can turn it back
            // on only through showHideReactivateView's active branch.
            if (it.accountTypeIs(AccountType.Prospect)) {
                this.navigationView.menu.findItem(R.id.referrals).isVisible = false
            }
            this.onMemberDataReceived(it)
        }
        viewModel.rewards.observe(this) {
            this.onProspectRewardsDataReceived(it)
        }
        // Each account emission drives the progress overlay, hides any loading dialog, and, once
        // loading ends, decides the inactive state and the reactivation pane.
        viewModel.account.observe(this) {
            this.progressBar.visibility = if (it.isLoading) View.VISIBLE else View.GONE
            hideLoadingDialog(supportFragmentManager)
            if (!it.isLoading) {
                isInActiveAccount = (
                    it.vasaAccount?.status == "X" ||
                        it.vasaAccount
                            ?.status == "E"
                    )
                this.showHideReactivateView(
                    isInActiveAccount,
                    it.vasaAccount?.firstName
                )
                // Removing before observing keeps exactly one showStrengthPortal observer, however
                // many account emissions arrive. Example: on the third emission, the first two
                // observers are gone and only the new one reacts. Inactive accounts never show the
                // portal.
                viewModel.showStrengthPortal.removeObservers(this)
                viewModel.showStrengthPortal.observe(this) {
                    if (!isInActiveAccount) this.showHideStrengthPortal(it)
                }
            }
            this.onAccountDataReceived(it)
        }

        viewModel.gymIsClosedListener.observe(this) {
            this.onGymIsOpenAlertReceived(it)
        }
        sharedViewModel.navigate.observe(this) {
            this.onNavigate(it)
        }
        sharedViewModel.profileImage.observe(this) { bitmap ->
            onMemberPhotoReceived(
                sharedViewModel.hasProfileImage.value ?: false,
                bitmap
            )
        }
        // Image data picked in the guidelines popup is sent straight to the view model for upload.
        imageGuidelinesPopup.data.observe(this) { imageData ->
            this.viewModel.submitPhoto(imageData!!)
        }

        // Photo errors show as an alert with only a dismiss button. Each emission builds a new
        // popup and stores it in cannotChangePlanPopUp.
        this.viewModel.errorPopupData.observe(this) { errorMessage: String ->
            val transaction = supportFragmentManager.beginTransaction()
            cannotChangePlanPopUp =
                CustomAlertDialogPopup
                    .newInstance(
                        getString(R.string.error_header),
                        false,
                        errorMessage,
                        null,
                        null,
                        cancelText = getString(R.string.dismiss),
                        parent = MainActivityPopUpParent(this),
                    )
            cannotChangePlanPopUp.show(transaction, "photoError")
        }

        // Despite the parameter name, this is the message shown after a profile photo post. The
        // snackbar's action hides the snackbar's own view.
        this.viewModel.profileImagePostedData.observe(this) { errorMessage: String ->
            val snackbar =
                Snackbar.make(
                    findViewById(R.id.container),
                    errorMessage,
                    Snackbar.LENGTH_SHORT
                ).setAction(getString(R.string.dismiss)) {
                    it.visibility = View.GONE
                }

            snackbar
                .setActionTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.vsWhite
                    )
                )

            val snackbarView = snackbar.view
            val textView =
                snackbarView
                    .findViewById(com.google.android.material.R.id.snackbar_text) as TextView
            val typeface = ResourcesCompat.getFont(this, R.font.montserrat_semibold)
            textView.setTypeface(typeface!!)
            textView.setTextColor(ContextCompat.getColor(this, R.color.vsGray))
            textView.maxLines = 5

            // setMargins works in pixels. Example: starting margins of 0 become 16 on the left and
            // right and 200 at the bottom, which lifts the snackbar above the bottom navigation.
            val params = snackbarView.layoutParams as FrameLayout.LayoutParams
            params.setMargins(
                params.leftMargin + 16,
                params.topMargin,
                params.rightMargin + 16,
                params.bottomMargin + 200
            )
            snackbarView.layoutParams = params
            // A duration of 5000 ms replaces the LENGTH_SHORT given to make. After the snackbar is
            // shown, the photo refresh is forced with the second argument true.
            snackbar.duration = 5000
            snackbar.show()
            viewModel.refreshMemberPhoto(sharedViewModel, true)
        }
        // Registers the strength-portal link observer. The portal's error retry in the drawer
        // calls it again.
        getStrengthPortal()
        viewModel.geofencingData.observe(this) {
            this.registerGeofences(it.locations)
        }
    }

    private fun showHideReactivateView(
        canReactivate: Boolean?,
        firstName: String?
    ) {
        // A null canReactivate is treated like false. Example: for status "E", canReactivate is
        // true, so the main container, bottom nav and check-in button hide and the compose pane
        // shows.
        this.mainContainer.visibility = if (canReactivate == true) View.GONE else View.VISIBLE
        bottomNavParent.visibility = if (canReactivate == true) View.GONE else View.VISIBLE
        checkInButton.visibility = if (canReactivate == true) View.GONE else View.VISIBLE
        reactivateComposeView.visibility =
            if (canReactivate == true) View.VISIBLE else View.GONE
        if (canReactivate == true) {
            // Compose content is set only for the reactivation state, and the first name may be
            // null. Hiding the pane in the other branch leaves its last content in place.
            reactivateComposeView.setContent {
                showHideReactivateViewContent(firstName, this@MainActivity)()
            }

            navigationView.menu.findItem(R.id.location_link).isVisible = false
            navigationView.menu.findItem(R.id.kidcare).isVisible = false
            navigationView.menu.findItem(R.id.referrals).isVisible = false
            navigationView.menu.findItem(R.id.ptpButton).isVisible = false
            navigationView.menu.findItem(R.id.vasa_life).isVisible = false
            navigationView.menu.findItem(R.id.vasa_store).isVisible = false
            navigationView.menu.findItem(R.id.my_zone).isVisible = false
            navigationView.menu.findItem(R.id.in_body).isVisible = false
            navigationView.menu.findItem(R.id.settings_item).isVisible = false
            cameraImage.visibility = View.GONE
            accountPhoto.isClickable = false
            // Inactive members get the contact article in Help, while active ones get the general
            // support site in the else branch.
            this.supportSiteURL =
                "https://support.gym-app.example/article?id=216072848&category=General&sectionTitle=Contact%20Us"
        } else {
            navigationView.menu.findItem(R.id.location_link).isVisible = true
            navigationView.menu.findItem(R.id.kidcare).isVisible = true
            navigationView.menu.findItem(R.id.referrals).isVisible = true
            navigationView.menu.findItem(R.id.ptpButton).isVisible = true
            navigationView.menu.findItem(R.id.vasa_life).isVisible = true
            navigationView.menu.findItem(R.id.vasa_store).isVisible = true
            navigationView.menu.findItem(R.id.my_zone).isVisible = true
            navigationView.menu.findItem(R.id.in_body).isVisible = true
            navigationView.menu.findItem(R.id.settings_item).isVisible = true
            // The camera icon stays hidden and the photo stays unclickable in both branches.
            cameraImage.visibility = View.GONE
            accountPhoto.isClickable = false
            this.supportSiteURL = "https://support.gym-app.example"
        }
    }

    /**
     * Opens the member reactivation screen as a new activity over this one.
     */
    internal fun onReactivateClick() {
        startActivity(Intent(baseContext, ReactivateMemberActivity::class.java))
    }

    /**
     * The main container and the web view container are always set opposite to each other. A null
     * value shows the main container.
     */
    private fun showHideStrengthPortal(showStrengthPortal: Boolean?) {
        this.mainContainer.visibility =
            if (showStrengthPortal == true) View.GONE else View.VISIBLE
        this.webViewContainer.visibility =
            if (showStrengthPortal == true) View.VISIBLE else View.GONE
    }

    /**
     * A response with a null or empty link keeps only its message and status, and ptpLink stays as
     * it was. Otherwise the link is stored. A pending portal deep link waits here for the link, is
     * cleared, and then opens the portal just once.
     */
    private fun getStrengthPortal() {
        viewModel.strengthPortalLink.observe(this) {
            if (it.pacContractResponse.link == null || it.pacContractResponse.link?.length == 0) {
                errorMessage =
                    it.pacContractResponse.message.toString()
                errorStatus =
                    it.pacContractResponse.status.toString()
            } else {
                ptpLink = it.pacContractResponse.link.toString()
                if (dlPtPortal) {
                    dlPtPortal = false
                    navigateToStrengthPortal()
                }
            }
        }
    }

    /**
     * When the shared view model blocks new photos, its stored message goes to the view model
     * instead of showing the picker popup.
     */
    private fun showImageGuidelinesPopup() {
        if (sharedViewModel.canShowImage) {
            val transaction = supportFragmentManager.beginTransaction()
            imageGuidelinesPopup.show(transaction, "imageGuidelines")
        } else {
            viewModel.displayPhotoErrors(sharedViewModel.cannotShowMessage)
        }
    }

    /**
     * Shown when an earlier request left the rejected flag set, so the system permission dialog is
     * not requested again.
     */
    private fun showPermissionsRejectedPopup() {
        val transaction = supportFragmentManager.beginTransaction()
        permissionsRejectedPopup.show(transaction, "permissionsRejected")
    }

    /**
     * After handling, the destination is reset to -1 so that observing again does not replay it.
     * Codes not listed fall through the else branch and are reset as well. Example: 7 opens
     * activity tab 1 and then sets -1.
     */
    private fun onNavigate(request: SharedViewModel.NavigateViewState) {
        val dest: Int = request.destination
        val message: String? = request.message
        // -1 means no pending navigation; 5 and 34 return without resetting the destination
        when (dest) {
            -1, 5, 34 -> {
                return
            }
            20 -> {
                this.navigateToHome()
            }
            1 -> {
                this.navigateToLoginPage(message)
            }
            2 -> {
                this.homeNavigateToSchedule()
            }
            3 -> {
                this.navigateToSchedule()
            }
            6 -> {
                this.navigateToMyActivityTab(3)
            }
            7 -> {
                this.navigateToMyActivityTab(1)
            }
            8 -> {
                this.navigateToMyActivityTab(0)
            }
            9 -> {
                this.navigateToMyActivityTab(2)
            }
            11 -> {
                this.navigateToPurchaseMembershipPlan()
            }
            12 -> {
                this.navigateToKidCareFilters()
            }
            13 -> {
                this.navigateToLocations()
            }
            14 -> {
                this.navigateToOtherGymLocations()
            }
            15 -> {
                this.navigateToMyAccount()
            }
            16 -> {
                this.navigateToBookPTC()
            }
            else -> {
            }
        }
        this.sharedViewModel.setNavigationDestination(-1)
    }

    /**
     * The tab index is stored first because the bottom-nav handler reads activityTab only when it
     * creates MyActivityFragment. If that fragment already exists, the index is not applied.
     */
    private fun navigateToMyActivity() {
        this.activityTab = 3
        this.bottomNavigationView.selectedItemId = R.id.action_activity
    }

    /**
     * Observers are removed first so each account emission keeps only one waiver observer. A value
     * of "204", in any letter case, opens the prompt, unless the account is inactive or a prompt
     * is already up. Confirming opens the verification screen for this contract document type.
     */
    private fun onDocumentDataReceived(contractDocumentType: String) {
        viewModelDocumentType.documentWaiverData.removeObservers(this)
        viewModelDocumentType.documentWaiverData.observe(this) {
            if (it.equals("204", true) && !isInActiveAccount && !hasShownDialog) {
                hasShownDialog = true
                showInAppWaiverPromptModalDialog(
                    {
                        callWaiverVerificationScreen(contractDocumentType)
                        hasShownDialog = false
                    },
                    {
                        inAppPromptWaiverModalDialog.dismiss()
                        hasShownDialog = false
                    },
                    "To access our clubs, please view and sign our liability waiver."
                )
            }
        }
    }

    private fun onAccountDataReceived(accountViewState: MainViewModel.AccountViewState) {
        // Guests and members whose membership type lowercases to "basic" never see kidcare.
        // Example: "Basic" becomes "basic" and the item is hidden.
        if (accountViewState.isGuestUser || accountViewState.membershipType?.lowercase(Locale.getDefault()) == "basic") {
            this.navigationView.menu.findItem(R.id.kidcare).isVisible = false
        }

        accountViewState.vasaAccount?.let {
            this.navigationView.menu.findItem(R.id.kidcare).isVisible = !isInActiveAccount &&
                !accountViewState.isGuestUser &&
                accountViewState.membershipType?.lowercase(Locale.getDefault()) != "basic"
            this.nameView.text =
                StringBuilder()
                    .append(it.firstName?.toTitleCase())
                    .append(" ")
                    .append(it.lastName?.toTitleCase())
                    .toString()
            this.memberSinceView.text = it.gymInfo?.signUpDateDescription
            navigationView.menu.findItem(R.id.ptpButton).isVisible =
                !it.strengthPortalExternalId.isNullOrEmpty()

            // The portal link is requested only when an external id exists and the device runs
            // Android 8 or later. Its result arrives through getStrengthPortal's observer.
            if (!(it.strengthPortalExternalId).isNullOrEmpty()) {
                val request = StrengthPortalRequest(it.strengthPortalExternalId!!)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    viewModel.getStrengthPortalLink(request, it.strengthPortalKey.toString())
                }
            }
            this.memberSinceView.text = it.gymInfo?.signUpDateDescription
            this.nameView.text =
                StringBuilder()
                    .append(it.firstName?.toTitleCase())
                    .append(" ")
                    .append(it.lastName?.toTitleCase())
                    .toString()
            navigationView.menu.findItem(R.id.ptpButton).isVisible =
                !it.strengthPortalExternalId.isNullOrEmpty()
            if (!(it.strengthPortalExternalId).isNullOrEmpty()) {
                val request = StrengthPortalRequest(it.strengthPortalExternalId!!)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    viewModel.getStrengthPortalLink(request, it.strengthPortalKey.toString())
                }
            }

            // Only an explicit false starts the document-type fetch. A null contractSigned does
            // nothing.
            if (it.contractSigned == false) {
                viewModelDocumentType.getMemberDocumentType(
                    it.contractDocumentType.toString(),
                    viewModel.userState
                )
            }

            // Re-subscribed on each account emission, so one past-due observer stays active. Only
            // the first entry is checked, and a null pastDue counts as 0.0. Example: a first entry
            // with a paymentId and pastDue 25.5 opens the due dialog with amount "25.5". The
            // waiver check below runs on every past-due emission, whatever its content.
            this.delinquentViewModel.getPastDue.removeObservers(this)
            this.delinquentViewModel.getPastDue.observe(this) { pastDueData ->
                if (!(pastDueData.isNullOrEmpty())) {
                    if (pastDueData[0].paymentId != null) {
                        if ((pastDueData[0].pastDue ?: 0.0) > 0.0) {
                            showMakeDuePaymentDialog(
                                paymentId = pastDueData[0].paymentId.toString(),
                                amount = pastDueData[0].pastDue.toString()
                            )
                        }
                    }
                }
                if (!(it.contractDocumentType.isNullOrEmpty())) {
                    onDocumentDataReceived(it.contractDocumentType.toString())
                }
            }
            // Reapplies the cached photo after the header text changes. onMemberPhotoReceived
            // ignores the call when there is no image.
            this.onMemberPhotoReceived(
                sharedViewModel.hasProfileImage.value ?: false,
                sharedViewModel.profileImage.value
            )
        }

        // This deep link is honored only for studio members at a club with a vending machine. The
        // flag is cleared first, so later account emissions do not navigate again.
        if (this.dlBurnAndEarn &&
            accountViewState.hasVendingMachine &&
            accountViewState.membershipType?.lowercase(Locale.getDefault()) == "studio"
        ) {
            this.dlBurnAndEarn = false
            this.navigateToMyActivityTab(1)
        }
    }

    /**
     * A hidden alert state does nothing. Null title and message become empty text. The learn-more
     * action opens the URL only when one is present.
     */
    private fun onGymIsOpenAlertReceived(alertState: MainViewModel.GymIsClosedState) {
        if (!alertState.showAlert) return
        val title = alertState.title ?: ""
        val message = alertState.message ?: ""

        val learnMore = {
            val url = alertState.url
            if (url != null) {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                startActivity(browserIntent)
            }
        }

        this.showCustomAlertDialog(
            title = title,
            titleAllCaps = false,
            message = message,
            hasAction = true,
            action = learnMore,
            actionText = getString(R.string.popup_learn_more_action),
            cancelText = getString(R.string.dismiss)
        )
    }

    /**
     * The photo is only ever set here, never cleared. A missing image leaves whatever the view
     * already showed.
     */
    private fun onMemberPhotoReceived(
        hasImage: Boolean,
        image: Bitmap?
    ) {
        if (hasImage && image != null) {
            this.accountPhoto.setImageBitmap(image)
            this.accountPhoto.visibility = View.VISIBLE
        }
    }

    /**
     * Opening is skipped when the drawer is already open at the end edge.
     */
    private fun onNavigationIconClicked() {
        if (!this.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            this.drawerLayout.openDrawer(GravityCompat.END)
        }
    }

    /**
     * Every selection first brings the toolbar back, clears the secure flag and hides the strength
     * portal. A tab's fragment is built only when its tag is missing. replace empties the
     * container, so reselecting the same tab keeps its fragment, while switching tabs builds a new
     * one. commitNow makes the fragment findable right away, which the schedule helpers below
     * need. Returning true marks the item as selected.
     */
    private fun onBottomNavMenuItemSelected(menuItem: MenuItem): Boolean {
        val account = "AccountFragment"
        val home = "HomeFragment"
        val schedule = "ScheduleFragment"
        val checkin = "CheckInFragment"
        val activity = "MyActivityFragment"
        restoreToolbar()
        viewModel.setShowStrengthPortal(false)
        when (menuItem.itemId) {
            R.id.action_home -> {
                this.trackPageView(this, "Home")
                this.toolbarText.text = this.getString(R.string.home)
                if (this.supportFragmentManager.findFragmentByTag(home) == null) {
                    this.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            HomeFragment.newInstance(),
                            home
                        )
                        .commitNow()
                }
            }
            R.id.action_activity -> {
                this.toolbarText.text = this.getString(R.string.activity)
                if (this.supportFragmentManager.findFragmentByTag(activity) == null) {
                    this.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            MyActivityFragment.newInstance(this.activityTab),
                            activity
                        )
                        .commitNow()
                }
                // The stored tab index is used once. The next Activity selection starts from -1
                // unless a caller sets it again.
                this.activityTab = -1
            }
            R.id.action_schedule -> {
                this.toolbarText.text = this.getString(R.string.schedule)
                // A missing savedClubId becomes an empty club id for the new ScheduleFragment.
                val clubId = this.sharedPreferences.getString("savedClubId", "") ?: ""
                if (this.supportFragmentManager.findFragmentByTag(schedule) == null) {
                    this.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            ScheduleFragment.newInstance(clubId, false),
                            schedule
                        )
                        .commitNow()
                }
            }
            R.id.account_check_in -> {
                this.toolbarText.text = this.getString(R.string.check_in)
                if (this.supportFragmentManager.findFragmentByTag(checkin) == null) {
                    this.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            CheckInFragment(),
                            checkin
                        )
                        .commitNow()
                }
                // FLAG_SECURE blocks screenshots and screen recording while the check-in screen is
                // shown. restoreToolbar clears it on the next tab selection.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            R.id.action_account -> {
                this.toolbarText.text = this.getString(R.string.my_account)
                if (this.supportFragmentManager.findFragmentByTag(account) == null) {
                    this.supportFragmentManager
                        .beginTransaction()
                        .replace(
                            R.id.container,
                            AccountFragment.newInstance(
                                tabPosition = 0,
                                openPurchaseFlow = this.openPurchaseFlow,
                                openPTC = this.openPTC,
                                ""
                            ),
                            account
                        )
                        .commitNow()
                    // The purchase and PTC requests are used up only when an AccountFragment is
                    // actually created. Otherwise they stay set for the next creation.
                    this.openPurchaseFlow = false
                    this.openPTC = false
                }
            }
        }
        return true
    }

    /**
     * Set by navigateToPurchaseMembershipPlan and navigateToBookPTC just before they select the
     * account tab, and read when that tab builds its fragment.
     */
    private var openPurchaseFlow = false
    private var openPTC = false

    /**
     * Public and takes a View. Selecting the home item already runs the bottom-nav handler, which
     * commits HomeFragment with commitNow, so the check below then finds it.
     */
    fun navigateHome(view: View) {
        bottomNavigationView.selectedItemId = R.id.action_home
        this.toolbarText.text = this.getString(R.string.home)
        if (this.supportFragmentManager.findFragmentByTag("HomeFragment") == null) {
            this.supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    HomeFragment.newInstance(),
                    "HomeFragment"
                )
                .commitNow()
        }
    }

    private fun navigateToMyAccount() {
        this.bottomNavigationView.selectedItemId = R.id.action_account
    }

    /**
     * Relies on the schedule handler's commitNow having added ScheduleFragment. The non-null cast
     * throws if no fragment with that tag exists.
     */
    private fun navigateToKidCareFilters() {
        this.bottomNavigationView.selectedItemId = R.id.action_schedule
        (supportFragmentManager.findFragmentByTag("ScheduleFragment") as ScheduleFragment)
            .goToKidCareFilters()
    }

    /**
     * Plans are account tab 0.
     */
    private fun navigateToPlansTab() {
        this.navigateToTab(0)
    }

    private fun navigateToHome() {
        this.bottomNavigationView.selectedItemId = R.id.action_home
    }

    /**
     * The flag must be set before the tab switch, since the handler reads it while building
     * AccountFragment.
     */
    private fun navigateToPurchaseMembershipPlan() {
        openPurchaseFlow = true
        this.bottomNavigationView.selectedItemId = R.id.action_account
    }

    private fun navigateToBookPTC() {
        openPTC = true
        this.bottomNavigationView.selectedItemId = R.id.action_account
    }

    /**
     * Opens the locations screen on its default tab, while the method below asks for the
     * other-gyms tab through the "toLocationTab" extra.
     */
    private fun navigateToLocations() {
        this.startActivity(Intent(this.baseContext, LocationsActivity::class.java))
    }

    private fun navigateToOtherGymLocations() {
        val intent = Intent(this.baseContext, LocationsActivity::class.java)
        intent.putExtra("toLocationTab", "otherGyms")
        this.startActivity(intent)
    }

    /**
     * Like the other schedule helpers, this depends on the fragment committed synchronously by the
     * bottom-nav handler.
     */
    private fun homeNavigateToSchedule() {
        this.bottomNavigationView.selectedItemId = R.id.action_schedule
        (supportFragmentManager.findFragmentByTag("ScheduleFragment") as ScheduleFragment)
            .goToHomeGymScheduleTab()
    }

    private fun homeNavigateToBarcode() {
        this.bottomNavigationView.selectedItemId = R.id.account_check_in
    }

    fun homeNavigateToKidCareTab() {
        this.bottomNavigationView.selectedItemId = R.id.action_schedule
        (supportFragmentManager.findFragmentByTag("ScheduleFragment") as ScheduleFragment)
            .goToKidCareSchedule()
    }

    fun navigateToSchedule() {
        this.bottomNavigationView.selectedItemId = R.id.action_schedule
        (supportFragmentManager.findFragmentByTag("ScheduleFragment") as ScheduleFragment)
            .goToMyCalendarTab()
    }

    /**
     * With no AccountFragment, a new one opens at tabIndex and receives memberName, which is then
     * emptied so it is passed only once. With one present, only its tab changes. Callers here use
     * 0 for plans, 1 for kidcare, 2 for guests, 3 for the linked member, 4 for billing and 5 for
     * my info.
     */
    private fun navigateToTab(tabIndex: Int) {
        val currentFragment =
            supportFragmentManager.findFragmentByTag("AccountFragment") as AccountFragment?
        if (currentFragment == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    AccountFragment.newInstance(
                        tabIndex,
                        openPurchaseFlow = false,
                        openPTC = false,
                        memberName
                    ),
                    "AccountFragment"
                )
                .commit()
            bottomNavigationView.selectedItemId = R.id.action_account
            memberName = ""
        } else {
            currentFragment.setTabPosition(tabIndex)
        }
    }

    /**
     * Same pattern as navigateToTab, for MyActivityFragment. Callers here use 0 for activity, 1
     * for rewards, 2 for referrals and 3 for history.
     */
    private fun navigateToMyActivityTab(tabIndex: Int) {
        val currentFragment =
            supportFragmentManager.findFragmentByTag(
                "MyActivityFragment"
            ) as MyActivityFragment?
        if (currentFragment == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.container,
                    MyActivityFragment.newInstance(tabIndex),
                    "MyActivityFragment"
                )
                .commit()
            bottomNavigationView.selectedItemId = R.id.action_activity
        } else {
            currentFragment.setTabPosition(tabIndex)
        }
    }

    private fun navigateToGuestsTab() {
        navigateToTab(2)
    }

    private fun navigateToBillingTab() {
        navigateToTab(4)
    }

    private fun navigateToKidCareTab() {
        navigateToTab(1)
    }

    /**
     * Every item ends with the drawer closing and true returned.
     */
    private fun onNavMenuItemSelected(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.my_zone -> {
                trackPageView(this, "MyZone")
                val browserIntent = Intent(Intent.ACTION_VIEW)
                // Tries the MyZone deep link first. If no installed app handles it,
                // ActivityNotFoundException sends the member to the store link instead.
                try {
                    browserIntent.data = Uri.parse(getString(R.string.my_zone_deep_link))
                    this.startActivity(browserIntent)
                } catch (e: ActivityNotFoundException) {
                    browserIntent.data = Uri.parse(this.getString(R.string.my_zone_store_link))
                    startActivity(browserIntent)
                }
            }
            R.id.in_body -> {
                trackPageView(this, "InBody")
                // Uses the InBody app's launch intent when that package is installed, else a plain
                // VIEW intent. Both get the store URI as data and NEW_TASK before starting.
                var intent = packageManager.getLaunchIntentForPackage(inBodyApp)
                if (intent == null) {
                    intent = Intent(Intent.ACTION_VIEW)
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.data = inBodyAppUri
                this.startActivity(intent)
            }
            R.id.referrals -> {
                this.navigateToMyActivityTab(2)
            }
            R.id.logout -> {
                // The cache clear runs in the background while the login page is opened and this
                // activity finishes.
                clearAllCache()
                this.navigateToLoginPage()
            }
            R.id.location_link -> {
                this.startActivity(Intent(this.baseContext, LocationsActivity::class.java))
            }
            R.id.kidcare -> {
                this.navigateToKidCareTab()
            }
            R.id.settings_item -> {
                this.navigateToSettingsPage()
            }
            R.id.vasa_life -> {
                trackPageView(this, "Gym Life Blog")
                this.navigateToVasaBlog()
            }
            R.id.vasa_store -> {
                trackPageView(this, "Gym Store")
                val browserIntent = Intent(Intent.ACTION_VIEW)
                browserIntent.data = vasaStoreUri
                this.startActivity(browserIntent)
            }
            R.id.help -> {
                trackPageView(this, "Help")
                this.startActivity(Intent("android.intent.action.VIEW", Uri.parse(this.supportSiteURL)))
            }
            R.id.ptpButton -> {
                // With no link stored yet, an error dialog offers a retry that calls
                // getStrengthPortal again.
                if (ptpLink.isNotEmpty()) navigateToStrengthPortal() else {
                    this.showSystemErrorDialog({ getStrengthPortal() })
                }
            }
            R.id.messageAirship -> {
                this.startActivity(Intent(this, AirshipMessageActivity::class.java))
            }
        }

        this.drawerLayout.closeDrawer(GravityCompat.END)
        return true
    }

    private fun navigateToVasaBlog() {
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = vasaBlogUri
        this.startActivity(browserIntent)
    }

    /**
     * Logs out in the view model, then removes the saved club and the stored credential and
     * account keys. Next it empties the popup, background-permission and notification preference
     * files and resets the shared profile image state. apply() updates each file in memory at once
     * and writes to disk in the background.
     */
    private fun navigateToLoginPage(message: String? = null) {
        viewModel.logout()

        this.sharedPreferences
            .edit()
            .remove("savedClubId")
            .apply()

        val prefs = this.getSharedPreferences("vasaCredentials.prefs", Context.MODE_PRIVATE)
        val popupPrefs = this.getSharedPreferences("popup_prefs", Context.MODE_PRIVATE)
        val backgroundPrefs =
            this.getSharedPreferences(
                "backgroundPermissionPref",
                Context.MODE_PRIVATE
            )
        val notificationPrefs =
            this.getSharedPreferences("noti_prefs", Context.MODE_PRIVATE)

        val editor = prefs.edit()
        editor.remove("email")
        editor.remove("password")
        editor.remove("time_stamp_session")
        editor.remove("sessionKey")
        editor.remove("clubAt")
        editor.remove("barcode")
        editor.remove("memberNumber")
        editor.remove("clubId")
        editor.remove("guestId")
        editor.remove("regionCode")
        editor.remove("accountType")
        editor.remove("membershipType")
        editor.remove("preferredClubId")
        editor.remove("fullName")
        editor.apply()

        val popupEditor = popupPrefs.edit()
        popupEditor.clear()
        popupEditor.apply()

        val backgroundEditor = backgroundPrefs.edit()
        backgroundEditor.clear()
        backgroundEditor.apply()

        val notificationEditor = notificationPrefs.edit()
        notificationEditor.clear()
        notificationEditor.apply()

        sharedViewModel.setHasProfileImage(false)
        sharedViewModel.setProfileImage(null)
        sharedViewModel.cannotShowMessage = ""
        sharedViewModel.canShowImage = true

        val intentLogoutScreen =
            Intent(this.baseContext, LoginActivity::class.java)
        // NEW_TASK with CLEAR_TOP starts login on top of a cleared stack, and finish() closes this
        // screen. NO_HISTORY keeps the login activity out of the history once it is left.
        intentLogoutScreen.flags =
            Intent.FLAG_ACTIVITY_NO_HISTORY or
            Intent.FLAG_ACTIVITY_NEW_TASK or
            Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Only a non-blank message, such as the one carried by navigation code 1, is passed to the
        // login screen.
        message?.let {
            if (it.isNotBlank()) {
                intentLogoutScreen.putExtra(LOGOUT_FROM_CHANGE_GYM, it)
            }
        }
        this.startActivity(intentLogoutScreen)
        finish()
    }

    private fun navigateToSettingsPage() {
        this.startActivity(Intent(this.baseContext, SettingsActivity::class.java))
    }

    /**
     * The order matters. Selecting home runs the bottom-nav handler, which sets showStrengthPortal
     * to false, so the true has to come last or the portal would be hidden again.
     */
    private fun navigateToStrengthPortal() {
        setStrengthPortalView()
        this.navigateToHome()
        viewModel.setShowStrengthPortal(true)
    }

    /**
     * Members without a member number lose the check-in tab. The item is removed from the menu,
     * and nothing here puts it back for this activity instance.
     */
    private fun onMemberDataReceived(userState: UserState) {
        if (userState.memberNumber.isEmpty()) {
            this.bottomNavigationView.menu.removeItem(R.id.account_check_in)
        }
    }

    /**
     * Prospects without rewards lose the Activity tab for the life of this activity.
     */
    private fun onProspectRewardsDataReceived(hasRewards: Boolean) {
        if (!hasRewards) {
            this.bottomNavigationView.menu.removeItem(R.id.action_activity)
        }
    }

    /**
     * Back closes an open drawer first. Only with the drawer closed does it go to the default
     * handling.
     */
    override fun onBackPressed() {
        if (this.drawerLayout.isDrawerOpen(GravityCompat.END)) {
            this.drawerLayout.closeDrawer(GravityCompat.END)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Access counts as granted when the camera is granted along with either both storage
     * permissions or READ_MEDIA_IMAGES. Example: on Android 13 with camera and media images
     * granted, the guidelines popup opens. Otherwise a stored rejection shows the explanation
     * popup, and without one all four permissions are requested under code 401.
     */
    private fun requestImagePermissions() {
        if (
            ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
            (
                (
                    ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) ||
                    ContextCompat
                        .checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                )
        ) {
            // A full grant clears any earlier rejection before the popup is shown.
            val prefs =
                this.getSharedPreferences("tordezo.permissions", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("rejectedPermissions", false)
            editor.apply()
            showImageGuidelinesPopup()
        } else {
            val prefs =
                this.getSharedPreferences("tordezo.permissions", Context.MODE_PRIVATE)
            val rejectedPerms = prefs.getBoolean("rejectedPermissions", false)

            if (rejectedPerms) {
                showPermissionsRejectedPopup()
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_MEDIA_IMAGES
                    ),
                    401
                )
            }
        }
    }

    /**
     * For the image request, a denial among the first three results (only the first, when there
     * are four or more) is remembered in the rejection flag, which makes requestImagePermissions
     * show the explanation popup next time.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Any denial that the when below records makes the next requestImagePermissions call show
        // the explanation popup instead of asking again.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 401 && grantResults.isNotEmpty()) {
            when (grantResults.size) {
                1 ->
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        val prefs =
                            this.getSharedPreferences("tordezo.permissions", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putBoolean("rejectedPermissions", true)
                        editor.apply()
                    }
                2 ->
                    if (
                        grantResults[0] == PackageManager.PERMISSION_DENIED ||
                        grantResults[1] == PackageManager.PERMISSION_DENIED
                    ) {
                        val prefs =
                            this.getSharedPreferences("tordezo.permissions", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putBoolean("rejectedPermissions", true)
                        editor.apply()
                    }
                3 ->
                    if (
                        grantResults[0] == PackageManager.PERMISSION_DENIED ||
                        grantResults[1] == PackageManager.PERMISSION_DENIED ||
                        grantResults[2] == PackageManager.PERMISSION_DENIED
                    ) {
                        val prefs =
                            this.getSharedPreferences("tordezo.permissions", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putBoolean("rejectedPermissions", true)
                        editor.apply()
                    }
                else ->
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        val prefs =
                            this.getSharedPreferences("tordezo.permissions", Context.MODE_PRIVATE)
                        val editor = prefs.edit()
                        editor.putBoolean("rejectedPermissions", true)
                        editor.apply()
                    }
            }
        }
        // The guidelines popup opens only for request code 401, when the camera is granted
        // together with both storage results or the media images result.
        if (
            requestCode == 401 &&
            grantResults.isNotEmpty() &&
            grantResults.size > 2 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
            (
                (
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED
                    ) ||
                    (grantResults.size > 3 && grantResults[3] == PackageManager.PERMISSION_GRANTED)
                ) &&
            ContextCompat
                .checkSelfPermission(this, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // Example: results [granted, denied, denied, granted] pass here through the fourth
            // entry. The four-result branch above leaves the flag untouched, since the first
            // result was granted, and this block clears it and opens the guidelines.
            val prefs =
                this.getSharedPreferences("tordezo.permissions", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putBoolean("rejectedPermissions", false)
            editor.apply()
            showImageGuidelinesPopup()
        }
    }

    /**
     * Every DialogFragment in the fragment manager's list is dismissed. The member then lands on
     * home and then the account tab, and the given intent, if any, is started. Any exception is
     * printed and swallowed, so the booking callback never crashes the screen.
     */
    override fun personalAppointmentBooked(
        intent: Intent?,
        clubId: String
    ) {
        try {
            val fragment = supportFragmentManager.fragments
            fragment.forEach {
                if (it is DialogFragment) {
                    it.dismiss()
                }
            }
            navigateToHome()
            navigateToMyAccount()
            intent?.let {
                startActivity(it)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called on every bottom-nav selection. It restores the toolbar views and clears FLAG_SECURE,
     * which only the check-in branch sets again.
     */
    private fun restoreToolbar() {
        toolbarText.visibility = View.VISIBLE
        binding.toolbarImage.visibility = View.VISIBLE
        binding.menu.visibility = View.VISIBLE
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_SECURE
        )
    }

    /**
     * Runs on the default dispatcher from setReferences, and the result is set on the bottom
     * navigation on the main thread. The top edge uses CutoutCircleEdgeTreatment with the values
     * shown, the fill is tinted white, the elevation is 6 and the stroke takes its color from
     * createColorStateList.
     */
    internal fun createMaterialShapeDrawable(): MaterialShapeDrawable {
        val shapeAppearanceModel =
            ShapeAppearanceModel
                .builder()
                .setTopEdge(
                    CutoutCircleEdgeTreatment(
                        resources,
                        70f,
                        20f
                    )
                )
                .build()

        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        shapeDrawable.setTint(resources.getColor(android.R.color.white, theme))
        shapeDrawable.elevation = 6f
        shapeDrawable.strokeColor =
            createColorStateList()
        return shapeDrawable
    }

    @Suppress("DEPRECATION")
    private fun createColorStateList(): ColorStateList {
        val states =
            arrayOf(
                intArrayOf(android.R.attr.state_focused)
            )

        val colors =
            intArrayOf(
                ContextCompat
                    .getColor(this, R.color.vsBorderGray),
            )

        return ColorStateList(states, colors)
    }

    /**
     * Intent keys read by handleIntentData. LOGOUT_FROM_CHANGE_GYM is the extra key placed on the
     * login intent by navigateToLoginPage.
     */
    companion object {
        const val IS_LINKED_MEMBER: String = "isLinkedMember"
        const val MEMBER_NAME: String = "memberName"
        const val IS_LinkedMember_PendingPayment = "isLinkedMemberPendingPayment"
        const val LOGOUT_FROM_CHANGE_GYM = "logoutFromChangeGym"
        const val isReactivationFlow = "isReactivationFlow"
    }
}
