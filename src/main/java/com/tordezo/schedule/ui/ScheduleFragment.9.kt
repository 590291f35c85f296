package com.tordezo.schedule.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.tordezo.extensions.showSnackBar
import com.tordezo.pac.locations.PACKidScheduleAvailabilityRequest
import com.tordezo.pac.locations.PACKidsRequest
import com.tordezo.pac.members.PACDeleteKidsAppointmentRequest
import com.tordezo.pac.members.PACToDeleteKidsRequest
import com.tordezo.schedule.R
import com.tordezo.schedule.adapter.BookedAppointmentsCallback
import com.tordezo.schedule.databinding.PopUpUpgradeMembershipBinding
import com.tordezo.schedule.model.ScheduleCardInfo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.Minutes
import org.joda.time.format.DateTimeFormat

@AndroidEntryPoint
class ScheduleFragment : BaseFragment(), BookedAppointmentsCallback {
    private var duration = 60
    var startDate: String? = null
    private var savedLocation: String? = null
    private var schedule: TabLayout.Tab? = null

    @Inject
    lateinit var isBasicMembershipUseCase: IsBasicMembershipUseCase

    private var kidsSelected: MutableList<PACKidsRequest> = ArrayList()

    private lateinit var myCalendarDataSelection: ScheduleCardInfo

    private var showClasses: Boolean = false
    private var fromReschedule : Boolean? = null
    private lateinit var formattedDate : String
    private lateinit var cancelKidCareLatePopUp : DialogFragment
        private lateinit var kidsAppointmentList: List<ScheduleCardInfo>


    companion object {
        fun newInstance(
            savedLocation: String, fromReschedule: Boolean
        ): ScheduleFragment {
            val fragment = ScheduleFragment()
            val args = Bundle()
            args.putString("arg_tab_position", savedLocation)
            args.putBoolean("arg_from_reschedule", fromReschedule)
            fragment.arguments = args
            return fragment
        }
    }

    private fun createCancelKidCareLate(){
        cancelKidCareLatePopUp = CustomAlertDialogPopup.newInstance(
            getString(R.string.cancel_kidcare_title),
            resources.getString(R.string.late_cancel_kidcare_message),
            null,
            resources.getString(R.string.popup_cancel),
            resources.getString(R.string.popup_keep), object : ScheduleTabPopUpParent {
                override fun deleteButtonPressed() {
                    // All of the selection's kid appointments are cancelled together in one
                    // request.
                    val kidToDeleteList: MutableList<PACToDeleteKidsRequest> = mutableListOf()
                    for (kidAppointment in myCalendarDataSelection.kidAppIds) {
                        kidToDeleteList.add(
                            PACToDeleteKidsRequest(
                                kidAppointmentId = kidAppointment.kidAppointmentId
                            )
                        )
                    }
                    val deleteKidsAppointmentReq =
                        PACDeleteKidsAppointmentRequest.toDto(kidToDeleteList)
                    viewModel.deleteKidAppointment(viewModel.newClubAt, deleteKidsAppointmentReq)
                    cancelKidCareLatePopUp.dismiss()
                }

                override fun keepButtonPressed() {
                    cancelKidCareLatePopUp.dismiss()
                }
            }, false
        )
    }

    /**
     * Books kid care for every kid in kidsSelected at the start time of the tapped slot. When
     * dailyTaskTime is null nothing is requested and the button keeps its checked state.
     */
    fun bookKidcareClass(data: ScheduleCardInfo, button: RadioButton) {
        val pattern = "h:mma"
        var start: LocalTime
        // Splitting on " -" keeps the start of a range such as "9:00AM - 10:00AM". It is
        // lowercased before parsing with "h:mma" in English, giving 09:00, so selectedDate becomes
        // "<formattedDate> 09:00:00".
        val timeList = data.dailyTaskTime?.split(" -")
        timeList?.firstOrNull()?.let {
            val dateTimeFormatter =
                DateTimeFormat.forPattern(pattern).withLocale(Locale.ENGLISH)
            start = dateTimeFormatter.parseLocalTime(it.lowercase())
            val selectedDate = "$formattedDate ${start.toString("HH:mm:ss", Locale.US)}"
            val dateFormat = DateTimeFormat.forPattern("MM/dd/yyyy")
            // formattedDate must be in MM/dd/yyyy form, or parsing throws.
            val date = LocalDate.parse(formattedDate, dateFormat);
            var map : MutableMap<Int, Int> = mutableMapOf();
            // kidsAppointmentList is lateinit, so it has to be assigned before the loop reads it,
            // or the read throws.
            onKidAppointmentDataReceived()
            // Counts, per kid id, the existing bookings on the selected day. The time part of each
            // booking's startDate is dropped by parsing to a LocalDate.
            for (booking in kidsAppointmentList) {
                val dateFormat = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss")
                val bookingDate = LocalDate.parse(booking.startDate, dateFormat)
                if(bookingDate == date){
                    for (kid in booking.kidIds){
                        if(!map.containsKey(kid.toInt())){
                            map[kid.toInt()] = 1;
                        }else{
                            map[kid.toInt()] = map[kid.toInt()]!! + 1;
                        }
                    }
                }
            }

            // A kid who already has two kid care bookings on this date cannot book another
            if(map.maxByOrNull { it.value }?.value == 2){
                // Unchecks the button so the card does not show a booking that was never
                // requested.
                button.isChecked = false;
                showSnackBar(getString(R.string.kid_class_duration_exceeded), 1)
            }else{
                val availabilityRequest = PACKidScheduleAvailabilityRequest(
                    kids = kidsSelected,
                    desiredTime = selectedDate,
                    desiredDuration = duration
                )
                viewModel.addKidAppointment(viewModel.newClubAt, availabilityRequest)
            }
        }
    }

