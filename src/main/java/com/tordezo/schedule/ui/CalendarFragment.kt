package com.tordezo.schedule.ui

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.tordezo.account.databinding.CalendarViewComponentBinding
import com.tordezo.account.databinding.LayoutCalendarDayComponentBinding
import com.tordezo.schedule.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/**
 * Date picker of the gym Schedule tab, hosted in fragment_schedule under R.id.calendarFragment.
 * The week-mode check box collapses the month grid to one week row and back (see the
 * CalendarFragmentCollapse* listeners). Every selected day is posted to data as a Joda date, and
 * today is selected when the view is created.
 */
class CalendarFragment : Fragment() {

    private lateinit var binding: CalendarViewComponentBinding
    lateinit var calendar: CalendarView

    var selectedDate: LocalDate? = null
    val today: LocalDate = LocalDate.now()

    private val startMonth: YearMonth = YearMonth.now()
    val endMonth: YearMonth = startMonth.plusMonths(1)

    /**
     * The month currently shown, set by the month scroll listener.
     */
    private var visibleMonth: YearMonth? = null

    private val titleFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

    private val internalData = MutableLiveData<org.joda.time.LocalDate?>()
    val data: LiveData<org.joda.time.LocalDate?>
        get() = internalData

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CalendarViewComponentBinding.inflate(inflater, container, false)
        calendar = binding.calendarview
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        calendar.dayViewResource = com.tordezo.account.R.layout.layout_calendar_day_component
        calendar.monthHeaderResource = com.tordezo.account.R.layout.layout_calendar_day_legend
        calendar.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                bindDay(container.dayBinding, day)
            }
        }
        calendar.monthHeaderBinder = CalendarFragmentMonthBinder()
        calendar.monthScrollListener = { month ->
            visibleMonth = month.yearMonth
            binding.calendarTitleText.text = titleFormatter.format(month.yearMonth)
        }
        calendar.setup(startMonth, endMonth, DayOfWeek.SUNDAY)
        calendar.scrollToMonth(startMonth)

        binding.previousMonthArrow.setOnClickListener {
            calendar.findFirstVisibleMonth()?.let {
                calendar.smoothScrollToMonth(it.yearMonth.previous)
            }
        }
        binding.nextMonthArrow.setOnClickListener {
            calendar.findFirstVisibleMonth()?.let {
                calendar.smoothScrollToMonth(it.yearMonth.next)
            }
        }

        binding.weekModeCheckBox.setOnCheckedChangeListener { _, monthToWeek ->
            collapse(monthToWeek)
        }

        selectDate(today)
    }

    /**
     * Animates the calendar height between one week row and six rows. The layout change of the
     * calendar itself is made by the start listener (expanding) or the end listener (collapsing).
     */
    private fun collapse(monthToWeek: Boolean) {
        // Nothing is laid out yet, so there is no visible range to keep in view.
        val firstDate = calendar.findFirstVisibleDay()?.date ?: return
        val lastDate = calendar.findLastVisibleDay()?.date ?: return

        val oneWeekHeight = calendar.daySize.height
        val oneMonthHeight = oneWeekHeight * 6
        val oldHeight = if (monthToWeek) oneMonthHeight else oneWeekHeight
        val newHeight = if (monthToWeek) oneWeekHeight else oneMonthHeight

        val animator = ValueAnimator.ofInt(oldHeight, newHeight)
        animator.addUpdateListener {
            val layoutParams = calendar.layoutParams
            layoutParams.height = it.animatedValue as Int
            calendar.layoutParams = layoutParams
        }
        animator.addListener(CalendarFragmentCollapseStartListener(monthToWeek, this))
        animator.addListener(
            CalendarFragmentCollapseEndListener(monthToWeek, this, visibleMonth, firstDate, lastDate)
        )
        animator.duration = 250
        animator.start()
    }

    /**
     * Only days of the shown month are drawn. Past days are greyed and cannot be picked; the
     * selected day is highlighted and today carries the dot.
     */
    private fun bindDay(dayBinding: LayoutCalendarDayComponentBinding, day: CalendarDay) {
        dayBinding.dayText.text = day.date.dayOfMonth.toString()
        if (day.owner != DayOwner.THIS_MONTH) {
            dayBinding.root.visibility = View.INVISIBLE
            return
        }
        dayBinding.root.visibility = View.VISIBLE
        val context = dayBinding.root.context
        dayBinding.dayDot.visibility = if (day.date == today) View.VISIBLE else View.INVISIBLE
        when {
            day.date == selectedDate -> {
                dayBinding.calendarDayBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.vsRed))
                dayBinding.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.white))
            }
            day.date.isBefore(today) -> {
                dayBinding.calendarDayBackground.background = null
                dayBinding.dayText.setTextColor(ContextCompat.getColor(context, R.color.vsMediumGray))
            }
            else -> {
                dayBinding.calendarDayBackground.background = null
                dayBinding.dayText.setTextColor(ContextCompat.getColor(context, R.color.vsPrimaryText))
            }
        }
    }

    /**
     * Selects date, redraws the old and new day and posts the date to data.
     */
    fun selectDate(date: LocalDate) {
        if (selectedDate != date) {
            val oldDate = selectedDate
            selectedDate = date
            oldDate?.let { calendar.notifyDateChanged(it) }
            calendar.notifyDateChanged(date)
        }
        internalData.value = org.joda.time.LocalDate(date.year, date.monthValue, date.dayOfMonth)
    }

    inner class DayViewContainer(view: View) : ViewContainer(view) {
        val dayBinding: LayoutCalendarDayComponentBinding = LayoutCalendarDayComponentBinding.bind(view)
        lateinit var day: CalendarDay

        init {
            view.setOnClickListener {
                if (day.owner == DayOwner.THIS_MONTH && !day.date.isBefore(today)) {
                    selectDate(day.date)
                }
            }
        }
    }
}
