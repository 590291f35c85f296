package com.tordezo.account.ui.plans.ptc

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.kizitonwose.calendarview.CalendarView
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.kizitonwose.calendarview.utils.next
import com.kizitonwose.calendarview.utils.previous
import com.tordezo.account.R
import com.tordezo.account.databinding.CalendarViewComponentBinding
import com.tordezo.account.databinding.LayoutCalendarDayComponentBinding
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/**
 * Month calendar of the personal training consultation sheet (calendar_view_component). Days from
 * today to the end of next month can be picked; each pick is reported through VasaCalendarEvents.
 * The week-mode check box collapses the grid to one week row and back (see the CollapseAnimation*
 * listeners). No date is selected until the user picks one.
 */
class VasaCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface VasaCalendarEvents {
        fun onDateSelected(date: LocalDate)
    }

    private val binding: CalendarViewComponentBinding =
        CalendarViewComponentBinding.inflate(LayoutInflater.from(context), this, true)
    private val calendar: CalendarView = binding.calendarview
    private var vasaCalendarEvents: VasaCalendarEvents? = null

    val today: LocalDate = LocalDate.now()
    private val startMonth: YearMonth = YearMonth.now()
    val endMonth: YearMonth = startMonth.plusMonths(1)

    /**
     * The month currently shown, set by the month scroll listener.
     */
    private var visibleMonth: YearMonth? = null

    private val titleFormatter = DateTimeFormatter.ofPattern("MMMM yyyy")

    /**
     * Setting it redraws the old and the new day; it does not report the date.
     */
    var selectedDate: LocalDate? = null
        set(value) {
            val oldDate = field
            field = value
            if (oldDate != value) {
                oldDate?.let { calendar.notifyDateChanged(it) }
                value?.let { calendar.notifyDateChanged(it) }
            }
        }

    init {
        calendar.dayViewResource = R.layout.layout_calendar_day_component
        calendar.monthHeaderResource = R.layout.layout_calendar_day_legend
        calendar.dayBinder = object : DayBinder<DayViewContainer> {
            override fun create(view: View) = DayViewContainer(view)
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                container.day = day
                bindDay(container.dayBinding, day)
            }
        }
        calendar.monthHeaderBinder = MonthHeaderBinder()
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
    }

    fun setVasaCalendarEvents(events: VasaCalendarEvents) {
        vasaCalendarEvents = events
    }

    /**
     * Animates the calendar height between one week row and six rows. The calendar's own layout
     * change is made by the start listener (expanding) or the end listener (collapsing).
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
        animator.addListener(CollapseAnimationStartListener(monthToWeek, calendar))
        animator.addListener(
            CollapseAnimationEndListener(monthToWeek, calendar, this, visibleMonth, firstDate, lastDate)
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
        dayBinding.dayDot.visibility = if (day.date == today) View.VISIBLE else View.INVISIBLE
        when {
            day.date == selectedDate -> {
                dayBinding.calendarDayBackground.setBackgroundColor(ContextCompat.getColor(context, R.color.vsRed))
                dayBinding.dayText.setTextColor(ContextCompat.getColor(context, R.color.vsWhite))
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

    inner class DayViewContainer(view: View) : ViewContainer(view) {
        val dayBinding: LayoutCalendarDayComponentBinding = LayoutCalendarDayComponentBinding.bind(view)
        lateinit var day: CalendarDay

        init {
            view.setOnClickListener {
                if (day.owner == DayOwner.THIS_MONTH && !day.date.isBefore(today)) {
                    selectedDate = day.date
                    vasaCalendarEvents?.onDateSelected(day.date)
                }
            }
        }
    }
}
