/*
 * A base Fragment that gives subclasses shared screen helpers: popups hosted by the child fragment
 * manager, a bounded date picker, a loading indicator, keyboard dismissal on tap, Firebase screen
 * and user-property tracking, and an in-app review prompt. Most popup helpers follow one pattern:
 * begin a child transaction, remove any fragment already under the popup's tag, build the popup
 * with a listener whose callbacks dismiss it before running the caller's lambda, then show it
 * under that tag. firebaseAnalytics is assigned in onCreate, so the tracking helpers work only
 * after onCreate has run. Review prompting uses a class counter and a next-prompt date in the
 * "popup_prefs" shared preferences, read when a class-success popup is dismissed.
 */
package com.tordezo

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.tordezo.contract.ChangeHomeGym
import com.tordezo.contract.RedeemReward
import com.tordezo.contract.RewardTracker
import com.tordezo.extensions.filterNumbers
import com.tordezo.model.Badges
import com.tordezo.model.PurchasePageName
import com.tordezo.model.RewardDetailsInfo
import com.tordezo.popup.ChangeHomeGymInfoDialog
import com.tordezo.popup.CheckInTrackerDialog
import com.tordezo.popup.ClassSuccessInterface
import com.tordezo.popup.ClassSuccessPopup
import com.tordezo.popup.CustomAlertDialogPopup
import com.tordezo.popup.CustomPopUpParent
import com.tordezo.popup.CustomScrollingHTMLDialogPopup
import com.tordezo.popup.CustomYesNoAlertDialogPopup
import com.tordezo.popup.DeletePopup
import com.tordezo.popup.DeletePopupInterface
import com.tordezo.popup.INAppModalPopup
import com.tordezo.popup.INAppModalPopupInterface
import com.tordezo.popup.ModalPopup
import com.tordezo.popup.ModalPopupInterface
import com.tordezo.popup.RedeemRewardsDialog
import com.tordezo.popup.ReloadPopupInterface
import com.tordezo.popup.SuccessInterface
import com.tordezo.popup.SuccessPopup
import com.tordezo.popup.SystemErrorDialog
import com.tordezo.popup.YesNoOptions
import com.tordezo.ui.LoadingIndicatorFragment

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class AbstractVasaFragment : Fragment() {

    /**
     * Listeners created in showDeleteDialog, showInAppModalDialog and showClassSuccessDialog read
     * these fields when a callback runs, not when the listener was built, so each always dismisses
     * the instance the field holds at that moment.
     */
    private lateinit var deleteDialog: DialogFragment
    private lateinit var inAppModalDialog: DialogFragment
    private lateinit var classSuccessDialog: DialogFragment

    /**
     * Each is reassigned on every call of its show method before show() runs, so the field is set
     * by the time any popup callback can fire.
     */
    private lateinit var modalDialog: DialogFragment
    private lateinit var successDialog: DialogFragment
    private lateinit var systemErrorDialog: DialogFragment
    private lateinit var redeemRewardDialogBox: DialogFragment
    /**
     * Guards showCalendar against stacking pickers; set before the picker shows and cleared only
     * by its dismiss listener.
     */
    private var isDialogOpen = false

    /**
     * Case-insensitive substring match, e.g. "Premium Plus" or "VASA Fit Monthly" become "STUDIO",
     * while "Basic" is returned unchanged.
     */
    fun checkPlanName(planName: String): String {
        return if (planName.contains("premium", ignoreCase = true) ||
            planName.contains("vasa fit", ignoreCase = true)
        ) {
            "STUDIO"
        } else {
            planName
        }
    }

    /**
     * Capitalises the first character and lowercases the rest, e.g. "hELLO wORLD" gives "Hello
     * world"; blank input such as "   " is returned as is, which also keeps substring from running
     * on an empty string. Locale.ROOT keeps the result the same on every device locale.
     */
    fun formatText(input: String): String {
        return if (input.isBlank()) {
            input
        } else {
            input.substring(0, 1).uppercase(Locale.ROOT) + input.substring(1).lowercase(Locale.ROOT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored in the lateinit field that trackPageView, customTrackPageView and
        // trackUserProperty use; calling those before onCreate throws
        // UninitializedPropertyAccessException.
        firebaseAnalytics = FirebaseAnalytics.getInstance(requireContext())
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * Opens a picker whose initial day is today, or the preselected day when valid. cal supplies
     * only the lower bound; the upper bound is the current moment. The context parameter is used
     * only to obtain a Context.
     */
    open fun showCalendar(
        callBack: DatePickerDialog.OnDateSetListener,
        typeOfDate: DateEnum,
        cal: Calendar,
        context: Fragment,
        pSelectedYear: Int,
        pSelectedMonth: Int,
        pSelectedDay: Int
    ) {
        // A second call while a picker is showing does nothing, so double taps open one picker.
        if (isDialogOpen) return
        isDialogOpen = true

        // c holds the current moment and serves both as the picker's starting date and as the
        // maxDate bound.
        val now: Date = Date()
        val c: Calendar = Calendar.getInstance()
        c.setTime(now)
        val datePickerDialog = DatePickerDialog(
            context.requireContext(),
            callBack, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )

        when (typeOfDate) {
            DateEnum.MIN_DATE -> {
                // Days before cal cannot be chosen; for example, with cal set one year back, only
                // the past year is selectable.
                datePickerDialog.datePicker.minDate = cal.timeInMillis
            }

            DateEnum.MAX_DATE -> {
                // cal is ignored here; only future days are blocked.
                datePickerDialog.datePicker.maxDate = c.timeInMillis
            }

            DateEnum.BOTH_DATE -> {
                datePickerDialog.datePicker.minDate = cal.timeInMillis
                datePickerDialog.datePicker.maxDate = c.timeInMillis
            }
        }

        // Preselection needs a year and day above zero and a month of zero or more; otherwise the
        // picker stays on today.
        // updateDate takes a zero-based month.
        if (pSelectedYear > 0 && pSelectedMonth >= 0 && pSelectedDay > 0) {
            datePickerDialog.datePicker.updateDate(pSelectedYear, pSelectedMonth, pSelectedDay)
        }
        // The dialog dismisses both after a date is set and after a cancel, so this reset lets the
        // next call open a picker in either case.
        datePickerDialog.setOnDismissListener {
            isDialogOpen = false
        }

        datePickerDialog.show()
    }


    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * pageName is passed as both the screen name and the screen class.
     */
    protected fun trackPageView(activity: FragmentActivity,pageName: String) {
        firebaseAnalytics.setCurrentScreen(activity,pageName,pageName)
    }

    protected fun customTrackPageView(activity: FragmentActivity,param: String) {
        // param must be JSON that Gson maps onto PurchasePageName; a null screen_name becomes the
        // text "null" through toString.
        val pageView = Gson().fromJson(param, PurchasePageName::class.java)
        val screenName = pageView.screen_name.toString()
        // Dispatchers.Main posts the work, so the screen is recorded after this method returns
        // even when it is called on the main thread.
        CoroutineScope(Dispatchers.Main).launch(Dispatchers.Main) {
            firebaseAnalytics.setCurrentScreen(activity,screenName,screenName)
        }
    }

    /**
     * Chooses which bounds showCalendar applies: MIN_DATE uses cal as the earliest day, MAX_DATE
     * uses now as the latest, BOTH_DATE uses both.
     */
    enum class DateEnum {
        MIN_DATE, MAX_DATE, BOTH_DATE
    }

    fun showDeleteDialog(
        callBack: () -> Unit,
        dismissCallBack: (() -> Unit)? = null,
        title: String,
        description: String
    ) {
        // Removing the previous popup in the same transaction that adds the new one keeps a single
        // fragment under "delete_popup"; show(ft, tag) adds and commits this transaction.
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("delete_popup")

        if (prev != null) {
            ft.remove(prev)
        }
        // reloadCall is the confirm path and runs callBack; dismissPopUp runs the optional
        // dismissCallBack. Both close the popup first.
        deleteDialog = DeletePopup.newInstance(object : DeletePopupInterface {
            override fun reloadCall() {
                deleteDialog.dismiss()
                callBack()
            }

            override fun dismissPopUp() {
                deleteDialog.dismiss()
                dismissCallBack?.invoke()
            }
        }, title, description)
        // With a back stack entry, pressing back pops this transaction and removes the popup.
        ft.addToBackStack(null)
        deleteDialog.show(ft, "delete_popup")
    }

    fun showModalDialog(
        callBack: () -> Unit,
        dismiss: () -> Unit,
        imageCallback: () -> Unit,
        title: String,
        text: AnnotatedString,
        imageId: Int?,
        actionText: String?,
        stationName: AnnotatedString?
    ) {
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("modalPopup")
        if (prev != null) {
            ft.remove(prev)
        }
        // Each of the three actions dismisses the popup before running its lambda; a null
        // stationName is passed as an empty AnnotatedString.
        modalDialog = ModalPopup.newInstance(object : ModalPopupInterface {
            override fun callback() {
                modalDialog.dismiss()
                callBack()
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
        // Not cancelable, so back presses and outside taps leave it open and one of the three
        // actions must close it.
        modalDialog.isCancelable = false
        modalDialog.show(ft, "modalPopup")
    }

    /**
     * Two-step Play review flow: request a ReviewInfo, then launch the review with it. Failures
     * only log. The flow's completion listener runs whether or not a review was submitted, since
     * the Play API does not report that.
     */
    fun inAppRequest() {

        val reviewManager = ReviewManagerFactory.create(requireContext())
        val requestReview = reviewManager.requestReviewFlow()

        requestReview.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo = task.result
                val flow = reviewManager.launchReviewFlow(requireActivity(), reviewInfo)

                flow.addOnCompleteListener {
                    Log.e("TAG", "inAppRequest: Review Completed, Thank You!")
                }

                flow.addOnFailureListener {
                    Log.e("TAG", "inAppRequest: Review Failed, Thank You!")
                }
            }
        }
        requestReview.addOnFailureListener {
            Log.e("TAG", "inAppRequest:In-App Request Failed, Thank You!")
        }
    }

    fun showInAppModalDialog(
        laterCallback: () -> Unit,
        rateNowCallback: () -> Unit,
        dismissCallBack: () -> Unit,
    ) {
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("inAppModalDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        // dismiss() inside laterCallback and rateNowCallback refers to this listener's own
        // override, so the caller's choice lambda runs first, then the popup closes and
        // dismissCallBack runs.
        inAppModalDialog = INAppModalPopup.newInstance(object : INAppModalPopupInterface {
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

            override fun dismiss() {
                inAppModalDialog.dismiss()
                dismissCallBack.invoke()
            }
        })
        ft.addToBackStack(null)
        // Not cancelable, so the user must pick one of the options.
        inAppModalDialog.isCancelable = false
        inAppModalDialog.show(ft, "inAppModalDialog")
    }

    protected fun trackUserProperty(pageName: String,value: String) {
        // pageName is used as the user property's name and value as its value.
        firebaseAnalytics.setUserProperty(pageName,value)
    }

    /**
     * Function to show our loading pop up screen.
     */
    fun showLoadingDialog() {
        val dialog =
            childFragmentManager.findFragmentByTag("LoadingIndicatorFragment")
        // Shows the indicator only when attached to an activity and no visible indicator already
        // exists under the tag.
        if (activity != null && (dialog == null || !dialog.isVisible)) {
            LoadingIndicatorFragment().show(
                childFragmentManager,
                "LoadingIndicatorFragment"
            )
        }
    }

    fun hideLoadingDialog() {
        // Skips lookup when the fragment is not added, since childFragmentManager throws before
        // attachment. The no path of showCustomYesNoAlertDialog and the dismiss path of
        // showCustomAlertDialog call this.
        if (isAdded) {
            val dialog =
                childFragmentManager.findFragmentByTag("LoadingIndicatorFragment") as LoadingIndicatorFragment?
            dialog?.dismiss()
        }
    }

    fun dismissRedeemDialog() {
        // Without this check, dismissing before any showRedeemRewardDialogBox call would throw
        // UninitializedPropertyAccessException.
        if (this::redeemRewardDialogBox.isInitialized) {
            redeemRewardDialogBox.dismiss()
        }
    }

    fun showRedeemRewardDialogBox(barCode: String) {
        // The popup is built before the transaction; unlike the delete and modal popups it gets no
        // back stack entry.
        redeemRewardDialogBox = RedeemRewardsDialog.newInstance(barCode, object : RedeemReward {
            override fun dismiss() {
                redeemRewardDialogBox.dismiss()
            }
        })
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("redeemRewardDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        redeemRewardDialogBox.show(ft, "redeemRewardDialog")
    }

    /**
     * use this function to display normal dialog box to user.
     */
    fun showDialogBox(
        title: Int,
        message: String? = null,
        positiveButton: Int? = null,
        positiveAction: () -> Unit = {},
        negativeButton: Int? = null,
        negativeAction: () -> Unit = {},
        cancellable: Boolean = true,
    ) {
        // title and button labels are string resource ids; a button is added only when its id is
        // non-null, and actions default to doing nothing.
        val builder = AlertDialog.Builder(requireContext()).setTitle(title)
        message?.let { builder.setMessage(it) }
        positiveButton?.let { builder.setPositiveButton(it) { _, _ -> positiveAction() } }
        negativeButton?.let {
            builder.setNegativeButton(it) { _, _ -> negativeAction() }
        }
        builder.setCancelable(cancellable).create()
        // builder.show() builds and shows its own dialog from the builder's settings, so the
        // cancellable flag set above still applies.
        builder.show()
    }

    fun showCustomYesNoAlertDialog(title: String, message: String, freezeFee: String? = null, callBack: () -> Any?) {
        // Declared as null first so the listener below can capture it before the popup exists; it
        // is assigned before show().
        var customDialog: DialogFragment? = null

        val yesNoOptions = object :YesNoOptions{
            // Declining also hides the loading indicator, since the caller may have shown it
            // before asking.
            override fun noButtonPressed() {
                customDialog?.dismiss()
                hideLoadingDialog()
            }

            override fun yesButtonPressed() {
                customDialog?.dismiss()
                // The value callBack returns is ignored.
                callBack()
            }
        }

        customDialog = CustomYesNoAlertDialogPopup.newInstance(
            title, message,yesNoOptions,freezeFee
        )

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("customDialog")
        if (prev != null) {
            ft.remove(prev)
        }

        customDialog?.show(ft, "customDialog")
    }

    /**
     * Shares the "customDialog" tag with showCustomYesNoAlertDialog, so opening either replaces
     * one of the other kind that is still showing.
     */
    fun showCustomAlertDialog(
        title: String,
        titleAllCaps: Boolean = false,
        message: String,
        phoneNumberTitle: String? = null,
        phoneNumber: String? = null,
        cancelText: String,
        hasLink: Boolean = false,
        hasAction: Boolean = false,
        actionText: String? = null,
        actionCallBack: (() -> Any?)? = null,
        cancelCallBack: (() -> Any?)? = null,
        boldSpan: String? = ""
    ) {
        var customDialog: DialogFragment? = null

        val parent = object :CustomPopUpParent{
            override fun callNumber(number: String) {
               // The number goes through filterNumbers before being placed in a tel: URI;
               // ACTION_DIAL opens the dialer with the number filled in and does not place the
               // call.
               val formatNumber = number.filterNumbers()
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$formatNumber"))
                startActivity(callIntent)
            }

            // Closing also hides the loading indicator before the optional cancelCallBack runs.
            override fun dismissPopUp() {
                customDialog?.dismiss()
                hideLoadingDialog()
                cancelCallBack?.invoke()
            }

            override fun actionButtonAction() {
                customDialog?.dismiss()
                actionCallBack?.invoke()
            }
        }

        // Arguments follow newInstance's order, not this method's: hasAction and actionText come
        // before cancelText, and parent before hasLink.
        customDialog = CustomAlertDialogPopup.newInstance(
            title, titleAllCaps, message, phoneNumberTitle, phoneNumber,hasAction, actionText, cancelText,
            parent, hasLink, boldSpan = boldSpan
        )

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("customDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        customDialog?.show(ft, "customDialog")
    }

    fun showScrollingHTMLDialog(
        title: String,
        titleAllCaps: Boolean,
        message: String,
        phoneNumberTitle: String?,
        phoneNumber: String?,
        cancelText: String,
        hasLink: Boolean = false,
        dismissAction: () -> Unit = {}
    ) {
        var htmlCustomDialog: DialogFragment? = null
        val parent = object :CustomPopUpParent{
            override fun callNumber(number: String) {
                val formatNumber = number.filterNumbers()
                val callIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$formatNumber"))
                startActivity(callIntent)
            }

            // dismissAction runs after the popup is dismissed.
            override fun dismissPopUp() {
                htmlCustomDialog?.dismiss()
                dismissAction()
            }

            override fun actionButtonAction() {
            }
        }

        // The two arguments after phoneNumber keep their default values
        htmlCustomDialog = CustomScrollingHTMLDialogPopup.newInstance(
            title, titleAllCaps, message, phoneNumberTitle, phoneNumber,
            cancelText = cancelText, parent = parent, hasLink = hasLink
        )
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("htmlCustomDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        htmlCustomDialog?.show(ft, "htmlCustomDialog")
    }

    /**
     * Walks the view tree recursively. Every view that is not an EditText, ViewGroups included,
     * gets a touch listener that hides the keyboard and returns false so the touch still reaches
     * normal click and scroll handling. EditTexts are skipped so tapping a field keeps the
     * keyboard, and any earlier touch listener on a covered view is replaced.
     */
    fun setupTapToDismissKeyboard(view: View) {

        if (view !is EditText) {
            view.setOnTouchListener { _, _ ->
                activity?.let { hideSoftKeyboard(it) }
                false
            }
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                val innerView = view.getChildAt(i)
                setupTapToDismissKeyboard(innerView)
            }
        }
    }

    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity
            .getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // hideSoftInputFromWindow needs the focused view's window token; when nothing has focus
        // the keyboard is left alone.
        if (activity.currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
        }
    }

    fun showSystemErrorDialog(callBack: () -> Unit
    ) {

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("system_error")

        // Unlike the other popups, an existing one is kept: when a "system_error" fragment is
        // present nothing is shown, the new callBack is not used and the transaction is never
        // committed.
        if (prev == null) {
            systemErrorDialog = SystemErrorDialog.newInstance(object : ReloadPopupInterface {
                // The reload path closes the popup and then runs callBack; dismissPopUp only
                // closes it.
                override fun reloadCall() {
                    systemErrorDialog.dismiss()
                    callBack()
                }

                override fun dismissPopUp() {
                    systemErrorDialog.dismiss()
                }
            })
            ft.addToBackStack(null)
            systemErrorDialog.show(ft, "system_error")
        }
    }

    fun showTransferInfoDialog(
        title: String,
        content: String,
        content2: String,
        boldSpan: String = "",
        actionButtonText: String,
        action: () -> Unit = {},
    ) {
        // Null first so the listener can capture it before assignment.
        var customDialog: DialogFragment? = null

        customDialog = ChangeHomeGymInfoDialog.newInstance(
            title, content, content2, boldSpan, actionButtonText,
            object : ChangeHomeGym {
                override fun dismiss() {
                    customDialog?.dismiss()
                }

                // selectPayment closes the popup and then runs action; dismiss only closes it.
                override fun selectPayment() {
                    customDialog?.dismiss()
                    action.invoke()
                }
            }
        )

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("ChangeHomeGymDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        customDialog?.show(ft, "ChangeHomeGymDialog")
    }

    fun showRewardProgressDialog(
        rewardDetailsInfo: RewardDetailsInfo?,
        badgeDetailsInfo: Badges?,
        checkIns: Int,
        animate: Boolean
    ) {
        var customDialog: DialogFragment? = null

        // Reward and badge info may be null and are passed through unchanged with checkIns and
        // animate; the only callback closes the popup.
        customDialog = CheckInTrackerDialog.newInstance(
            rewardDetailsInfo, badgeDetailsInfo, checkIns, animate,
            object : RewardTracker {
                override fun dismiss() {
                    customDialog?.dismiss()
                }
            }
        )

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("CheckInTrackerDialog")
        if (prev != null) {
            ft.remove(prev)
        }
        customDialog?.show(ft, "CheckInTrackerDialog")
    }

//  class success popup
    fun showClassSuccessDialog(
        dismissCallBack: (() -> Unit)? = null,
        title: String,
        description: String
    ) {
        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("class_success_popup")

        if (prev != null) {
            ft.remove(prev)
        }
        // The review check runs only when a dismissCallBack was supplied, and after that callback.
        classSuccessDialog = ClassSuccessPopup.newInstance(object : ClassSuccessInterface {
            override fun dismissPopUp() {
                classSuccessDialog.dismiss()
                dismissCallBack?.let {
                    it()
                    saveAndShowPopupData()
                }
            }
        }, title, description)
        ft.addToBackStack(null)
        classSuccessDialog.show(ft, "class_success_popup")
    }

    /**
     * Read-modify-write of the class counter; a missing key counts as 0, so the first call stores
     * 1. apply() writes in the background.
     */
    fun incrementClassCount() {
        val sharedPrefs = requireContext().getSharedPreferences("popup_prefs", Context.MODE_PRIVATE)
        val currentCount = sharedPrefs.getInt("amountOfClassesBooked", 0)
        val newCount = currentCount + 1
        sharedPrefs.edit().putInt("amountOfClassesBooked", newCount).apply()
        Log.d("SharedPrefs", "Class loaded count: $newCount")
    }

    /**
     * Shows the rating popup when at least 3 classes are counted and now is at or after the stored
     * next-prompt date. Example: count 3 with no date stored means the fallback date is now, so
     * the popup shows. The counter is not reset here, so past 3 only the date decides.
     */
    fun saveAndShowPopupData() {
        if (!isAdded) return
        val sharedPrefs = requireActivity().getSharedPreferences("popup_prefs", Context.MODE_PRIVATE)
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // The calendar holds the moment this method ran, so both new prompt dates count from then,
        // not from the tap.
        val calendar = Calendar.getInstance(Locale.US)
        val lastStoredDateStr = sharedPrefs.getString("nextReviewPromptDate", null)
        val lastStoredDate = try {
            // A missing or malformed date string throws ParseException, caught below; either way
            // the fallback is now, which passes the date test.
            dateFormat.parse(lastStoredDateStr ?: "") ?: Date()
        } catch (e: Exception) {
            Date()
        }

        val amountOfClassesBooked = sharedPrefs.getInt("amountOfClassesBooked", 0)
        val today = Date()
        // Date is Comparable, so >= compares the two instants.
        if (amountOfClassesBooked >= 3 && today >= lastStoredDate) {
            showInAppModalDialog({
                // Adding to DAY_OF_WEEK moves the date forward by days, so "later" postpones the
                // next prompt by 7 days.
                calendar.add(Calendar.DAY_OF_WEEK, 7)
                val newDate = dateFormat.format(calendar.time)
                val editor = sharedPrefs.edit()
                editor.putString("nextReviewPromptDate", newDate)
                editor.apply()
            }, {
                // Rating now starts the Play review flow and postpones the next prompt by 4
                // months.
                inAppRequest()
                calendar.add(Calendar.MONTH, 4)
                val newDate = dateFormat.format(calendar.time)
                val editor = sharedPrefs.edit()
                editor.putString("nextReviewPromptDate", newDate)
                editor.apply()
            }, {})
        } else {
            println("Review soon")
        }
    }

//    success popup
    fun showSuccessDialog(
        dismissCallBack: (() -> Unit)? = null,
        title: String,
        description: String
    ) {

        val ft = childFragmentManager.beginTransaction()
        val prev = childFragmentManager.findFragmentByTag("success_popup")

        if (prev != null) {
            ft.remove(prev)
        }
        // Same as showClassSuccessDialog but without the review check; the optional callback runs
        // after the popup closes.
        successDialog = SuccessPopup.newInstance(object : SuccessInterface {
            override fun dismissPopUp() {
                successDialog.dismiss()
                dismissCallBack?.let { it() }
            }
        }, title, description)
        ft.addToBackStack(null)
        successDialog.show(ft, "success_popup")
    }

}
