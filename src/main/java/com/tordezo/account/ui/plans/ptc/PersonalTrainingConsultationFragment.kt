/*
 * Runs a booking or rescheduling flow for a personal training consultation inside a bottom sheet
 * that is non-cancelable, full height and not draggable. Booking parameters are read from the
 * arguments once in onCreateView and passed to the view model whenever a calendar date is chosen.
 * The view model's viewState drives what is shown: Loading hides the lists, Ready fills the time
 * and trainer adapters, ConfirmAppointment opens a confirm dialog, PTCConfirmationLoading hands
 * off to PTCConfirmationDialog, and ConfirmationDone closes the sheet. Moves to other screens go
 * through sharedViewModel.setNavigationDestination.
 */
package com.tordezo.account.ui.plans.ptc

import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.tordezo.SharedViewModel
import com.tordezo.account.R
import com.tordezo.account.databinding.FragmentPersonalTrainingConsultationBinding
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewState.ConfirmAppointment
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewState.ConfirmationDone
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewState.Error
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewState.Loading
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewState.NotOpenAppointments
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewState.PTCConfirmationLoading
import com.tordezo.account.ui.plans.ptc.PersonalTrainingConsultationViewState.Ready
import dagger.hilt.android.AndroidEntryPoint
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.LocalDate

@AndroidEntryPoint
/**
 * Bottom sheet dialog fragment for booking personal training consultation sessions.
 * 
 * This fragment hosts the appointment booking UI flow including:
 * - VasaCalendarView for date selection
 * - TimeAdapter for available appointment slots
 * - TrainersAdapter for trainer selection
 * 
 * The fragment displays as a full-height bottom sheet when shown as a dialog.
 * 
 * @see PersonalTrainingConsultationViewModel for appointment booking logic
 * @see OpenAppointmentTimeHolder.SlotTimeCallback for time selection events
 */