    private var bookButton: RadioButton? = null
    /**
     * Classes book directly. Kid care first asks for confirmation and needs at least one selected
     * kid. The button is remembered either way so later results can update it.
     */
    override fun bookButton(position: Int, data: ScheduleCardInfo, button: RadioButton) {
        if (showClasses) {
            viewModel.addClass(viewModel.newClubAt, data.classId)
        } else {
            if (kidsSelected.isNotEmpty()) {
                showKidCareConfirmationPopUp(data, button)
            } else {
                showSnackBar(getString(R.string.no_kids_selected))
                button.isChecked = false
            }
        }
        bookButton = button
    }

    override fun bookStationButton(position: Int, data: ScheduleCardInfo, button: RadioButton) {
        // Unchecked at once, since the booking happens in the station screen.
        button.isChecked = false
        // Duplicate images are dropped before serialising. HashSet does not keep their order.
        data.images = data.images?.toHashSet()?.toList()
        val intent = Intent(requireContext(), StudioBookStationScreen::class.java)
        intent.putExtra("data", Gson().toJson(data))
        // The request code tells this screen's result apart from 66 and 56.
        startActivityForResult(intent, 65)
    }

    override fun editBookingButton(position: Int, data: ScheduleCardInfo, button: Button) {
        data.images = data.images?.toHashSet()?.toList()
        val intent = Intent(requireContext(), EditBookingScreen::class.java)
        intent.putExtra("data", Gson().toJson(data))
        intent.putExtra("position", position)
        startActivityForResult(intent, 66)
    }

    override fun cancelButton(position: Int, data: ScheduleCardInfo) {
        // Stored for createCancelKidCareLate, whose delete handler reads it.
        myCalendarDataSelection = data
        if (!data.allowMemberScheduling && data.groupFitnessClass == true) {
            viewModel.deleteClass(viewModel.newClubAt, myCalendarDataSelection.classId, myCalendarDataSelection.isWaitlisted)
        } else if (myCalendarDataSelection.isKidCare == "isKidCare") {
            if (!data.startDate.isNullOrBlank()) {
                val today = LocalDateTime()
                // startDate is parsed as an ISO local date-time, and a malformed value throws.
                val appointmentDateTime = LocalDateTime(data.startDate)
                // Whole minutes from now to the start, negative if it has passed. For example, 150
                // minutes gives 2.5 hours, which counts as late (popup 2).
                val minutes = Minutes.minutesBetween(today, appointmentDateTime).minutes
                val hours = minutes.toFloat() / 60
                if (4 >= hours) {
                    showPopUp(2)
                } else {
                    showPopUp(1)
                }
            } else {
                // Without a start date, the cancellation is treated as not late.
                showPopUp(1)
            }
        } else if (myCalendarDataSelection.isKidCare == "isClasses") {
            if (data.isPremium){
                showPopUp(0)
            }else{
                showPopUp(4)
            }

        } else {
            showPopUp(3)
        }
    }

    fun capitalize(str: String): String {
        // Runs of whitespace collapse to single spaces, so "  yoga   flow" becomes "Yoga Flow".
        // Only the first letter of each word changes. Blank input returns "".
        val words = str.trim().split("\\s+".toRegex())
        val capitalizedWords = words.map { word ->
            if (word.isNotEmpty()) {
                val firstLetter =
                    if (word[0].isLowerCase()) word[0].titlecase(Locale.ROOT) else word[0].toString()
                val restOfWord = word.substring(1)
                firstLetter + restOfWord
            } else {
                word
            }
        }
        return capitalizedWords.joinToString(" ")
    }

    private fun showMembershipUpgradePopup() {
        val binding = PopUpUpgradeMembershipBinding.inflate(layoutInflater)
        val alertDialog = AlertDialog.Builder(requireContext()).setView(binding.root).create()
        alertDialog.show()

        binding.btnCancel.setOnClickListener{
            alertDialog.dismiss()
        }
        binding.icClose.setOnClickListener{
            alertDialog.dismiss()
        }
        binding.btnOk.setOnClickListener{
            alertDialog.dismiss()
            // Only the OK button navigates; cancel and close just dismiss.
            sharedViewModel.setNavigationDestination(11)
        }
    }

    override fun classDetails(cardInfo: ScheduleCardInfo, button: RadioButton) {
        var images = ArrayList<String>()
        var videos = ArrayList<String>()
        cardInfo.images?.toHashSet()?.toList()?.forEach {
            // Null URLs become "", so each list keeps one entry per item.
            images.add(it.imageUrl ?: "")
        }
        cardInfo.video?.forEach {
            videos.add(it.videoUrl ?: "")
        }
        val classesDetailIntent = Intent(context, ClassDetailsActivity::class.java)
        classesDetailIntent.putExtra("class_detail", cardInfo)
        classesDetailIntent.putStringArrayListExtra("images", images)
        classesDetailIntent.putStringArrayListExtra("videos", videos)
        classesDetailIntent.putExtra("bookButtonChecked", button.isChecked)
        classesDetailIntent.putExtra("trainer_id", cardInfo.trainerId)
        bookButton = button
        startActivityForResult(classesDetailIntent, 56)
    }

    override fun onResume() {
        super.onResume()
        trackPageView(requireActivity(), "Schedule")
    }


}
