package com.tordezo.schedule.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.tordezo.pac.members.PACDeleteKidsAppointmentRequest
import com.tordezo.pac.members.PACToDeleteKidsRequest
import com.tordezo.pac.models.locations.GymLocation
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.model.Kid
import com.tordezo.schedule.model.ScheduleCardInfo
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.jvm.internal.Ref

@AndroidEntryPoint
class ScheduleFragment : BaseFragment(), BookedAppointmentsCallback {
    private lateinit var schedule: TabLayout.Tab
    private lateinit var dateLabel: TextView

    private lateinit var classesOrAppointmentsLabel: TextView
    private lateinit var classesResultsLabel: TextView
    private lateinit var buttonFilterLayout: ViewGroup
    private lateinit var cancelClassPopup: DialogFragment
    private lateinit var cancelFitnessClassPopup: DialogFragment
    private lateinit var cancelPtPopup: DialogFragment
    private lateinit var cancelKidCarePopUp: DialogFragment
    private lateinit var cancelKidCareLatePopUp: DialogFragment


    companion object {
        private const val ARG_TAB_POSITION = "arg_tab_position"
        private const val ARG_FROM_RESCHEDULE = "arg_from_reschedule"
        fun newInstance(savedLocation: String, fromReschedule: Boolean): ScheduleFragment {
            val scheduleFragment = ScheduleFragment()
            val args = Bundle()
            // The location string is stored under ARG_TAB_POSITION.
            args.putString(ARG_TAB_POSITION, savedLocation)
            args.putBoolean(ARG_FROM_RESCHEDULE, fromReschedule)
            scheduleFragment.arguments = args
            return scheduleFragment
        }
    }



    private var tabPosition: Int = 0
    private var showClasses = true
    private lateinit var myCalendarDataSelection: ScheduleCardInfo

    private fun showGymSchedule() {
        schedule.select()
        tabPosition = 1
        viewModel.setDesiredTab(tabPosition)
        // Only the KidCare navigation functions set showClasses to false, and nothing here sets it
        // back to true.
        if (showClasses) {
            classesOrAppointmentsLabel.text = getString(R.string.classes)
        } else {
            classesOrAppointmentsLabel.text = getString(R.string.kidcare)
        }
        classesResultsLabel.visibility = View.VISIBLE
        buttonFilterLayout.visibility = View.VISIBLE
        fillScheduleList()
    }



    /**
     * 0 shows My Calendar and 1 shows the gym schedule. Any other value renders nothing.
     */
    private fun renderTabPosition() {
        when (tabPosition) {
            0 -> showMyCalendar()
            1 -> showGymSchedule()
        }
    }

    /**
     * Navigates to the Gym Schedule tab from another part of the app.
     * @param gymLocation The location to show the gym schedule for.
     */
    fun goToGymScheduleTab(gymLocation: GymLocation) {
        viewModel.setDesiredTab(1)
        // The pending state and location take effect together, only when applyPendingChanges runs.
        viewModel.filterDelegate.pushPendingState(0)
        viewModel.filterDelegate.pushPendingChange(gymLocation)
        viewModel.filterDelegate.applyPendingChanges()
    }

    /**
     * Navigates to the Gym Schedule tab for the user's home/main club.
     */
    fun goToHomeGymScheduleTab() {
        viewModel.setDesiredTab(1)
        // An empty-string default is used, so this value is never null when read through this
        // call.
        val mainClubId = sharedPreferences.getString("savedClubId", "")
        if (mainClubId != null) {
            viewModel.setLocation(mainClubId)
        }
        // Unlike the other navigation functions, this one pushes the pending state without
        // applying it.
        viewModel.filterDelegate.pushPendingState(0)
    }

    /**
     * Navigates to the "My Calendar" tab from another part of the app.
     */
    fun goToMyCalendarTab() {
        viewModel.setDesiredTab(0)
    }

    /**
     * Navigates to the Gym Schedule tab showing the KidCare schedule.
     */
    fun goToKidCareSchedule() {
        viewModel.setDesiredTab(1)
        showClasses = false
        viewModel.filterDelegate.pushPendingState(2)
        viewModel.filterDelegate.applyPendingChanges()
    }

