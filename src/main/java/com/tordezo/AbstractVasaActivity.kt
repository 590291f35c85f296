/*
 * Provides a shared base for the app's screens: it shows dialog fragments and alert dialogs,
 * decides when to show the review prompt and the background-permission prompt, and wraps
 * analytics, the status bar, the keyboard, the loading indicator and a date picker. Each fragment
 * popup is built the same way. A transaction first removes any fragment still under the popup's
 * tag. A listener object then dismisses the stored instance and forwards to the caller's lambdas.
 * The two timed prompts keep a counter and a next-allowed date in SharedPreferences, which their
 * button callbacks move forward.
 */
package com.tordezo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.tordezo.extensions.filterNumbers
import com.tordezo.popup.BackgroundPermissionPopup
import com.tordezo.popup.BackgroundPermissionPopupInterface
import com.tordezo.popup.ClassSuccessInterface
import com.tordezo.popup.ClassSuccessPopup
import com.tordezo.popup.CustomAlertDialogPopup
import com.tordezo.popup.CustomPopUpParent
import com.tordezo.popup.DeletePopup
import com.tordezo.popup.DeletePopupInterface
import com.tordezo.popup.INAppModalPopup
import com.tordezo.popup.INAppModalPopupInterface
import com.tordezo.popup.ModalPopup
import com.tordezo.popup.ModalPopupInterface
import com.tordezo.popup.ReloadPopupInterface
import com.tordezo.popup.SuccessInterface
import com.tordezo.popup.SuccessPopup
import com.tordezo.popup.SystemErrorDialog
import com.tordezo.ui.LoadingIndicatorFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class AbstractVasaActivity : AppCompatActivity() {

    /**
     * Each of these holds the last instance created by its show method, so the anonymous listener
     * objects can dismiss it later; reading one before its show method has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var systemErrorDialog: DialogFragment
    private lateinit var delinquentDialog: DialogFragment
    private lateinit var deleteDialog: DialogFragment
    /**
     * Assigned in onCreate, so trackPageView only works after this class's onCreate has run.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var backGroundPermissionDialog: DialogFragment
    private lateinit var modalDialog: DialogFragment
    private lateinit var successDialog: DialogFragment
    private lateinit var classSuccessDialog: DialogFragment
    private lateinit var inAppModalDialog: DialogFragment
    private lateinit var customDialog: DialogFragment
    /**
     * Set while a date picker from showCalendar is on screen and cleared by its dismiss listener,
     * so repeated taps open at most one picker.
     */
    private var isDialogOpen = false

    /**
     * Builds a plain AlertDialog from resource ids; a button is added only when its id is
     * non-null, so with both left null the dialog can only be closed by cancelling it, which
     * cancellable = false also blocks.
     */
    fun showDialogBox(
        title: Int,
        message: String? = null,
        positiveButton: Int? = null,
        positiveAction: () -> Unit = {},
        negativeButton: Int? = null,
        negativeAction: () -> Unit = {},
        cancellable: Boolean = true,
        context: Context
    ) {
        val dialog = AlertDialog.Builder(context)
            .setTitle(title)

        // The message is optional
        when (message) {
            null -> {}
            else -> dialog.setMessage(message)
        }

        positiveButton?.let {
            dialog.setPositiveButton(it) { _, _ ->
                positiveAction()
            }
        }

        negativeButton?.let {
            dialog.setNegativeButton(it) { _, _ ->
                negativeAction()
            }
        }

        dialog.setCancelable(cancellable)
        dialog.create()
        dialog.show()
    }


/**
 * Removing the previous fragment with the same tag in the same transaction keeps at most one copy
 * on screen; the back-stack entry lets Back pop the transaction, and isCancelable = false stops
 * outside taps and Back from dismissing the dialog itself.
 */
fun showInAppModalDialog(
    laterCallback: () -> Unit,
    rateNowCallback: () -> Unit,
    dismissCallBack: () -> Unit,
){
    val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
    val prev = supportFragmentManager.findFragmentByTag("inAppModalDialog")
    if (prev != null) {
        ft.remove(prev)
    }

    // For both buttons the caller's lambda runs first, then the listener's own dismiss(), which
    // dismisses the popup and runs dismissCallBack, so dismissCallBack fires after every button as
    // well as on plain dismissal.
    inAppModalDialog = INAppModalPopup.newInstance(object : INAppModalPopupInterface {
        override fun dismiss() {
            inAppModalDialog.dismiss()
            dismissCallBack.invoke()
        }

        override fun laterCallback() {
            laterCallback.invoke()
            dismiss()
            inAppModalDialog.dismiss()
        }

        override fun rateNowCallback() {
            rateNowCallback.invoke()
            dismiss()
            inAppModalDialog.dismiss()
        }
    })
    ft.addToBackStack(null)
    inAppModalDialog.isCancelable = false
    inAppModalDialog.show(ft, "inAppModalDialog")

}

    /**
     * Same flow as the in-app review modal, but with BackgroundPermissionPopup; rateNowCallback
     * here is the confirm button, as used by the one-argument overload below.
     */
    fun showBackgroundPermissionDialog(
        laterCallback: () -> Unit,
        rateNowCallback: () -> Unit,
        dismissCallBack: () -> Unit,
    ){
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("backgroundPermissionDialog")
        if (prev != null) {
            ft.remove(prev)
        }

        backGroundPermissionDialog = BackgroundPermissionPopup.newInstance(object : BackgroundPermissionPopupInterface {
            override fun dismiss() {
                backGroundPermissionDialog.dismiss()
                dismissCallBack.invoke()
            }

            override fun laterCallback() {
                laterCallback.invoke()
                dismiss()
                backGroundPermissionDialog.dismiss()
            }

            override fun rateNowCallback() {
                rateNowCallback.invoke()
                dismiss()
                backGroundPermissionDialog.dismiss()
            }
        })
        ft.addToBackStack(null)
        backGroundPermissionDialog.isCancelable = false
        backGroundPermissionDialog.show(ft, "backgroundPermissionDialog")

    }

    /**
     * Bumps the counter that saveAndShowPopupData compares against 3; apply() writes
     * asynchronously, but later reads in the same process see the new value at once.
     */
    fun incrementClassCount() {
        val sharedPreferences = getSharedPreferences("popup_prefs", Context.MODE_PRIVATE)

        // Retrieve the current count, if not set it starts from 0
        var classLoadedCount = sharedPreferences.getInt("amountOfClassesBooked", 0)

        // Increment the count
        classLoadedCount++

        // Save the updated count back to SharedPreferences
        with(sharedPreferences.edit()) {
            putInt("amountOfClassesBooked", classLoadedCount)
            apply()
        }

        Log.d("SharedPrefs", "Class loaded count: $classLoadedCount")
    }


    /**
     * Gates the review prompt on two stored values: at least 3 booked classes and a current time
     * at or past nextReviewPromptDate. The button callbacks then push that date forward.
     */
    fun saveAndShowPopupData() {
        val sharedPreferences = getSharedPreferences("popup_prefs", Context.MODE_PRIVATE)

        // Date format for storing date
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        // Captured when this method runs, not when a button is pressed, so each postponement is
        // counted from the moment the prompt was shown.
        val calendar: Calendar = Calendar.getInstance(Locale.US)

        // Get the next review prompt date from SharedPreferences
        val dateString = sharedPreferences.getString("nextReviewPromptDate", null)
        // A missing key becomes an empty string, which makes parse throw; both that and a
        // malformed value fall back to now, so the date check passes and only the class count
        // decides.
        val nextReviewPromptDate = try {
            simpleDateFormat.parse(dateString ?: "") ?: Date()
        } catch (e: Exception) {
            Date()
        }

        val currentTime = Date()

        // Get the number of classes booked from SharedPreferences
        val classesBooked = sharedPreferences.getInt("amountOfClassesBooked", 0)

        // Example: with 3 classes booked and a stored date of 10:00:00, a call at 09:59:30 gives a
        // negative compareTo and nothing is shown, while a call at 10:00:00 or later shows the
        // modal.
        if (classesBooked >= 3 && currentTime.compareTo(nextReviewPromptDate) >= 0) {
            // Show the dialog after 3 or more classes have been booked
            showInAppModalDialog(
                {
                    // Later callback: Postpone asking for review by 1 minute
                    calendar.add(Calendar.MINUTE, 1)
                    val newDate = calendar.time
                    val formattedDate = simpleDateFormat.format(newDate)

                    // Update SharedPreferences
                    with(sharedPreferences.edit()) {
                        putString("nextReviewPromptDate", formattedDate)
                        apply()
                    }
                },
                {
                    // Rate now callback: Request an in-app review and postpone asking again by 5 minutes
                    inAppRequest()
                    // The count is reset to 0 with the new date, so the next prompt needs three
                    // more bookings and at least five minutes from when this prompt appeared.
                    calendar.add(Calendar.MINUTE, 5)

                    val newDate = calendar.time
                    val formattedDate = simpleDateFormat.format(newDate)

                    // Update SharedPreferences
                    with(sharedPreferences.edit()) {
                        putString("nextReviewPromptDate", formattedDate)
                        putInt("amountOfClassesBooked", 0) // Reset count after review
                        apply()
                    }
                },
                {
                    // Dismiss callback: nothing to do
                }
            )
        } else {
            // If the current time is before the next review prompt date or classes booked < 3
            println("Review too soon")
        }
    }


    /**
     * Uses its own preferences file and key, so this timer is independent of the review prompt; no
     * count is involved, only the next allowed date.
     */
    fun showBackgroundPermissionDialog(
        navigationCallBack: () -> Unit
    ){
        val sharedPreferences = getSharedPreferences("backgroundPermissionPref", Context.MODE_PRIVATE)

        // Date format for storing date
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

        val calendar: Calendar = Calendar.getInstance(Locale.US)

        // Get the next prompt date from SharedPreferences
        val dateString = sharedPreferences.getString("nextPromptDate", null)
        val nextPromptDate = try {
            simpleDateFormat.parse(dateString ?: "") ?: Date()
        } catch (e: Exception) {
            Date()
        }

        val currentTime = Date()



        if (currentTime.compareTo(nextPromptDate) >= 0) {
            showBackgroundPermissionDialog(
                {
                    // Later callback: Postpone asking by 1 month
                    calendar.add(Calendar.MONTH, 1)
                    val newDate = calendar.time
                    val formattedDate = simpleDateFormat.format(newDate)

                    // Update SharedPreferences
                    with(sharedPreferences.edit()) {
                        putString("nextPromptDate", formattedDate)
                        apply()
                    }
                },
                {
                    // Confirm callback: navigate and postpone asking again by 1 month
                    navigationCallBack()
                    // The caller's navigation runs before the date is saved; both buttons postpone
                    // by the same month.
                    calendar.add(Calendar.MONTH, 1)

                    val newDate = calendar.time
                    val formattedDate = simpleDateFormat.format(newDate)

                    // Update SharedPreferences
                    with(sharedPreferences.edit()) {
                        putString("nextPromptDate", formattedDate)
                        apply()
                    }
                },
                {
                    // Dismiss callback: nothing to do
                }
            )
        } else {
            // If the current time is before the next prompt date
            println("Review too soon")
        }
    }



    /**
     * Requests a ReviewInfo from Play and, only if that request succeeds, launches the review flow
     * on this activity; an unsuccessful request is reported only through the failure listener's
     * toast.
     */
    fun inAppRequest(){
        val reviewManager: ReviewManager = ReviewManagerFactory.create(this)
        val request: Task<ReviewInfo> = reviewManager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(this, reviewInfo)
                // The review flow's completion does not say whether the user actually left a
                // review, so this toast appears either way.
                flow.addOnCompleteListener {
                    Toast.makeText(this, "Review Completed, Thank You!", Toast.LENGTH_SHORT).show()
                }
                flow.addOnFailureListener {
                    Toast.makeText(this, "Review Failed, Thank You!", Toast.LENGTH_SHORT).show()
                }
            }

        }
        request.addOnFailureListener {
            Toast.makeText(this, "In-App Request Failed", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The last listener method run is the caller's lambda, after the dialog has been dismissed; a
     * null stationName is passed on as an empty AnnotatedString.
     */
    fun showModalDialog(
        callBack: () -> Unit,
        dismiss: () -> Unit,
        imageCallback: () -> Unit,
        title: String,
        text: AnnotatedString,
        imageId: Int?,
        actionText: String?,
        stationName: AnnotatedString?
    ){
        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("modalPopup")
        if (prev != null) {
            ft.remove(prev)
        }

        modalDialog = ModalPopup.newInstance(object : ModalPopupInterface {
            override fun callback() {
                modalDialog.dismiss()
                callBack.invoke()
            }

            override fun dismiss() {
                modalDialog.dismiss()
                dismiss.invoke()
            }

            override fun imageCallback() {
                modalDialog.dismiss()
                imageCallback.invoke()
            }
        }, title, text, imageId, actionText, stationName ?: AnnotatedString(""))
        ft.addToBackStack(null)
        modalDialog.isCancelable = false
        modalDialog.show(ft, "modalPopup")


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialize Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Turns collection on explicitly for every activity extending this class.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    protected fun trackPageView(activity: Activity, pageName: String) {
        // pageName is passed both as the screen name and as the screen class override.
        firebaseAnalytics.setCurrentScreen(activity, pageName, pageName)
    }

    protected fun setStatusBarBlack() {
        window.statusBarColor = Color.BLACK
    }

    protected fun setStatusBarWhite() {
        // The check is strictly greater than M, so only API 24 and up get the white bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            window.statusBarColor = resources.getColor(com.tordezo.core.R.color.vsWhite, theme)
            // The light status bar flag draws dark icons so they stay visible on white. Assigning
            // systemUiVisibility replaces any other flags already set on the decor view.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // API 23 and lower: use black instead of white
            window.statusBarColor = Color.BLACK
        }
    }


    /**
     * Unlike the review and permission popups, this one keeps the default cancelable setting, so
     * it can be dismissed without going through dismissPopUp and then neither callback runs.
     */
    fun showSystemErrorDialog(
        callBack: () -> Unit,
        dismissCallBack: (() -> Unit)? = null
    ) {

        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("system_error")
        if (prev != null) {
            ft.remove(prev)
        }

        systemErrorDialog = SystemErrorDialog.newInstance(object : ReloadPopupInterface {
            override fun reloadCall() {
                systemErrorDialog.dismiss()
                callBack.invoke()
            }

            override fun dismissPopUp() {
                systemErrorDialog.dismiss()
                dismissCallBack?.invoke()
            }
        })
        ft.addToBackStack(null)
        systemErrorDialog.show(ft, "system_error")

    }

    /**
     * reloadCall is the confirm action of the delete popup; it dismisses first and then runs
     * callBack, while dismissPopUp runs the optional dismissCallBack.
     */
    fun showDeleteDialog(
        callBack: () -> Unit,
        dismissCallBack: (() -> Unit)? = null,
        title: String,
        description: String
    ) {

        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("delete_popup")
        if (prev != null) {
            ft.remove(prev)
        }

        deleteDialog = DeletePopup.newInstance(object : DeletePopupInterface {
            override fun reloadCall() {
                deleteDialog.dismiss()
                callBack.invoke()
            }

            override fun dismissPopUp() {
                deleteDialog.dismiss()
                dismissCallBack?.invoke()
            }
        }, title, description)
        ft.addToBackStack(null)

        deleteDialog.show(ft, "delete_popup")

    }

/**
 * The dialog instance is created before the transaction that removes any previous "customDialog"
 * fragment; show then commits that removal together with the new dialog.
 */
fun showCustomAlertDialog(
    title: String,
    titleAllCaps: Boolean,
    message: String,
    phoneNumberTitle: String? = null,
    phoneNumber: String? = null,
    hasAction: Boolean? = false,
    action: () -> Unit = {},
    actionText: String = "",
    cancelText: String
) {
    // Create the dialog instance
    customDialog = CustomAlertDialogPopup.newInstance(
        title, titleAllCaps, message, phoneNumberTitle, phoneNumber, hasAction, actionText, cancelText,
        object : CustomPopUpParent {

            // Implement callNumber method
            override fun callNumber(number: String) {
                // The number is reduced by filterNumbers before being put into a tel: URI.
                // ACTION_DIAL only opens the dialer with the number filled in and places no call,
                // so no call permission is needed.
                val filteredNumber = number.filterNumbers()
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$filteredNumber"))
                startActivity(intent)
            }

            // Implement actionButtonAction method
            override fun actionButtonAction() {
                // The caller's action runs without dismissing the dialog here; closing is left to
                // dismissPopUp.
                action()
            }

            // Implement dismissPopUp method
            override fun dismissPopUp() {
                customDialog.dismiss()
            }
        }
    )

    // Manage the fragment transaction
    val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
    val prev = supportFragmentManager.findFragmentByTag("customDialog")
    if (prev != null) {
        ft.remove(prev)
    }

    // Show the dialog fragment
    customDialog.show(ft, "customDialog")
}

    /**
     * Has a single exit path: dismissPopUp dismisses the popup and then runs the optional
     * callback.
     */
    fun showSuccessDialog(
        dismissCallBack: (() -> Unit)? = null,
        title: String,
        description: String
    ) {

        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("success_popup")
        if (prev != null) {
            ft.remove(prev)
        }

        successDialog = SuccessPopup.newInstance(object : SuccessInterface {

            override fun dismissPopUp() {
                successDialog.dismiss()
                dismissCallBack?.invoke()
            }
        }, title, description)
        ft.addToBackStack(null)

        successDialog.show(ft, "success_popup")

    }

    /**
     * Same flow as showSuccessDialog, but with ClassSuccessPopup under its own tag, so both kinds
     * can be on screen at once.
     */
    fun showClassSuccessDialog(
        dismissCallBack: (() -> Unit)? = null,
        title: String,
        description: String
    ) {

        val ft: FragmentTransaction = supportFragmentManager.beginTransaction()
        val prev = supportFragmentManager.findFragmentByTag("class_success_popup")
        if (prev != null) {
            ft.remove(prev)
        }

        classSuccessDialog = ClassSuccessPopup.newInstance(object : ClassSuccessInterface {

            override fun dismissPopUp() {
                classSuccessDialog.dismiss()
                dismissCallBack?.invoke()
            }
        }, title, description)
        ft.addToBackStack(null)

        classSuccessDialog.show(ft, "class_success_popup")

    }

    fun hideKeyboard(activity: Activity) {
        val imm = (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        // Flag 0 requests hiding with no extra conditions; the token comes from whichever view was
        // chosen above.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showLoadingDialog(fragmentManager: FragmentManager) {
        // Runs pending transactions first so a loading fragment committed just before is found by
        // tag and not shown twice.
        fragmentManager.executePendingTransactions()
        val existingDialogFragment = fragmentManager.findFragmentByTag("LoadingIndicatorFragment")
        // A loading fragment that exists but is no longer added is replaced by a new one shown
        // under the same tag.
        if (existingDialogFragment == null || !existingDialogFragment.isAdded) {
            val dialogFragment = LoadingIndicatorFragment()
            dialogFragment.show(fragmentManager, "LoadingIndicatorFragment")
        }
    }

    fun hideLoadingDialog(fragmentManager: FragmentManager) {
        // The safe cast makes this a no-op when no fragment, or a fragment of another type, is
        // under the tag.
        val dialogFragment = fragmentManager.findFragmentByTag("LoadingIndicatorFragment") as? LoadingIndicatorFragment
        dialogFragment?.dismiss()
    }

    /**
     * Opens a DatePickerDialog on today's date; typeOfDate chooses the bounds. MIN_DATE takes its
     * lower limit from cal, MAX_DATE caps at the current time, and BOTH_DATE does both.
     */
    open fun showCalendar(
        callBack: DatePickerDialog.OnDateSetListener,
        typeOfDate: AbstractVasaFragment.DateEnum,
        cal: Calendar,
        context: Context,
        pSelectedYear: Int,
        pSelectedMonth: Int,
        pSelectedDay: Int
    ) {
        // Returning early here leaves the flag set, so only the dismiss listener below can reopen
        // the picker.
        if (isDialogOpen) return
        isDialogOpen = true

        val date = Date()
        val calendar = Calendar.getInstance()
        calendar.time = date


        val dialog = DatePickerDialog(
            context, callBack, calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )
        when (typeOfDate) {
            AbstractVasaFragment.DateEnum.MIN_DATE -> {
                dialog.datePicker.minDate = cal.timeInMillis
            }
            AbstractVasaFragment.DateEnum.MAX_DATE -> {
                // For MAX_DATE, cal is not read: the upper bound is now, so future dates cannot be
                // picked.
                dialog.datePicker.maxDate = calendar.timeInMillis
            }
            AbstractVasaFragment.DateEnum.BOTH_DATE -> {
                // Example: if cal is set to one year before today, only dates from that point up
                // to today can be picked.
                dialog.datePicker.minDate = cal.timeInMillis
                dialog.datePicker.maxDate = calendar.timeInMillis
            }
        }
        // The preselected date is applied only when year and day are positive and the zero-based
        // month is not negative. Otherwise the picker stays on today.
        if (pSelectedYear > 0 && pSelectedMonth >= 0 && pSelectedDay > 0) {
            dialog.datePicker.updateDate(pSelectedYear, pSelectedMonth, pSelectedDay)
        }

        // Registered before show, so any way of closing the picker, selection or cancel, clears
        // the guard.
        dialog.setOnDismissListener { isDialogOpen = false }

        dialog.show()

    }
}
