/*
 * Shows a full-width, non-cancellable dialog that submits a personal training appointment, either
 * new or rescheduled, and then displays the confirmed booking. It reads the original appointment
 * id, the reschedule flag and a club value from its arguments. The first member state from the
 * view model triggers one submission, guarded by a flag kept in saved instance state. The view
 * model's view state then drives the layout: idle and loading show only a progress indicator, a
 * confirmation fills in the details, and an error shows an alert that closes the dialog. Results
 * go to the hosting activity through the nested callback interface, if the activity implements it.
 */
package com.tordezo.account.ui.plans.ptc

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.tordezo.account.R
import com.tordezo.account.databinding.ConfirmationPtcDialogBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PTCConfirmationDialog: Hilt_PTCConfirmationDialog() {

    /**
     * Argument keys that callers put into this dialog's arguments bundle; SUBMITTED is private
     * because it is used only for saved instance state.
     */
    companion object {
        const val ORIGINAL_APPOINTMENT_ID = "ORIGINAL_APPOINTMENT_ID"
        const val IS_RESCHEDULE = "IS_RESCHEDULE"
        const val CLUB_AT = "CLUB_AT"
        private const val SUBMITTED = "SUBMITTED"
    }

    private lateinit var viewComponent: ConfirmationPtcDialogBinding
    private val viewModel: PersonalTrainingConsultationViewModel by viewModels()
    /**
     * Nullable because arguments?.getInt yields null when the dialog has no arguments; -1 is used
     * when the key is absent.
     */
    private var originalAppointmentId: Int? = -1
    private var isReschedule: Boolean? = false
    private var clubAt = ""
    /**
     * LiveData replays its latest value to a newly registered observer, so after recreation the
     * state observer would fire again; this flag, restored from the bundle, stops a second
     * submission.
     */
    private var submitted = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(SUBMITTED, submitted)
    }


    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog's window exists by then; full width, with height
        // following the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

     override fun onCreateView(
         inflater: LayoutInflater,
         container: ViewGroup?,
         savedInstanceState: Bundle?
     ): View {
        viewComponent = ConfirmationPtcDialogBinding.inflate(layoutInflater, container, false)
         originalAppointmentId = arguments?.getInt(ORIGINAL_APPOINTMENT_ID, -1)
         isReschedule = arguments?.getBoolean(IS_RESCHEDULE, false)
         // toString on a null result gives the text "null", so clubAt is "null" rather than empty
         // when there are no arguments.
         clubAt = arguments?.getString(CLUB_AT, "").toString()
         return viewComponent.root
     }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        submitted = savedInstanceState?.getBoolean(SUBMITTED, false) ?: false
        // Back presses and outside taps cannot close the dialog, so it closes only from the error
        // alert or through the host's handling of the callbacks.
        isCancelable = false

        viewModel.viewState.observe(this) { state ->
            when (state) {
                is PersonalTrainingConsultationViewState.ConfirmAppointment -> handleDoneState(
                    state
                )
                is PersonalTrainingConsultationViewState.PTCConfirmationLoading -> handleLoadingState()
                is PersonalTrainingConsultationViewState.Idle -> handleLoadingState()
                is PersonalTrainingConsultationViewState.Error -> {
                    // Clears the background and hides the progress indicator so that only the
                    // alert is visible over the screen.
                    viewComponent.root.setBackgroundColor(android.graphics.Color.TRANSPARENT)
                    viewComponent.progress.setVisibility(View.GONE)
                    val alert = AlertDialog.Builder(requireContext())
                        .setMessage(state.error.message)
                        .setPositiveButton(
                            getString(R.string.label_ok),
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                // Dismisses the alert first and then this dialog, so an error
                                // always ends the flow.
                                dismiss()
                            })
                        .create()
                    alert.show()
                }
                else -> {}
            }
        }

        // Submits the appointment once the member's state is available
        viewModel.state.observe(this) { state ->
            if (submitted) return@observe
            submitted = true
            if (isReschedule == true) {
                // The submission runs only once, on the first emission of state, even across
                // recreation. A reschedule uses "GROUPPTP" and a new booking uses "FIT".
                viewModel.submitSelectedAppointment(
                    originalAppointmentId,
                    "GROUPPTP",
                    state.memberNumber
                )
            } else {
                viewModel.submitSelectedAppointment(originalAppointmentId, "FIT", state.memberNumber)
            }
        }
    }

    /**
     * Used for both Idle and loading, so the details stay hidden until a confirmation arrives.
     */
    private fun handleLoadingState() {
        viewComponent.topDivisor.setVisibility(View.GONE)
        viewComponent.header.setVisibility(View.GONE)
        viewComponent.redLine.setVisibility(View.GONE)
        viewComponent.subHeader.setVisibility(View.GONE)
        viewComponent.dateAndTimeHint.setVisibility(View.GONE)
        viewComponent.dateAndTime.setVisibility(View.GONE)
        viewComponent.locationHint.setVisibility(View.GONE)
        viewComponent.location.setVisibility(View.GONE)
        viewComponent.notesHint.setVisibility(View.GONE)
        viewComponent.notes.setVisibility(View.GONE)
        viewComponent.addToCalendar.setVisibility(View.GONE)
        viewComponent.done.setVisibility(View.GONE)
        viewComponent.bottomDivisor.setVisibility(View.GONE)
        viewComponent.progress.setVisibility(View.VISIBLE)
    }


    private fun handleDoneState (state: PersonalTrainingConsultationViewState.ConfirmAppointment ) {
        // Only a reschedule replaces the sub-header text; a new booking keeps the text from the
        // layout.
        if (isReschedule == true) {
            viewComponent.subHeader.setText(getString(R.string.personal_training_title))
        }
        viewComponent.topDivisor.setVisibility(View.VISIBLE)
        viewComponent.header.setVisibility(View.VISIBLE)
        viewComponent.redLine.setVisibility(View.VISIBLE)
        viewComponent.subHeader.setVisibility(View.VISIBLE)
        viewComponent.dateAndTimeHint.setVisibility(View.VISIBLE)
        viewComponent.dateAndTime.setVisibility(View.VISIBLE)
        viewComponent.locationHint.setVisibility(View.VISIBLE)
        viewComponent.location.setVisibility(View.VISIBLE)
        viewComponent.notesHint.setVisibility(View.VISIBLE)
        viewComponent.notes.setVisibility(View.VISIBLE)
        viewComponent.addToCalendar.setVisibility(View.VISIBLE)
        viewComponent.done.setVisibility(View.VISIBLE)
        viewComponent.bottomDivisor.setVisibility(View.VISIBLE)
        viewComponent.progress.setVisibility(View.GONE)

        viewComponent.dateAndTime.text = state.humanReadableDate
        // With a location, the text is city, state, then the address on a new line, for example
        // "Austin, TX\n1 Main St"; without one, the text falls back to safeLocation.
        if (state.location != null) {
            viewComponent.location.text =
                state.location.city + ", " + state.location.state + "\n" + state.location.addressLine1
        } else {
            viewComponent.location.text =
                state.safeLocation
        }
        viewComponent.notes.text = state.description

        // The calendar intent takes the location text as it is displayed, so it matches whichever
        // format was chosen above.
        viewComponent.addToCalendar.setOnClickListener {
            (requireActivity() as? PTCConfirmation)?.personalAppointmentBooked(
                it.getCalendarEventIntent(
                    state.startDateTime,
                    state.endDateTime,
                    viewComponent.location.text.toString(),
                    state.title,
                    state.description
                ), clubAt
            )
        }

        // Tells the view model that the confirmation is done before notifying the host. A
        // reschedule passes clubAt to the host and a new booking passes an empty string; neither
        // passes a calendar intent.
        viewComponent.done.setOnClickListener {
            viewModel.confirmationDone()
            if (isReschedule == true) {
                (requireActivity() as? PTCConfirmation)?.personalAppointmentBooked(
                    null,
                    clubAt
                )
            } else {
                (requireActivity() as? PTCConfirmation)?.personalAppointmentBooked(
                    null, ""
                )
            }
        }
    }

    /**
     * Implemented by the hosting activity. Because the calls use a safe cast, an activity without
     * this interface gets no callback and no error.
     */
    interface PTCConfirmation {
        fun personalAppointmentBooked(intent: Intent?, clubId: String)
    }
}
