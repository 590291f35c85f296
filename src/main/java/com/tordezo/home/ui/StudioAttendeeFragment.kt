/*
 * Lists a studio class's attendees under a header with the gym name and the current month, ranked
 * by month-to-date premium sign-ins. newInstance stores the ScheduleAttendees parcelable and the
 * gym name in the arguments, and onCreate reads them back. onCreateView binds the views, and
 * onActivityCreated fills the header and builds the adapter. That order matters because the
 * lateinit views must be bound before they are used. Missing class details produce an empty list
 * rather than an error.
 */
package com.tordezo.home.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tordezo.extensions.getArgumentsSafely
import com.tordezo.home.R
import com.tordezo.pac.models.classes.Attendee
import com.tordezo.pac.models.classes.ScheduleAttendees
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class StudioAttendeeFragment: Fragment(){

    private var classDetails: ScheduleAttendees? = null
    /**
     * Starts as an empty string but becomes null if the arguments hold a null or absent name, and
     * a null text shows as blank.
     */
    private var gymName: String? = ""
    private lateinit var gymNameText : TextView
    private lateinit var monthNameText : TextView
    private lateinit var attendeesRecycler : RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the arguments are empty, classDetails stays null and gymName stays "".
        if(getArgumentsSafely() != Bundle.EMPTY) {
            classDetails = arguments?.getParcelable(CLASSDETAILS)
            gymName = arguments?.getString(GYMNAME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_studio_attendee_card, container, false)
        setReferences(view)
        return view
    }

    private fun setReferences(view: View){
        attendeesRecycler = view.findViewById(R.id.attendeesRecycler)
        gymNameText = view.findViewById(R.id.gymNameText)
        monthNameText = view.findViewById(R.id.monthNameText)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        gymNameText.text = gymName
        monthNameText.text = getMonthName()

        inflateStudioAttendeesTable(classDetails)
    }

    @SuppressLint("SimpleDateFormat")
    private fun getMonthName() : CharSequence{
        val c = Calendar.getInstance()
        // Formats today's date as the full month name and four-digit year in the default locale,
        // then uppercases it.
        return SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(c.time).uppercase(Locale.getDefault())
    }

    private fun inflateStudioAttendeesTable(classDetails: ScheduleAttendees?){

        attendeesRecycler.layoutManager =
            LinearLayoutManager(context)

        // A null classDetails or a null attendees list falls back to an empty list. Counts that
        // are missing or don't parse as Long become null, and compareByDescending places those
        // after every number.
        var attendees = classDetails?.attendees ?: emptyList()
        // Rows sort descending by the numeric value of totalMTDPremiumClassSignIns, and equal counts sort by firstName.
        // For example, (3,B), (1,C), (1,A) becomes (3,B), (1,A), (1,C).
        attendees = attendees.sortedWith(compareByDescending<Attendee> { it.totalMTDPremiumClassSignIns?.toLongOrNull() }.thenBy { it.firstName })
        val adapter = StudioAttendeesAdapter(attendees)
        attendeesRecycler.adapter = adapter
        // Nested scrolling is left on, so the list can scroll inside a scrolling parent.
        attendeesRecycler.isNestedScrollingEnabled = true
    }

    companion object{
        const val TAG = "StudioAttendeeFragment"
        const val CLASSDETAILS = "ClassDetails"
        const val GYMNAME = "GymName"

        /**
         * Both values may be null and are stored as they are, and onCreate then reads them back as
         * null.
         */
        fun newInstance(studioClass: ScheduleAttendees?, gymName: String?) : StudioAttendeeFragment {
            val args = Bundle().apply {
                putParcelable(CLASSDETAILS, studioClass)
                putString(GYMNAME, gymName)
            }

            return StudioAttendeeFragment().apply {
                arguments = args
            }
        }
    }
}