    /**
     * The KidCare state is applied before the filters activity starts.
     */
    fun goToKidCareFilters(){
        viewModel.setDesiredTab(1)
        showClasses = false
        viewModel.filterDelegate.pushPendingState(2)
        viewModel.filterDelegate.applyPendingChanges()

        //open the filters
        val intent = Intent(context, ScheduleFiltersActivity::class.java)

        startActivity(intent)
    }

    /**
     * Returns the back stack entry id from show(). Any type other than 0–4 shows nothing and
     * returns null.
     */
    private fun showPopUp(popUpType: Int): Int? {
        when (popUpType) {
            // The class popup is rebuilt on every call, so its message uses the current selection.
            // The other popups must already have been created, or their lateinit fields throw when
            // read.
            0, 4 -> { // class
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val prev = childFragmentManager.findFragmentByTag("cancelClassPopup")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                // Adding to the back stack lets Back dismiss the dialog by popping this
                // transaction.
                fragmentTransaction.addToBackStack(null)
                createCancelClassPopUp()
                return cancelClassPopup.show(fragmentTransaction, "cancelClassPopup")
            }
            3 -> { // pt
                val fragmentTransaction = childFragmentManager.beginTransaction()
                // PT shares the "cancelClassPopup" tag with the class popup, so showing either one
                // removes the other.
                val prev = childFragmentManager.findFragmentByTag("cancelClassPopup")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                return cancelPtPopup.show(fragmentTransaction, "cancelClassPopup")
            }
            1 -> { // kiddie
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val prev = childFragmentManager.findFragmentByTag("cancelKidCare")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                return cancelKidCarePopUp.show(fragmentTransaction, "cancelKidCare")
            }

            2 -> { // kiddie
                val fragmentTransaction = childFragmentManager.beginTransaction()
                val prev = childFragmentManager.findFragmentByTag("cancelKidCareLate")
                if (prev != null) {
                    fragmentTransaction.remove(prev)
                }
                fragmentTransaction.addToBackStack(null)
                return cancelKidCareLatePopUp.show(fragmentTransaction, "cancelKidCareLate")
            }

            else -> {}
        }
        return null
    }
    private fun showKidCareConfirmationPopUp(
        selection: ScheduleCardInfo,
        mycheckbox: RadioButton
    ) {
        val currentDateString = dateLabel.text.toString()
        // Throws if the selection has no dailyTaskTime.
        val timeAndTrainerText = selection.dailyTaskTime!!
        val kidsList: List<Kid> = viewModel.filterDelegate.currentState.kidcareCriteria.kids
        // Joins the names with newlines and no trailing separator. Kids A and B give "A\nB", and
        // an empty list gives an empty string.
        var kidsListDisplayString = ""
        kidsList.forEachIndexed { index, kid ->
            kidsListDisplayString += kid.name
            if (index < kidsList.size - 1) {
                kidsListDisplayString += "\n"
            }
        }
        // The callback holds the reference so it sees the popup assigned below
        val kidcareConfirmationPopUp = Ref.ObjectRef<DialogFragment>()
        kidcareConfirmationPopUp.element = DialogFragment()
        kidcareConfirmationPopUp.element = KidcareConfirmationPopUp.newInstance(
            currentDateString,
            timeAndTrainerText,
            kidsListDisplayString,
            KidCareConfirmationParentCallback(mycheckbox, kidcareConfirmationPopUp, this, selection)
        )
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Any confirmation dialog already showing under this tag is removed before the new one is
        // added.
        val prev = childFragmentManager.findFragmentByTag("confirmKidCarePopUp")
        prev?.let {
            fragmentTransaction.remove(it)
        }
        fragmentTransaction.addToBackStack(null)
        kidcareConfirmationPopUp.element.show(
            fragmentTransaction,
            "confirmKidCarePopUp"
        )
    }
    private fun createCancelClassPopUp() {
        val title = resources.getString(R.string.cancel_class_title)
        var message = resources.getString(R.string.cancel_class_message)
        val cancel = resources.getString(R.string.popup_cancel)
        val keep = resources.getString(R.string.popup_keep)

        // WAITLIST LOGIC: If waitlisted, skip late cancellation logic, return to origin message
        if (::myCalendarDataSelection.isInitialized && isLateCancellation(myCalendarDataSelection.startDate) && !myCalendarDataSelection.isWaitlisted) {
            if (myCalendarDataSelection.isPremium) {
                message = resources.getString(R.string.late_cancel_class_message)
            }
        }

        cancelClassPopup = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            // myCalendarDataSelection is read when the button is pressed, not when the popup is
            // built, so it must be initialized by then.
            override fun deleteButtonPressed() {
                viewModel.deleteClass(viewModel.newClubAt, myCalendarDataSelection.classId, myCalendarDataSelection.isWaitlisted)
                cancelClassPopup.dismiss()
            }

            override fun keepButtonPressed() {
                cancelClassPopup.dismiss()
            }
        }, false)
    }

    /**
     * Parses the start time in the device's default time zone and returns true when it is 12 hours
     * away or less. A class starting at 20:00, checked at 09:00, is 11.0 hours away and counts as
     * late. A class that has already started gives a negative value and also counts as late. Input
     * that does not match the pattern throws ParseException.
     */
    private fun isLateCancellation(classTime: String): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        val date = sdf.parse(classTime)
        val today = Date()
        val hours = (date.time - today.time) / (1000 * 60 * 60).toDouble()
        return hours <= 12
    }

    private fun createCancelFitnessClassPopUp() {
        val title = resources.getString(R.string.remove_fitness_class)
        val message = resources.getString(R.string.remove_fitness_class_description)
        val cancel = resources.getString(R.string.popup_delete)
        val keep = resources.getString(R.string.popup_keep)

        cancelFitnessClassPopup = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            override fun deleteButtonPressed() {
                viewModel.deleteClass(viewModel.newClubAt, myCalendarDataSelection.classId, myCalendarDataSelection.isWaitlisted)
                cancelFitnessClassPopup.dismiss()
            }

            override fun keepButtonPressed() {
                cancelFitnessClassPopup.dismiss()
            }
        })
    }

    private fun createCancelPTPopUp() {
        val title = resources.getString(R.string.cancel_pt_title)
        val message = resources.getString(R.string.cancel_pt_message)
        val cancel = resources.getString(R.string.popup_delete)
        val keep = resources.getString(R.string.popup_keep)

        cancelPtPopup = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            override fun deleteButtonPressed() {
                viewModel.deletePtAppointment(myCalendarDataSelection.classId)
                cancelPtPopup.dismiss()
            }

            override fun keepButtonPressed() {
                cancelPtPopup.dismiss()
            }
        })
    }

    private fun createCancelKidCare() {
        val title = getString(R.string.cancel_kidcare_title)
        val message = getString(R.string.cancel_kidcare_message)

        val cancel = resources.getString(R.string.popup_cancel)
        val keep = resources.getString(R.string.popup_keep)

        cancelKidCarePopUp = CustomAlertDialogPopup.newInstance(title, message, null, cancel, keep, object : ScheduleTabPopUpParent {
            override fun deleteButtonPressed() {
                // Builds one request with one entry per kid appointment id. With no ids, a request
                // with no entries is still sent.
                val listOfAppointmentsToDelete = ArrayList<PACToDeleteKidsRequest>()

                for (kp in myCalendarDataSelection.kidAppIds) {
                    listOfAppointmentsToDelete.add(PACToDeleteKidsRequest(kp.kidAppointmentId))
                }
                val deleteKidsAppointmentRequest = PACDeleteKidsAppointmentRequest.toDto(listOfAppointmentsToDelete)
                viewModel.deleteKidAppointment(viewModel.newClubAt, deleteKidsAppointmentRequest)
                cancelKidCarePopUp.dismiss()
            }

            override fun keepButtonPressed() {
                cancelKidCarePopUp.dismiss()
            }
        }, false)
    }
}
