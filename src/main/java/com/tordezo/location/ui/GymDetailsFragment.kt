/*
 * Shows one gym's details (name, address, phone, weekly hours, amenities, classes, photo) and lets
 * the member call it, get directions, open its class schedule or make it their home gym. Arguments
 * from newInstance are read in onCreate, views are bound in onCreateView, and the page is filled
 * only once the view model's user state stops loading. Making a home gym goes through a dialog
 * chosen by membership type, and for basic members possibly through the payment picker, whose JSON
 * result sets selectedPaymentMethod. The transfer is then started by changeHomeGym, and its result
 * is handled by the observer in addObservables.
 */
package com.tordezo.location.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.edit
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.tordezo.AccountType
import com.tordezo.SharedViewModel
import com.tordezo.account.model.plans.AccountStatusDescription
import com.tordezo.extensions.dp
import com.tordezo.extensions.filterNumbers
import com.tordezo.extensions.showSnackBar
import com.tordezo.location.R
import com.tordezo.location.model.LocationInfo
import com.tordezo.location.viewmodel.GymDetailsViewModel
import com.tordezo.payment.model.PaymentMethodModel
import com.tordezo.payment.ui.ViewPaymentMethodActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class GymDetailsFragment : Hilt_GymDetailsFragment() {
    private val viewModel: GymDetailsViewModel by viewModel()
    private val sharedViewModel: SharedViewModel by viewModel()
    @Inject lateinit var preferences: SharedPreferences

    private lateinit var gymImageProgressBar: ProgressBar
    private lateinit var gymImageView: SimpleDraweeView
    private lateinit var gymNameLabel: TextView
    private lateinit var sundayTimeLabel: TextView
    private lateinit var mondayTimeLabel: TextView
    private lateinit var tuesdayTimeLabel: TextView
    private lateinit var wednesdayTimeLabel: TextView
    private lateinit var thursdayTimeLabel: TextView
    private lateinit var fridayTimeLabel: TextView
    private lateinit var saturdayTimeLabel: TextView
    private lateinit var addressLabel: TextView
    private lateinit var myHomeGymLabel: TextView
    private lateinit var amenitiesLayout: ViewGroup
    private lateinit var classesLayout: ViewGroup
    private lateinit var phoneNumberLayout: ViewGroup
    private lateinit var amenitiesColumn1: ViewGroup
    private lateinit var amenitiesColumn2: ViewGroup
    private lateinit var classesColumn1: ViewGroup
    private lateinit var classesColumn2: ViewGroup
    private lateinit var makeHomeGymButton: MaterialButton
    private lateinit var directionsButton: Button
    private lateinit var callUsButton: Button
    private lateinit var phoneNumberButton: TextView
    private lateinit var viewClassScheduleButton: Button

    /**
     * Replaced in onCreate whenever arguments exist, so the default only survives when the
     * fragment was built without a bundle; a missing key yields null.
     */
    private var clubId: String? = ""
    private var statusDescription: String? = ""
    /**
     * Compared case-insensitively against "basic", "studio", "fitness" and "vasafit" to pick the
     * transfer dialog; null or any other value falls to the employee message.
     */
    private var membershipType: String? = "Unknown"
    /**
     * Must be non-null and hold only PaymentMethodModel entries, since hasPaymentMethod and
     * showTransferInfoDialog dereference it with !! and cast each element.
     */
    private var billingDetails: Array<Parcelable>? = arrayOf()
    private var selectedPaymentMethod: PaymentMethodModel? = null
    /**
     * Shown in dialog text truncated by toInt(), so a fee of 9.99 reads as "9", but passed
     * unrounded to transferAccount.
     */
    private var transferFee = 0.0
    /**
     * Guards changeHomeGym: cleared when a transfer request is sent and set back by the
     * transfer-result observer, so repeat taps while a request is pending send nothing.
     */
    private var onceOnly = true
    private var hideHomeGym = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fresco must be initialized before onCreateView inflates the SimpleDraweeView, which is
        // why this runs in onCreate.
        if (!Fresco.hasBeenInitialized()) { Fresco.initialize(context) }
        if (arguments != null) {
            clubId = arguments?.getString(ARG_CLUB_ID)
            statusDescription = arguments?.getString("statusDescription")
            membershipType = arguments?.getString(MEMBERSHIP_TYPE)
            billingDetails = arguments?.getParcelableArray("billingDetails")
            // getDouble and getBoolean return 0.0 and false for missing keys, so these keep the
            // same defaults as newInstance.
            transferFee = arguments?.getDouble(TRANSFER_FEE) ?: 0.0
            hideHomeGym = arguments?.getBoolean(HIDE_HOME_GYM) ?: false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = inflater.inflate(R.layout.fragment_gym_details, container, false).apply {
        setupViewReferences(this) }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each non-loading user-state emission registers the observers, resizes the buttons and
        // refills the page; nothing is drawn while loading.
        viewModel.userStateData.observe(viewLifecycleOwner) {
            if (!it.isLoading) {
                addObservables()
                setScreenSize()
                updatePage() } }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_PAYMENT) {
            // When the extra is absent, for example after the picker is closed, Gson returns null
            // for a null string, which clears any earlier selection.
            val paymentMethod = Gson().fromJson(data?.getStringExtra("paymentMethod"), PaymentMethodModel::class.java)
            selectedPaymentMethod = paymentMethod }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun updatePage() {
        // The view model is told which gym is current before the lookup, so getGymDetailsByGymId
        // and the home-gym check see this club.
        clubId?.let { viewModel.homeOrDefaultGym = clubId!! }
        clubId?.let {
            val gymInfo = viewModel.getGymDetailsByGymId(clubId!!)
            setupGymUI(gymInfo)
            if (!statusDescription.isNullOrBlank()) {
                // The button stays at its layout default when statusDescription is blank;
                // otherwise it is hidden for canceled accounts, prospects, or when this gym is
                // already home.
                if (viewModel.getStatusEnum(statusDescription!!) == AccountStatusDescription.CANCELED || viewModel.userState?.accountType == AccountType.Prospect || isHomeGym(gymInfo)) { makeHomeGymButton.visibility = View.GONE } else { makeHomeGymButton.visibility = View.VISIBLE } }
            // hideHomeGym lets the caller suppress the label even when this gym matches the home
            // gym.
            myHomeGymLabel.visibility = if (isHomeGym(gymInfo) && !hideHomeGym) View.VISIBLE else View.GONE
        }
    }

    private fun setupViewReferences(rootView: View) {
        gymImageProgressBar = rootView.findViewById(R.id.gym_image_progress_bar)
        gymImageView = rootView.findViewById(R.id.gym_image_view)
        gymNameLabel = rootView.findViewById(R.id.gym_name_label)
        sundayTimeLabel = rootView.findViewById(R.id.sunday_time)
        mondayTimeLabel = rootView.findViewById(R.id.monday_time)
        tuesdayTimeLabel = rootView.findViewById(R.id.tuesday_time)
        wednesdayTimeLabel = rootView.findViewById(R.id.wednesday_time)
        thursdayTimeLabel = rootView.findViewById(R.id.thursday_time)
        fridayTimeLabel = rootView.findViewById(R.id.friday_time)
        saturdayTimeLabel = rootView.findViewById(R.id.saturday_time)
        addressLabel = rootView.findViewById(R.id.address_label)
        myHomeGymLabel = rootView.findViewById(R.id.my_home_gym_label)
        amenitiesLayout = rootView.findViewById(R.id.amenity_list_layout)
        classesLayout = rootView.findViewById(R.id.class_list_layout)
        phoneNumberLayout = rootView.findViewById(R.id.phone_number_layout)

        amenitiesColumn1 = rootView.findViewById(R.id.amenity_list_column1)
        amenitiesColumn2 = rootView.findViewById(R.id.amenity_list_column2)

        classesColumn1 = rootView.findViewById(R.id.class_list_column1)
        classesColumn2 = rootView.findViewById(R.id.class_list_column2)

        makeHomeGymButton = rootView.findViewById(R.id.make_home_gym_button)
        directionsButton = rootView.findViewById(R.id.directions_button)
        callUsButton = rootView.findViewById(R.id.call_us_button)
        phoneNumberButton = rootView.findViewById(R.id.phone_number_button)
        viewClassScheduleButton = rootView.findViewById(R.id.view_class_schedule_button) }

   private fun addObservables() {
        // The error dialog's retry calls changeHomeGym again, which only sends a request if
        // onceOnly was reset by a completed transfer.
        viewModel.systemErrorData.observe(viewLifecycleOwner) { if (it.showSystemErrorDialog) { hideLoadingDialog()
                showSystemErrorDialog { changeHomeGym() } } }
       viewModel.getTransferAccountData().observe(viewLifecycleOwner) {
           if (!it.isLoading) {
               if (it.success) {
                   // On success the page switches to the home-gym state locally instead of
                   // reloading, and the new club id is saved under "savedClubId".
                   myHomeGymLabel.visibility = View.VISIBLE
                   makeHomeGymButton.visibility = View.GONE
                   viewModel.userState?.preferredClubId = clubId ?: ""
                   if (activity != null) { preferences.edit { putString("savedClubId", clubId) } }
                   // Basic members leave the screen: navigation destination 1 is posted with the
                   // success text and the activity finishes with RESULT_OK for its caller.
                   if (membershipType?.lowercase() == "basic") {
                       sharedViewModel.setNavigationDestination(1, it.successStatus)
                       activity?.setResult(Activity.RESULT_OK)
                       activity?.finish()
                       } else { preferences.edit().putString("preferredClubId", viewModel.userState?.preferredClubId).apply()
                            showSnackBar(it.successStatus, bottomHeight = 100) }
               } else { showSnackBar(it.successStatus, bottomHeight = 100) }
               // Reached for both success and failure, so a failed transfer can be retried from
               // the button.
               onceOnly = true
               hideLoadingDialog() } }
   }

    private fun setupGymUI(gymInfo: LocationInfo?) {
        // Both buttons are enabled even when gymInfo is null; in that case no listeners are set
        // and the labels keep their layout text.
        directionsButton.isEnabled = true
        callUsButton.isEnabled = true
        gymInfo?.let {
            gymNameLabel.text = gymInfo.gymName
            addressLabel.text = gymInfo.address
            setupPhoneNumber(gymInfo.phoneNumber)
            setGymHoursListViews(gymInfo)
            setAmenitiesListView(gymInfo.amenities)
            setClassesListView(gymInfo.classes)
            setGymImageView(gymInfo.gymImageURL)
            setupButtonListeners(gymInfo)
        }
    }

    /**
     * Compares the gym id with the view model's home gym; a null gymInfo compares null against it.
     */
    private fun isHomeGym(gymInfo: LocationInfo?) = gymInfo?.gymId == viewModel.homeGym

    /**
     * Index 0 is Sunday through 6 for Saturday; entries past seven are ignored and a shorter list
     * leaves the remaining day labels unchanged.
     */
    private fun setGymHoursListViews(gymInfo: LocationInfo) = gymInfo.gymHours.forEachIndexed { index, time -> when (index) { 0 -> sundayTimeLabel.text = time
        1 -> mondayTimeLabel.text = time
        2 -> tuesdayTimeLabel.text = time
        3 -> wednesdayTimeLabel.text = time
        4 -> thursdayTimeLabel.text = time
        5 -> fridayTimeLabel.text = time
        6 -> saturdayTimeLabel.text = time } }

    private fun setupButtonListeners(gymInfo: LocationInfo) {
        makeHomeGymButton.setOnClickListener {
            // For basic members a payment method is preselected first, so the dialog below can go
            // straight to confirmation when one was found.
            if (membershipType?.lowercase() == "basic") { hasPaymentMethod() }
            showTransferInfoDialog(gymInfo) }
        callUsButton.setOnClickListener { callNumber(gymInfo.phoneNumber) }
        phoneNumberButton.setOnClickListener { callNumber(gymInfo.phoneNumber) }
        directionsButton.setOnClickListener { openMapsToAddress(gymInfo.address) }
        viewClassScheduleButton.setOnClickListener { activity?.let { activity ->
            val sharedPrefs: SharedPreferences = activity.getSharedPreferences("tordezo.filterstate", Context.MODE_PRIVATE)
            sharedPrefs.edit { putString("savedClubId", clubId) }
            viewClassScheduleButtonTapped() } }
    }

    private fun showTransferInfoDialog(gymInfo: LocationInfo) {
        // The basic case branches three ways: a selected method gives a confirm dialog with the
        // fee; otherwise the four-string overload explains the fee, with text chosen by whether
        // billingDetails is empty, and its action opens the payment picker.
        when (membershipType?.lowercase()) { "basic" -> { if (selectedPaymentMethod != null) { showCustomAlertDialog(title = getString(R.string.change_home_gym),
                                message = getString(R.string.change_home_gym_description_pay, gymInfo.gymName, transferFee.toInt().toString()), cancelText = getString(R.string.cancel), hasAction = true, actionText = getString(R.string.confirm), actionCallBack = { changeHomeGym() })
                    } else {
                        if (billingDetails!!.isEmpty()) {
                            showTransferInfoDialog(getString(R.string.change_home_gym_issue), content = getString(R.string.basic_main_payment_message, transferFee.toInt().toString()), content2 = getString(R.string.no_payment_method), actionButtonText = getString(R.string.add_payment_method)) { selectPaymentMethod() }
                        } else { showTransferInfoDialog(getString(R.string.change_home_gym_issue), getString(R.string.basic_main_payment_message, transferFee.toInt().toString()), getString(R.string.mulitple_payment_methods), actionButtonText = getString(R.string.
                                    payment_manager)) { selectPaymentMethod() }
                        }
                    }
                }
            "studio", "fitness", "vasafit" -> showCustomAlertDialog(title = getString(R.string.change_home_gym), message = getString(R.string.change_home_gym_description_free, gymInfo.gymName, membershipType), cancelText = getString(R.string.cancel), hasAction = true, actionText = getString(R.string.confirm), actionCallBack = { changeHomeGym() })
            else -> { showCustomAlertDialog(title = getString(R.string.change_home_gym),
                                message = getString(R.string.change_home_gym_description_free_employee, gymInfo.gymName, membershipType), cancelText = getString(R.string.cancel),
                        hasAction = true, actionText = getString(R.string.confirm), actionCallBack = { changeHomeGym() }) }
        }
    }

    /**
     * The loading dialog is shown on every call, but the request is sent only while onceOnly is
     * true; clubId falls back to an empty string.
     */
    private fun changeHomeGym() {
        showLoadingDialog()
        if (onceOnly) { onceOnly = false
            viewModel.transferAccount(clubId ?: "", selectedPaymentMethod, transferFee) }
    }

    private fun hasPaymentMethod(): Boolean {
        // A single entry wins even without defaultBilling; otherwise the first default entry is
        // chosen. With none, it returns false and leaves the current selection as it was. For
        // example, two entries with the second marked default selects the second.
        val defaultPaymentMethod = billingDetails!!.filter { (it as PaymentMethodModel).defaultBilling == true }
        if (billingDetails != null && billingDetails!!.size == 1) {
            selectedPaymentMethod = billingDetails!![0] as PaymentMethodModel
        } else if (defaultPaymentMethod.isNotEmpty()) {
            selectedPaymentMethod = defaultPaymentMethod[0] as PaymentMethodModel
        } else {
            return false }
        return true
    }

    private fun selectPaymentMethod() {
        val intent = Intent(context, ViewPaymentMethodActivity::class.java)
        intent.putExtra("visitFrom", "fromGymDetails")
        // The result returns through onActivityResult under REQUEST_PAYMENT, where the
        // "paymentMethod" extra is parsed as JSON.
        startActivityForResult(intent, REQUEST_PAYMENT)
    }

    private fun setupPhoneNumber(phoneNumber: String) {
        // Only an empty string hides the phone row and call button; a blank or non-empty value is
        // shown as text and stays dialable.
        if (phoneNumber == "") { phoneNumberLayout.visibility = View.GONE
            callUsButton.visibility = View.GONE
        } else { phoneNumberButton.text = phoneNumber } }

    private fun setGymImageView(imageURL: String) {
        val request = ImageRequest.fromUri(imageURL)
        val controllerBuilder = Fresco.newDraweeControllerBuilder().setImageRequest(request)
        // Passing the old controller lets Fresco reuse it when the view's image is replaced.
        controllerBuilder.setOldController(gymImageView.controller)
        gymImageView.controller = controllerBuilder.build() }

    /**
     * Items up to index size / 2 go to column 1, so with 5 amenities indices 0 to 2 fill column 1
     * and 3 to 4 column 2; with 4 it is 3 and 1.
     */
    private fun setAmenitiesListView(amenities: List<String>) = amenities.forEachIndexed { index, amenity -> if (index <= amenities.size / 2) { addTextToListView("• $amenity ", amenitiesColumn1)
        } else { addTextToListView("• $amenity ", amenitiesColumn2) } }

    private fun setClassesListView(classes: List<String>) = classes.forEachIndexed { index, classOption -> if (index <= classes.size / 2) { addTextToListView(classOption, classesColumn1)
        } else { addTextToListView(classOption, classesColumn2) } }

    private fun addTextToListView(text: String, viewGroup: ViewGroup) {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false so the parent's layout params are applied, then added
        // explicitly, appending after existing children.
        val view = inflater.inflate(R.layout.item_amenity_or_class_text, viewGroup, false)
        val textView = view.findViewById<TextView>(R.id.text_label)
        textView.text = text
        viewGroup.addView(view)
    }

    private fun callNumber(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
        // no call permission is needed.
        val callIntent = Intent(Intent.ACTION_DIAL)
        callIntent.data = Uri.parse("tel:" + number.filterNumbers())
        startActivity(callIntent) }

    private fun openMapsToAddress(addressString: String) {
        // Uri.encode escapes the address so spaces and commas stay inside the q query value.
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.co.in/maps?q=" + Uri.encode(addressString)))
        startActivity(mapIntent)
    }

    private fun viewClassScheduleButtonTapped() {
        clubId?.let {
            // Navigation only happens when the view model knows a location for this club;
            // otherwise the tap does nothing beyond the preference write.
            viewModel.getLocationObjectByGymId(clubId!!)?.let {
                showLoadingDialog()
                sharedViewModel.setNavigationDestination(2)
                activity?.setResult(Activity.RESULT_OK)
                activity?.finish()
            }
        }
    }

    // Scales the button text to the screen height in dp
    private fun setScreenSize() {
        // The when takes its first matching branch, so overlapping bounds resolve upward: 561 gets
        // 12f, 601 gets 13f, 721 gets 15f and 810 gets 16f.
        val heightDp = Resources.getSystem().displayMetrics.heightPixels.dp
        when {
            heightDp <= 480 -> {
                makeHomeGymButton.textSize = 12f
                directionsButton.textSize = 12f
                callUsButton.textSize = 12f }
            481 <= heightDp && heightDp < 562 -> {
                makeHomeGymButton.textSize = 12f
                directionsButton.textSize = 12f
                callUsButton.textSize = 12f }
            561 <= heightDp && heightDp < 602 -> {
                makeHomeGymButton.textSize = 13f
                directionsButton.textSize = 13f
                callUsButton.textSize = 13f }
            601 <= heightDp && heightDp < 662 -> {
                makeHomeGymButton.textSize = 14f
                directionsButton.textSize = 14f
                callUsButton.textSize = 14f }
            661 <= heightDp && heightDp < 722 -> {
                makeHomeGymButton.textSize = 15f
                directionsButton.textSize = 15f
                callUsButton.textSize = 15f }
            721 <= heightDp && heightDp < 811 -> {
                makeHomeGymButton.textSize = 16f
                directionsButton.textSize = 16f
                callUsButton.textSize = 16f }
            heightDp >= 810 -> {
                makeHomeGymButton.textSize = 16f
                directionsButton.textSize = 16f
                callUsButton.textSize = 16f } }
    }

    companion object {
        const val ARG_CLUB_ID = "clubId"
        const val MEMBERSHIP_TYPE = "membershipType"
        const val HIDE_HOME_GYM = "hideHomeGym"

        const val TRANSFER_FEE = "transferFee"
        /**
         * Matched in onActivityResult to recognise the payment picker's result.
         */
        const val REQUEST_PAYMENT = 34
        const val TAG = "GymDetailsFragment"

        /**
         * The "billingDetails" and "statusDescription" keys are string literals that must match
         * the ones read in onCreate.
         */
        fun newInstance(gymId: String, statusDescription: String?, membershipType: String?, billingDetails: Array<Parcelable>?, transferFee: Double = 0.0, hideHomeGym: Boolean = false) = GymDetailsFragment().apply { arguments = Bundle().apply {
            putParcelableArray("billingDetails", billingDetails)
            putString(ARG_CLUB_ID, gymId)
            putString("statusDescription", statusDescription)
            putString(MEMBERSHIP_TYPE, membershipType)
            putDouble(TRANSFER_FEE, transferFee)
            putBoolean(HIDE_HOME_GYM, hideHomeGym)
        } }
    }
}