class PersonalTrainingConsultationFragment : Hilt_PersonalTrainingConsultationFragment(),
    ActivityResultCallback<Boolean> {
    /**
     * Resolved through Hilt and scoped to this fragment. It owns the viewState that every UI
     * branch below reacts to.
     */
    private val viewModel
            by viewModels<PersonalTrainingConsultationViewModel>()

    /**
     * Resolved through Koin, unlike the Hilt-provided viewModel above. It is used only to request
     * navigation destinations.
     */
    private val sharedViewModel by viewModel<SharedViewModel>()

    private var requestPermissionLauncher: ActivityResultLauncher<String>? = null

    private lateinit var binding: FragmentPersonalTrainingConsultationBinding

    /**
     * The fields from here to gymLocation are filled from the arguments in onCreateView. If
     * arguments is null, each becomes null, overwriting the initial false and -1.
     */
    private var trainerId: String? = null
    private var dateBooked: String? = null
    private var gymId: String? = null
    private var clubAt: String? = null
    private var scheduleWarning: AlertDialog? = null
    /**
     * Nullable, so checks use "== true" and "?: false" rather than reading it directly.
     */
    private var isReschedule: Boolean? = false
    private var originalId: Int? = -1
    private var gymLocation: String? = null

    /**
     * Gets the Boolean result. On true, it calls only when the current state is
     * NotOpenAppointments with a non-null phone number; any other state makes it do nothing. On
     * false, it closes both the warning and the sheet.
     */
    override fun onActivityResult(result: Boolean) {
        if (result) {
            (viewModel.viewState.value as? NotOpenAppointments)?.vasaPhoneNumber?.let {
                doOnPermissionsGranted(it)
            }
        } else {
            doOnPermissionsDenied()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPersonalTrainingConsultationBinding.inflate(layoutInflater, container, false)
        // The defaults apply when a key is missing, so a bundle without TRAINER_ID still yields
        // "-1". That value is non-null, so it still reaches validateTrainerAvailability below.
        trainerId = arguments?.getString(TRAINER_ID, DEFAULT_TRAINER_ID)
        dateBooked = arguments?.getString(DATE_BOOKED, null)
        gymId = arguments?.getString(GYM_ID, "")
        gymLocation = arguments?.getString(GYM_LOCATION, "")
        isReschedule = arguments?.getBoolean(IS_RESCHEDULE, false)
        originalId = arguments?.getInt(APPOINTMENT_ID, -1)
        clubAt = arguments?.getString(CLUB_AT, "")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back presses and outside touches cannot close the sheet. It closes only through the
        // cancel button, ConfirmationDone, the error dialog's OK, or a denied result.
        setCancelable(false)
        // Both adapters are handed the view model. Their lists arrive later through Ready states.
        binding.times.adapter = TimeAdapter(viewModel)
        binding.trainers.adapter = TrainersAdapter(viewModel)

        viewModel.viewState.observe(this) { response ->
            when (response) {
                is Loading -> {
                    handleLoadingState()
                }

                is PTCConfirmationLoading -> {
                    confirmationDialogDisplay()
                }

                is ConfirmAppointment -> {
                    confirmDialog(response)
                }

                is Ready -> {
                    handleReadyState(response)
                }

                is ConfirmationDone -> {
                    dismiss()
                }

                is NotOpenAppointments -> {
                    // Kept in a field so doOnPermissionsDenied can dismiss it. Its OK button
                    // closes the warning and requests destination 3 from sharedViewModel.
                    scheduleWarning = AlertDialog.Builder(requireContext())
                        .setTitle(Html.fromHtml(getString(R.string.reschedule_warning_header)))
                        .setMessage(getString(R.string.not_open_appointments,response.vasaPhoneNumber))
                        .setPositiveButton(getString(R.string.label_ok)) { dialog, _ ->
                            dialog.dismiss()
                            sharedViewModel.setNavigationDestination(3)
                        }
                        .create()
                    scheduleWarning?.show()
                }

                is Error -> {
                    // OK closes both the error dialog and the sheet, so an error ends the flow.
                    val errorDialog = AlertDialog.Builder(requireContext())
                        .setMessage(response.error.message)
                        .setPositiveButton(getString(R.string.label_ok)) { dialog, _ ->
                            dialog.dismiss()
                            dismiss()
                        }
                        .create()
                    errorDialog.show()
                }

                else -> { /* Ignore idle state */ }
            }
        }

        binding.vasaCalendarView.setVasaCalendarEvents(object :
            VasaCalendarView.VasaCalendarEvents {
            override fun onDateSelected(date: LocalDate) {
                // Each date tap refetches with the same argument-derived trainer, date, gym and
                // reschedule flag.
                viewModel.getOpenAppointments(date, trainerId, dateBooked, gymId, isReschedule)
            }
        })

        binding.cancelBookSession.setOnClickListener {
            dismiss()
        }

        binding.locationHyperlink.setOnClickListener {
            sharedViewModel.setNavigationDestination(14)
        }

        // Initial fetch for the calendar's preselected date, if it has one, so slots can load
        // before any tap.
        binding.vasaCalendarView.selectedDate?.let {
            viewModel.getOpenAppointments(it, trainerId, dateBooked, gymId, isReschedule)
        }

        // Runs only when trainerId is non-null, which happens whenever arguments exist.
        trainerId?.let { viewModel.validateTrainerAvailability(it, dateBooked) }
    }

    private fun doOnPermissionsGranted(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_CALL)
        // Removes only parentheses and dashes, while spaces remain. For example, "(123) 456-7890"
        // becomes "123 4567890". ACTION_CALL places the call directly instead of opening the
        // dialer.
        val phoneNumberCleaned = phoneNumber.replace("(", "")
            .replace(")", "")
            .replace("-", "")
        intent.data = Uri.parse("tel:${phoneNumberCleaned}")
        startActivity(intent)
    }

    /**
     * Picks one of three layouts from the Ready state. With no open appointments, only the empty
     * message shows. With appointments but none selected, only the times list shows. With one
     * selected, both the times and trainers lists show. The spinner is hidden in all three.
     */
    private fun handleReadyState(response: Ready) {

        binding.loading.visibility = View.GONE
        binding.location.text = getString(R.string.ptc_location, response.homeGym)
        // Must run after the homeGym text is set above. setupRescheduleView replaces the location
        // with gymLocation, and doing it first would let homeGym overwrite it.
        if (isReschedule == true){
            setupRescheduleView()
        }

        if (response.openAppointments.isEmpty()) {
            binding.noOpenAppointments.visibility = View.VISIBLE
            binding.selectAppointment.visibility = View.GONE
            binding.times.visibility = View.GONE
            binding.trainers.visibility = View.GONE
            binding.trainersHeader.visibility = View.GONE
        } else {
            if (response.appointmentSelected) {
                binding.noOpenAppointments.visibility = View.GONE
                binding.selectAppointment.visibility = View.VISIBLE
                binding.times.visibility = View.VISIBLE
                binding.trainers.visibility = View.VISIBLE
                binding.trainersHeader.visibility = View.VISIBLE
            } else {
                binding.noOpenAppointments.visibility = View.GONE
                binding.selectAppointment.visibility = View.VISIBLE
                binding.times.visibility = View.VISIBLE
                binding.trainers.visibility = View.GONE
                binding.trainersHeader.visibility = View.GONE
            }

        }

        (binding.times.adapter as? TimeAdapter)?.submitList(response.openAppointments)
        // The copy gives the adapter a new list object on every Ready. notifyDataSetChanged then
        // forces every trainer row to rebind, even when the contents are equal.
        val list = response.trainers.toMutableList()
        (binding.trainers.adapter as? TrainersAdapter)?.submitList(list)
        (binding.trainers.adapter as? TrainersAdapter)?.notifyDataSetChanged()
    }

    /**
     * Hides the hyperlink that would request destination 14, because rescheduling shows the
     * gymLocation passed in.
     */
    private fun setupRescheduleView() {
        binding.title.text = getString(R.string.reschedule_appointment_title)
        binding.location.text = getString(R.string.ptc_location, gymLocation)
        binding.locationHyperlink.visibility = View.GONE
        binding.cancelBookSession.text = getString(R.string.back_button)
    }

    /**
     * Leaves only the spinner visible until the next Ready replaces the lists.
     */
    private fun handleLoadingState() {
        binding.times.visibility = View.GONE
        binding.trainers.visibility = View.GONE
        binding.loading.visibility = View.VISIBLE
        binding.trainersHeader.visibility = View.GONE
        binding.noOpenAppointments.visibility = View.GONE
        binding.selectAppointment.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        (this.dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Runs on show, once the sheet container exists. It finds Material's design_bottom_sheet
        // view, stretches it to full height, disables dragging and expands it.
        dialog.setOnShowListener { dialogInterface ->
            val sheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet =
                sheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            bottomSheet?.let { sheet ->
                val behavior = BottomSheetBehavior.from(sheet)
                setupFullHeight(sheet)

                behavior.isDraggable = false
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }

        }
        return dialog
    }

    private fun setupFullHeight(bottomSheet: View) {
        // The params are changed and then reassigned so the view requests a new layout at
        // MATCH_PARENT height.
        val layoutParams = bottomSheet.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        bottomSheet.layoutParams = layoutParams
    }

    private fun confirmDialog(message: ConfirmAppointment) {
        // Uses the framework AlertDialog with a custom layout, unlike the AppCompat dialogs above.
        // A touch outside cancels it.
        val dialog = android.app.AlertDialog.Builder(context).create()

        val dialogLayout =
            LayoutInflater.from(context).inflate(R.layout.dialog_custom, null)
        val cancelButton = dialogLayout.findViewById<MaterialButton>(R.id.cancel_Button)
        val actionButton = dialogLayout.findViewById<MaterialButton>(R.id.popup_action_button)
        val header = dialogLayout.findViewById<TextView>(R.id.title)
        val confirm = dialogLayout.findViewById<TextView>(R.id.message)
        val location = dialogLayout.findViewById<TextView>(R.id.secondary_message)

        cancelButton.text = getString(R.string.cancel)
        actionButton.text = getString(R.string.confirm)

        cancelButton.visibility = View.VISIBLE
        actionButton.visibility = View.VISIBLE
        confirm.visibility = View.VISIBLE
        location.visibility = View.VISIBLE

        header.text = getString(R.string.confirm_appointment)

        val appointment = SpannableStringBuilder(getString(
            R.string.appointment_time) + " " + message.humanReadableDate)

        // Bolds characters 0 to 17 of the label-plus-date text.
        confirm.text = appointment.boldSpan(17)

        // With a location, the address reads "label city, state", then a line break and
        // addressLine1. Without one, it falls back to safeLocation.
        val confirmAddress = if (message.location != null) {
            "${getString(R.string.vasa_location)} ${message.location?.city}, ${message.location?.state}\n${message.location?.addressLine1}"
        } else {
            "${getString(R.string.vasa_location)} ${message.safeLocation}"
        }

        val vasaAddress = SpannableStringBuilder(confirmAddress)
        // Same rule as above with 14 characters, cut to the text's length: with no location the
        // label stands alone.
        location.text = vasaAddress.boldSpan(minOf(14, vasaAddress.length))

        cancelButton.setOnClickListener { dialog.cancel() }
        // Confirming starts openPTCConfirmation and closes this dialog. The viewState it produces
        // decides the next screen.
        actionButton.setOnClickListener {
            viewModel.openPTCConfirmation()
            dialog.cancel()
        }

        dialog.setView(dialogLayout)
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }

    /**
     * The TypefaceSpan(Typeface) constructor requires API 28, hence the annotation. The span
     * covers index 0 to endSpan. SPAN_EXCLUSIVE_INCLUSIVE also bolds text inserted at the span's
     * end. The same Spannable is returned for chaining.
     */
    @RequiresApi(Build.VERSION_CODES.P)
    private fun Spannable.boldSpan(endSpan: Int):Spannable {
        this.setSpan(
            TypefaceSpan(Typeface.create( ResourcesCompat.getFont(
                requireContext(),
                com.tordezo.core.R.font.montserrat_bold
            ), Typeface.NORMAL)),
            0, endSpan,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        return this
    }

    private fun confirmationDialogDisplay() {
        // Shown on the activity's fragment manager rather than this sheet's children, so it is not
        // tied to this sheet. A null id or flag is sent as -1 or false.
        val bottomSheetFragment = PTCConfirmationDialog()

        val bundle = Bundle()
        // Uses the literal key "ORIGINAL_APPOINTMENT_ID", not APPOINTMENT_ID, so it must match
        // what PTCConfirmationDialog reads.
        bundle.putInt("ORIGINAL_APPOINTMENT_ID", originalId ?: -1)
        bundle.putBoolean(IS_RESCHEDULE, isReschedule ?: false)

        bottomSheetFragment.arguments = bundle
        bottomSheetFragment.show(
            requireActivity().supportFragmentManager,
            PTCConfirmationDialog::class.simpleName
        )
    }

    private fun doOnPermissionsDenied() {
        scheduleWarning?.dismiss()
        dismiss()
    }

    /**
     * Argument keys that callers must use when building this fragment's bundle. DEFAULT_TRAINER_ID
     * is the fallback when TRAINER_ID is absent.
     */
    companion object {
        val TAG = PersonalTrainingConsultationFragment::class.java.simpleName

        const val DEFAULT_TRAINER_ID = "-1"
        const val TRAINER_ID = "TRAINER_ID"
        const val DATE_BOOKED = "DATE_BOOKED"
        const val GYM_ID = "GYM_ID"
        const val IS_RESCHEDULE = "IS_RESCHEDULE"
        const val APPOINTMENT_ID = "APPOINTMENT_ID"
        const val CLUB_AT = "CLUB_AT"
        /**
         * The key's value is "GYM_LOCATIONS", not the constant's name, so callers should use the
         * constant itself.
         */
        const val GYM_LOCATION = "GYM_LOCATIONS"
    }
}
