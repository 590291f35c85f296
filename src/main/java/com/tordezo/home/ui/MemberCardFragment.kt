/*
 * Shows a member's appointments for the day on the home screen and sends button taps to other
 * screens through the shared view model. onCreateView inflates the layout, caches the view
 * references and wires the click listeners. onActivityCreated then observes the
 * MemberCardViewModel data, and each emission rebuilds the appointment rows and toggles which
 * buttons, blurbs and kid care prompts are shown. When the state carries a studio class, a child
 * StudioAttendeeFragment is attached once under a fixed tag.
 */
package com.tordezo.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.tordezo.SharedViewModel
import com.tordezo.home.R
import com.tordezo.home.viewmodel.MemberCardViewModel
import com.tordezo.pac.models.classes.ScheduleAttendees
import org.koin.androidx.viewmodel.ext.android.viewModel

class MemberCardFragment : Fragment() {

    private val viewModel by viewModel<MemberCardViewModel>()
    private val sharedViewModel by viewModel<SharedViewModel>()
    private lateinit var noAppointmentLayout: ViewGroup
    private lateinit var dailyScheduleLayout: ViewGroup
    private lateinit var classButtonBlurb: TextView
    private lateinit var viewFullClassScheduleButton: TextView
    private lateinit var viewScheduleButton: MaterialButton
    private lateinit var bookKidCareButton: MaterialButton
    private var studioAttendeesView: ComposeView? = null

    companion object {
        const val TAG = "MemberCardFragment"
        const val ARG_CLUB_ID = "clubId"

        /**
         * Putting gymId in the arguments bundle under ARG_CLUB_ID lets the value survive the
         * fragment being recreated.
         */
        fun newInstance(gymId: String): MemberCardFragment {
            val args = Bundle()
            args.putString(ARG_CLUB_ID, gymId)
            val fragment = MemberCardFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_member_card, container, false)
        // setReferences must run before setListeners, because the listeners are attached to
        // lateinit fields and reading them earlier throws.
        setReferences(view)
        setListeners()
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // onActivityCreated runs after onCreateView, so the cached views exist here. Observing
        // with viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.getData().observe(viewLifecycleOwner) {
            setupClassesView(it)
        }
    }

    private fun setReferences(view: View) {
        noAppointmentLayout = view.findViewById(R.id.noAppointmentsLayout)
        dailyScheduleLayout = view.findViewById(R.id.dailyScheduleLayout)
        classButtonBlurb = view.findViewById(R.id.view_class_blurb)
        viewFullClassScheduleButton = view.findViewById(R.id.viewFullClassScheduleButton)
        viewScheduleButton = view.findViewById(R.id.viewClassScheduleButton)
        bookKidCareButton = view.findViewById(R.id.bookKidcareButton)
    }

    private fun setListeners() {
        // Navigation destination ids: 2 opens the class schedule, 12 the kid care booking
        viewFullClassScheduleButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(2)
        }
        viewScheduleButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(2)
        }
        bookKidCareButton.setOnClickListener {
            sharedViewModel.setNavigationDestination(12)
        }

    }

    private fun setupClassesView(viewState: MemberCardViewModel.MemberCardViewState) {
        val classes = viewState.appointments
        // Clearing the old rows first makes each emission rebuild the list instead of appending
        // duplicates.
        dailyScheduleLayout.removeAllViews()

        // The check ignores case, so "Basic" or "BASIC" also hide the kid care button; a null
        // state or membership type leaves it visible.
        val membershipType = viewModel.getState()?.membershipType?.lowercase()
        bookKidCareButton.visibility = if (membershipType == "basic") View.GONE else View.VISIBLE

        // With no classes and no kid care, the empty message, schedule button and blurb show. Kid
        // care alone shows the button and blurb. Classes alone show the full-schedule link with no
        // blurb. Both together show the link and the blurb.
        if (!viewState.hasClasses && !viewState.hasKidCareAppointments) {
            noAppointmentLayout.visibility = View.VISIBLE
            viewScheduleButton.visibility = View.VISIBLE
            viewFullClassScheduleButton.visibility = View.GONE
            classButtonBlurb.visibility = View.VISIBLE
        } else {
            noAppointmentLayout.visibility = View.GONE

            if (!viewState.hasClasses && viewState.hasKidCareAppointments) {
                viewScheduleButton.visibility = View.VISIBLE
                viewFullClassScheduleButton.visibility = View.GONE
                classButtonBlurb.visibility = View.VISIBLE
            } else {
                viewScheduleButton.visibility = View.GONE
                viewFullClassScheduleButton.visibility = View.VISIBLE
                classButtonBlurb.visibility = if (viewState.hasClasses && !viewState.hasKidCareAppointments) View.GONE else View.VISIBLE
            }

            // Rows are built in every non-empty case, including kid care only, from
            // viewState.appointments.
            for ((position, classPos) in classes.withIndex()) {
                val child = LayoutInflater.from(context)
                    .inflate(R.layout.item_daily_task, dailyScheduleLayout, false)
                val className = child.findViewById<TextView>(R.id.dailyTaskName)
                val classTime = child.findViewById<TextView>(R.id.dailyTaskTime)

                className.text = classPos.name
                classTime.text = classPos.timeLabel

                // With 3 appointments, position 2 is the last, so only that row loses its divider
                // and no line trails the list.
                if (classes.size - 1 == position) {
                    val divider = child.findViewById<View>(R.id.dividingLine)
                    divider.visibility = View.GONE
                }
                dailyScheduleLayout.addView(child)
            }
        }


        // This block only ever makes the layout visible, never hides it again on later emissions.
        // If the fragment has no view, the safe call skips it.
        if (viewState.canBookKidCare && !viewState.hasKidCareAppointments) {
            view?.findViewById<LinearLayout>(R.id.kidCareLayout)?.apply {
                visibility = View.VISIBLE

                if (!viewState.hasClasses) findViewById<TextView>(R.id.kidCareBookingPrompt).visibility =
                    View.GONE
            }
        }

        if (viewState.studioClass != null) {
            attachStudioAttendeesView(viewState.studioClass, viewState.gymName)
        }
    }

    private fun attachStudioAttendeesView(studioClass: ScheduleAttendees, gymName: String?) {
        val tag = "StudioAttendeeFragment"
        // The tag lookup means repeated emissions attach the child only once, so a later
        // studioClass does not replace it. Using childFragmentManager ties the child's lifecycle
        // to this fragment.
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.studioiAttendeeLayout,
                    StudioAttendeeFragment.newInstance(studioClass, gymName),
                    tag
                )
                .commit()
        }
    }
}
